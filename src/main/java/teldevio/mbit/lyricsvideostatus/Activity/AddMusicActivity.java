/*
 * Shows the server's music list as a vertical list that narrows as the user types. listMusic keeps
 * every fetched track. filter() builds a matching subset from it and hands that to the adapter.
 * This happens after each edit of the search field and once more when the fetch completes, so text
 * typed before the list arrives is already applied.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Adapter.MusicAdapter;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.Mp3Details;
import teldevio.mbit.lyricsvideostatus.R;

/**
 * Music picker: the content server's tracks, filtered by the search field; MusicAdapter returns
 * the chosen track as musicPath.
 */
public class AddMusicActivity extends AppCompatActivity {
    /**
     * The full list of fetched tracks. The adapter starts on this list and afterwards receives the
     * filtered copies built from it.
     */
    private ArrayList<Mp3Details> listMusic = new ArrayList<>();
    private MusicAdapter musicAdapter;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music);
        Methods.toolbar(this, "Add Music");
        etSearch = findViewById(R.id.etSearch);
        RecyclerView rvMusic = findViewById(R.id.rvMusic);
        rvMusic.setLayoutManager(new LinearLayoutManager(this));
        musicAdapter = new MusicAdapter(this, listMusic);
        rvMusic.setAdapter(musicAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });

        Methods.getJson(this, "music", new Methods.JsonLoaded() {
            @Override
            public void onJsonLoaded(JSONArray array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    listMusic.add(new Mp3Details(object.optString("name"), object.optString("mp3Url")));
                }
                // Filtering right after the load applies any text already typed. With an empty
                // query every track passes, since contains("") is true.
                filter();
            }
        });
    }

    private void filter() {
        String query = etSearch.getText().toString().toLowerCase();
        ArrayList<Mp3Details> filtered = new ArrayList<>();
        for (Mp3Details mp3Details : listMusic) {
            // Names may carry "%20" for spaces, so they are decoded and lower-cased before
            // matching; e.g. "My%20Song" matches the query "my s".
            if (mp3Details.getName().replaceAll("%20", " ").toLowerCase().contains(query)) {
                filtered.add(mp3Details);
            }
        }
        musicAdapter.setfilter(filtered);
    }
}
