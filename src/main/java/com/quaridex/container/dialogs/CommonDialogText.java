/*
 * Dialog whose body is a single message text under the base frame's title and buttons. The static
 * helpers build a MessageDialogBuilder: its message2 is the body, its message (when set) is the
 * title, and the helpers pick OK or Yes/No buttons. setTextOrHide is the shared rule for optional
 * texts, and subclasses reuse it together with bindMessage.
 */
package com.quaridex.container.dialogs;

import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.R;

public class CommonDialogText extends CommonDialogFragment {

    /**
     * Despite the parameter name, the text becomes the body (message2); no title is set, so the
     * title view stays hidden.
     */
    public static CommonDialogText showText(FragmentActivity context, String title) {
        return showTextWithType(context, title, DialogTag.UNKNOWN);
    }

    public static CommonDialogText showTextWithType(FragmentActivity context, String title, DialogTag type) {
        return new CommonDialogText().
                showDialog(context,
                        new MessageDialogBuilder().
                                setMessage2(title).
                                setButtons(DialogButton2.OK),
                        type, null);
    }

    /**
     * The title goes through setMessage into the frame's title view and the text becomes the body.
     */
    public static CommonDialogText showTitledText(FragmentActivity context, String title, String text, DialogTag type) {
        return new CommonDialogText().
                showDialog(context,
                        new MessageDialogBuilder().
                                setMessage2(text).
                                setButtons(DialogButton2.OK).
                                setMessage(title),
                        type, null);
    }

    public static CommonDialogText showWithButtons(FragmentActivity context, String text, DialogTag type) {
        return new CommonDialogText().showDialog(context,
                new MessageDialogBuilder().
                        setMessage2(text).
                        setButtons(DialogButton2.YES, DialogButton2.NO),
                type,
                null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.common_dialog_text, container, false);
        bindMessage((TextView) v.findViewById(R.id.common_dialog_message));
        return v;
    }

    /**
     * Literal text wins over the resource, the reverse of the base title; with neither, the view
     * is hidden.
     */
    protected static void setTextOrHide(TextView v, String text, @StringRes int textRes) {
        if ((null == text) && (0 == textRes))
            v.setVisibility(View.GONE);
        else {
            v.setVisibility(View.VISIBLE);
            if (null != text)
                v.setText(text);
            else v.setText(textRes);
        }
    }

    protected void bindMessage(TextView v) {
        // Expects params to be a MessageDialogBuilder; the body comes from its message2 or
        // messageRes2.
        setTextOrHide(v,
                ((MessageDialogBuilder) params).message2,
                ((MessageDialogBuilder) params).messageRes2);
    }
}
