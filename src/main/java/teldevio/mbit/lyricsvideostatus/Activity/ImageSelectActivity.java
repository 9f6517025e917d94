/*
 * Reads the device's images through MediaStore once read permission is held and groups them by
 * folder. Folders appear in a horizontal strip, and the chosen folder's images fill a four-column
 * grid split by date headers. Tapping a folder rebuilds the grid list from that folder. Tapping an
 * image either returns its path at once or, in multiple mode, redraws the strip of selected images
 * backed by the static list in SplashActivity. The mode is also read from SplashActivity, so the
 * caller sets it before starting this screen.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import teldevio.mbit.lyricsvideostatus.Adapter.FolderAdapter;
import teldevio.mbit.lyricsvideostatus.Adapter.ImageAdapter;
import teldevio.mbit.lyricsvideostatus.Adapter.SelectedImageAdapter;
import teldevio.mbit.lyricsvideostatus.CommonClass.ImageSelectionType;
import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.FolderDetails;
import teldevio.mbit.lyricsvideostatus.Model.ImageDetails;
import teldevio.mbit.lyricsvideostatus.R;

/**
 * Photo picker: the device's image folders and, for the tapped one, its images under date
 * headers. SINGLE returns the tapped path as imagePath; MULTIPLE fills
 * SplashActivity.listSelectedImage and Done opens the preview with the song it was given.
 */
public class ImageSelectActivity extends AppCompatActivity {
    /**
     * One entry per folder, in the order of each folder's newest image; filled by loadImages.
     */
    private ArrayList<FolderDetails> listFolder = new ArrayList<>();
    /**
     * What the grid shows: one folder's images mixed with header entries whose image path is null
     * and whose date is the header text.
     */
    private ArrayList<ImageDetails> listImage = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private SelectedImageAdapter selectedImageAdapter;
    private FolderAdapter folderAdapter;
    /**
     * From API 33 images are read under READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE, so the
     * permission asked for depends on the running version.
     */
    private String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        Methods.toolbar(this, "Select Images");

        RecyclerView rvFolder = findViewById(R.id.rvFolder);
        rvFolder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folderAdapter = new FolderAdapter(this, listFolder, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showFolder(position);
            }
        });
        rvFolder.setAdapter(folderAdapter);

        RecyclerView rvImage = findViewById(R.id.rvImage);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header entries (null path) take the whole row of 4 spans, so each date starts a
                // new line; images take one span each.
                return listImage.get(position).getImagePath() == null ? 4 : 1;
            }
        });
        rvImage.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this, listImage, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (SplashActivity.imageSelectionType == ImageSelectionType.SINGLE) {
                    // Single mode: the tapped image's path goes back to the caller as imagePath
                    // and the screen closes.
                    setResult(RESULT_OK, new Intent().putExtra("imagePath", listImage.get(position).getImagePath()));
                    finish();
                } else {
                    // Multiple mode: the selection lives in SplashActivity.listSelectedImage,
                    // which SelectedImageAdapter shows, so only the strip is redrawn here.
                    selectedImageAdapter.notifyDataSetChanged();
                }
            }
        });
        rvImage.setAdapter(imageAdapter);

        RecyclerView rvSelected = findViewById(R.id.rvSelected);
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedImageAdapter = new SelectedImageAdapter(this, SplashActivity.listSelectedImage, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The grid is redrawn so it matches the shared selection after a tap in the strip.
                imageAdapter.notifyDataSetChanged();
            }
        });
        rvSelected.setAdapter(selectedImageAdapter);

        View llSelected = findViewById(R.id.llSelected);
        // Single mode collects no selection, so the selection area is hidden.
        if (SplashActivity.imageSelectionType == ImageSelectionType.SINGLE) {
            llSelected.setVisibility(View.GONE);
        }
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageSelectActivity.this, VideoPreviewActivity.class);
                // The song path received from the home screen is passed on unchanged. The chosen
                // photos travel in the static list, not in the intent.
                intent.putExtra("song", getIntent().getStringExtra("song"));
                startActivity(intent);
                finish();
            }
        });

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // When permission is missing, images load only after the grant reaches
            // onRequestPermissionsResult, which does not check request code 1.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result when the request is interrupted, leaves both lists empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * Groups the device's images, newest first, by folder.
     */
    private void loadImages() {
        // Rows arrive newest first and LinkedHashMap keeps insertion order. So the folder holding
        // the newest image comes first, and it is the one opened by default.
        LinkedHashMap<String, ArrayList<ImageDetails>> folders = new LinkedHashMap<>();
        // Dates are cut to the day in the device's locale, so all photos of one day share a
        // header.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is DATA (the file path), 1 is DATE_TAKEN
                // (milliseconds) and 2 is the folder name.
                String folder = cursor.getString(2);
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<ImageDetails>());
                }
                folders.get(folder).add(new ImageDetails(cursor.getString(0), format.format(new Date(cursor.getLong(1)))));
            }
            cursor.close();
        }
        for (String folder : folders.keySet()) {
            listFolder.add(new FolderDetails(folder, folders.get(folder)));
        }
        folderAdapter.notifyDataSetChanged();
        // With no images at all nothing is shown, so showFolder never indexes an empty list.
        if (!listFolder.isEmpty()) {
            showFolder(0);
        }
    }

    /**
     * Shows the folder's images with a header before each new date.
     */
    private void showFolder(int position) {
        listImage.clear();
        String date = null;
        for (ImageDetails imageDetails : listFolder.get(position).getListImage()) {
            // date starts null, so the first image always gets a header. Images are already newest
            // first, so equal days sit next to each other; e.g. days A, A, B give header A, image,
            // image, header B, image: five entries.
            if (!imageDetails.getDateTaken().equals(date)) {
                date = imageDetails.getDateTaken();
                listImage.add(new ImageDetails(null, date));
            }
            listImage.add(imageDetails);
        }
        imageAdapter.notifyDataSetChanged();
    }
}
