package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Robolectric's main looper is paused: runs it until the condition holds, waiting a bounded time
 * for answers that come from other threads or the stub ad server.
 */
public class MainLooper {

    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // This check runs after the condition, so a condition that holds on the last pass
            // still succeeds. The wait fails after 10 seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping between passes lets other threads and the stub server answer.
            Thread.sleep(10);
        }
    }
}
