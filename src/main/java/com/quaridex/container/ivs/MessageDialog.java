/*
 * Shows one message with an OK button, optionally followed by a bracketed username drawn at half
 * the message text's alpha. An optional callback runs when the dialog closes by OK, back or
 * cancel, through cancel and dismiss listeners that share the callback field.
 */
package com.quaridex.container.ivs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.R;

public final class MessageDialog extends Dialog {

    /**
     * Package-visible so the cancel listener can clear it after it runs.
     */
    MessageDialogCallback callback;
    private TextView messageView;

    public MessageDialog(Activity context, CharSequence message) {
        this(context, message, null);
    }

    public MessageDialog(final Activity context, CharSequence message, final String username) {
        super(context, R.style.ContainerDialogTheme);

        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Both listeners are needed: OK only dismisses, while back cancels and then dismisses.
        setOnCancelListener(new MessageCancelListener(this));
        setOnDismissListener(new MessageDismissedListener(this));

        final View content = LayoutInflater.from(context).inflate(R.layout.ivs_result, null);

        String title = "";
        final TextView titleView = (TextView) content.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        messageView = (TextView) content.findViewById(R.id.message);
        if (username != null) {
            // The bracketed name is appended after a space. Its start is found with lastIndexOf,
            // so the appended copy is coloured even if the message already contains the same
            // bracketed text.
            final String usernameAbbr = "[" + username + "]";
            final SpannableStringBuilder ssb = new SpannableStringBuilder(message + " " + usernameAbbr);
            final int start = ssb.toString().lastIndexOf(usernameAbbr);
            // Message color with half of its alpha
            ssb.setSpan(new ForegroundColorSpan(
                    (int) ((messageView.getCurrentTextColor() >>> 24 & 0xFF) * 0.5) << 24 | (messageView.getCurrentTextColor() & 0x00FFFFFF)),
                    start, start + usernameAbbr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message = ssb;
        }
        messageView.setText(message);

        final View ok = content.findViewById(R.id.ok);
        ok.setOnClickListener(new MessageOkListener(this));

        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public final MessageDialog setMovementMethod(MovementMethod method) {
        messageView.setMovementMethod(method);
        return this;
    }

    /**
     * Passing null removes the callback, so closing the dialog then runs nothing.
     */
    public final MessageDialog setCallback(MessageDialogCallback callback) {
        this.callback = callback;
        return this;
    }

}
