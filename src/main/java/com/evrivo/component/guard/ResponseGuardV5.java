package com.evrivo.component.guard;

/** Answer of guard protocol 5, read as protocol 3. */
public class ResponseGuardV5 extends ResponseGuardV4 {
}
