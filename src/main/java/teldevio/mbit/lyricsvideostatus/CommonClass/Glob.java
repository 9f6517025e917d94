package teldevio.mbit.lyricsvideostatus.CommonClass;

/**
 * Ad unit ids and the category tap counter shared by the screens.
 */
public class Glob {
    public static String facebook_native = "native_home";
    public static String google_full = "interstitial_full";
    /**
     * Category taps since the last interstitial turn; CategoryAdapter resets it at 3.
     */
    public static int nextcatint = 0;
}
