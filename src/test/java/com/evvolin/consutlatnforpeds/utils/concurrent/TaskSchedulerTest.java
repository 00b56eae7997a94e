/*
 * Drives a PrioritizedTaskScheduler limited to two running tasks over an executor that only
 * records what it is handed. This lets the test decide when each task runs and watch how pausing
 * holds back queued tasks.
 */
package com.evvolin.consutlatnforpeds.utils.concurrent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;

public class TaskSchedulerTest {
    /** Holds what the scheduler hands over; the test runs it when it likes. */
    private final List<Runnable> _started = new ArrayList<Runnable>();
    private final List<String> _ran = new ArrayList<String>();

    @Test
    public void runsAtMostMaxTasksQueuesTheRestAndHoldsThemWhilePaused() {
        // Two is the most tasks handed to the executor at once.
        PrioritizedTaskScheduler<Integer> scheduler = new PrioritizedTaskScheduler<Integer>(new Executor() {
            @Override
            public void execute(Runnable command) {
                _started.add(command);
            }
        }, 2);
        scheduler.schedule(task("a"));
        scheduler.schedule(task("b"));
        scheduler.schedule(task("c"));
        scheduler.schedule(task("d"));
        // Of four tasks, a and b are handed over, while c and d wait in the queue.
        assertEquals(2, _started.size());

        scheduler.pause();
        // Finishing a while paused hands over nothing new, leaving only b.
        _started.remove(0).run();
        assertEquals(1, _started.size());

        scheduler.resume();
        // Resuming hands over c, back up to two.
        assertEquals(2, _started.size());
        _started.remove(0).run();
        _started.remove(0).run();
        _started.remove(0).run();
        // Each finished task let the next queued one start, so the order shows queued tasks
        // started in the order they were scheduled.
        assertEquals("[a, b, c, d]", _ran.toString());
        assertEquals(0, _started.size());
    }

    private Runnable task(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                _ran.add(name);
            }
        };
    }
}
