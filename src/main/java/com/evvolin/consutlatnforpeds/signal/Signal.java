/*
 * The subscribing side of an event: handlers can be added for every dispatch or for one dispatch
 * only, and can be removed, while dispatching is left to the implementation.
 */
package com.evvolin.consutlatnforpeds.signal;

/**
 * An event source. Handlers run synchronously on the thread that dispatches.
 */
public interface Signal<T> {
    interface Handler<T> {
        void onDispatch(T data);
    }

    void add(Handler<T> handler);

    /**
     * The handler runs on the next dispatch only.
     */
    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);
}
