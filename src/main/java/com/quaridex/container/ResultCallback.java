/*
 * Callback for an asynchronous step: it takes the step's result of type T and returns an R to the
 * step.
 */
package com.quaridex.container;

/**
 * Receives the result of an asynchronous step and answers with a value of its own.
 */
public interface ResultCallback<T, R> {
    R onResult(T result);
}
