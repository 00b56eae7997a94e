/*
 * Caps how many Runnables run at once on a given Executor and holds the rest in a caller-supplied
 * BlockingQueue. schedule either wraps a task in a ListenableFutureTask, records it in the running
 * set and task-to-future map, and executes it, or queues it. Each wrapper's listener clears those
 * records when the task ends and pulls one queued task. All state is guarded by the instance lock.
 */
package com.evvolin.consutlatnforpeds.utils.concurrent;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

public class TaskScheduler {
    private final Set<Runnable> _runningTasks = new LinkedHashSet<>();
    private boolean _isPaused = false;
    private Map<Runnable, ListenableFuture<Void>> _taskToWrapper = new LinkedHashMap<>();

    private final Executor _executor;
    private final BlockingQueue<Runnable> _queue;
    private final int _maxSimultaneousTasks;

    /**
     * A limit below 1 is rejected because hasCapacityToRun would never be true and every task
     * would stay queued.
     */
    TaskScheduler(Executor executor, BlockingQueue<Runnable> queue, int maxSimultaneousTasks) {
        if (maxSimultaneousTasks < 1) {
            throw new IllegalArgumentException("Must be able to run at least 1 task!");
        }
        _executor = executor;
        _queue = queue;
        _maxSimultaneousTasks = maxSimultaneousTasks;
    }


    public synchronized void schedule(final Runnable task) {
        if (hasCapacityToRun() && !_isPaused) {
            ListenableFutureTask<Void> wrapped = wrap(task);
            _taskToWrapper.put(task, wrapped);
            _runningTasks.add(task);
            _executor.execute(wrapped);
        } else {
            // Paused or at capacity, so the task waits; add throws IllegalStateException when a
            // bounded queue is full.
            _queue.add(task);
        }
    }

    /**
     * Starts only one queued task: with a limit of 3 and 5 queued, one starts now and each later
     * one only when a running task finishes.
     */
    public synchronized void resume() {
        if (_isPaused) {
            _isPaused = false;
            runNextTask();
        }
    }

    public synchronized void pause() {
        _isPaused = true;
    }

    public synchronized boolean isPaused() {
        return _isPaused;
    }

    /**
     * Queued tasks are not in the map, so they stay queued; cancelling a started task fires its
     * listener, which frees the slot.
     */
    public synchronized void cancel(Runnable task) {
        ListenableFuture<Void> future = _taskToWrapper.get(task);
        if (future != null) {
            future.cancel(true);
        }
    }

    public synchronized void cancelAll() {
        _queue.clear();

        Iterator<Runnable> i = _runningTasks.iterator();
        while (i.hasNext()) {
            ListenableFuture<Void> task = _taskToWrapper.get(i.next());
            // Removed before cancel, because cancel runs the listener synchronously and that
            // listener's remove would otherwise alter the set mid-iteration.
            i.remove();
            task.cancel(true);
        }
    }

    synchronized Set<Runnable> getRunningTasks() {
        return new LinkedHashSet<>(_runningTasks);
    }

    synchronized boolean hasCapacityToRun() {
        return _runningTasks.size() < _maxSimultaneousTasks;
    }

    private synchronized void onTaskComplete(Runnable task) {
        _taskToWrapper.remove(task);
        _runningTasks.remove(task);
        runNextTask();
    }

    private synchronized ListenableFutureTask<Void> wrap(final Runnable task) {
        ListenableFutureTask<Void> wrapped = ListenableFutureTask.create(task, null);
        wrapped.addListener(new Runnable() {
            @Override
            public void run() {
                onTaskComplete(task);
            }
        }, MoreExecutors.directExecutor());
        return wrapped;
    }

    private synchronized void runNextTask() {
        if (!_isPaused) {
            Runnable nextTask = _queue.poll();
            if (nextTask != null) {
                schedule(nextTask);
            }
        }
    }
}
