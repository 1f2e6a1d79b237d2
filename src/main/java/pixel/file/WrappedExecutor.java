/*
 * Executor that forwards each command to an ExecutorService inside a SafeRunnable, which prints
 * and swallows any Exception or Error so nothing escapes to the worker thread.
 */
package pixel.file;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** 封装一下Executor接口，避免Runnable执行出现异常 */
public class WrappedExecutor implements Executor {

    /**
     * Receives every wrapped command; its own threading and ordering apply unchanged.
     */
    public ExecutorService delegate;

    public WrappedExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) {
            return;
        }
        SafeRunnable runnable = new SafeRunnable(command);
        delegate.execute(runnable);
    }

    public static class SafeRunnable implements Runnable {

        public Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }
}
