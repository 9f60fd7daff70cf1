/*
 * Holds device-level helpers: a process-wide test-mode flag, a test-device check, a row of hidden
 * buttons that drive link clicks inside a WebView, and thin delegations to the tablet and network
 * utilities. The test-device check resolves a single identifier once and caches it in a static
 * field. It tries the telephony device id, then the Wi-Fi MAC address, or the secure Android id
 * when phone-state permission is not granted, and lastly an eth0 address. The result is then
 * matched against a fixed list.
 */
package com.quaridex.container;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DeviceUtils {
    /**
     * Static flag changed only through setTestMode; isTestDevice neither reads nor sets it.
     */
    private static boolean testModeEnabled;
    /**
     * Set once per process by isTestDevice and never cleared here, so later permission or network
     * changes do not alter the identifier used.
     */
    private static String cachedDeviceId;
    /**
     * Matched by exact string equality, so entries must have the same format and letter case as
     * the sources read in isTestDevice produce.
     */
    private static final List<String> knownTestDeviceIds = Arrays.asList(new String[]{"351554050690123", "353328056231267", "351565051102702", "353918053763898", "355167058865062", "358239052830900", "355167054556863", "bc:20:a4:76:29:34", "353469060337524", "353469060330560", "353469060330586", "866584029344492", "866584029344518", "358588054073046", "d0:22:be:51:a9:2a", "fe80::20c:29ff:fe8c:4a06", "fe80::20c:29ff:fef7:4345"});

    // Adds three almost invisible buttons that open the first, second and third link of the article
    @TargetApi(11)
    public static void setupArticleLinkButtons(Context context, WebView webView) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setContentDescription("linearLayout");
        // 0 is horizontal orientation, so the three buttons sit side by side.
        linearLayout.setOrientation(0);
        Button openArticleFirst = new Button(context);
        // Each button is 1 by 1 pixel; together with the alpha below, the buttons can still
        // receive clicks and be found through their content descriptions.
        openArticleFirst.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        Button openArticleSecond = new Button(context);
        openArticleSecond.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        Button openArticleThird = new Button(context);
        openArticleThird.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        openArticleFirst.setAlpha(0.01F);
        openArticleSecond.setAlpha(0.01F);
        openArticleThird.setAlpha(0.01F);

        linearLayout.addView(openArticleFirst);
        linearLayout.addView(openArticleSecond);
        linearLayout.addView(openArticleThird);
        openArticleFirst.setContentDescription("openArticleFirst");
        openArticleSecond.setContentDescription("openArticleSecond");
        openArticleThird.setContentDescription("openArticleThird");
        openArticleFirst.setOnClickListener(new OpenFirstArticleListener(webView));
        openArticleSecond.setOnClickListener(new OpenSecondArticleListener(webView));
        openArticleThird.setOnClickListener(new OpenThirdArticleListener(webView));
        // The row is added as a child of the WebView itself, so it sits inside the page view
        // rather than beside it.
        webView.addView(linearLayout);
    }

    public static void setTestMode(boolean enabled) {
        testModeEnabled = enabled;
    }

    public static boolean isTestMode() {
        return testModeEnabled;
    }

    public static boolean isTestDevice(Context context) {
        if(cachedDeviceId == null) {
            // 0 equals PackageManager.PERMISSION_GRANTED.
            if(ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                cachedDeviceId = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
                if(cachedDeviceId == null) {
                    // Fallback used when the telephony service reports no device id.
                    cachedDeviceId = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                }
            } else {
                cachedDeviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }

            // Reached when every source above gave null; readEthernetAddress returns an empty
            // string rather than null, so the cache is filled after this step and the lookup is
            // not repeated.
            if(cachedDeviceId == null) {
                cachedDeviceId = readEthernetAddress();
            }
        }

        return knownTestDeviceIds.contains(cachedDeviceId);
    }

    /**
     * Scans network interfaces for one whose display name is exactly eth0 and returns its first
     * interface address as text; returns an empty string if none matches or if enumeration throws
     * SocketException.
     */
    private static String readEthernetAddress() {
        try {
            Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

            while(iterator.hasNext()) {
                NetworkInterface iface = (NetworkInterface)iterator.next();
                if(iface.getDisplayName().equals("eth0")) {
                    String address = ((InterfaceAddress)iface.getInterfaceAddresses().get(0)).toString();
                    // Drops the first character and cuts at the first character with code 37
                    // ('%'), so an address printed as /fe80::1%eth0/64 becomes fe80::1.
                    return address.substring(1, address.indexOf(37));
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static boolean isTablet() {
        return com.quaridex.container.util.TabletUtils.isTablet();
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.quaridex.container.util.NetworkUtils.isNetworkAvailable(context);
    }

    public static android.accounts.Account[] getAccounts(Context context) {
        return com.quaridex.container.util.NetworkUtils.getAccounts(context);
    }
}
