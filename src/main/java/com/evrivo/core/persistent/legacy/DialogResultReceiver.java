/*
 * Reacts to button broadcasts from the old-base and old-sound dialogs, acting only while the
 * dialog for its tag is still shown and the broadcast carries button data. A positive answer
 * deletes the matching old files and clears the tag's stored path; a negative answer on the sound
 * dialog only records "sound_deleted_tag" and clears the path.
 */
package com.evrivo.core.persistent.legacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.quaridex.container.dialogs.CommonDialogFragment;
import com.quaridex.container.dialogs.DialogTag;

final class DialogResultReceiver extends BroadcastReceiver {
	final FragmentActivity activity;
	final DialogTag tag;

	DialogResultReceiver(FragmentActivity activity, DialogTag tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(CommonDialogFragment.findDialog(activity, tag) == null) return;
		if(!TextUtils.equals(CommonDialogFragment.getListenerType(intent), CommonDialogFragment.buttonsKey))
			return;
		// 100 is the value used when the extra is missing; it matches neither BUTTON_POSITIVE nor
		// BUTTON_NEGATIVE, so nothing happens.
		final int BUTTON_VALUE = intent.getIntExtra(CommonDialogFragment.buttonTypeKey, 100);

		switch(tag) {
			case TAG_HAS_OLD_BASE:
				if(BUTTON_VALUE == DialogInterface.BUTTON_POSITIVE) {
					LegacyDataHelper.checkOldFiles(true, tag);
					LegacyDataHelper.basesPreferences().edit().remove(String.valueOf(tag)).apply();
				}
				break;
			case TAG_HAS_OLD_SOUND:
				if(BUTTON_VALUE == DialogInterface.BUTTON_POSITIVE) {
					LegacyDataHelper.checkOldFiles(true, tag);
					LegacyDataHelper.basesPreferences().edit().remove(String.valueOf(tag)).apply();
				}
				else if(BUTTON_VALUE == DialogInterface.BUTTON_NEGATIVE) {
					// Storing "sound_deleted_tag" makes later scans return early without scanning
					// or deleting the sound files.
					LegacyDataHelper.basesPreferences().edit().remove(String.valueOf(tag)).putString("sound_deleted_tag", "").apply();
				}
				break;
		}
	}
}
