// Stand-in for the Unity engine's UnityPlayer: the engine itself is not part of this build.
// It is an empty FrameLayout that the activity can host, lifecycle calls do nothing, and every
// message sent to the engine is logged and recorded in sentMessages so tests can read them.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /** Every UnitySendMessage call, in order, as {gameObject, method, message}. */
    public static final List<String[]> sentMessages =
            Collections.synchronizedList(new ArrayList<String[]>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        sentMessages.add(new String[] {gameObject, method, message});
    }
}
