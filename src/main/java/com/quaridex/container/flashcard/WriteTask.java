/*
 * Writes the JSON text to the path on the storage executor. Only when the write reports success
 * does it send an ordered broadcast of the invalidate action, limited to this app's package and
 * carrying the process id as the PROCESS_ID extra.
 */
package com.quaridex.container.flashcard;

import android.content.Intent;

import com.quaridex.container.util.FileHelper;
import com.torvibex.dictionary.LaunchApplication;

import org.json.JSONObject;

final class WriteTask implements Runnable {
	final JSONObject json;
	final String path;

	WriteTask(JSONObject json, String path) {
		this.json = json;
		this.path = path;
	}

	@Override
	public final void run() {
		if (FileHelper.writeFile(json.toString(), path)) {
			LaunchApplication application = LaunchApplication.getInstance();
			application.sendOrderedBroadcast(new Intent(FlashCardStorage.invalidateAction)
					.setPackage(application.getPackageName()).putExtra("PROCESS_ID", LaunchApplication.getInstance()
					.getProcessId()), null);
		}
	}
}
