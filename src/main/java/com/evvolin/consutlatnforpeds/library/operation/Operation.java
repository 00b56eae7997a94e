/*
 * Runs doWork once on an executor and moves through the states INITIALIZED, RUNNING, then
 * COMPLETED, FAILED or CANCELLED. start and resume hand a runnable to execute, which sets RUNNING
 * under the lock, runs doWork, records the end state and calls complete; cancel can end the
 * operation first. complete goes through triggerCompletion, whose _completed flag lets the work
 * done signal fire at most once. The id and the state are persisted columns, and _key reaches
 * content through setOwner.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.library.operation.exceptions.OperationException;
import com.evvolin.consutlatnforpeds.model.ContentImpl;
import com.evvolin.consutlatnforpeds.persistence.PostConstruct;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.ModificationKey;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;
import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * A piece of work run once on an executor. doWork does the work; when it ends, the operation
 * completes and the work done signal is dispatched with it. The key of the operation may change
 * the content it owns (setOwner).
 */
public abstract class Operation<P> implements PostConstruct {
    public enum OperationState {
        INITIALIZED,
        RUNNING,
        PAUSED,
        COMPLETED,
        FAILED,
        CANCELLED
    }

    /**
     * Thrown when an operation is started a second time.
     */
    public static class DoubleStartException extends Exception {
        public DoubleStartException(String message) {
            super(message);
        }
    }

    /**
     * A random UUID per instance, used as the table's primary key and in error messages.
     */
    @DatabaseField(id = true, columnName = "id")
    private String _id = UUID.randomUUID().toString();
    /**
     * Volatile so getState reads the latest value without the lock; writes happen under the lock.
     */
    @DatabaseField(columnName = "state")
    private volatile OperationState _state = OperationState.INITIALIZED;

    /** Runs a paused operation when it is resumed without an executor of its own. */
    @Inject
    BackgroundExecutor _backgroundExecutor;

    /**
     * Given to content by setOwner, so this operation's key passes that content's checkKey.
     */
    protected final ModificationKey _key = new ModificationKey();
    private final boolean _isFailureTerminal;
    /**
     * Set when doWork throws, and kept even if the operation was cancelled meanwhile.
     */
    private volatile Throwable _throwable = null;
    private boolean _started = false;
    /**
     * Becomes true exactly once, in triggerCompletion; it is separate from _state because a
     * cancelled operation may still be running.
     */
    private boolean _completed = false;
    /**
     * Remembered so that resume runs on the same executor that start used.
     */
    private Executor _startExecutor = null;
    private final SignalFactory.SignalImpl<Operation<P>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<P>>();

    public Operation(boolean isFailureTerminal) {
        _isFailureTerminal = isFailureTerminal;
    }

    public String getId() {
        return _id;
    }

    public OperationState getState() {
        return _state;
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    /**
     * A terminal failure is not tried again.
     */
    public boolean isFailureTerminal() {
        return _isFailureTerminal;
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    public void setOwner(ContentImpl content) {
        content.setOwnerKey(_key);
    }

    public void start(Executor executor) throws DoubleStartException {
        // The check and the set share the lock, so if two threads call start only one gets to
        // execute; the other gets DoubleStartException.
        synchronized (this) {
            if (_started) {
                throw new DoubleStartException("Operation " + _id + " was already started");
            }
            _started = true;
            _startExecutor = executor;
        }
        execute(executor);
    }

    /**
     * A paused operation runs again, on the executor it was started with or the background one.
     */
    public void resume() {
        synchronized (this) {
            // Only a paused operation resumes; any other state makes this call do nothing.
            if (_state != OperationState.PAUSED) {
                return;
            }
            _started = true;
            _state = OperationState.INITIALIZED;
        }
        // A paused operation that was never started has no start executor, so it falls back to the
        // injected background executor.
        execute(_startExecutor != null ? _startExecutor : _backgroundExecutor);
    }

    /**
     * Ends the operation. One not running yet completes now; a running one completes when its
     * work returns, which is then ignored.
     */
    public void cancel() {
        final boolean running;
        synchronized (this) {
            // A second cancel, or a cancel after completion, is ignored, so complete is never
            // called twice from here.
            if (_completed || _state == OperationState.CANCELLED) {
                return;
            }
            running = _state == OperationState.RUNNING;
            _state = OperationState.CANCELLED;
        }
        // A running operation completes at the end of its runnable, where setEndState keeps
        // CANCELLED. Any other state completes now, and the queued runnable later sees CANCELLED
        // and returns without running doWork.
        if (!running) {
            complete();
        }
    }

    private void execute(Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (Operation.this) {
                    // This covers a cancel that came before the executor ran the task; that cancel
                    // already completed the operation.
                    if (_state == OperationState.CANCELLED) {
                        return;
                    }
                    _state = OperationState.RUNNING;
                }
                try {
                    doWork();
                    setEndState(OperationState.COMPLETED);
                } catch (Throwable t) {
                    _throwable = t;
                    setEndState(OperationState.FAILED);
                }
                // Reached on success and on failure, so every run that reached doWork completes
                // exactly once.
                complete();
            }
        });
    }

    private synchronized void setEndState(OperationState state) {
        // CANCELLED always wins: work that finishes after a cancel does not overwrite it.
        if (_state != OperationState.CANCELLED) {
            _state = state;
        }
    }

    private void complete() {
        try {
            // Any second completion is only logged, so a caller of cancel or execute never sees
            // OperationException.
            triggerCompletion(false);
        } catch (OperationException e) {
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e);
        }
    }

    protected abstract void doWork() throws Throwable;

    /**
     * Marks the operation complete and, unless skipCallback, dispatches the work done signal.
     * A second completion is refused.
     */
    protected void triggerCompletion(boolean skipCallback) throws OperationException {
        synchronized (this) {
            if (_completed) {
                throw new OperationException("Operation " + _id + " already completed");
            }
            // The flag is set under the lock, but the dispatch happens outside it, so handlers run
            // without this operation's monitor held.
            _completed = true;
        }
        if (!skipCallback) {
            _workDoneSignal.dispatch(this);
        }
    }

    @Override
    public boolean shouldPostConstruct() {
        // Always asks for postConstruct, which does nothing here; subclasses can override it.
        return true;
    }

    @Override
    public void postConstruct() {
    }
}
