/*
 * Creates the engine's player in onCreate and forwards resume, pause and destroy to it; subclasses
 * put its view on screen.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.player.UnityPlayer;

/**
 * A screen that hosts the engine's player and passes its life cycle on to it.
 */
public class UnityPlayerActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so subclasses must call super.onCreate before using it.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Released before the activity's own teardown.
        mUnityPlayer.destroy();
        super.onDestroy();
    }
}
