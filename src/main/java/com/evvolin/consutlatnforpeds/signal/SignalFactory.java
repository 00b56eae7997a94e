/*
 * Creates signals that keep a copy-on-write list of entries, each pairing a handler with a
 * run-once flag. The owner keeps the SignalImpl so it can call dispatch and hands it to others
 * typed as Signal. Dispatch walks a snapshot of the list, so handlers added or removed while a
 * dispatch runs only take effect from the next dispatch.
 */
package com.evvolin.consutlatnforpeds.signal;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {
    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * The signal that its owner dispatches; others only see it as a Signal.
     */
    public static class SignalImpl<T> implements Signal<T> {
        private final CopyOnWriteArrayList<Entry<T>> _entries = new CopyOnWriteArrayList<Entry<T>>();

        @Override
        public void add(Handler<T> handler) {
            _entries.add(new Entry<T>(handler, false));
        }

        @Override
        public void addOnce(Handler<T> handler) {
            _entries.add(new Entry<T>(handler, true));
        }

        @Override
        public void remove(Handler<T> handler) {
            // A copy-on-write iterator walks a snapshot, so removing inside the loop is allowed.
            // Every entry holding this exact handler instance is removed, whether it was added
            // once or for every dispatch.
            for (Entry<T> entry : _entries) {
                if (entry.handler == handler) {
                    _entries.remove(entry);
                }
            }
        }

        /**
         * Runs every handler with the data; a handler added once is removed before it runs.
         */
        public void dispatch(T data) {
            Iterator<Entry<T>> i = _entries.iterator();
            while (i.hasNext()) {
                Entry<T> entry = i.next();
                // A run-once entry is taken out before its handler runs. remove returns false when
                // another dispatch has already taken it, so the handler runs at most once. A
                // handler that dispatches again starts a fresh snapshot that no longer holds its
                // own entry.
                if (entry.once && !_entries.remove(entry)) {
                    continue;
                }
                entry.handler.onDispatch(data);
            }
        }
    }

    private static class Entry<T> {
        final Signal.Handler<T> handler;
        final boolean once;

        Entry(Signal.Handler<T> handler, boolean once) {
            this.handler = handler;
            this.once = once;
        }
    }
}
