/*
 * Robolectric tests of the launch flow and home screen against the local content server that
 * TestSupport starts. Each test begins at SplashActivity, which must forward to MainActivity and
 * finish, then waits until the home lists hold 3 categories and a first page of 10 videos. From
 * there the tests follow taps into paging, category switching with its interstitial counter,
 * downloading a video into the create flow, the more-apps row and the saved videos screen. They
 * check started intents, files on disk and static state kept in SplashActivity and Glob.
 */
package teldevio.mbit.lyricsvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teldevio.mbit.lyricsvideostatus.TestSupport.idleUntil;
import static teldevio.mbit.lyricsvideostatus.TestSupport.row;
import static teldevio.mbit.lyricsvideostatus.TestSupport.sameBytes;
import static teldevio.mbit.lyricsvideostatus.TestSupport.serverFile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import teldevio.mbit.lyricsvideostatus.Activity.ImageSelectActivity;
import teldevio.mbit.lyricsvideostatus.Activity.MainActivity;
import teldevio.mbit.lyricsvideostatus.Activity.MyVideoActivity;
import teldevio.mbit.lyricsvideostatus.Activity.SaveVideoActivity;
import teldevio.mbit.lyricsvideostatus.Activity.SplashActivity;
import teldevio.mbit.lyricsvideostatus.Activity.VideoPreviewActivity;
import teldevio.mbit.lyricsvideostatus.CommonClass.Glob;
import teldevio.mbit.lyricsvideostatus.CommonClass.ImageSelectionType;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;

