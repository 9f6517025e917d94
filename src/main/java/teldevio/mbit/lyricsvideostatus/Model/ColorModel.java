package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A color of the text screen and whether it is the picked one.
 */
public class ColorModel {
    public String color;
    public boolean isSelected;

    public ColorModel(String color, boolean isSelected) {
        this.color = color;
        this.isSelected = isSelected;
    }
}
