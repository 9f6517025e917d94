package teldevio.mbit.lyricsvideostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import contentserver.ContentServer;

/**
 * Shared by the tests: the content server on the app's address, serving a copy of its data that a
 * test may change, and waits on the main looper for work done on other threads.
 */
public class TestSupport {
    public static final Path SERVER_DATA = Paths.get("target", "server-data");
    private static boolean started;

    public static synchronized void startServer() throws IOException {
        if (started) {
            return;
        }
        Path source = Paths.get("stubs", "contentserver", "data");
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = SERVER_DATA.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        try {
            ContentServer.start("127.0.0.1", 80, SERVER_DATA.toFile());
        } catch (BindException e) {
            // already serving SERVER_DATA from another sandbox of this run
        }
        started = true;
    }

    public static File serverFile(String path) {
        return SERVER_DATA.resolve("files").resolve(path).toFile();
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The row view of that adapter position, laid out even when its panel is hidden. */
    public static View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last message the engine was sent, as "object method message". */
    public static String lastMessage() {
        String[] message = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        return message[0] + " " + message[1] + " " + message[2];
    }

    public static boolean sameBytes(File a, File b) throws IOException {
        return a.exists() && java.util.Arrays.equals(Files.readAllBytes(a.toPath()), Files.readAllBytes(b.toPath()));
    }
}
