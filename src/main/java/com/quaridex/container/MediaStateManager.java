/*
 * Process-wide holder of dismiss listeners, plus one broadcast receiver for media mount, removal
 * and unmount events on file URIs. registerMediaReceiver replaces any earlier receiver, so at most
 * one stays registered with the application. That receiver is given this manager, and
 * notifyListeners calls onDismissed on each registered listener.
 */
package com.quaridex.container;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.torvibex.dictionary.LaunchApplication;

import java.util.HashSet;

public final class MediaStateManager {
	
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static MediaStateManager instance;
	/**
	 * A set, so adding the same listener twice registers it once.
	 */
	private HashSet<DismissListener2> listeners;
	private BroadcastReceiver receiver;

	public final void addListener(DismissListener2 dismisslistener2) {
		listeners.add(dismisslistener2);
	}

	public final void removeListener(DismissListener2 dismisslistener2) {
		listeners.remove(dismisslistener2);
	}

	final void notifyListeners() {
		for (DismissListener2 dismisslistener2 : listeners) {
			dismisslistener2.onDismissed();
		}
	}

	private MediaStateManager() {
		listeners = new HashSet<DismissListener2>(2);
	}

	public static MediaStateManager getInstance() {
		if (instance == null)
			instance = new MediaStateManager();
		return instance;
	}

	public final void registerMediaReceiver() {
		// Unregistering first keeps repeated calls from stacking receivers.
		if (receiver != null) {
			LaunchApplication.getInstance().unregisterReceiver(receiver);
			receiver = null;
		}
		IntentFilter intentfilter = new IntentFilter();
		// The filter matches only intents whose data uses the file scheme.
		intentfilter.addDataScheme("file");
		intentfilter.addAction("android.intent.action.MEDIA_MOUNTED");
		intentfilter.addAction("android.intent.action.MEDIA_REMOVED");
		intentfilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		receiver = new ShopActionReceiver(this);
		LaunchApplication.getInstance().registerReceiver(receiver,
				intentfilter);
	}
}
