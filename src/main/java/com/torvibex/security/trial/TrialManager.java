/*
 * Lazily created singleton over the "trial" preferences of LaunchApplication. TrialFetchTask
 * writes into it through setRequested and onGranted. Other code reads the end date and takes
 * one-shot flags, each of which returns true at most once until it is set again. All state lives
 * in the preferences, so every call reads them anew.
 */
package com.torvibex.security.trial;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.dictionary.LaunchApplication;

import java.util.Calendar;

/**
 * The trial the trial server granted to this installation. Its end is stored only from a server
 * answer (TrialFetchTask); without one there is no trial.
 */
public final class TrialManager {
    private static TrialManager instance;

    private TrialManager() {
    }

    public static TrialManager getInstance() {
        // The instance has no fields, so two instances made by concurrent first calls would behave
        // alike.
        if (instance == null) {
            instance = new TrialManager();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return LaunchApplication.getInstance().getSharedPreferences("trial", Context.MODE_PRIVATE);
    }

    /** End of the granted trial in milliseconds, 0 when none was granted. */
    public long getEndDate() {
        return prefs().getLong("end", 0);
    }

    public Calendar getEndDateCalendar() {
        Calendar end = Calendar.getInstance();
        // With no trial the end is 0, so the calendar holds the start of the epoch.
        end.setTimeInMillis(getEndDate());
        return end;
    }

    public boolean isTrialActive() {
        // False when no trial was granted, because the end is then 0; for example, with an end of
        // 1000 the trial is active at time 999 and not at time 1000.
        return System.currentTimeMillis() < getEndDate();
    }

    /** True when a trial was asked for, so it is fetched again from the server at start. */
    public boolean hasPurchase() {
        return prefs().getBoolean("requested", false);
    }

    /** Once after the server granted a trial without an end date. */
    public boolean consumeServerNoEndDate() {
        return consume("no_end_date");
    }

    /** Once after the first trial was granted. */
    public boolean consumeFirstLaunch() {
        return consume("first_launch");
    }

    /** Once after a granted trial ran out. */
    public boolean consumeExpiredNotice() {
        // True only when a trial was granted, has run out and was not yet reported; the next dated
        // grant in onGranted resets the flag.
        if (getEndDate() != 0 && !isTrialActive() && !prefs().getBoolean("expired_noticed", false)) {
            prefs().edit().putBoolean("expired_noticed", true).apply();
            return true;
        }
        return false;
    }

    void setRequested() {
        prefs().edit().putBoolean("requested", true).apply();
    }

    /** Stores the server's answer: the end of the trial, or 0 when granted without an end date. */
    void onGranted(long end) {
        // Read before the editor writes, so first means that no dated trial had been stored until
        // now.
        boolean first = getEndDate() == 0;
        SharedPreferences.Editor editor = prefs().edit();
        // An end of 0 only raises the no-end-date flag and leaves any stored end as it was.
        if (end == 0) {
            editor.putBoolean("no_end_date", true);
        } else {
            // A new dated end clears the expired notice so that its own later expiry is reported
            // again.
            editor.putLong("end", end).putBoolean("expired_noticed", false);
            if (first) {
                editor.putBoolean("first_launch", true);
            }
        }
        editor.apply();
    }

    private boolean consume(String key) {
        // Reading true removes the key, so the next call returns false until something sets the
        // key again.
        if (prefs().getBoolean(key, false)) {
            prefs().edit().remove(key).apply();
            return true;
        }
        return false;
    }
}
