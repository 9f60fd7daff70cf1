/*
 * Declares only a public no-argument constructor, with no fields or methods.
 */
package com.quaridex.container;

public final class UnusedHolder {

	public UnusedHolder() { }
}
