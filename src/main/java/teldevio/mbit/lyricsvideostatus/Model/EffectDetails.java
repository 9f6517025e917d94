/*
 * Holds an int icon and a name for one effect; both are set once in the constructor and only read
 * afterwards.
 */
package teldevio.mbit.lyricsvideostatus.Model;

/**
 * An effect of the preview.
 */
public class EffectDetails {
    private int icon;
    private String name;

    public EffectDetails(int icon, String name) {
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
