package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A device image; a date header when imagePath is null.
 */
public class ImageDetails {
    private String imagePath;
    private String dateTaken;

    public ImageDetails(String imagePath, String dateTaken) {
        this.imagePath = imagePath;
        this.dateTaken = dateTaken;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDateTaken() {
        return dateTaken;
    }
}
