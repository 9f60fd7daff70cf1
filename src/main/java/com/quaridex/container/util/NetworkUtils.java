/*
 * Gathers small platform helpers: connectivity checks, store links, accounts, the installed
 * package path, a theme colour and soft keyboard control. Overloads without a Context use the
 * application instance from LaunchApplication. Many methods only forward to one implementation, so
 * a change there reaches all of them.
 */
package com.quaridex.container.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvibex.dictionary.LaunchApplication;

/**
 * Connectivity, market, account and soft keyboard helpers.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline; a
        // network that exists but is not yet connected also gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(LaunchApplication.getInstance());
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    /** OEM builds say so in the "oem" meta-data of the application. */
    public static boolean isOemEnabled() {
        // When the meta-data key is absent the default false applies, so non-OEM builds need not
        // declare it.
        return LaunchApplication.getAppMetaData(LaunchApplication.getInstance()).getBoolean("oem", false);
    }

    /** The installed package file: bundled bases, pictures and sounds are read from it by offset. */
    public static String getNetworkId(Context context) {
        // getAssetDescriptor, getContentFilePath, getDataPath and PackagePaths.getApkPath all
        // return this same path.
        return context.getApplicationInfo().sourceDir;
    }

    public static String getAssetDescriptor(Context context) {
        return getNetworkId(context);
    }

    public static String getContentFilePath(Context context) {
        return getNetworkId(context);
    }

    public static String getDataPath(Context context) {
        return getNetworkId(context);
    }

    public static int getHighlightColor(Context context) {
        // Reads the theme's text highlight colour; the constant is used when the theme does not
        // define it.
        TypedArray attributes = context.obtainStyledAttributes(new int[] { android.R.attr.textColorHighlight });
        try {
            return attributes.getColor(0, 0x6633B5E5);
        } finally {
            attributes.recycle();
        }
    }

    public static Account[] getAccounts(Context context) {
        // Only accounts of the "com.google" type are returned; canRestorePurchases treats an empty
        // array as having no store account.
        return AccountManager.get(context).getAccountsByType("com.google");
    }

    /** Purchases are restored from the store account; without one there is nothing to restore. */
    public static boolean canRestorePurchases(Context context) {
        Account[] accounts = getAccounts(context);
        return accounts != null && accounts.length > 0;
    }

    public static void openMarket(Activity activity, String packageName) {
        try {
            // Same fallback as MarketLinks: the market scheme needs a store app, otherwise the web
            // details page of the package is opened.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openLink(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openInMarket(Activity activity, String packageName) {
        openMarket(activity, packageName);
    }

    public static void hideKeyboard(View view) {
        if (view == null)
            return;
        // The keyboard is closed for the window the view belongs to, which is found through the
        // view's window token.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null)
            return;
        // Focus comes first because the input method is shown for the focused view; SHOW_IMPLICIT
        // marks the request as not explicitly made by the user.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The view leaves the screen: the keyboard bound to it goes too. */
    public static void detach(View view) {
        hideKeyboard(view);
    }

    public static void clearFocus(EditText editText) {
        // Requires a non-null field: unlike hideKeyboard, this method calls clearFocus on it
        // before any check.
        editText.clearFocus();
        hideKeyboard(editText);
    }

    /** The keyboard layout the pen-reader panel shows: the device language, such as "en". */
    public static String getKeyboardLayout(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