/**
 * Start, the home screen's categories, videos and more apps, the create flow and my videos.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built from the intent the splash started, so it receives whatever extras the splash adds.
     */
    private MainActivity home;
    private RecyclerView rvCategory, rvVideo;

    @Before
    public void startFromTheLauncher() throws Exception {
        TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        rvCategory = home.findViewById(R.id.rvCategory);
        rvVideo = home.findViewById(R.id.rvVideo);
        // Both lists fill from the server in the background, so setup waits for both counts before
        // any test reads rows.
        idleUntil(() -> rvCategory.getAdapter().getItemCount() == 3 && rvVideo.getAdapter().getItemCount() == 10);
    }

    private String title(int position) {
        return ((TextView) row(rvVideo, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    private void tapCategory(int position) {
        // Taps the category's icon view rather than the whole row.
        row(rvCategory, position).findViewById(R.id.imgIcon).performClick();
    }

    @Test
    public void homeShowsCategoriesThePagesOfTheTappedOneAndNoFilledAd() throws Exception {
        assertEquals("Love", ((TextView) row(rvCategory, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Love Song 1", title(0));
        // No ad fills in tests, so the native ad container must stay empty.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.nativeAdLayout)).getChildCount());

        // Fetching row 9, the last of the first page, must trigger the next page; Love has 12
        // videos, so the count becomes 12.
        row(rvVideo, 9);
        idleUntil(() -> rvVideo.getAdapter().getItemCount() == 12);
        assertEquals("Love Song 12", title(11));

        // The counter is reset so the three taps below start from a known value.
        Glob.nextcatint = 0;
        assertEquals("Sad Songs", ((TextView) row(rvCategory, 1).findViewById(R.id.tvName)).getText().toString());
        tapCategory(1);
        idleUntil(() -> rvVideo.getAdapter().getItemCount() == 3);
        assertEquals("Sad Song 1", title(0));
        tapCategory(2);
        // Kept so the test can tell the interstitial was replaced after the third tap.
        InterstitialAd before = SplashActivity.googleInterstitialAd;
        tapCategory(0);
        // Taps on categories 1, 2 and 0, starting from 0, must bring the counter back to 0 and
        // leave a new interstitial in SplashActivity that has not loaded.
        assertEquals(0, Glob.nextcatint);
        assertNotSame(before, SplashActivity.googleInterstitialAd);
        assertFalse(SplashActivity.googleInterstitialAd.isLoaded());
        // Returning to Love must reload its first page of 10 from the start.
        idleUntil(() -> rvVideo.getAdapter().getItemCount() == 10 && title(0).equals("Love Song 1"));
    }

    @Test
    public void tappingAVideoDownloadsItAndCreatesFromIt() throws Exception {
        // Stale picker state is planted so the test can prove that tapping a video resets it.
        SplashActivity.imageSelectionType = ImageSelectionType.SINGLE;
        SplashActivity.listSelectedImage.add("/old.jpg");
        row(rvVideo, 0).findViewById(R.id.llMain).performClick();
        // The download finishes before the picker starts, so the test waits for a started intent.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        String song = pick.getStringExtra("song");
        // The video is stored in the Lyrical directory under its server file name and must match
        // the server's bytes.
        assertEquals(Methods.getDirectory("Lyrical") + "love_01.mp4", song);
        assertTrue(sameBytes(new File(song), serverFile("video/love_01.mp4")));
        // Starting a create resets the shared picker state to multiple selection with nothing
        // chosen.
        assertEquals(ImageSelectionType.MULTIPLE, SplashActivity.imageSelectionType);
        assertTrue(SplashActivity.listSelectedImage.isEmpty());

        ImageSelectActivity photos = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        // Done with no images chosen still moves on to the preview.
        photos.findViewById(R.id.btnDone).performClick();
        Intent edit = shadowOf(photos).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, edit).setup().get();
        preview.findViewById(R.id.tvSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNoThanks).performClick();
        Intent save = shadowOf(preview).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        // The save name comes from the downloaded file, so love_01.mp4 gives love_01_ plus digits
        // and .mp4.
        assertTrue(save.getStringExtra("videoPath").matches(".*/Video/love_01_\\d+\\.mp4"));
    }

    @Test
    public void moreAppsRowOpensItsLink() throws Exception {
        RecyclerView rvApps = home.findViewById(R.id.rvApps);
        idleUntil(() -> rvApps.getAdapter().getItemCount() == 2);
        View first = row(rvApps, 0);
        // Two apps come from the server; the check below holds only if they sit side by side and
        // the second fits within the screen width.
        RecyclerView.ViewHolder second = rvApps.findViewHolderForAdapterPosition(1);
        assertTrue(second != null && second.itemView.getLeft() >= first.getRight()
                && second.itemView.getRight() <= home.getResources().getDisplayMetrics().widthPixels);
        // Tapping an app must open its link with ACTION_VIEW.
        second.itemView.performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/apps/video_maker"), view.getData());
    }

    @Test
    public void myVideosListsPlaysAndDeletesAfterYes() throws Exception {
        home.findViewById(R.id.btnMyVideo).performClick();
        Intent mine = shadowOf(home).getNextStartedActivity();
        // The files are written after the intent is captured but before MyVideoActivity is built,
        // so they are present when it builds its list.
        File folder = new File(Methods.getDirectory("Video"));
        for (String name : new String[]{"a.mp4", "b.mp4", "notes.txt"}) {
            Files.write(new File(folder, name).toPath(), new byte[]{1, 2, 3});
        }
        MyVideoActivity myVideo = Robolectric.buildActivity(MyVideoActivity.class, mine).setup().get();
        RecyclerView rvMine = myVideo.findViewById(R.id.rvVideo);
        // notes.txt is left out, so only the two mp4 files are listed.
        assertEquals(2, rvMine.getAdapter().getItemCount());
        // Row titles are file names, which lets the test find the file behind row 0.
        File first = new File(folder, ((TextView) row(rvMine, 0).findViewById(R.id.tvTitle)).getText().toString());

        row(rvMine, 0).findViewById(R.id.img_delete).performClick();
        // Saying no must keep both the file and its row.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        assertEquals(2, rvMine.getAdapter().getItemCount());

        row(rvMine, 0).findViewById(R.id.img_delete).performClick();
        // Saying yes must delete the file from disk and drop its row.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, rvMine.getAdapter().getItemCount());

        row(rvMine, 0).findViewById(R.id.llMain).performClick();
        Intent play = shadowOf(myVideo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        File left = new File(folder, ((TextView) row(rvMine, 0).findViewById(R.id.tvTitle)).getText().toString());
        // Playing hands the file over through the app's FileProvider authority as video/mp4 with
        // read permission granted, not as a raw file path.
        assertEquals(FileProvider.getUriForFile(myVideo, "teldevio.mbit.lyricsvideostatus.provider", left), play.getData());
        assertEquals("video/mp4", play.getType());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Checks the delete question's wording, presses the given button and idles the main looper so
     * work posted by the click is done before the caller asserts.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this Video?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
