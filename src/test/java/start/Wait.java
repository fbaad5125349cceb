package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Idles the main looper until a condition holds: the one wait that every job test shares. */
public final class Wait {
    private Wait() {
    }

    public static void waitFor(String what, BooleanSupplier done) {
        waitFor(() -> what, done);
    }

    /** Waits at most 30 s (uploads and MQTT round trips under load); fails with what, read when the wait ends. */
    public static void waitFor(Supplier<String> what, BooleanSupplier done) {
        waitFor(30, what, done);
    }

    public static void waitFor(int seconds, Supplier<String> what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue(what.get(), done.getAsBoolean());
    }
}
