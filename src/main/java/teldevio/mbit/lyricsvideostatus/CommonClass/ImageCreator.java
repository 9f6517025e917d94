package teldevio.mbit.lyricsvideostatus.CommonClass;

/**
 * Types that AppController keeps for the video maker; nothing reads a member of them.
 */
public class ImageCreator {
    public static class MusicData {
    }

    public interface OnProgressReceiver {
    }
}
