package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A sticker of the content server.
 */
public class StickerDetails {
    private String thumbUrl;

    public StickerDetails(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
