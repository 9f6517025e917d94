/*
 * Fetches the server's "sticker" list on a background thread and shows it in a three-column grid.
 * The entries are appended to the list the adapter already holds, and the adapter is refreshed
 * once all of them are added.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Adapter.StickerAdapter;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.StickerDetails;
import teldevio.mbit.lyricsvideostatus.R;

/**
 * Sticker picker: the content server's stickers; StickerAdapter returns stickerPath.
 */
public class AddStickerActivity extends AppCompatActivity {
    private ArrayList<StickerDetails> listSticker = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        Methods.toolbar(this, "Add Sticker");
        RecyclerView rvSticker = findViewById(R.id.rvSticker);
        rvSticker.setLayoutManager(new GridLayoutManager(this, 3));
        final StickerAdapter stickerAdapter = new StickerAdapter(this, listSticker);
        rvSticker.setAdapter(stickerAdapter);

        Methods.getJson(this, "sticker", new Methods.JsonLoaded() {
            @Override
            public void onJsonLoaded(JSONArray array) {
                for (int i = 0; i < array.length(); i++) {
                    // Only thumbUrl is read from each entry; a missing key gives "" through
                    // optString.
                    listSticker.add(new StickerDetails(array.optJSONObject(i).optString("thumbUrl")));
                }
                // One refresh after the loop, on the main thread where getJson delivers the
                // callback.
                stickerAdapter.notifyDataSetChanged();
            }
        });
    }
}
