/*
 * Runs as a started Android service that downloads a batch of LoadItems in the background and
 * reports progress by broadcast. Each start intent does one of two things. If it carries an item
 * list, that list replaces loadState and a DownloadThread is started over it; otherwise, a cancel
 * flag marks the current LoadState. sendProgressUpdate and markStopped are static package-level
 * hooks that take the service explicitly. The running flag is mirrored into LoadBaseUtils under
 * the service's lock. A content observer on NOTIFICATION_URI is registered in onCreate and removed
 * in onDestroy.
 */
package com.evrivo.core.loadbase;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Random;

public class BaseLoaderService extends Service
{
	static public final Uri CONTAINER_URI = Uri.parse("content://com.quaridex.container");
	static public final Uri NOTIFICATION_URI = Uri.withAppendedPath(CONTAINER_URI, "notification");
	public static Random random = new Random(SystemClock.uptimeMillis());

	ProgressTracker progressTracker;
	public LoadState loadState;
	DownloadManager downloadManager;

	UpdateObserver updateObserver;

	private boolean running;

	/**
	 * A non-null data list takes priority over cancel. Starting a new batch replaces loadState
	 * without setting cancelFlag on the previous state.
	 */
	private void handleIntent(final Intent in)
	{
		if(in == null)
			return;

		@SuppressWarnings("unchecked")
		ArrayList<LoadItem> loaditems = in.getParcelableArrayListExtra("data");

		final boolean cancel = in.getBooleanExtra("cancel", false);

		// Any exception, including one from building LoadState or starting the thread, is silently
		// ignored.
		try
		{
			if(loaditems != null)
			{
				// Uses the same lock as setRunning and isRunning, so loadState and running change
				// together.
				synchronized (this)
				{
					loadState = new LoadState(this, downloadManager);
					loadState.packageName = getPackageName();

					loadState.items = loaditems;

					// Sum of item sizes, for example 100 and 250 give 350; this becomes the
					// "total" in progress broadcasts.
					long summaryLength = 0;
					for(LoadItem item: loaditems)
						summaryLength += item.size;

					loadState.totalLength = summaryLength;

					setRunning(true);
					new DownloadThread(this, loadState).start();
				}
			}
			else if(cancel && loadState != null)
				loadState.cancelFlag = 1;
		}
		catch (Exception e)
		{
		}
	}

	// Updates the progress tracker and broadcasts the current download progress.
	static void sendProgressUpdate(BaseLoaderService service)
	{
		// The tracker is updated first so that speed and timeLeft match total and current. This
		// requires onCreate to have run and a batch to have been started, since both fields are
		// dereferenced.
		service.progressTracker.update(service.loadState);
		LoadState state = service.loadState;
		Intent intent = new Intent("com.quaridex.container.ACTION_DOWNLOAD_UPDATE");
		intent.putExtra("total", state.totalLength);
		intent.putExtra("current", state.loadedLength);
		intent.putExtra("speed", service.progressTracker.getSpeed());
		intent.putExtra("timeLeft", service.progressTracker.getTimeLeft());
		service.sendBroadcast(intent);
	}

	/**
	 * Also publishes the flag through LoadBaseUtils, so it can be read without a reference to this
	 * service.
	 */
	private void setRunning(boolean r)
	{
		synchronized (this)
		{
			running = r;
			LoadBaseUtils.setLoadRunning(r);
		}
	}

	private boolean isRunning()
	{
		synchronized (this)
		{
			return running;
		}
	}

	static void markStopped(BaseLoaderService service)
	{
		service.setRunning(false);
	}

	public IBinder onBind(Intent i)
	{
		return null;
	}

	public void onCreate()
	{
		super.onCreate();
		updateObserver = new UpdateObserver(this);
		getContentResolver().registerContentObserver(NOTIFICATION_URI, true, updateObserver);

		// reset is called before any start intent is handled.
		if (downloadManager == null)
			downloadManager = new DownloadManager(this);
		progressTracker = new ProgressTracker(this, downloadManager);
		downloadManager.reset();
	}

	public void onDestroy()
	{
		if(updateObserver != null)
			getContentResolver().unregisterContentObserver(updateObserver);

		// The manager is reset only while a batch is marked running, but cancelFlag is set whether
		// or not one is.
		if(isRunning() && downloadManager != null)
		{
			downloadManager.reset();
		}

		if(loadState != null)
			loadState.cancelFlag = 1;
		super.onDestroy();
	}

	/**
	 * onStartCommand does not call super, so onStart is not reached through it and each intent is
	 * handled only once.
	 */
	public void onStart(Intent i, int startId)
	{
		super.onStart(i, startId);
		handleIntent(i);
	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed, with a null intent
	 * that handleIntent ignores.
	 */
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		handleIntent(intent);
		return START_STICKY;
	}

	/**
	 * Resets the manager when the app's task is removed; unlike onDestroy, it leaves cancelFlag
	 * unchanged.
	 */
	public void onTaskRemoved(Intent rootIntent)
	{
		super.onTaskRemoved(rootIntent);
		downloadManager.reset();
	}
}
