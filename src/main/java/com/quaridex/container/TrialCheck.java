/*
 * Base for one trial validation run. A subclass reports through onValidationResult, which stores
 * the new end date and today's date in the "pr" preferences and, if the end date changed,
 * reactivates the trial period and notifies TrialManager's listeners.
 */
package com.quaridex.container;

import android.content.Context;
import android.util.Pair;

import com.quaridex.container.util.DateFormats;
import com.torvibex.dictionary.LaunchApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

abstract class TrialCheck {
    boolean cancelled;
    final Context context;
    final TrialManager manager;

    private TrialCheck(final Context paramContext, final TrialManager paramTrial) {
        this.context = paramContext;
        this.manager = paramTrial;
    }

    TrialCheck(final Context paramContext, final TrialManager paramTrial, final byte paramByte) {
        this(paramContext, paramTrial);
    }

    protected abstract void cancel();

    protected final void onValidationResult(final Pair<ValidationResult, Object> pair) {
        TrialManager localTrial = TrialManager.getInstance();
        // Cleared only if this check is still current, so a newer check survives; a cancelled
        // check stops here.
        if (localTrial.currentCheck == this)
            localTrial.currentCheck = null;
        if (!this.cancelled) {
            switch (((ValidationResult) pair.first)) {
                case BAD:
                case SUCCESS:
                    String str;
                    // a rejected code stores a past date, which ends the trial
                    if (ValidationResult.SUCCESS == pair.first) {
                        // ValidationTask supplies this in yyyy.MM.dd form, which
                        // CodeTrialPeriod.onActivate parses.
                        str = (String) pair.second;
                    } else
                        str = "1991.01.01";
                    LaunchApplication.getInstance().getSharedPreferences("pr", 0).edit().putString("ed", str).commit();
                    // Storing "cd" makes TrialManager.start skip later server checks; ERROR stores
                    // nothing, so the next start checks again.
                    LaunchApplication.getInstance().getSharedPreferences("pr", 0).edit().putString("cd", new SimpleDateFormat("yyyy.MM.dd").format(new Date())).commit();
                    // Compares strings, so a change is detected only when the stored value differs
                    // from the current end date as DateFormats.format renders it.
                    if (!str.equals(DateFormats.format(this.manager.trialPeriod.endDate.getTime()))) {
                        this.manager.trialPeriod.onActivate();
                        Iterator localIterator = TrialManager.getInstance().listeners.iterator();
                        while (localIterator.hasNext())
                            ((TrialListener) localIterator.next()).onTrialChanged();
                    }
                    break;
                case ERROR:
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    protected abstract void start();
}
