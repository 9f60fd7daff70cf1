/*
 * Declares an empty final class with no fields or methods.
 */
package com.quaridex.container;

public final class EmptyHolder {}
