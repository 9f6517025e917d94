/*
 * Static helpers shared by the screens. They cover app folders under the external files directory,
 * toolbar setup, dialogs, view animations, one app-wide progress dialog, and a background HTTP
 * fetch of JSON lists from the content server. The progress dialog is a static field, so
 * progressDialogShow and progressDialogClose pair up across screens. getJson hands successful
 * results back on the main thread.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import teldevio.mbit.lyricsvideostatus.R;

/**
 * Folders, dialogs, animations and the content server's lists, shared by the screens.
 */
public class Methods {
    /**
     * The dialog currently in use; null when none is shown through these methods.
     */
    private static ProgressDialog progressDialog;

    public interface DialogCreated {
        void onDialogCreated(AlertDialog dialog);
    }

    public interface JsonLoaded {
        void onJsonLoaded(JSONArray array);
    }

    /**
     * The app's folder of that name, made if missing; the path ends with "/".
     */
    public static String getDirectory(String name) {
        File dir = new File(AppController.getContext().getExternalFilesDir(null), name);
        // mkdirs returns false when the folder already exists; the result is ignored, so an
        // existing folder is simply reused.
        dir.mkdirs();
        // The trailing "/" lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void deleteDirectory(String path) {
        File[] files = new File(path).listFiles();
        // null when the path is missing or not a folder, leaving nothing to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete fails on a folder that still
                // has entries.
                deleteDirectory(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * Titles the screen's toolbar (layout_toolbar) and lets its Back close the screen.
     */
    public static void toolbar(final Activity activity, String title) {
        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        activity.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Shows a dialog of the given layout, then hands it on so the caller can bind its views.
     */
    public static void alertDialog(Activity activity, int layout, boolean cancelable, DialogCreated dialogCreated) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(cancelable)
                .create();
        // Shown before the callback so the dialog's layout is in place when the caller looks up
        // its views.
        dialog.show();
        dialogCreated.onDialogCreated(dialog);
    }

    public static void bottomToTop(View view) {
        // Offsets are fractions of the view's own size: Y starting at 1 means one full height
        // below its place, sliding up over 300 ms.
        slide(view, 0, 0, 1, 0);
    }

    public static void leftToRight(View view) {
        slide(view, -1, 0, 0, 0);
    }

    public static void rightToLeft(View view) {
        slide(view, 1, 0, 0, 0);
    }

    private static void slide(View view, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * Grows and shrinks the view without end.
     */
    public static void bounceContinue(View view) {
        // Scales between 100% and 115% around the view's center; with REVERSE each 500 ms grow is
        // followed by a 500 ms shrink.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void progressDialogShow(Activity activity) {
        // Closing first keeps a single dialog referenced, so an earlier one is not left on screen.
        progressDialogClose();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so progressDialogClose is what removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressDialogClose() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Reset even when not showing, so repeated closes do no harm.
        progressDialog = null;
    }

    /**
     * Fetches a list of the content server (its address is the server_url setting) off the main
     * thread and hands it to the screen on the main thread; a failure is only logged.
     */
    public static void getJson(final Activity activity, final String path, final JsonLoaded jsonLoaded) {
        // The path is appended to the server address without encoding, e.g. "frame" or
        // "video?category=...&page=1".
        final String url = activity.getString(R.string.server_url) + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getInputStream throws for an HTTP error status (400 and above), which lands
                    // in the catch below like any network error.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The whole body is buffered and must parse as a JSON array. An object or
                    // malformed text throws JSONException, and the callback is never called.
                    final JSONArray array = new JSONArray(out.toString("UTF-8"));
                    // Callbacks touch adapters and views, which must happen on the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jsonLoaded.onJsonLoaded(array);
                        }
                    });
                } catch (Exception e) {
                    // On any failure the screen gets no callback and keeps what it already shows.
                    Log.e("getJson", url + ": " + e);
                }
            }
        }).start();
    }
}
