/*
 * Maps each preference area to a short SharedPreferences file name and opens it. The file is
 * opened in multi-process mode when the process-wide flag is on or when the caller asks for it.
 */
package com.quaridex.container;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.dictionary.LaunchApplication;

public enum PreferenceScope {

    BuyState("bs"),
    ProductState("ps"),
    Bases("b"),
    Catalog("c"),
    Drawer("d"),
    Flashcards("f"),
    HideBlocks("hb"),
    HistoryFavorites("hf"),
    Themes("t"),
    Spelling("s");

    /**
     * Both flags are static for the whole process and are only ever set to true here.
     */
    private static boolean secondaryEnabled = false;

    private static boolean multiProcessEnabled = false;

    private String prefName;

    PreferenceScope(String prefName) {
        this.prefName = prefName;
    }

    /**
     * Always uses the application context and never forces multi-process mode itself.
     */
    public SharedPreferences getPreferences() {
        return openPreferences(LaunchApplication.getInstance(), this, false);
    }

    public static SharedPreferences openPreferences(Context context, PreferenceScope scope) {
        return openPreferences(context, scope, false);
    }

    public static SharedPreferences openPreferences(Context context, PreferenceScope scope, boolean multiProcess) {
        // Mode 0 is private; MODE_MULTI_PROCESS makes Android reload the file when another process
        // has changed it.
        return context.getSharedPreferences(scope.prefName, multiProcessEnabled || multiProcess ? Context.MODE_MULTI_PROCESS : 0);
    }

    public static void enableMultiProcess() {
        multiProcessEnabled = true;
    }

    public static boolean isMultiProcess() {
        return multiProcessEnabled;
    }

    public static void enableSecondary() {
        secondaryEnabled = true;
    }

    public static boolean isSecondary() {
        return secondaryEnabled;
    }

}
