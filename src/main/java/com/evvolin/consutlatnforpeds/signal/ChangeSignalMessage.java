/*
 * An immutable pair of the values before and after a change, both fixed at construction; either
 * value may be null if it is passed as null.
 */
package com.evvolin.consutlatnforpeds.signal;

/**
 * Carries the old and the new value of a change.
 */
public class ChangeSignalMessage<T> {
    private final T _oldValue;
    private final T _newValue;

    public ChangeSignalMessage(T oldValue, T newValue) {
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public T getOldValue() {
        return _oldValue;
    }

    public T getNewValue() {
        return _newValue;
    }
}
