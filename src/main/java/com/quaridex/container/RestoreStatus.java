/*
 * Outcome tag carried as the first element of the Pair passed to a flow's onRestoreResult.
 */
package com.quaridex.container;

public enum RestoreStatus {
	SUCCESS, ERROR, CANCELED;
}
