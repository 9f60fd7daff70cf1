/*
 * Carries out a confirmed delete by asking the MoveHandler to move the item's locations. Only on a
 * true result does it remove the row, update the space bars, click OK when no rows remain, release
 * the sound for sound content and refresh the options menu.
 */
package com.quaridex.container.dialogs;

import com.quaridex.container.R;
import com.quaridex.container.catalog.ContentType;
import com.torvibex.dictionary.LaunchApplication;

final class DeleteRunnable implements Runnable {
	final DeleteClickListener parent;

	DeleteRunnable(DeleteClickListener parent) {
		this.parent = parent;
	}

	public final void run() {
		if (parent.handler.moveItems(parent.owner, parent.group, ManageBasesDialog.getBaseLocations(parent.item, parent.items), parent.info)) {
			parent.layout.removeView(parent.view);
			ManageBasesDialog.updateSpaceBars(parent.views);
			// Zero rows across all groups, for example after deleting the last base, is handled by
			// clicking the dialog's OK button.
			if (new CountChildrenTask(this).countChildren() == 0) {
				parent.owner.contentView.findViewById(R.id.ok).performClick();
			}
			if (parent.info.getType() == ContentType.SOUND) {
				// The session is fetched again for each check, and both the session and its sound
				// player must be non-null before the source is cleared and the sound released.
				if (LaunchApplication.getInstance().getOrCreateSession() != null) {
					if (LaunchApplication.getInstance().getOrCreateSession().getSoundPlayer() != null) {
						LaunchApplication.getInstance().getOrCreateSession().getSoundPlayer().setSource(null);
						LaunchApplication.getInstance().getOrCreateSession().releaseSound();
					}
				}
			}
			parent.activity.invalidateOptionsMenu();
		}
	}
}
