package com.evrivo.component.guard;

/** Answer of guard protocol 4, read as protocol 3. */
public class ResponseGuardV4 extends ResponseGuardV3 {
}
