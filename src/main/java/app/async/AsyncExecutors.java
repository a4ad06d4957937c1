/*
 * Creates single-worker thread pools whose threads set an Android process priority on start, and
 * runs a Callable on an executor in one of two ways. executeAsync captures a Handler on the
 * calling thread, runs the Callable through CallbackTask on the executor, then posts the result
 * back to that Handler's thread. submitWithTimeout blocks the caller until the result arrives,
 * turning a timeout into InterruptedException and a task failure into RuntimeException.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract class AsyncExecutors
{
    /**
     * Thread that applies an Android process priority to itself when it starts running.
     */
    private static class PriorityThread extends Thread
    {
        private final int priority;

        PriorityThread(final Runnable runnable, final String name, final int priority) {
            super(runnable, name);
            this.priority = priority;
        }

        @Override
        public void run() {
            // setThreadPriority affects the calling thread, so it must run here on the new thread;
            // calling it in the constructor would change the creating thread instead.
            android.os.Process.setThreadPriority(priority);
            super.run();
        }
    }

    private static class NamedThreadFactory implements ThreadFactory{
        private String namePrefix;
        private int priority;

        NamedThreadFactory(String namePrefix, int priority) {
            this.namePrefix = namePrefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(final Runnable r) {
            // Each thread gets exactly namePrefix as its name, with no counter appended, so all
            // threads from one factory share a name.
            return new PriorityThread(r, namePrefix, priority);
        }
    }

    static ThreadPoolExecutor createPool(final String namePrefix, final int priority, final int keepAliveMs) {
        ThreadFactory namedThreadFactory = new NamedThreadFactory(namePrefix, priority);
        final LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
        // With core size 0, max 1 and an unbounded queue, the pool starts one worker when a task
        // arrives and none is alive, and it runs queued tasks one at a time in submission order.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, keepAliveMs, TimeUnit.MILLISECONDS, workQueue, namedThreadFactory);
        // ThreadPoolExecutor rejects this with IllegalArgumentException unless keepAliveMs is
        // greater than zero, so callers must pass a positive value.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private static class CallbackTask implements Runnable{
        private Callable callable;
        private Consumer callback;
        private Handler handler;

        CallbackTask(Handler handler, Callable callable, Consumer callback){
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            Object obj = null;
            // Any Exception from the Callable is swallowed and result stays null, so the callback
            // cannot tell a failure from a null result.
            try {
                obj = callable.call();
            } catch (final Exception ignore){
            }
            final Object result = obj;
            // The callback runs on the Handler's Looper thread, not on the executor thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(result);
                }
            });
        }
    }

    static void executeAsync(final Executor executor, final Callable op, final Consumer callback){
        // The Handler must be built here on the caller's thread: inside the worker, myLooper()
        // would return that thread's Looper. A caller with no Looper gets its callbacks on the
        // main thread.
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        executor.execute(new CallbackTask(handler, op, callback));
    }

    static Object submitWithTimeout(final ExecutorService executorService, final Callable callable, final int timeoutInMs) throws InterruptedException{
        final Future future = executorService.submit(callable);
        try {
            // An ExecutionException is wrapped in RuntimeException, and a timeout is reported as
            // InterruptedException with message "timeout", so callers see one checked type for
            // both interruption and timeout.
            return future.get(timeoutInMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }
}
