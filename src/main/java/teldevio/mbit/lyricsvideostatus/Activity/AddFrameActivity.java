/*
 * Lists frames in a two-column grid. A placeholder entry goes in first. The server's "frame" list
 * is then fetched on a background thread and appended behind the placeholder, and the adapter is
 * refreshed once the whole list has arrived.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Adapter.FrameAdapter;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.FrameDetails;
import teldevio.mbit.lyricsvideostatus.R;

/**
 * Frame picker: "no frame", then the content server's frames; FrameAdapter returns framePath.
 */
public class AddFrameActivity extends AppCompatActivity {
    /**
     * FrameAdapter holds this same list instance, so items the fetch callback adds here appear
     * after notifyDataSetChanged.
     */
    private ArrayList<FrameDetails> listFrame = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frame);
        Methods.toolbar(this, "Add Frame");
        RecyclerView rvFrame = findViewById(R.id.rvFrame);
        rvFrame.setLayoutManager(new GridLayoutManager(this, 2));
        // Entry 0 is drawn by FrameAdapter itself as "no frame".
        listFrame.add(new FrameDetails(null, null));
        final FrameAdapter frameAdapter = new FrameAdapter(this, listFrame);
        rvFrame.setAdapter(frameAdapter);

        Methods.getJson(this, "frame", new Methods.JsonLoaded() {
            @Override
            public void onJsonLoaded(JSONArray array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    // optString gives "" for a missing key, so an entry without a url still gets a
                    // cell and the loop goes on.
                    listFrame.add(new FrameDetails(object.optString("imageUrl"), object.optString("thumbUrl")));
                }
                frameAdapter.notifyDataSetChanged();
            }
        });
    }
}
