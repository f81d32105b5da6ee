/*
 * Checks that Logger drops messages below its static level and returns the printed text for the
 * ones it keeps. It also checks that each printed message reaches every registered listener, and
 * that levels 0 to 3 become Android log priorities that ShadowLog can read. The level and the
 * listener list are static and shared by all Logger instances, so reset puts back level 3 and the
 * console printer alone after each test.
 */
package app.log;

import static org.junit.Assert.*;

import android.util.Log;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void reset() {
        // Without this reset, a test that changes the level or the listeners would leak that
        // change into the next test.
        Logger.level = 3;
        Logger.listeners.clear();
        Logger.listeners.add(Logger.consolePrinter);
    }

    @Test
    public void printsFromTheSetLevelUpToEveryPrinter() {
        List<String> printed = new ArrayList<>();
        Logger.listeners.add((level, tag, message, thrown) -> printed.add(level + " " + tag + ": " + message + " / " + thrown));
        Logger logger = new Logger("Cam");
        // Level 2 is below the default level of 3, so nothing prints and log returns null.
        assertNull(logger.log(2, "dropped"));
        Exception boom = new Exception("boom");
        // Each extra argument is appended after a space, a null one as "null" and the exception as
        // its toString. A trailing Throwable is also passed to listeners as thrown.
        assertEquals("open null " + boom, logger.log(3, "open", null, boom));
        assertEquals(Arrays.asList("3 Cam: open null " + boom + " / " + boom), printed);

        Logger.level = 0;
        for (int level = 0; level <= 3; level++) {
            logger.log(level, "at", level);
        }
        List<Integer> types = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cam")) {
            types.add(item.type);
        }
        // The first ERROR comes from the level-3 call above; levels 0, 1, 2 and 3 then map to
        // VERBOSE, INFO, WARN and ERROR.
        assertEquals(Arrays.asList(Log.ERROR, Log.VERBOSE, Log.INFO, Log.WARN, Log.ERROR), types);
        assertSame(boom, ShadowLog.getLogsForTag("Cam").get(0).throwable);

        Logger.listeners.clear();
        // With no listener left, even a level-3 message returns null.
        assertNull(logger.log(3, "no printer"));
    }
}
