package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A frame of the content server; entry 0 of the frame list stands for no frame.
 */
public class FrameDetails {
    private String imageUrl;
    private String thumbUrl;

    public FrameDetails(String imageUrl, String thumbUrl) {
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
