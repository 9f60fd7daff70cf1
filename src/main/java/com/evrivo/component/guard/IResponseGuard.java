/*
 * An implementation reads a server answer with parse, then reports the serial state through
 * getSerialState.
 */
package com.evrivo.component.guard;

import java.io.InputStream;

/** A parsed guard server answer: the serial state, one of HttpEngine.SERIAL_*. */
public interface IResponseGuard {
    void parse(InputStream stream) throws Exception;

    int getSerialState();
}
