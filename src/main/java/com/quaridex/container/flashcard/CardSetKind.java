/*
 * Int constants naming the two stored card-box sets, available and unavailable.
 */
package com.quaridex.container.flashcard;

public final class CardSetKind {
	public static final int unavailable = 1;
	public static final int available = 2;
	private static final int[] kinds = {unavailable, available};

	protected CardSetKind() {
	}
}
