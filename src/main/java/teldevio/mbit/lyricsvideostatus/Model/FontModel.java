package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A font of the text screen and whether it is the picked one.
 */
public class FontModel {
    public String font;
    public boolean isSelected;

    public FontModel(String font, boolean isSelected) {
        this.font = font;
        this.isSelected = isSelected;
    }
}
