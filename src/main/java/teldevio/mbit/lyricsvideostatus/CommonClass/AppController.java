/*
 * Application subclass that runs first in the process and prepares state used elsewhere: it stores
 * itself in a static field, opens the preference files read by PreferenceManager and
 * DataProccessorStorage, applies one font asset to four default typeface names, and configures
 * PRDownloader. It then keeps a static editor on the "Lyrical" file behind typed put/get helpers.
 * The static helpers work only after onCreate has run.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import teldevio.mbit.lyricsvideostatus.CommonClass.ImageCreator.MusicData;
import teldevio.mbit.lyricsvideostatus.CommonClass.ImageCreator.OnProgressReceiver;

public class AppController extends Application {
    /**
     * Shared by every put method; each put commits synchronously, so the value is on disk when the
     * call returns.
     */
    static SharedPreferences.Editor prefEditor;
    public static AppController context;
    /**
     * Starts at 2 and lives only in memory, never in preferences.
     */
    private float second=2;
    private OnProgressReceiver onProgressReceiver;
    public static boolean isDownloaded;
    private MusicData musicData;
    public static String audioPath,videoPath;
    public boolean isFromSdCardAudio=false;
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else because PreferenceManager.sharedPreferences reaches the app
        // through getContext.
        context = this;
        PreferenceManager.sharedPreferences();
        new DataProccessorStorage(this);
        FontsOverride.setDefaultFont(this, "DEFAULT", "font/font.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "font/font.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "font/font.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "font/font.ttf");

        // Built with no detect calls, so the VM policy installed here enables no checks.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The final initialize passes read and connect timeouts of 30,000 ms with the download
        // database on; an exception from any call is printed and startup goes on.
        try {
            PRDownloader.initialize(getApplicationContext());
            PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                    .setDatabaseEnabled(true)
                    .build();
            PRDownloader.initialize(getApplicationContext(), config);
            PRDownloaderConfig config1 = PRDownloaderConfig.newBuilder()
                    .setDatabaseEnabled(true)
                    .setReadTimeout(30_000)
                    .setConnectTimeout(30_000)
                    .build();
            PRDownloader.initialize(getApplicationContext(), config1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferences = getSharedPreferences("Lyrical", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.commit();

    }
    public static void putFirstTime(boolean value){
        prefEditor.putBoolean("first", value);
        prefEditor.commit();
    }

    /**
     * Returns true when "first" has never been written, so a first run is reported until
     * putFirstTime(false) is called.
     */
    public static boolean getFirstTime(){
        return preferences.getBoolean("first", true);
    }

    public static void putAutosave(boolean value){
        prefEditor.putBoolean("auto", value);
        prefEditor.commit();
    }

    public static boolean getAutosave(){
        return preferences.getBoolean("auto", true);
    }

    public static void putDownLocation(String value){
        prefEditor.putString("location", value);
        prefEditor.commit();
    }

    public static String getDownlocation(){
        return preferences.getString("location", "");
    }

    public static void putColor(int value){
        prefEditor.putInt("color", value);
        prefEditor.commit();
    }

    public static int getColor(){
        return preferences.getInt("color", 0);
    }

    public static AppController getContext() {
        return context;
    }

    public void setOnProgressReceiver(OnProgressReceiver onProgressReceiver) {
        this.onProgressReceiver=onProgressReceiver;
    }

    public OnProgressReceiver getOnProgressReceiver() {
       return onProgressReceiver;
    }

    /**
     * Uses a separate "theme" file with its own editor, committed synchronously.
     */
    public void setCurrentTheme(String theme) {
        SharedPreferences sharedPref = getSharedPreferences(
                "theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("current_theme",theme);
        editor.commit();
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    /**
     * Also resets isFromSdCardAudio, so a caller that wants it true must set it after this call.
     */
    public void setMusicData(MusicData musicData) {
        isFromSdCardAudio=false;
        this.musicData = musicData;
    }

    public MusicData getMusicData() {
        return musicData;
    }


}
