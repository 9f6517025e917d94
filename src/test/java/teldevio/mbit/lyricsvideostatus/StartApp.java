/*
 * Runs the app under Robolectric against the local content server and prints each home-screen list
 * with its entries. The splash activity's next started Intent is fed into MainActivity. The main
 * looper is then idled until all three lists have rows, and every row is laid out so its text can
 * be read.
 */
package teldevio.mbit.lyricsvideostatus;

import static org.robolectric.Shadows.shadowOf;
import static teldevio.mbit.lyricsvideostatus.TestSupport.idleUntil;
import static teldevio.mbit.lyricsvideostatus.TestSupport.row;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import teldevio.mbit.lyricsvideostatus.Activity.MainActivity;
import teldevio.mbit.lyricsvideostatus.Activity.SplashActivity;

/**
 * The README's start command: starts the content server, launches the app from its launcher and
 * prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built with the Intent the splash screen started, so it opens as it would
        // after a real launch, with whatever extras the splash passed.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView[] lists = {home.findViewById(R.id.rvCategory), home.findViewById(R.id.rvVideo), home.findViewById(R.id.rvApps)};
        // lists, texts and headings are parallel arrays. For example, index 0 pairs rvCategory
        // with the tvName view in each row and the heading "Categories".
        int[] texts = {R.id.tvName, R.id.tvTitle, R.id.appName};
        String[] headings = {"Categories", "Lyrical videos", "More apps"};
        // Content arrives from the server through work on other threads, so the looper is idled
        // until every list has at least one row. idleUntil fails the test after 20 seconds.
        idleUntil(() -> lists[0].getAdapter().getItemCount() > 0 && lists[1].getAdapter().getItemCount() > 0
                && lists[2].getAdapter().getItemCount() > 0);
        for (int i = 0; i < lists.length; i++) {
            System.out.println(headings[i] + ":");
            for (int position = 0; position < lists[i].getAdapter().getItemCount(); position++) {
                // row() scrolls to each position and lays the list out, so that even rows past the
                // first screen have a view holder to read.
                System.out.println("  " + ((TextView) row(lists[i], position).findViewById(texts[i])).getText());
            }
        }
    }
}
