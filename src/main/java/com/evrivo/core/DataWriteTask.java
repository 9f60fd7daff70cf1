/*
 * Plays one block of audio bytes through the SoundPlayer singleton. Action 2 plays from memory,
 * statically when the brand has large fonts and streamed otherwise. Action 4 writes the bytes to a
 * file and plays that file, and any other action does nothing.
 */
package com.evrivo.core;

import com.evrivo.branding.BrandSpecs;

import java.io.FileDescriptor;

public class DataWriteTask implements Runnable {

	final DictionaryController owner;
	int action;
	byte[] data;
	int freq;

	public DataWriteTask(DictionaryController owner, byte[] data, int freq, int action) {
		this.owner = owner;
		this.data = data;
		this.freq = freq;
		this.action = action;
	}

	@Override
	public void run() {
		// The lock is on the class, so the run bodies of all tasks execute one at a time. Any
		// exception is printed and the task ends.
		synchronized (DataWriteTask.class) {
			try {
				SoundPlayer player = SoundPlayer.getInstance(owner.appContext.getApplicationContext());
				FileDescriptor fileDescriptor;

				switch (action) {
				
				case 2: {
					if (BrandSpecs.getInstance().hasLargeFonts()) {
						player.playStatic(data, freq);
					} else {
						player.playStream(data, freq);						
					}
				    break;
				}
				case 4: {
					fileDescriptor = SoundPlayer.writeToFile(owner.appContext.getApplicationContext(), data);
					player.playFile(owner.appContext.getApplicationContext(), fileDescriptor, null);
					break;
				}
				default: break;
				}
				
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}
}
