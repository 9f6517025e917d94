/*
 * Holds an int icon and a name for one effect category; both are fixed by the constructor, as
 * there are no setters.
 */
package teldevio.mbit.lyricsvideostatus.Model;

/**
 * An effect category of the preview.
 */
public class EffectCategoryDetails {
    private int icon;
    private String name;

    public EffectCategoryDetails(int icon, String name) {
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
