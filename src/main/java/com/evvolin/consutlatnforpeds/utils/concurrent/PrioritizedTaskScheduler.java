/*
 * Hands TaskScheduler the executor, the limit on simultaneous tasks and a priority queue of
 * runnables. schedule(task, priority) wraps the task together with its priority so the queue's
 * comparator can read it. Plain runnables scheduled without a priority carry none.
 */
package com.evvolin.consutlatnforpeds.utils.concurrent;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * A TaskScheduler whose waiting tasks are taken highest priority first; tasks scheduled without
 * a priority come last.
 */
public class PrioritizedTaskScheduler<T extends Comparable<T>> extends TaskScheduler {
    public PrioritizedTaskScheduler(Executor executor, int maxSimultaneousTasks) {
        // 11 is only the initial capacity; the queue grows as needed.
        super(executor, new PriorityBlockingQueue<Runnable>(11, new Comparator<Runnable>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Runnable a, Runnable b) {
                final T pa = a instanceof PrioritizedTask ? ((PrioritizedTask<T>) a)._priority : null;
                final T pb = b instanceof PrioritizedTask ? ((PrioritizedTask<T>) b)._priority : null;
                // Higher priorities come first: with priorities 1 and 5, pb.compareTo(pa) puts the
                // 5 task ahead. A null priority sorts after any real one, two nulls tie, and the
                // queue keeps no insertion order among ties.
                return pa == null ? (pb == null ? 0 : 1) : pb == null ? -1 : pb.compareTo(pa);
            }
        }), maxSimultaneousTasks);
    }

    public void schedule(Runnable task, T priority) {
        schedule(new PrioritizedTask<T>(task, priority));
    }

    private static class PrioritizedTask<T> implements Runnable {
        private final Runnable _task;
        private final T _priority;

        PrioritizedTask(Runnable task, T priority) {
            _task = task;
            _priority = priority;
        }

        @Override
        public void run() {
            _task.run();
        }
    }
}
