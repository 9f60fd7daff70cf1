/*
 * Forwards list taps to the builder's item listener and then dismisses the dialog, except that in
 * single choice mode a tap on the already checked row is ignored. For example, with checkedItem 2,
 * tapping row 2 does nothing, while tapping row 3 forwards the tap and closes the dialog.
 */
package com.quaridex.container.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ListView list;
	final CommonDialog dialog;

	ItemClickListener(CommonDialog dialog, ListView list) {
		this.dialog = dialog;
		this.list = list;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (list.getChoiceMode() != ListView.CHOICE_MODE_SINGLE || dialog.builder.checkedItem == null || dialog.builder.checkedItem != position) {
			dialog.builder.itemClickListener.onItemClick(parent, view, position, id);
			dialog.dismiss();
		}
	}
}
