package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A category of the home strip, as the content server lists it.
 */
public class CategoryDetails {
    private String name;
    private String icon;

    public CategoryDetails(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
