package teldevio.mbit.lyricsvideostatus.Activity;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the player while the engine records the video, with or without the watermark, to
 * videoPath.
 */
public class SaveVideoActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mUnityPlayer.getView());
        UnityPlayer.UnitySendMessage("TalkToUnity", "ShowWatermark", getIntent().getStringExtra("showWatermark"));
        UnityPlayer.UnitySendMessage("TalkToUnity", "SaveVideo", getIntent().getStringExtra("videoPath"));
    }
}
