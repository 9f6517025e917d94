/*
 * Holds an int icon and a name for one theme; both are set once in the constructor and only read
 * afterwards.
 */
package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A theme of the preview.
 */
public class ThemeDetails {
    private int icon;
    private String name;

    public ThemeDetails(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
