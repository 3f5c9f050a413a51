package app.task;

import java.util.concurrent.FutureTask;

/**
 * A task queued in a TaskExecutor: runs its runnable and remembers the executor it belongs to.
 */
public class ExecutorTask extends FutureTask<Void> {
    public final TaskExecutor executor;

    public ExecutorTask(TaskExecutor executor, Runnable runnable) {
        super(runnable, null);
        this.executor = executor;
    }

    /**
     * Called once the task has run or was cancelled. Public so subclasses (SerialExecutor's wrapped
     * tasks) can hook it; the base does nothing, so a placeholder task frees no slot by itself.
     */
    @Override
    public void done() {
    }
}
