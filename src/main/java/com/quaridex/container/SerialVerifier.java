/*
 * AsyncTask that pauses briefly, asks SerialClient to verify the owner's serial in the background,
 * then dismisses the progress dialog on the UI thread. It maps the outcome to a RestoreStatus with
 * message strings for onResult. Success arrays hold a title and text, plus the expiration date
 * when the server gives one. Error arrays hold the messages to show. Exceptions are returned
 * rather than thrown, so a failed request still reaches onResult as an error.
 */
package com.quaridex.container;

import android.os.AsyncTask;
import android.util.Pair;

import com.evrivo.billing.serial.SerialClient;
import com.evrivo.billing.serial.SerialResponse;
import com.evrivo.billing.serial.SerialStatus;
import com.evrivo.branding.BrandSpecs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Verifies serial number on a background thread.
 *
 */
final class SerialVerifier extends AsyncTask<Void, Void, Object> {

    final ProgressSerialTask owner;

    SerialVerifier(ProgressSerialTask owner) {
        this.owner = owner;
    }

    /**
     * Restores product license using a given serial number.
     *
     * @return server response or exception if some error occurred
     */
    private Object verifySerial() {
        Object result;
        try {
            // short delay before the request
            synchronized (this) {
                // Waits up to 789 ms on this object's monitor; an interrupt from cancel(true)
                // throws here and is returned like any other exception.
                this.wait(789);
            }

            result = new SerialClient(owner.activity).verify(owner.serial);
        } catch (Exception e) {
            // Any exception, from the wait or the request, becomes the result, so doInBackground
            // does not throw.
            result = e;
        }

        return result;
    }

    /**
     * Converts server date to Calendar instance.
     *
     * @param response server response
     * @return parsed date, or the current time if the date can't be parsed
     */
    private static Calendar toCalendar(SerialResponse response) {
        Calendar expireDate = Calendar.getInstance();

        try {
            // Expects a year-month-day string; Locale.US keeps digit parsing independent of the
            // device locale.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(response.getExpirationDate());
            expireDate.setTimeInMillis(parsed.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return expireDate;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        return verifySerial();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The progress dialog is closed before any result dialog is shown.
        owner.progressDialog.dismiss();
        if (result instanceof SerialResponse) {
            SerialResponse response = (SerialResponse) result;
            // A response carrying an error is reported as a server error, whatever its status.
            if (response.hasError()) {
                owner.onResult(new Pair<RestoreStatus, String[]>(RestoreStatus.ERROR,
                        new String[]{owner.activity.getString(R.string.enter_serial_server_error)}));
            } else {
                if (response.getStatus() == SerialStatus.ACCEPTED) {
                    // Without an expiration date the array has two entries, which SerialTask reads
                    // as no date; with one, the raw date string is the third.
                    if (response.getExpirationDate() == null) {
                        owner.onResult(new Pair<RestoreStatus, String[]>(RestoreStatus.SUCCESS,
                                new String[]{owner.activity.getString(R.string.congratulations),
                                        BrandSpecs.getInstance().getSerialAcceptedText(owner.activity, null, owner.products)}));
                    } else {
                        owner.onResult(new Pair<RestoreStatus, String[]>(RestoreStatus.SUCCESS,
                                new String[]{owner.activity.getString(R.string.congratulations),
                                        BrandSpecs.getInstance().getSerialAcceptedText(owner.activity, toCalendar(response), owner.products),
                                        response.getExpirationDate()}));
                    }
                } else {
                    // Any status other than ACCEPTED uses the brand's messages for that response.
                    owner.onResult(new Pair<RestoreStatus, String[]>(RestoreStatus.ERROR,
                            BrandSpecs.getInstance().getSerialErrorMessages(owner.activity, response)));
                }
            }
        } else {
            Exception error = (Exception) result;
            // An exception whose message is ERROR_IO counts as no network; any other counts as a
            // server error.
            if ("ERROR_IO".equals(error.getMessage())) {
                owner.onResult(new Pair<RestoreStatus, String[]>(RestoreStatus.ERROR,
                        new String[]{owner.activity.getString(R.string.enter_serial_no_network_connection)}));
            } else {
                owner.onResult(new Pair<RestoreStatus, String[]>(RestoreStatus.ERROR,
                        new String[]{owner.activity.getString(R.string.enter_serial_server_error)}));
            }
        }
    }
}
