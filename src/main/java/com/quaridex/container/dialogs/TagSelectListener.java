/*
 * Single selection among the rows of a container. A click on an enabled row deselects the row
 * stored in the container's tag, then selects and focuses this row and stores it as the new tag. A
 * click on a disabled row only shows the insufficient toast.
 */
package com.quaridex.container.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quaridex.container.R;

final class TagSelectListener implements View.OnClickListener {
	final boolean enabled;
	final Activity activity;
	final LinearLayout container;
	final View view;

	TagSelectListener(boolean enabled, Activity activity, LinearLayout container, View view) {
		this.enabled = enabled;
		this.activity = activity;
		this.container = container;
		this.view = view;
	}

	public final void onClick(View clicked) {
		if (!enabled)
			Toast.makeText(activity, R.string.insufficient, Toast.LENGTH_SHORT).show();
		else {
			// A null tag means nothing is selected yet, for example on the first click.
			if (container.getTag() != null)
				((View) container.getTag()).setSelected(false);
			view.setSelected(true);
			view.requestFocus();
			container.setTag(view);
		}
	}
}
