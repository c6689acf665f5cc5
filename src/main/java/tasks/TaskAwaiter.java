package tasks;

import com.google.android.gms.tasks.Task;

import threads.NamedThreadFactory;

import app.localization.CallbackAdapter;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Blocks the calling thread until a Play Services Task finishes, for at most 3 seconds on the main
 * thread or 4 seconds elsewhere. The completion listener runs on a dedicated single-thread
 * executor rather than the main thread, which is the default for Task listeners. Without that, a
 * blocked main thread could not run its own listener and would always wait out the timeout. Once
 * the wait ends, the task's own state, not the latch, decides whether await returns or throws.
 */
public abstract class TaskAwaiter {
    public static final ExecutorService EXECUTOR;

    static {
        final AtomicLong atomicLong = new AtomicLong(1L);
        final NamedThreadFactory namedThreadFactory = new NamedThreadFactory(atomicLong);
        // The queue is unbounded, so rejection happens only after shutdown, and this policy then
        // drops those tasks silently.
        final ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
        final ExecutorService unconfigurableExecutorService = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), namedThreadFactory, discardPolicy));
        final TimeUnit seconds = TimeUnit.SECONDS;
        // The hook is given the executor and a time unit so the executor can be shut down when the
        // runtime exits.
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownHook(unconfigurableExecutorService, seconds), "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
        EXECUTOR = unconfigurableExecutorService;
    }

    public static void await(final Task task2) throws InterruptedException, TimeoutException {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        task2.addCompleteListener(TaskAwaiter.EXECUTOR, new CallbackAdapter(7, countDownLatch));
        // The main thread gets a shorter wait than background threads.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            countDownLatch.await(3000L, TimeUnit.MILLISECONDS);
        }
        else {
            countDownLatch.await(4000L, TimeUnit.MILLISECONDS);
        }
        // The latch's timed-out flag is ignored; a task that completes just after the deadline is
        // still treated as finished here.
        if (task2.isSuccessful()) {
            task2.getResult();
            return;
        }
        if (task2.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        if (task2.isComplete()) {
            throw new IllegalStateException(task2.getException());
        }
        // Reached when the task is still running, e.g. a main-thread call whose task needs more
        // than 3000 ms.
        throw new TimeoutException();
    }
}
