/*
 * Thrown by Operation.triggerCompletion when an operation is completed a second time.
 */
package com.evvolin.consutlatnforpeds.library.operation.exceptions;

public class OperationException extends Exception {
    public OperationException(String message) {
        super(message);
    }
}
