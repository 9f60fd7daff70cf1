/*
 * Reads only the first line of the stream, as UTF-8, and parses it as an integer serial state. A
 * missing or non-numeric line leaves the illegal-state value.
 */
package com.evrivo.component.guard;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Answer of guard protocol 3: the serial state (HttpEngine.SERIAL_*) as a number on the first
 * line; anything else is SERIAL_ILLEGAL_STATE_REQUEST.
 */
public class ResponseGuardV3 implements IResponseGuard {
    private int serialState = HttpEngine.SERIAL_ILLEGAL_STATE_REQUEST;

    @Override
    public void parse(InputStream stream) throws Exception {
        String line = new BufferedReader(new InputStreamReader(stream, "UTF-8")).readLine();
        try {
            // The line is trimmed first, so " 2 " parses as 2.
            serialState = line == null ? HttpEngine.SERIAL_ILLEGAL_STATE_REQUEST : Integer.parseInt(line.trim());
        } catch (NumberFormatException e) {
            serialState = HttpEngine.SERIAL_ILLEGAL_STATE_REQUEST;
        }
    }

    @Override
    public int getSerialState() {
        return serialState;
    }
}
