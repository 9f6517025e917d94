/*
 * Robolectric tests of the preview's pickers, each run against the local content server with a
 * fresh VideoPreviewActivity for a song path. A test opens a picker with pick, which stores the
 * intent started for a result in the started field, acts on the picker, then calls returnResult to
 * reply to that same intent, so pick must come before returnResult. Each chain ends by comparing
 * downloaded files with the server's bytes and checking the last message the preview sent to the
 * engine. Photo tests also register FakeMediaStore and grant image permission so the picker sees a
 * fixed set of device images.
 */
package teldevio.mbit.lyricsvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teldevio.mbit.lyricsvideostatus.TestSupport.idleUntil;
import static teldevio.mbit.lyricsvideostatus.TestSupport.lastMessage;
import static teldevio.mbit.lyricsvideostatus.TestSupport.row;
import static teldevio.mbit.lyricsvideostatus.TestSupport.sameBytes;
import static teldevio.mbit.lyricsvideostatus.TestSupport.serverFile;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import teldevio.mbit.lyricsvideostatus.Activity.AddFrameActivity;
import teldevio.mbit.lyricsvideostatus.Activity.AddMusicActivity;
import teldevio.mbit.lyricsvideostatus.Activity.AddStickerActivity;
import teldevio.mbit.lyricsvideostatus.Activity.ImageSelectActivity;
import teldevio.mbit.lyricsvideostatus.Activity.SplashActivity;
import teldevio.mbit.lyricsvideostatus.Activity.VideoPreviewActivity;
import teldevio.mbit.lyricsvideostatus.CommonClass.ImageSelectionType;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;

