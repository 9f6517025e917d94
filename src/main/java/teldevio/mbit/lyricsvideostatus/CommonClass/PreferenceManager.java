/*
 * Static access to the "PrefData" preference file. sharedPreferences reopens it through
 * AppController's static context and stores it in _sharedPreferences, which the editor and clear
 * methods use, so it must run first; AppController.onCreate does this.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private Activity activity;
    public static SharedPreferences _sharedPreferences;
    public PreferenceManager(Activity activity) {
        this.activity = activity;

    }

    public static SharedPreferences sharedPreferences(){
        _sharedPreferences = AppController.getContext()
                .getSharedPreferences("PrefData", Context.MODE_PRIVATE);
        return _sharedPreferences;
    }

    /**
     * Writes one string and commits before returning; the returned editor has already been
     * committed.
     */
    public static SharedPreferences.Editor editorString(String Key, String Value){
        SharedPreferences.Editor editor=_sharedPreferences.edit();
        editor.putString(Key,Value);
        editor.commit();
        return editor;
    }


    public static SharedPreferences.Editor editorBoolean(String Key, boolean Value){
        SharedPreferences.Editor editor=_sharedPreferences.edit();
        editor.putBoolean(Key,Value);
        editor.commit();
        return editor;
    }


    public static void clearSharedPreferences(){
        SharedPreferences.Editor editor=_sharedPreferences.edit();
        editor.clear();
        editor.commit();
        editor.apply();
    }

    public static String getName() {
        // Returns a single space, not an empty string, when no name is stored.
        return sharedPreferences().getString("name"," ");
    }


}
