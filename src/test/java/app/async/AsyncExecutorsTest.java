/*
 * Robolectric tests of AsyncExecutors. The first checks that executeAsync runs the task on a pool
 * thread named through createPool and hands the result back only when the main looper runs. The
 * second checks that submitWithTimeout returns a prompt result and throws InterruptedException
 * with the message "timeout" for a late one.
 */
package app.async;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AsyncExecutorsTest {

    @Test
    public void aTaskRunsInThePoolAndItsResultComesBackOnTheCallingLooper() throws Exception {
        ThreadPoolExecutor pool = AsyncExecutors.createPool("worker", 0, 1000);
        AtomicReference<Object> result = new AtomicReference<>();
        // The task returns its own thread's name, so the final assertion proves it ran on a pool
        // thread.
        AsyncExecutors.executeAsync(pool, () -> Thread.currentThread().getName(), result::set);
        pool.shutdown();
        // Waiting for termination ensures the task has finished before the result is checked.
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        // Still null, since delivery is posted to the looper and waits for it to run.
        assertNull(result.get());
        // Runs the posted callback on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("worker", result.get());
    }

    @Test
    public void aResultWithinTheTimeIsReturnedAndALateOneInterrupts() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // The same executor is reused; its single thread is free again after this call.
            assertEquals(4, AsyncExecutors.submitWithTimeout(executor, () -> 4, 1000));
            try {
                AsyncExecutors.submitWithTimeout(executor, () -> {
                    Thread.sleep(2000);
                    return 5;
                }, 50);
                fail("no timeout");
            } catch (InterruptedException expected) {
                assertEquals("timeout", expected.getMessage());
            }
        } finally {
            // shutdownNow interrupts the task still sleeping, so the test does not wait the full
            // 2000 ms.
            executor.shutdownNow();
        }
    }
}
