/*
 * Checks the state the application sets up at start under Robolectric: the first-run flag begins
 * true and can be cleared. The stored name defaults to a single space and the stored list to "[]",
 * and each reads back what was last written. The default typefaces are replaced, so pairs of
 * normally distinct faces compare equal.
 */
package teldevio.mbit.lyricsvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import teldevio.mbit.lyricsvideostatus.CommonClass.AppController;
import teldevio.mbit.lyricsvideostatus.CommonClass.DataProccessorStorage;
import teldevio.mbit.lyricsvideostatus.CommonClass.PreferenceManager;

/**
 * What the application sets up when the app starts: its preferences and the default fonts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void preferencesAndStorageWorkOnceTheAppHasStarted() {
        assertTrue(AppController.getFirstTime());
        AppController.putFirstTime(false);
        assertFalse(AppController.getFirstTime());

        // A name that was never set reads back as a single space, not as an empty string.
        assertEquals(" ", PreferenceManager.getName());
        PreferenceManager.editorString("name", "Ann");
        assertEquals("Ann", PreferenceManager.getName());

        // An unset key yields "[]", the text of an empty list, so it can be parsed without a null
        // check.
        assertEquals("[]", DataProccessorStorage.getStr("list"));
        DataProccessorStorage.setStr("list", "[1]");
        assertEquals("[1]", DataProccessorStorage.getStr("list"));
    }

    @Test
    public void theAppsFontReplacesTheDefaultFaces() {
        // These pairs are equal only when the app has pointed both faces at the same replacement
        // font during start-up.
        assertEquals(Typeface.DEFAULT, Typeface.MONOSPACE);
        assertEquals(Typeface.SERIF, Typeface.SANS_SERIF);
    }
}