/**
 * The preview's pickers for music, frames, stickers and photos, fed by the content server and the
 * device's images, and their results reaching the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * One day in milliseconds, used to spread image dates over separate days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Millisecond timestamp given to the newest images; the others are whole days earlier.
     */
    private static final long NEWER = 1796040000000L;
    private VideoPreviewActivity preview;
    /**
     * Intent of the picker opened last; returnResult replies to it, so pick must set it first.
     */
    private Intent started;

    /** The device's images: 11 in Camera over two days, then one in Screenshots. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < 11; i++) {
                // Images 0 to 5 get the newer date and 6 to 10 a day earlier, so Camera shows two
                // date groups of 6 and 5.
                cursor.addRow(new Object[]{"/photos/Camera/" + i + ".jpg", i < 6 ? NEWER : NEWER - DAY, "Camera"});
            }
            // The single screenshot is two days older and forms a second folder.
            cursor.addRow(new Object[]{"/photos/Screenshots/s.png", NEWER - 2 * DAY, "Screenshots"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the methods below refuse every write
            // by returning null or zero.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void openPreview() throws Exception {
        // The server must be running before the preview opens, since the pickers load their lists
        // from it.
        TestSupport.startServer();
        // Clears sends from earlier tests so lastMessage reflects only this test.
        UnityPlayer.sentMessages.clear();
        preview = Robolectric.buildActivity(VideoPreviewActivity.class, new Intent().putExtra("song", "/music/Song.mp3")).setup().get();
    }

    /** Taps the preview's button and opens the picker it starts for a result. */
    private <T extends Activity> T pick(int button, Class<T> picker) {
        preview.findViewById(button).performClick();
        // The intent is read before the picker is built so it can also serve as the reply target
        // in returnResult.
        started = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(picker, started).setup().get();
    }

    /** Hands the picker's result back to the preview. */
    private Intent returnResult(Activity picker) {
        // A picker that ended without RESULT_OK fails here before anything reaches the preview.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(preview).receiveResult(started, Activity.RESULT_OK, result);
        return result;
    }

    /**
     * Waits until the list holds the expected count, since entries arrive from the server
     * asynchronously.
     */
    private static RecyclerView loaded(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView recyclerView = activity.findViewById(id);
        idleUntil(() -> recyclerView.getAdapter().getItemCount() == count);
        return recyclerView;
    }

    @Test
    public void musicIsSearchedDownloadedAndUsed() throws Exception {
        AddMusicActivity music = pick(R.id.imgAddMusic, AddMusicActivity.class);
        RecyclerView rvMusic = loaded(music, R.id.rvMusic, 3);
        EditText search = music.findViewById(R.id.etSearch);
        // Search ignores case: RAIN matches only Midnight Rain, and clearing the text restores all
        // three tracks.
        search.setText("RAIN");
        assertEquals(1, rvMusic.getAdapter().getItemCount());
        assertEquals("Midnight Rain", ((TextView) row(rvMusic, 0).findViewById(R.id.tvTitle)).getText().toString());
        search.setText("");
        assertEquals(3, rvMusic.getAdapter().getItemCount());

        View summer = row(rvMusic, 0);
        // Tapping Summer Breeze starts its download and shows a percentage on its row.
        summer.findViewById(R.id.llMain).performClick();
        assertEquals(View.VISIBLE, summer.findViewById(R.id.tvPercentage).getVisibility());
        // Only one download may run at a time; a second tap while it runs is refused with a toast.
        row(rvMusic, 1).findViewById(R.id.llMain).performClick();
        assertEquals("Please wait until another download is complete.", ShadowToast.getTextOfLatestToast());
        // Use appears once the download completes, with the percentage at 100%.
        idleUntil(() -> summer.findViewById(R.id.btnUse).getVisibility() == View.VISIBLE);
        assertEquals("100%", ((TextView) summer.findViewById(R.id.tvPercentage)).getText().toString());

        summer.findViewById(R.id.btnUse).performClick();
        String musicPath = returnResult(music).getStringExtra("musicPath");
        // Saved into the Ringtone directory as the track's name plus .mp3.
        assertEquals(Methods.getDirectory("Ringtone") + "Summer Breeze.mp3", musicPath);
        assertTrue(sameBytes(new File(musicPath), serverFile("music/summer_breeze.mp3")));
        // The returned path must reach the engine as SetSong.
        assertEquals("TalkToUnity SetSong " + musicPath, lastMessage());
    }

    @Test
    public void aDownloadShowsOnItsTracksRowWhenRowsAreReused() throws Exception {
        AddMusicActivity music = pick(R.id.imgAddMusic, AddMusicActivity.class);
        RecyclerView rvMusic = loaded(music, R.id.rvMusic, 3);
        EditText search = music.findViewById(R.id.etSearch);
        // Starts Summer Breeze, then filters so row 0 is bound to Midnight Rain instead.
        row(rvMusic, 0).findViewById(R.id.llMain).performClick();
        search.setText("RAIN");
        row(rvMusic, 0);
        search.setText("");
        // Back unfiltered, row 0 must show the progress again, so progress follows the track
        // rather than the reused row view.
        assertEquals(View.VISIBLE, row(rvMusic, 0).findViewById(R.id.tvPercentage).getVisibility());

        search.setText("RAIN");
        View rain = row(rvMusic, 0);
        // Waits on the adapter's private isDownloading field through reflection, since no visible
        // row shows the download ending while Summer is filtered out.
        idleUntil(() -> !(boolean) ReflectionHelpers.getField(rvMusic.getAdapter(), "isDownloading"));
        // Midnight Rain was never downloaded, so it must not offer Use.
        assertEquals(View.GONE, rain.findViewById(R.id.btnUse).getVisibility());
        search.setText("");
        // Summer Breeze must offer Use once the filter is cleared.
        assertEquals(View.VISIBLE, row(rvMusic, 0).findViewById(R.id.btnUse).getVisibility());
    }

    @Test
    public void aTrackTheServerLacksBringsTheDownloadIconBack() throws Exception {
        File track = serverFile("music/golden_hour.mp3");
        // The track is moved aside so the server cannot serve it; the finally block moves it back
        // so other tests still find it.
        File aside = new File(track.getPath() + ".aside");
        assertTrue(track.renameTo(aside));
        try {
            AddMusicActivity music = pick(R.id.imgAddMusic, AddMusicActivity.class);
            View golden = row(loaded(music, R.id.rvMusic, 3), 2);
            golden.findViewById(R.id.llMain).performClick();
            // A failed download must bring back the download icon, keep Use hidden and leave no
            // file in Ringtone.
            idleUntil(() -> golden.findViewById(R.id.imgDownload).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, golden.findViewById(R.id.btnUse).getVisibility());
            assertFalse(new File(Methods.getDirectory("Ringtone") + "Golden Hour.mp3").exists());
        } finally {
            assertTrue(aside.renameTo(track));
        }
    }

    @Test
    public void frameEntryZeroIsNoneAndOthersAreDownloaded() throws Exception {
        AddFrameActivity frames = pick(R.id.imgFrame, AddFrameActivity.class);
        // Entry 0 returns the string None without downloading anything.
        row(loaded(frames, R.id.rvFrame, 4), 0).findViewById(R.id.llMain).performClick();
        assertEquals("None", returnResult(frames).getStringExtra("framePath"));
        assertEquals("TalkToUnity ShowFrame None", lastMessage());

        AddFrameActivity again = pick(R.id.imgFrame, AddFrameActivity.class);
        row(loaded(again, R.id.rvFrame, 4), 1).findViewById(R.id.llMain).performClick();
        // Other frames finish the picker only after their download, so the test waits for
        // finishing.
        idleUntil(again::isFinishing);
        String framePath = returnResult(again).getStringExtra("framePath");
        // The frame is written to .Temp/Frame.png, and its bytes must match the server's thumbnail
        // file for frame 1.
        assertEquals(Methods.getDirectory(".Temp") + "Frame.png", framePath);
        assertTrue(sameBytes(new File(framePath), serverFile("frame/frame_1_thumb.png")));
        assertEquals("TalkToUnity ShowFrame " + framePath, lastMessage());
    }

    @Test
    public void stickerIsDownloadedAndReturned() throws Exception {
        AddStickerActivity stickers = pick(R.id.imgSticker, AddStickerActivity.class);
        // The first sticker is downloaded before the picker finishes, so the test waits for
        // finishing.
        row(loaded(stickers, R.id.rvSticker, 4), 0).findViewById(R.id.llMain).performClick();
        idleUntil(stickers::isFinishing);
        String stickerPath = returnResult(stickers).getStringExtra("stickerPath");
        // Stickers are saved in .Sticker under a name of digits plus .png.
        assertTrue(stickerPath, stickerPath.matches(java.util.regex.Pattern.quote(Methods.getDirectory(".Sticker")) + "\\d+\\.png"));
        assertTrue(sameBytes(new File(stickerPath), serverFile("sticker/sticker_1.png")));
        assertEquals("TalkToUnity ShowSticker " + stickerPath, lastMessage());
    }

    private static void deviceImages() {
        // Registers FakeMediaStore under the media authority so image queries reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Grants READ_MEDIA_IMAGES so the picker is allowed to read the fake images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void singlePhotoFromThePreviewIsReturned() throws Exception {
        deviceImages();
        ImageSelectActivity photos = pick(R.id.imgAddPhoto, ImageSelectActivity.class);
        // Opened from the preview, the picker works in single mode and hides the selected strip.
        assertEquals(ImageSelectionType.SINGLE, SplashActivity.imageSelectionType);
        assertEquals(View.GONE, photos.findViewById(R.id.llSelected).getVisibility());
        // Thirteen rows: the Camera folder's two date headers and its 11 images.
        RecyclerView rvImage = loaded(photos, R.id.rvImage, 13);
        // Row 1 is the first image after the header; in single mode tapping it returns it at once.
        row(rvImage, 1).findViewById(R.id.llMain).performClick();
        assertEquals("/photos/Camera/0.jpg", returnResult(photos).getStringExtra("imagePath"));
        assertEquals("TalkToUnity SetImage /photos/Camera/0.jpg", lastMessage());
    }

    @Test
    public void photosShowByFolderAndDateAndUpToTenAreChosen() throws Exception {
        deviceImages();
        // Picker state is static in SplashActivity and survives between tests, so it is set and
        // cleared here.
        SplashActivity.imageSelectionType = ImageSelectionType.MULTIPLE;
        SplashActivity.listSelectedImage.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity.class).putExtra("song", "/videos/love.mp4");
        ImageSelectActivity photos = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();

        RecyclerView rvFolder = loaded(photos, R.id.rvFolder, 2);
        // Two folders: Camera first, Screenshots second.
        assertEquals("Screenshots", ((TextView) row(rvFolder, 1).findViewById(R.id.tvFolderName)).getText().toString());
        RecyclerView rvImage = photos.findViewById(R.id.rvImage);
        // Camera: a header, 6 images, a header, 5 images
        assertEquals(13, rvImage.getAdapter().getItemCount());
        // Row 7 is the second date header, which has no llMain.
        assertEquals(null, row(rvImage, 7).findViewById(R.id.llMain));
        assertTrue(((TextView) row(rvImage, 0)).getText().length() > 0);

        // Rows 1 to 11 without 7 are exactly ten images, reaching the limit.
        for (int position = 1; position <= 11; position++) {
            if (position != 7) {
                row(rvImage, position).findViewById(R.id.llMain).performClick();
            }
        }
        assertEquals(10, SplashActivity.listSelectedImage.size());
        RecyclerView rvSelected = photos.findViewById(R.id.rvSelected);
        assertEquals(10, rvSelected.getAdapter().getItemCount());
        // Row 12, an eleventh image, is refused with a toast and the count stays at 10.
        row(rvImage, 12).findViewById(R.id.llMain).performClick();
        assertEquals("Select maximum 10 images.", ShadowToast.getTextOfLatestToast());
        assertEquals(10, SplashActivity.listSelectedImage.size());

        // Removing the first selected image must also clear its tick in the grid.
        row(rvSelected, 0).findViewById(R.id.imgRemove).performClick();
        assertEquals(9, SplashActivity.listSelectedImage.size());
        assertFalse(SplashActivity.listSelectedImage.contains("/photos/Camera/0.jpg"));
        assertEquals(View.GONE, row(rvImage, 1).findViewById(R.id.llSelect).getVisibility());

        row(rvFolder, 1).findViewById(R.id.llMain).performClick();
        // The Screenshots folder shows a header and its one image.
        assertEquals(2, rvImage.getAdapter().getItemCount());

        photos.findViewById(R.id.btnDone).performClick();
        Intent next = shadowOf(photos).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        // Done moves on to the preview, passing the song through unchanged.
        assertEquals("/videos/love.mp4", next.getStringExtra("song"));
    }
}
