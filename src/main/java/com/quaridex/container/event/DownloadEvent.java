package com.quaridex.container.event;

import android.os.Bundle;

import com.quaridex.container.catalog.CatalogItem;
import com.torvibex.component.http_downloader.DownloadEventType;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.component.http_downloader.DownloadStatus;

/** A download state change that can be carried in a Bundle. */
public final class DownloadEvent {
	/** The base being downloaded. */
	public final CatalogItem base;
	/** The status of the download. */
	public final DownloadStatus status;
	/** The type of the event. */
	public final DownloadEventType type;
	private boolean consumed;
	private Bundle bundle;

	/** Reads the event from a Bundle such as one made by {@link #getBundle()}. */
	public DownloadEvent(Bundle data) {
		// An empty bundle is rejected with a clearer message than the null check in validate would
		// give.
		if (data.isEmpty())
			throw new IllegalArgumentException("Bundle is empty");
		this.base = (CatalogItem) data.getSerializable("base");
		this.status = (DownloadStatus) data.getSerializable("status");
		this.type = (DownloadEventType) data.getSerializable("type");
		// The received bundle is kept as is, so getBundle returns the same object that was passed
		// in.
		this.bundle = data;
		this.validate();
	}

	/** Builds the event from the download's data and the given event type. */
	public DownloadEvent(DownloadTask data, DownloadEventType type) {
		this.base = (CatalogItem) data.request.extras.get("base");
		this.status = data.status;
		this.type = type;
		// Validation runs before the bundle is built, so a missing "base" extra or a null status
		// fails without a half-filled bundle.
		this.validate();
		this.bundle = new Bundle();
		// The keys must stay equal to those read by the Bundle constructor, or a round trip loses
		// fields.
		this.bundle.putSerializable("base", this.base);
		this.bundle.putSerializable("status", this.status);
		this.bundle.putSerializable("type", this.type);
	}


	private void validate() {
		// All three fields are required; any null throws NullPointerException.
		Object[] values = new Object[] { this.base, this.status, this.type };
		for (int i = 0; i < values.length; i++) if (values[i] == null) throw new NullPointerException();
	}

	/** The event's data as a Bundle. */
	public final Bundle getBundle() {
		return this.bundle;
	}

	/** Claims the event; only the first call returns true. */
	public final boolean tryClaim() {
		// The flag is not synchronized, so the one-claim rule holds only when calls come from one
		// thread.
		if (!this.consumed) {
			this.consumed = true;
			return true;
		}
		else return false;
	}
}
