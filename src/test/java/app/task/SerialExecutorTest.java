/*
 * Drives a SerialExecutor layered on a root TaskExecutor and checks that queued work runs in
 * submission order, one task at a time. Every step blocks on one latch, so tasks pile up until the
 * test opens the gate. Each step then logs its name with the running thread's name, which shows
 * whether it ran on the root's thread or on the caller's.
 */
package app.task;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

public class SerialExecutorTest {
    private final TaskExecutor root = new TaskExecutor("root", null, false);
    private final SerialExecutor serial = new SerialExecutor("serial", root, false);
    /**
     * Steps append from executor and caller threads, so the list is synchronized.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch gate = new CountDownLatch(1);

    private Runnable step(String name, long sleepMs) {
        return () -> {
            try {
                gate.await();
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            log.add(name + " " + Thread.currentThread().getName());
        };
    }

    private int pending() {
        // Reads the queue size while holding the executor's own monitor rather than reading it
        // unlocked from the test thread.
        synchronized (serial) {
            return serial.pendingTasks.size();
        }
    }

    /** Submitted tasks run one at a time in order on the parent's thread; execute runs its command after its turn. */
    @Test
    public void runsOneAtATimeInOrder() throws Exception {
        Future<Void> first = serial.submit(step("1", 0));
        serial.submit(step("2", 0));
        Thread caller = new Thread(() -> serial.execute(step("3", 100)), "caller");
        caller.start();
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s until the caller's execute has queued task 3 behind task 2; task 1
        // is already current, so two entries are pending.
        while (pending() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        Future<Void> last = serial.submit(step("4", 0));
        assertSame(first, serial.currentTask);
        // Task 1 is current while 2, 3 and 4 wait, giving 3.
        assertEquals(3, pending());
        gate.countDown();
        // The caller blocks inside execute until task 3 has run, so joining it waits for that
        // turn.
        caller.join(5000);
        last.get(5, SECONDS);
        // Task 3 logs "caller" because execute runs its command on the calling thread once its
        // turn comes.
        assertEquals(Arrays.asList("1 root", "2 root", "3 caller", "4 root"), log);
    }

    /** A queued task cancelled before its turn is dropped and the next one still runs. */
    @Test
    public void doneTaskIsDroppedWithoutStalling() throws Exception {
        serial.submit(step("1", 0));
        Future<Void> cancelled = serial.submit(step("2", 0));
        Future<Void> next = serial.submit(step("3", 0));
        // cancel(false) succeeds because task 2 has not started while task 1 is held at the gate.
        assertTrue(cancelled.cancel(false));
        gate.countDown();
        next.get(5, SECONDS);
        assertEquals(Arrays.asList("1 root", "3 root"), log);
    }
}
