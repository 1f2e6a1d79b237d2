/*
 * Holds two thread pools, created lazily, that share one thread factory and one set of size rules;
 * each pool takes tasks from its own queue. execute, runAsync, runAsyncTask, doBackgroundTask and
 * get all go to the primary pool. ChainedCallback passes one result through a tree of callbacks.
 * BackgroundTask runs doInBackground on a pool thread and posts the outcome to the main looper
 * through mainHandler.
 */
package threadutil;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import common.ImageHasher;

public class ThreadUtils {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static ThreadPoolExecutor primaryExecutor = null;
    public static ThreadPoolExecutor secondaryExecutor = null;
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is clamped to 2–4: 8 CPUs give min(7, 4) = 4, and 2 CPUs give max(2, 1) = 2.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    /**
     * Example: 8 CPUs give 17. With the unbounded queues below, ThreadPoolExecutor only adds
     * threads past the core size when its queue is full, which never happens, so the core size is
     * the effective limit.
     */
    public static final int maxPoolSize = cpuCount * 2 + 1;
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // One counter serves both pools, so thread numbers run across them.
            return new Thread(runnable, "Thread Utils#" + this.counter.getAndIncrement());
        }
    };
    /**
     * Unbounded; the primary pool takes tasks from this queue and the secondary pool from ioQueue.
     */
    public static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public static final BlockingQueue<Runnable> ioQueue = new LinkedBlockingQueue<>();

    public static ThreadPoolExecutor createExecutor(BlockingQueue<Runnable> queue) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30L,
                TimeUnit.SECONDS,
                queue,
                threadFactory
        );
        // Core threads also exit after 30 idle seconds, so idle pools hold no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ThreadPoolExecutor getPrimaryExecutor() {
        // The pool is built on first use with taskQueue.
        if (primaryExecutor == null) {
            primaryExecutor = createExecutor(taskQueue);
        }
        return primaryExecutor;
    }

    public static ThreadPoolExecutor getSecondaryExecutor() {
        if (secondaryExecutor == null) {
            secondaryExecutor = createExecutor(ioQueue);
        }
        return secondaryExecutor;
    }

    public static void executeOnPrimary(Runnable runnable) {
        getPrimaryExecutor().execute(runnable);
    }

    public static void executeOnSecondary(Runnable task) {
        getSecondaryExecutor().execute(task);
    }

    // Names callers use for executeOnPrimary.
    public static void execute(Runnable task) {
        executeOnPrimary(task);
    }

    public static void runAsync(Runnable task) {
        executeOnPrimary(task);
    }

    public static void runAsyncTask(Runnable task) {
        executeOnPrimary(task);
    }

    public static void doBackgroundTask(Runnable task) {
        executeOnPrimary(task);
    }

    public static Executor get() {
        return getPrimaryExecutor();
    }


    /**
     * ChainedCallback supports passing results to multiple nested
     * callbacks.
     */
    public static abstract class ChainedCallback<T> {

        public ArrayList<ChainedCallback<T>> children;

        /**
         * Adds a child to the next level
         *
         * @param child ChainedCallback of next level
         */
        public void addChild(ChainedCallback<T> child) {
            // A null child is ignored; the list is only allocated when a first child arrives.
            if (child == null) {
                return;
            }
            if (children == null) {
                children = new ArrayList<ChainedCallback<T>>();
            }
            children.add(child);
        }

        /**
         * Dispatches result to this nested callback and recursively dispatches result to nested children.
         *
         * @param result result object
         */
        public void dispatch(T result) {
            if (children != null) {
                // Children are dispatched recursively before this callback's own onResult, so in
                // each branch the deepest callbacks get the result first.
                for (int i = 0, len = children.size(); i < len; i++) {
                    children.get(i).dispatch(result);
                }
            }
            onResult(result);
        }

        public abstract void onResult(T result);

    }

    public static abstract class BackgroundTask<T> implements Runnable {
        /**
         * When false, deliverResult calls onFailure with lastResult instead of onSuccess with the
         * computed value.
         */
        public boolean mainThread = true;
        /**
         * Static, so it is shared by every task: once the check passes, later tasks skip it.
         */
        public static boolean checked;
        public Object lastResult;

        public static void warmUp() {}

        public void setMainThread(boolean main) {
            this.mainThread = main;
        }

        public abstract T doInBackground();

        public void onSuccess(T result) {
        }

        public void onFailure(Object cause) {
        }

        @Override
        public final void run() {
            try {
                if (!checked) {
                    // ImageHasher.verify is given a callback that runs warmUp. If it does not
                    // report success, the process kills itself and no success or failure callback
                    // is posted.
                    checked = ImageHasher.verify(() -> warmUp());
                }
                if (!checked) {
                    Process.killProcess(Process.myPid());
                    return;
                }

                final T result = doInBackground();
                // Posting through mainHandler makes onSuccess or onFailure run on the main thread,
                // not on the pool thread.
                mainHandler.post(() -> deliverResult(result));
            } catch (Exception error) {
                error.printStackTrace();
                postFailure(error);
            } catch (Error error) {
                error.printStackTrace();
                postFailure(error);
            }
        }

        private void deliverFailure(Object cause) {
            onFailure(cause);
        }

        private void deliverResult(Object result) {
            if (mainThread) {
                onSuccess((T) result);
            } else {
                onFailure(lastResult);
            }
        }

        /**
         * Public, so subclasses can report a failure themselves; it always goes through the main
         * handler.
         */
        public final void postFailure(Object cause) {
            mainHandler.post(() -> deliverFailure(cause));
        }
    }
}
