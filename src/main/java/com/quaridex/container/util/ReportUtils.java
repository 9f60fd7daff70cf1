/*
 * Builds the subject and body of problem reports and hands them to a mail app. sendReport appends
 * the optional device log from the app's files directory to the report. It then picks the subject,
 * naming the current product only on product screens. Several methods are aliases of one another.
 */
package com.quaridex.container.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.MenuSection;
import com.torvibex.dictionary.LaunchApplication;

import java.io.File;
import java.util.Locale;

/**
 * Problem reports and mails to the publisher: subject with app, version and product, and a text
 * describing the device.
 */
public final class ReportUtils {

    /**
     * Name of the log file inside the activity's files directory, shared by hasDeviceLog and
     * sendReport.
     */
    private static final String DEVICE_LOG = "device.log";

    private ReportUtils() {
    }

    /** A screen of an open product reports that product. */
    public static boolean isProductScreen(Activity activity) {
        // All three must hold: the activity is an ActionBarActivity, its menu section is PRODUCT,
        // and a product is currently open.
        return activity instanceof ActionBarActivity
                && ((ActionBarActivity) activity).getMenuSection() == MenuSection.PRODUCT
                && LaunchApplication.getCurrentProduct() != null;
    }

    public static boolean shouldIncludeProduct(Activity activity) {
        return isProductScreen(activity);
    }

    public static boolean isTabletLayout(Activity activity) {
        // The activity is not used; the answer comes from the smallest width in the app's
        // configuration, through TabletUtils.
        return TabletUtils.isTablet();
    }

    /** "Dictionary 1.2 Android - German-English": the product part only when one is given. */
    public static String getReportSubject(Context context, DictionaryInfo product) {
        String subject = context.getString(R.string.app_name) + " " + LaunchApplication.getVersionName() + " Android";
        // A null product leaves the subject as app name, version and platform only.
        return product == null ? subject : subject + " - " + product.getTitle();
    }

    public static String buildSubject(Context context, DictionaryInfo product) {
        return getReportSubject(context, product);
    }

    public static String getMailSubject(Context context) {
        return getReportSubject(context, null);
    }

    public static String getReportText(Context context) {
        // The text opens with two blank lines and a "---" separator, so the device details stand
        // below any text placed before them.
        return "\n\n---\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
                + "\nApp: " + context.getPackageName() + " " + LaunchApplication.getVersionName()
                + "\nLocale: " + Locale.getDefault();
    }

    public static String buildReport(Activity activity, DictionaryInfo product) {
        String text = getReportText(activity);
        // Here the product is named by its code, not by its title as in the subject.
        return product == null ? text : text + "\nProduct: " + product.code;
    }

    /** A log the app wrote about the device is there to be attached. */
    public static boolean hasDeviceLog(Activity activity) {
        return new File(activity.getFilesDir(), DEVICE_LOG).isFile();
    }

    public static void sendMail(Activity activity, String address, String body, String subject) {
        // ACTION_SENDTO with a mailto address lets only mail apps answer the intent.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body));
    }

    /** Mails the report; with withLog the device log is added to its text. */
    public static void sendReport(Activity activity, String address, String report, boolean withLog) {
        String body = report;
        if (withLog) {
            String log = FileHelper.readFile(new File(activity.getFilesDir(), DEVICE_LOG));
            // A log that FileHelper cannot read comes back as null and leaves the body as the
            // report alone.
            if (log != null)
                body = body + "\n\n" + log;
        }
        // The current product is looked up again here, so the subject follows the screen the
        // report is sent from.
        sendMail(activity, address, body, getReportSubject(activity,
                shouldIncludeProduct(activity) ? LaunchApplication.getCurrentProduct() : null));
    }
}
