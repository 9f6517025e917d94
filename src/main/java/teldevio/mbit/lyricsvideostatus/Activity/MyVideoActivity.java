/*
 * Lists the .mp4 files in the app's Video folder once, when the screen opens, using the same grid
 * adapter as the home screen. A tap hands the file to an external player through a content Uri.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Adapter.LyricalVideoAdapter;
import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.VideoDetails;
import teldevio.mbit.lyricsvideostatus.R;

/**
 * My videos: the saved .mp4 files; a tap plays one, the adapter's delete removes one.
 */
public class MyVideoActivity extends AppCompatActivity {
    private ArrayList<VideoDetails> listVideo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        Methods.toolbar(this, "My Videos");

        // listFiles returns null when the folder cannot be read. Its order is not defined, so the
        // grid order can vary.
        File[] files = new File(Methods.getDirectory("Video")).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    // The file name serves as the title, and the absolute path sits in the url
                    // field, which the tap handler turns back into a File. No thumbnail url is
                    // set.
                    listVideo.add(new VideoDetails(file.getName(), file.getAbsolutePath(), null));
                }
            }
        }

        RecyclerView rvVideo = findViewById(R.id.rvVideo);
        rvVideo.setLayoutManager(new GridLayoutManager(this, 2));
        rvVideo.setAdapter(new LyricalVideoAdapter(this, listVideo, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A file:// Uri would throw FileUriExposedException from Android 7 on: hand the player a content:// Uri.
                intent.setDataAndType(FileProvider.getUriForFile(MyVideoActivity.this, getPackageName() + ".provider",
                        new File(listVideo.get(position).getVideoUrl())), "video/mp4");
                // Without this flag the receiving player could not read the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        }));
    }
}
