package app.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs tasks. The root executor (no parent) runs them in order on its own worker thread; an
 * executor with a parent hands them on to the parent.
 */
public class TaskExecutor implements Executor {
    public final String name;

    public final TaskExecutor parent;

    // False means serial: SerialExecutor forwards one task at a time.
    public boolean parallel;

    // When true, execute() tells every ancestor about the task it queued (addPending).
    public final boolean propagate;

    // Body of placeholder tasks: does nothing.
    public final Runnable defaultRunnable = () -> { };

    // Only the root has a worker thread.
    private final ExecutorService worker;

    public TaskExecutor(String name, TaskExecutor parent, boolean forward) {
        this.name = name;
        this.parent = parent;
        this.propagate = forward;
        if (parent == null) {
            worker = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            });
        } else {
            worker = null;
        }
    }

    public Future<Void> submit(Runnable command) {
        if (parent != null) {
            return parent.submit(command);
        }
        ExecutorTask task = command instanceof ExecutorTask
                ? (ExecutorTask) command : new ExecutorTask(this, command);
        worker.execute(task);
        return task;
    }

    /**
     * Submits the command and waits until it is done. Only a cancel ends the wait early.
     */
    @Override
    public void execute(Runnable command) throws CancellationException {
        Future<Void> task = submit(command);
        while (!task.isDone()) {
            try {
                task.get();
            } catch (CancellationException ce) {
                throw ce;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tells this executor that a task was queued in an executor below it. The base keeps no record.
     */
    public void addPending(ExecutorTask task) {
    }

    /**
     * Lets a subclass run the command itself; false means the caller runs it with runDirect.
     */
    public boolean tryRunInline(Runnable command) {
        return false;
    }

    /**
     * Runs the command on the calling thread.
     */
    public void runDirect(Runnable command) {
        command.run();
    }

    /**
     * Hook called after a task ran. The base does nothing.
     */
    public void afterRun(Runnable command) {
    }
}
