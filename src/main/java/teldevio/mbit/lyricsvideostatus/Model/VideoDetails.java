package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A lyrical video: remote (server URLs) or a saved file (its path as videoUrl).
 */
public class VideoDetails {
    private String name;
    private String videoUrl;
    private String thumbUrl;

    public VideoDetails(String name, String videoUrl, String thumbUrl) {
        this.name = name;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
