/*
 * Pairs a track's display name with the address it is fetched from; both are set once in the
 * constructor and only read afterwards.
 */
package teldevio.mbit.lyricsvideostatus.Model;

/**
 * A music track of the content server.
 */
public class Mp3Details {
    private String name;
    private String mp3Url;

    public Mp3Details(String name, String mp3Url) {
        this.name = name;
        this.mp3Url = mp3Url;
    }

    public String getName() {
        return name;
    }

    public String getMp3Url() {
        return mp3Url;
    }
}
