/*
 * Builds the logout confirmation dialog: it shows a message naming the stored user, wires No to
 * cancel, and wires Yes to the logout listener, which shares the helper created here.
 */
package com.quaridex.container.ivs;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.User;

public final class LogoutDialog extends Dialog {

    public LogoutDialog(ActionBarActivity activity) {
        super(activity, R.style.ContainerDialogTheme);

        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Built from the application context, so the helper itself holds no reference to the
        // activity.
        final ApplicationHelper helper = new ApplicationHelper(activity.getApplicationContext());

        final View content = LayoutInflater.from(activity).inflate(R.layout.ivs_logout, null);

        final TextView messageText = (TextView) content.findViewById(R.id.message);
        // The username is HTML-escaped before it is wrapped in bold tags, because the whole
        // message is parsed as HTML. Each "%linebreaks%" becomes two line breaks, and
        // String.valueOf turns a null username into the text "null".
        final String message = activity.getString(R.string.ivs_logout_message)
                .replace("%username%", "<b>" + TextUtils.htmlEncode(String.valueOf(User.load(helper).getUsername())) + "</b>")
                .replaceAll("%linebreaks%", "<br/><br/>");
        messageText.setText(Html.fromHtml(message));

        final View noButton = content.findViewById(R.id.no);
        noButton.setOnClickListener(new LogoutCancelListener(this));

        final View yesButton = content.findViewById(R.id.yes);
        yesButton.setOnClickListener(new LogoutConfirmListener(this, activity, helper));

        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }

}
