/*
 * Counts the rows left across the base groups after a delete by adding the child count of the
 * R.id.content container in each view of the listener's views list. As a Callable, it returns that
 * same Integer.
 */
package com.quaridex.container.dialogs;

import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.R;

import java.util.concurrent.Callable;

final class CountChildrenTask implements Callable {
	final DeleteRunnable deleter;

	CountChildrenTask(DeleteRunnable deleteRunnable) {
		deleter = deleteRunnable;
	}

	public final Integer countChildren() {
		int count = 0;
		// Each element must be a View that contains an R.id.content ViewGroup, or the casts fail.
		for (final Object delItem : deleter.parent.views) {
			ViewGroup content = (ViewGroup) ((View) delItem).findViewById(R.id.content);
			count += content.getChildCount();
		}
		return count;
	}

	public final Object call() {
		return countChildren();
	}
}
