/*
 * Decides whether a promo trial is active. getInstance builds a TrialPeriod from the catalog's
 * promo JSON, and when there is none, every query falls back to the security package's
 * TrialManager. start launches a ServerTrialCheck for code-based trials that have not yet stored a
 * check date; its result rewrites the period's end date and notifies the registered listeners.
 */
package com.quaridex.container;

import android.app.Activity;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.DateFormats;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.BuildType;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrialManager {
    private static TrialManager instance;
    TrialCheck currentCheck;
    /**
     * Null when the catalog has no promo, or when a by_first_launch promo is skipped for lack of
     * network outside TEST builds.
     */
    TrialPeriod trialPeriod;
    HashSet<TrialListener> listeners = new HashSet<TrialListener>(2);

    private TrialManager() {
    }

    public static TrialManager getInstance() {
        if (instance == null) {
            // The instance is assigned before parsing, so if parsing throws, later calls return it
            // with no trial period.
            instance = new TrialManager();

            TrialManager localTrial = instance;
            try {
                JSONObject localJSONObject = Catalog.getInstance().getPromo();
                if (localJSONObject != null) {
                    String str = localJSONObject.getString("type");
                    if ("by_start_date".equals(str))
                        localTrial.trialPeriod = new StartDateTrialPeriod(localJSONObject, (byte) 0);
                    else if ("by_first_launch".equals(str)) {
                        if ((NetworkUtils.isNetworkAvailable()) || (BuildType.current == BuildType.TEST))
                            localTrial.trialPeriod = new CodeTrialPeriod(localJSONObject, (byte) 0);
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
            } catch (JSONException localJSONException) {
                throw new IllegalStateException(localJSONException);
            }
        }
        return instance;
    }

    public final void start(final Activity paramActivity) {
        cancelCheck();
        if ((this.trialPeriod instanceof CodeTrialPeriod) && (!LaunchApplication.getInstance().getSharedPreferences("pr", 0).contains("cd")))
            this.currentCheck = new ServerTrialCheck(paramActivity.getApplicationContext(), this, (byte) 0);
        // After cancelCheck this is null unless a check was just created, so otherwise nothing
        // runs.
        if (this.currentCheck != null)
            this.currentCheck.start();
    }

    public final void addListener(final TrialListener paramTrialListener) {
        this.listeners.add(paramTrialListener);
    }

    public final boolean isAvailableFor(final DictionaryInfo paramDictionaryInfo) {
        // True when the product's code is in the trial items and the trial is active, or whenever
        // the security trial is active.
        if (((this.trialPeriod != null) && (this.trialPeriod.items.contains(paramDictionaryInfo.code)) && (isTrialActive())) || (com.torvibex.security.trial.TrialManager.getInstance().isTrialActive()))
            return true;
        return false;
    }

    public final void cancelCheck() {
        if (this.currentCheck != null) {
            this.currentCheck.cancelled = true;
            this.currentCheck.cancel();
            this.currentCheck = null;
        }
    }

    public final boolean isTrialActive() {
        boolean bool;
        if (this.trialPeriod == null) {
            bool = com.torvibex.security.trial.TrialManager.getInstance().isTrialActive();
        } else {
            Date localDate = new Date();
            // Both bounds are exclusive, so a zero duration, where start equals end, is never
            // active.
            bool = localDate.after(this.trialPeriod.startDate.getTime()) && localDate.before(this.trialPeriod.endDate.getTime());
        }
        return bool;
    }

    public final Calendar getExpiryDate() {
        if (this.trialPeriod == null)
            return com.torvibex.security.trial.TrialManager.getInstance().getEndDateCalendar();
        // This returns the period's own Calendar, so changes made by the caller alter the trial
        // itself.
        return this.trialPeriod.endDate;
    }

    public final int getDaysLeft() {
        if (this.trialPeriod == null)
            return DateFormats.toDays(com.torvibex.security.trial.TrialManager.getInstance().getEndDate() - System.currentTimeMillis());
        // Counts from the trial period's end date; without a period, it uses the security trial's
        // end time.
        return DateFormats.toDays(this.trialPeriod.endDate.getTime().getTime() - System.currentTimeMillis());
    }

    public final void removeListener(final TrialListener paramTrialListener) {
        this.listeners.remove(paramTrialListener);
    }
}
