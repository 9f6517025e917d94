/*
 * Robolectric tests that drive VideoPreviewActivity and the activities it opens, checking what
 * reaches the engine through UnityPlayer.sentMessages, which dialogs appear and which intents
 * start. Before each test the recorded messages are cleared and a fresh preview is built for a
 * song path, so every check on lastMessage sees only that test's sends. Results from child
 * activities are handed back by hand with receiveResult, and dialogs are reached only as
 * ShadowDialog's latest dialog, so each step must follow the click that opened it.
 */
package teldevio.mbit.lyricsvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teldevio.mbit.lyricsvideostatus.TestSupport.idleUntil;
import static teldevio.mbit.lyricsvideostatus.TestSupport.lastMessage;
import static teldevio.mbit.lyricsvideostatus.TestSupport.row;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import teldevio.mbit.lyricsvideostatus.Activity.AddTextActivity;
import teldevio.mbit.lyricsvideostatus.Activity.SaveVideoActivity;
import teldevio.mbit.lyricsvideostatus.Activity.VideoPreviewActivity;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;

/**
 * The preview's editing (effects, themes, overlays, text), its exit question and its save paths.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Rebuilt by openPreview before every test; the song path it carries is what the save name is
     * derived from.
     */
    private VideoPreviewActivity preview;

    @Before
    public void openPreview() {
        // The message list is static, so without this, sends from earlier tests would stay and
        // lastMessage or the size arithmetic in the save test could match stale entries.
        UnityPlayer.sentMessages.clear();
        preview = openPreview("/music/My Song.mp3");
    }

    /**
     * setup() takes the activity through creation, start, resume and visibility, so its views are
     * ready when it returns.
     */
    private static VideoPreviewActivity openPreview(String song) {
        Intent intent = new Intent().putExtra("song", song);
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    /**
     * Only the most recently shown dialog is reachable, so callers must read it right after the
     * click that opens it.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void guideShowsOnTheFirstVisitOnly() {
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rlGuide).getVisibility());
        VideoPreviewActivity second = openPreview("/music/My Song.mp3");
        assertEquals(View.GONE, second.findViewById(R.id.rlGuide).getVisibility());
    }

    @Test
    public void effectsThemesAndOverlaysReachTheEngine() throws Exception {
        preview.findViewById(R.id.imgEffect).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rlEffect).getVisibility());
        row(preview.findViewById(R.id.rvEffectCategory), 4).findViewById(R.id.llMain).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.llEffect).getVisibility());
        row(preview.findViewById(R.id.rvEffect), 2).findViewById(R.id.llMain).performClick();
        assertEquals("TalkToUnity SelectEffect Neon_2", lastMessage());

        // Backing out of an effect list must bring the category list back.
        preview.findViewById(R.id.imgBackEffect).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rvEffectCategory).getVisibility());

        preview.findViewById(R.id.imgTheme).performClick();
        // Switching to themes must hide the effect panel.
        assertEquals(View.GONE, preview.findViewById(R.id.rlEffect).getVisibility());
        row(preview.findViewById(R.id.rvTheme), 3).findViewById(R.id.llMain).performClick();
        assertEquals("TalkToUnity SelectTheme Black & White", lastMessage());

        preview.findViewById(R.id.imgOverlay).performClick();
        RecyclerView rvOverlay = preview.findViewById(R.id.rvOverlay);
        row(rvOverlay, 0).findViewById(R.id.llMain).performClick();
        assertEquals("TalkToUnity ShowOverlay None", lastMessage());
        // Overlay 1 is not sent by name: an image file is written into the .Temp directory and
        // that path is sent.
        row(rvOverlay, 1).findViewById(R.id.llMain).performClick();
        String overlay = Methods.getDirectory(".Temp") + "Overlay.png";
        // The path message may come only after the file is written, so the test waits with
        // idleUntil instead of asserting at once.
        idleUntil(() -> lastMessage().equals("TalkToUnity ShowOverlay " + overlay));
        assertTrue(new File(overlay).length() > 0);
    }

    @Test
    public void textIsDrawnToAStickerThatReachesTheEngine() throws Exception {
        // Text editing starts AddTextActivity for a result; the test builds it from that very
        // intent so the result can be routed back to the preview.
        preview.findViewById(R.id.imgText).performClick();
        Intent started = shadowOf(preview).getNextStartedActivityForResult().intent;
        ActivityController<AddTextActivity> controller = Robolectric.buildActivity(AddTextActivity.class, started).setup();
        AddTextActivity text = controller.get();

        TextView textView = text.findViewById(R.id.textView);
        textView.performClick();
        AlertDialog input = latestDialog();
        // The dialog's custom panel holds the input field as its first child.
        EditText editText = (EditText) ((ViewGroup) input.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        editText.setText("Hello");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the positive button apply the typed text
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", textView.getText().toString());

        Gallery fonts = text.findViewById(R.id.fontGallery);
        // Font 1 and color 2 are picked, then ticking the color check box must leave a shader on
        // the text paint.
        fonts.performItemClick(null, 1, 1);
        Gallery colors = text.findViewById(R.id.colorGallery);
        colors.performItemClick(null, 2, 2);
        text.findViewById(R.id.colorCheckBox).performClick();
        assertTrue(((CheckBox) text.findViewById(R.id.colorCheckBox)).isChecked());
        assertTrue(textView.getPaint().getShader() != null);

        text.findViewById(R.id.btn_normal_bold_font).performClick();
        // Item 1 of the style list must set bold, and item 0 must return to normal.
        latestDialog().getListView().performItemClick(null, 1, 1);
        assertEquals(Typeface.BOLD, textView.getTypeface().getStyle());
        text.findViewById(R.id.btn_normal_bold_font).performClick();
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(Typeface.NORMAL, textView.getTypeface().getStyle());
        ((SeekBar) text.findViewById(R.id.shadowRadiosSeekBar)).setProgress(25);
        // A seek bar progress of 25 must give a shadow radius of exactly 5.
        assertEquals(5f, textView.getShadowRadius(), 0f);

        controller.visible();
        // Done must finish with RESULT_OK and a stickerPath extra naming a file in the .Sticker
        // directory.
        text.findViewById(R.id.tvDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        File sticker = new File(result.getStringExtra("stickerPath"));
        // The slash is added because getDirectory returns a path ending with one.
        assertEquals(Methods.getDirectory(".Sticker"), sticker.getParent() + "/");
        byte[] png = Files.readAllBytes(sticker.toPath());
        // A PNG file starts with one non-letter byte followed by the letters P, N and G, so this
        // checks the sticker was encoded as PNG.
        assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');

        // Feeding the result back must make the preview send the sticker's absolute path.
        shadowOf(preview).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals("TalkToUnity ShowSticker " + sticker.getAbsolutePath(), lastMessage());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back must ask first; pressing the negative button must leave the preview running.
        preview.onBackPressed();
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("Are you sure you want to exit?", message.getText().toString());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(!preview.isFinishing());
    }

    @Test
    public void saveWithWatermarkHandsTheEngineFlagAndPath() {
        // Declining the offer with No thanks must save with the watermark on and finish the
        // preview.
        preview.findViewById(R.id.tvSave).performClick();
        latestDialog().findViewById(R.id.btnNoThanks).performClick();
        Intent save = shadowOf(preview).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        // The flag travels as the string true, not as a boolean extra.
        assertEquals("true", save.getStringExtra("showWatermark"));
        String videoPath = save.getStringExtra("videoPath");
        // The name is the song's base name, an underscore and digits: /music/My Song.mp3 gives My
        // Song_ plus digits and .mp4 in the Video directory; Pattern.quote keeps the directory's
        // characters literal.
        assertTrue(videoPath, videoPath.matches(java.util.regex.Pattern.quote(Methods.getDirectory("Video")) + "My Song_\\d+\\.mp4"));
        assertTrue(preview.isFinishing());

        // Building the save screen must send ShowWatermark true and then SaveVideo with the same
        // path, as the last two messages.
        Robolectric.buildActivity(SaveVideoActivity.class, save).setup();
        int size = UnityPlayer.sentMessages.size();
        assertEquals("TalkToUnity ShowWatermark true", String.join(" ", UnityPlayer.sentMessages.get(size - 2)));
        assertEquals("TalkToUnity SaveVideo " + videoPath, lastMessage());
    }

    @Test
    public void watchWithNoAdLoadedSavesWithoutWatermark() {
        preview.findViewById(R.id.tvSave).performClick();
        // With no rewarded ad loaded, Watch must still start the save, without a watermark.
        latestDialog().findViewById(R.id.btnWatch).performClick();
        Intent save = shadowOf(preview).getNextStartedActivity();
        assertEquals("false", save.getStringExtra("showWatermark"));
    }

    @Test
    public void aRewardThenClosingTheAdStartsOneSave() {
        // A reward followed by the close event must start exactly one save; the second lookup
        // returning null proves no duplicate start.
        preview.onRewarded(null);
        preview.onRewardedVideoAdClosed();
        assertEquals("false", shadowOf(preview).getNextStartedActivity().getStringExtra("showWatermark"));
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
    }
}
