/*
 * Builds lookup tables from the downloader's notification constants to the small case codes that
 * DownloadNotificationBuilder switches on. Each constant minus one is an index, and the value
 * stored there is the code. Each assignment catches NoSuchFieldError, so a constant missing at
 * runtime leaves its slot at 0, and the builder then throws IllegalArgumentException for it
 * instead of failing class loading.
 */
package com.quaridex.container;

import com.torvibex.component.http_downloader.NotificationElement;
import com.torvibex.component.http_downloader.NotificationLayout;
import com.torvibex.component.http_downloader.NotificationText;

final class DownloadNotificationMaps {
	static final int[] viewIdMap = new int[NotificationElement.values().length], layoutIdMap, stringIdMap;
	
	static {
		try {viewIdMap[NotificationElement.LARGE_ICON - 1] = 1;} catch (NoSuchFieldError e) {}
		try {viewIdMap[NotificationElement.TITLE - 1] = 2;} catch (NoSuchFieldError e) {}
		try {viewIdMap[NotificationElement.WHEN - 1] = 3;} catch (NoSuchFieldError e) {}
		try {viewIdMap[NotificationElement.PROGRESS - 1] = 4;} catch (NoSuchFieldError e) {}
		try {viewIdMap[NotificationElement.TEXT - 1] = 5;} catch (NoSuchFieldError e) {}
		try {viewIdMap[NotificationElement.SUB_TEXT - 1] = 6;} catch (NoSuchFieldError e) {}
		try {viewIdMap[NotificationElement.INFO - 1] = 7;} catch (NoSuchFieldError e) {}
		try {viewIdMap[NotificationElement.SMALL_ICON - 1] = 8;} catch (NoSuchFieldError e) {}
		// The layout and text tables are sized from their own constant sets, just as the view
		// table is sized from NotificationElement.
		layoutIdMap = new int[NotificationLayout.values().length];
		try {layoutIdMap[NotificationLayout.MAIN - 1] = 1;} catch (NoSuchFieldError e) {}
		stringIdMap = new int[NotificationText.values().length];
		try {stringIdMap[NotificationText.TITLE - 1] = 1;} catch (NoSuchFieldError e) {}
		try {stringIdMap[NotificationText.TEXT - 1] = 2;} catch (NoSuchFieldError e) {}
		try {stringIdMap[NotificationText.SUB_TEXT - 1] = 3;} catch (NoSuchFieldError e) {}
		try {stringIdMap[NotificationText.SIZE - 1] = 4;} catch (NoSuchFieldError e) {}
		try {stringIdMap[NotificationText.REMAINING_TIME - 1] = 5;} catch (NoSuchFieldError e) {}
		try {stringIdMap[NotificationText.SPEED - 1] = 6;} catch (NoSuchFieldError e) {}
	}
}
