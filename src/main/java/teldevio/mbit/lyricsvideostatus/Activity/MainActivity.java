/*
 * Builds the home screen from three server lists fetched in parallel: categories, videos and other
 * apps. When the categories arrive the first one is shown. Showing a category clears the video
 * grid, fetches page 1 and installs a scroll listener that asks for later pages. The category
 * field lets late pages of an earlier category be discarded. Tapping a video downloads it into the
 * Lyrical folder behind a blocking progress dialog, then starts the photo picker in multiple mode
 * with the downloaded file as the song.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Adapter.CategoryAdapter;
import teldevio.mbit.lyricsvideostatus.Adapter.LyricalVideoAdapter;
import teldevio.mbit.lyricsvideostatus.CommonClass.ContinueScrollRecyclerView;
import teldevio.mbit.lyricsvideostatus.CommonClass.FacebookAds;
import teldevio.mbit.lyricsvideostatus.CommonClass.ImageSelectionType;
import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.CommonClass.Model;
import teldevio.mbit.lyricsvideostatus.CommonClass.ServiceAdapter;
import teldevio.mbit.lyricsvideostatus.Model.CategoryDetails;
import teldevio.mbit.lyricsvideostatus.Model.VideoDetails;
import teldevio.mbit.lyricsvideostatus.R;

/**
 * Home: the categories, the tapped category's lyrical videos page by page, more apps and a
 * native ad. Tapping a video downloads it and opens the photo picker with it as the song.
 */
public class MainActivity extends AppCompatActivity {
    private ArrayList<CategoryDetails> listCategory = new ArrayList<>();
    private ArrayList<VideoDetails> listVideo = new ArrayList<>();
    private ArrayList<Model> listApps = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private LyricalVideoAdapter lyricalVideoAdapter;
    private RecyclerView rvVideo;
    private GridLayoutManager gridLayoutManager;
    /**
     * Name of the category now shown; loadVideos compares each reply against it to drop stale
     * pages.
     */
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView rvCategory = findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(this, listCategory, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showCategory(position);
            }
        });
        rvCategory.setAdapter(categoryAdapter);

        rvVideo = findViewById(R.id.rvVideo);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rvVideo.setLayoutManager(gridLayoutManager);
        lyricalVideoAdapter = new LyricalVideoAdapter(this, listVideo, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                createVideo(listVideo.get(position));
            }
        });
        rvVideo.setAdapter(lyricalVideoAdapter);

        RecyclerView rvApps = findViewById(R.id.rvApps);
        rvApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final ServiceAdapter serviceAdapter = new ServiceAdapter(listApps, this);
        rvApps.setAdapter(serviceAdapter);

        findViewById(R.id.btnMyVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyVideoActivity.class));
            }
        });

        FacebookAds.loadFBNativeads(this, findViewById(R.id.nativeAdLayout));

        Methods.getJson(this, "category", new Methods.JsonLoaded() {
            @Override
            public void onJsonLoaded(JSONArray array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    listCategory.add(new CategoryDetails(object.optString("name"), object.optString("icon")));
                }
                categoryAdapter.notifyDataSetChanged();
                // An empty category list leaves the video grid empty instead of indexing position
                // 0.
                if (!listCategory.isEmpty()) {
                    showCategory(0);
                }
            }
        });
        Methods.getJson(this, "apps", new Methods.JsonLoaded() {
            @Override
            public void onJsonLoaded(JSONArray array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    listApps.add(new Model(object.optString("app_name"), object.optString("app_image"), object.optString("app_link")));
                }
                serviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows page 1 of the category; scrolling to its end loads the next pages.
     */
    private void showCategory(int position) {
        // Set before any fetch, so replies still pending for the previous category fail the check
        // in loadVideos.
        category = listCategory.get(position).getName();
        listVideo.clear();
        lyricalVideoAdapter.notifyDataSetChanged();
        // Removing the previous listener stops it from loading pages of the old category into the
        // new list.
        rvVideo.clearOnScrollListeners();
        rvVideo.addOnScrollListener(new ContinueScrollRecyclerView(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadVideos(current_page);
            }
        });
        // Page 1 is requested directly; later page numbers come from the scroll listener.
        loadVideos(1);
    }

    private void loadVideos(int page) {
        // The category is copied at request time, so the reply can be compared with whichever
        // category is current when it arrives.
        final String pageCategory = category;
        // The name is appended as is; e.g. category Sad and page 2 give
        // "video?category=Sad&page=2" after the server address.
        Methods.getJson(this, "video?category=" + pageCategory + "&page=" + page, new Methods.JsonLoaded() {
            @Override
            public void onJsonLoaded(JSONArray array) {
                // A page that arrives after another category was tapped is dropped.
                if (!pageCategory.equals(category)) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    listVideo.add(new VideoDetails(object.optString("name"), object.optString("videoUrl"), object.optString("thumbUrl")));
                }
                // Pages are appended, so the grid grows by one page per load.
                lyricalVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Downloads the lyrical video, then opens the photo picker for several photos with it as the
     * song.
     */
    private void createVideo(VideoDetails videoDetails) {
        final String url = videoDetails.getVideoUrl();
        // The file keeps the last path segment of the url, e.g. ".../songs/a.mp4" is saved as
        // "a.mp4"; two urls ending alike share one file name.
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        // The dialog is not cancelable, so the screen stays blocked until one of the two callbacks
        // closes it.
        Methods.progressDialogShow(this);
        PRDownloader.download(url, Methods.getDirectory("Lyrical"), fileName).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                Methods.progressDialogClose();
                // The picker reads its mode and selection from SplashActivity's statics, so both
                // are reset first; otherwise photos picked for an earlier video would carry over.
                SplashActivity.imageSelectionType = ImageSelectionType.MULTIPLE;
                SplashActivity.listSelectedImage.clear();
                Intent intent = new Intent(MainActivity.this, ImageSelectActivity.class);
                // getDirectory returns a path ending in "/", so this is the full path of the
                // downloaded file.
                intent.putExtra("song", Methods.getDirectory("Lyrical") + fileName);
                startActivity(intent);
            }

            @Override
            public void onError(com.downloader.Error error) {
                // On failure the dialog closes, a short toast is shown and nothing is opened.
                Methods.progressDialogClose();
                Toast.makeText(MainActivity.this, "Download failed, please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
