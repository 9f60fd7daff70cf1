/*
 * Runnable carried by a MAIL_TO message. It opens a mail composer for the given address, with a
 * subject from ReportUtils and a body supplied by JavaScript.
 */
package com.evrivo.translation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;

import com.quaridex.container.util.ReportUtils;

final class MailSendTask implements Runnable {
    final TranslationBridge bridge;
    final String            address;

    final String            body;

    MailSendTask(TranslationBridge bridge, String address, String body) {
        this.bridge = bridge;
        this.address = address;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            // Every "<br>" tag is deleted, not turned into a newline; e.g. "a<br>b" becomes "ab".
            ReportUtils.sendMail(bridge.host.activity, address, body.replaceAll("<br>", ""), ReportUtils.getMailSubject((Context) bridge.host.activity));
        } catch (ActivityNotFoundException activitynotfoundexception) {
            Log.e("shdd", "Try send mailTo intent", activitynotfoundexception);
        }
    }

}
