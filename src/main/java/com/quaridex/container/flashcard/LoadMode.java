/*
 * Int constants for render modes; in preview mode ContentLoader skips rendering the front side.
 */
package com.quaridex.container.flashcard;

public final class LoadMode {
	public static final int fullSize = 1;
	public static final int preview = 2;
	private static final int[] modes = {fullSize, preview};

	protected LoadMode() {
	}
}
