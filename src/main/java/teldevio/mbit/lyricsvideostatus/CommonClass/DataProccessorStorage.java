package teldevio.mbit.lyricsvideostatus.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over the "appname_prefs" file; the constructor must have run once to set the
 * context, or every method throws NullPointerException.
 */
public class DataProccessorStorage {
    public static final String PREFS_NAME = "appname_prefs";
    private static Context _context;

    /**
     * Stores the context in a static field, so all later calls use whichever context was passed
     * last.
     */
    public DataProccessorStorage(Context context) {

        DataProccessorStorage._context = context;

    }


    /**
     * Saves a field associated with an integer value
     *
     * @param field
     *            The field name
     * @param value
     *            The value to save
     */
    public static void setInt(final String field, final int value) {

        SharedPreferences.Editor settings = _context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();

        settings.putInt(field, value);

        settings.apply();

    }

    /**
     * Removes every key in this file and commits synchronously.
     */
    public static void clear() {

        SharedPreferences.Editor settings = _context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();

        settings.clear();

        settings.commit();

    }

    /**
     * Retrieves the field value associated with the given name
     *
     * @param field
     *            The field name
     * @return The field integer value
     */
    public static int getInt(final String field) {
        SharedPreferences settings = _context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        // A missing key reads as 0, the same as a stored 0.
        return settings.getInt(field, 0);

    }


    /**
     * Saves a field associated with a string value
     *
     * @param field
     *            The field name
     * @param value
     *            The value to save
     */
    public static void setStr(final String field, final String value) {

        SharedPreferences.Editor settings = _context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();

        settings.putString(field, value);

        settings.apply();

    }


    /**
     * Retrieves the field value associated with the given name
     *
     * @param field
     *            The field name
     * @return The field string value
     */
    public static String getStr(final String field) {
        SharedPreferences settings = _context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // The default is the text "[]", not null or an empty string.
        return settings.getString(field, "[]");
    }


    /**
     * Saves a field associated with a boolean value
     *
     * @param field
     *            The field name
     * @param value
     *            The value to save
     */
    public static void setBool(final String field, final boolean value) {

        SharedPreferences.Editor settings = _context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();

        settings.putBoolean(field, value);

        settings.apply();

    }

    /**
     * Retrieves the field value associated with the given name
     *
     * @param field
     *            The field name
     * @param value
     *            The field default value
     * @return The field boolean value
     */
    public static boolean getBool(final String field, final boolean value) {
        SharedPreferences settings = _context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(field, value);
    }


    /**
     * Retrieves the field value associated with the given name
     *
     * @param field
     *            The field name
     * @return The field boolean value
     */
    public static boolean getBools(final String field) {
        SharedPreferences settings = _context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false; getBool lets the caller choose the default.
        return settings.getBoolean(field, false);
    }


}
