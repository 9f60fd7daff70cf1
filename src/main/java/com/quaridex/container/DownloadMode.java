/*
 * Lists the two modes, NORMAL and UPDATE, that a DownloadTarget carries.
 */
package com.quaridex.container;

public enum DownloadMode {
	NORMAL, UPDATE;
}
