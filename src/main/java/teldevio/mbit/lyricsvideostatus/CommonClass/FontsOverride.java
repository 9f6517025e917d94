/*
 * Loads a font file from assets and writes it by reflection into the Typeface static field of the
 * given name, such as MONOSPACE.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces with a font from the assets.
 */
public class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, regular);
        } catch (Exception e) {
            // Any failure, such as a missing asset or an unknown field name, is only logged, and
            // the field keeps its old face.
            Log.e("FontsOverride", "Can not set " + staticTypefaceFieldName + ": " + e);
        }
    }
}
