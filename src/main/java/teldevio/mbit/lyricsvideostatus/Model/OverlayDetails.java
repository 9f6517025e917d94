package teldevio.mbit.lyricsvideostatus.Model;

/**
 * An overlay of the preview: its name, its list icon and the image sent to the engine.
 */
public class OverlayDetails {
    private String name;
    private int thumb;
    private int image;

    public OverlayDetails(String name, int thumb, int image) {
        this.name = name;
        this.thumb = thumb;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
