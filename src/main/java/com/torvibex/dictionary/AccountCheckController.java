/*
 * Keeps the splash screen up until an automatic purchase restore finishes or times out, then
 * reports true through the given callback. start() may begin the restore and arm a 3000 ms
 * AccountCheckTimeout, and registers for the splash's first draw. notifyReady runs from the first
 * draw when no restore is pending, or from restore completion or the timeout once the draw has
 * happened. All posting uses a main-looper handler created in start, so start must run before the
 * other methods.
 */
package com.torvibex.dictionary;

import android.accounts.Account;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.quaridex.container.NavigationAction;
import com.quaridex.container.PurchaseRestorer;
import com.quaridex.container.RestoreCompletionListener;
import com.quaridex.container.ResultCallback;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.security.trial.TrialFetchTask;
import com.torvibex.security.trial.TrialManager;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.MarketType;
import com.evrivo.widget.ImageViewDrawNotify;
import com.evrivo.widget.OnDrawOnceCallback;

import java.util.ArrayList;
import java.util.HashSet;

final class AccountCheckController implements RestoreCompletionListener, OnDrawOnceCallback {

	final WordsActivity activity;

	/**
	 * Set when the restore completes; the timeout reads it to decide whether the restore still
	 * needs cancelling.
	 */
	boolean accountsReady;
	/**
	 * Set on the splash's first draw; restore completion and the timeout report readiness only
	 * after it is true.
	 */
	boolean resumed;
	/**
	 * True while a started restore may still hold the splash; the timeout clears it.
	 */
	boolean waitingForLogin;

	/**
	 * Timeout task, non-null only when a restore was started.
	 */
	private Runnable delayedCheck;
	private ResultCallback<Boolean, Void> callback;
	private Handler handler;

	AccountCheckController(final WordsActivity activity) {
		this.activity = activity;
		this.accountsReady = false;
		this.resumed = false;
		this.waitingForLogin = false;
	}

	final void notifyReady() {
		Pair<NavigationAction, String> action = BrandSpecs.getInstance().getProductPromo();
		if (action != null) {
			NavigationAction.setPending(action);
		}

		callback.onResult(true);
	}

	@Override
	public final void onDrawOnce() {
		resumed = true;
		if (!waitingForLogin) {
			// No restore was started, so the splash stays another 700 ms; otherwise the timeout
			// has already cleared waitingForLogin and readiness is reported at once.
			if (delayedCheck == null) {
				handler.postDelayed(new Runnable() {
					@Override
					public final void run() {
						notifyReady();
					}
				}, 700);
			} else {
				notifyReady();
			}
		}
	}

	public final void start(final ImageViewDrawNotify splash, final ResultCallback<Boolean, Void> callback) {
		this.callback = callback;

		handler = new Handler(Looper.getMainLooper());
		// check the user's accounts for automatic purchase restoring
		if (MarketType.current.equals(MarketType.GOOGLE) && !PurchaseRestorer.getInstance().isRestoring()) {
			final DictionaryInfo currentProduct = LaunchApplication.getCurrentProduct();
			if (currentProduct != null && currentProduct.isInstalled()) {
				waitingForLogin = false;
			} else {
				Account[] chosenAccounts = null;
				// Tracks whether a restore will be started; it becomes false when accounts are
				// required but none are found.
				boolean r = true;

				if (BrandSpecs.getInstance().hasOptionalFeature()) {
					chosenAccounts = NetworkUtils.getAccounts(activity);
					if (chosenAccounts == null || chosenAccounts.length == 0) {
						r = false;
					}
				}

				// chosenAccounts stays null when the optional feature is off.
				if (r && (BrandSpecs.getInstance().isDigitsOnly(103) || NetworkUtils.canRestorePurchases(activity))) {
					PurchaseRestorer.getInstance().addListener(this);
					PurchaseRestorer.getInstance().restorePurchases((ContextWrapper) activity, chosenAccounts);
				} else {
					r = false;
				}

				waitingForLogin = r;
			}
		} else {
			waitingForLogin = false;
		}
		if (waitingForLogin) {
			handler.postDelayed(delayedCheck = new AccountCheckTimeout(this), 3000);
		}

		if (TrialManager.getInstance().hasPurchase()) {
			new TrialFetchTask().execute();
		}

		splash.setOnDrawOnceCallback(this);
	}

	@Override
	public final void onRestoreComplete(final HashSet<DictionaryInfo> restoredDicts, final ArrayList<DictionaryInfo> validityRestoredDicts) {
		PurchaseRestorer.getInstance().removeListener(this);
		accountsReady = true;
		// Drops the pending timeout so it cannot report readiness a second time.
		handler.removeCallbacks(delayedCheck);

		if (resumed) {
			notifyReady();
		}
	}

}
