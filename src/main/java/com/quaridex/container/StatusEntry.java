/*
 * Pairs an availability status with its download target; both fields are fixed at construction.
 */
package com.quaridex.container;

public final class StatusEntry {
	public final AvailabilityStatus status;
	public final DownloadTarget target;

	private StatusEntry(AvailabilityStatus status, DownloadTarget target) {
		this.status = status;
		this.target = target;
	}

	StatusEntry(AvailabilityStatus status, DownloadTarget target, byte unused) {
		this(status, target);
	}
}
