/*
 * Builds the login dialog: it inflates a landscape or portrait layout, puts the brand's label into
 * the message, styles both input fields, and wires listeners for typing, keyboard actions, submit
 * and cancel. The listeners share the dialog, the fields and the inflated view, so submit can show
 * inline errors and the text watcher can hide them.
 */
package com.quaridex.container.ivs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.TypefaceHelper;
import com.quaridex.container.util.FontUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;

public final class InfoDialog extends Dialog {

    public InfoDialog(final ActionBarActivity activity) {
        super(activity, R.style.ContainerDialogTheme);

        setCancelable(true);
        // The back key cancels the dialog, but a tap outside it does not, so typed credentials are
        // not lost by a stray touch.
        setCanceledOnTouchOutside(false);

        // The layout is chosen once, when the dialog is built.
        final View content = LayoutInflater.from(activity).inflate(TabletUtils.isLandscape() ? R.layout.ivs_login_land : R.layout.ivs_login, null);

        final TextView message = (TextView) content.findViewById(R.id.message);
        final String template = activity.getString(R.string.ivs_login_message);
        message.setText(template.replace("%ivs_my%", BrandSpecs.getInstance().getIvsLabel((Context) activity)));

        final EditText username = (EditText) content.findViewById(R.id.login);
        TypefaceHelper.applyTypeface(username, FontUtils.getTypeface(activity));
        final EditText password = (EditText) content.findViewById(R.id.password);
        TypefaceHelper.applyTypeface(password, FontUtils.getTypeface(activity));
        final View ok = content.findViewById(R.id.ok);

        // One watcher serves both fields, because it checks both fields whenever either one
        // changes.
        final TextWatcher textWatcher = new LoginTextWatcher(this, username, content, password);
        username.addTextChangedListener(textWatcher);
        username.setOnEditorActionListener(new LoginNextListener(this, username, ok));

        password.addTextChangedListener(textWatcher);
        password.setOnEditorActionListener(new PasswordDoneListener(this, ok));

        ok.setOnClickListener(new LoginSubmitListener(this, username, password, activity, content));

        final View cancel = content.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelClickListener(this));

        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final boolean onSearchRequested() {
        // Returning false stops the search key from starting a search while the dialog is open.
        return false;
    }

}
