/*
 * Queues tasks in pendingTasks and hands them to the parent executor through submit, tracking the
 * one in flight in currentTask. afterRun clears that slot and calls runNext to start the next
 * task. When the inherited parallel flag is set, runNext forwards the whole queue at once. execute
 * blocks its caller until a queued placeholder task completes, then runs the command on the
 * calling thread.
 */
package app.task;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public class SerialExecutor extends TaskExecutor {
    public final Deque<ExecutorTask> pendingTasks = new LinkedList<>();

    public ExecutorTask currentTask;

    public SerialExecutor(String name, TaskExecutor parent, boolean forward) {
        super(name, parent, forward);
    }

    /**
     * In serial mode a task starts only when currentTask is null, so at most one forwarded task is
     * outstanding. Tasks already done, for example cancelled ones, are dropped. A done head in
     * serial mode recurses to try the next entry.
     */
    private synchronized void runNext() {
        if(parallel) {
            while (pendingTasks.size() > 0) {
                ExecutorTask currentTask = pendingTasks.remove();
                if(currentTask.isDone()) continue;
                this.currentTask = currentTask;
                // A refused task goes back to the head of the queue, so order is kept and draining
                // stops.
                if(!forwardToParent(this.currentTask)) {
                    this.currentTask = null;
                    pendingTasks.addFirst(currentTask);
                    break;
                }
            }
        } else if(currentTask == null && pendingTasks.size() > 0) {
            ExecutorTask currentTask = pendingTasks.remove();
            if(currentTask.isDone()) { runNext(); return; }
            this.currentTask = currentTask;
            if(!forwardToParent(currentTask)) {
                this.currentTask = null;
                pendingTasks.addFirst(currentTask);
            }
        }
    }

    @Override
    public void execute(Runnable command) throws CancellationException {
        // The queued task wraps defaultRunnable and only reserves a turn in the queue. The command
        // itself runs later on this thread, once that task completes.
        ExecutorTask task = new ExecutorTask(this, defaultRunnable);
        synchronized (this) {
            pendingTasks.add(task);
            runNext();
        }

        // With propagate set, the same task is registered as pending with every ancestor up the
        // parent chain.
        if(propagate) {
            TaskExecutor parent = this.parent;
            while (parent != null) {
                parent.addPending(task);
                parent = parent.parent;
            }
        }

        // Wait until the placeholder task has had its turn, then run the command
        while(!task.isDone()) {
            try {
                // get() blocks. Any exception other than cancellation is swallowed and the loop
                // checks isDone again. A cancellation is rethrown, so the command never runs.
                task.get();
            } catch(CancellationException ce) {
                throw ce;
            } catch (Exception e) {
            }
        }
        if(!tryRunInline(command)) {
            runDirect(command);
        }
        // Releases the slot held by the placeholder, letting the next queued task start.
        afterRun(task);
    }

    /**
     * Passes the task to the parent's submit. With no parent, nothing is submitted, yet the method
     * still returns true.
     */
    public boolean forwardToParent(ExecutorTask task) {
        if(parent != null) {
            parent.submit(task);
        }
        return true;
    }

    @Override
    public Future<Void> submit(Runnable command) {
        ExecutorTask task;
        // An ExecutorTask coming from a child executor is queued as is. A plain runnable is
        // wrapped so that its done() calls afterRun, which advances the queue when it finishes.
        if(command instanceof ExecutorTask) {
            task = (ExecutorTask) command;
        } else {
            task = new ExecutorTask(this, command) {
                @Override
                public final void done() {
                    afterRun(this);
                }
            };
        }
        synchronized (this) {
            pendingTasks.add(task);
            runNext();
        }
        return task;
    }

    @Override
    public boolean tryRunInline(Runnable command) {
        return false;
    }

    /**
     * Identity comparison: only the task currently in flight frees the slot. runNext is called
     * outside this block and takes the lock itself.
     */
    @Override
    public final void afterRun(Runnable command) {
        synchronized (this) {
            if(this.currentTask == command) {
                this.currentTask = null;
            }
        }
        runNext();
    }
}
