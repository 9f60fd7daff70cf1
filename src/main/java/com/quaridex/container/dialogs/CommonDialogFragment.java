/*
 * Base for the app's dialogs: it builds a shared frame (title, optional subclass content, up to
 * three buttons) from a serializable DialogArgs and publishes the dialog's events as local
 * broadcasts. showDialog is the way to show one, since both stock show methods throw. It finds an
 * existing dialog by fragment tag, gives each new dialog an id from a process-wide counter, stores
 * the args in the fragment arguments and registers any receiver on an action built from that id.
 * onCreate reads the args back and onCreateView lays out the frame. Show, cancel, button click and
 * dismiss each send an intent on that action, tagged with a listener type, and receivers are
 * unregistered on an attached dismiss.
 */
package com.quaridex.container.dialogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.branding.BrandSpecs;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CommonDialogFragment extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * String.valueOf on a Class yields "class " plus the full class name, so each key reads like
     * "class com.quaridex.container.dialogs.CommonDialogFragment.oncancel". listenerTypeKey holds
     * one of the onCancel, onShow, onDismiss or buttons keys as the event kind.
     */
    public static final String dialogArgsKey = String.valueOf(CommonDialogFragment.class) + ".dialog_args";
    public static final String listenerTypeKey = String.valueOf(CommonDialogFragment.class) + ".listener_type";
    public static final String onCancelKey = String.valueOf(CommonDialogFragment.class) + ".oncancel";
    public static final String onShowKey = String.valueOf(CommonDialogFragment.class) + ".onshow";
    public static final String onDismissKey = String.valueOf(CommonDialogFragment.class) + ".ondismiss";
    public static final String buttonsKey = String.valueOf(CommonDialogFragment.class) + ".buttons";
    public static final String senderArgsKey = String.valueOf(CommonDialogFragment.class) + ".sender_args";
    public static final String buttonTypeKey = String.valueOf(CommonDialogFragment.class) + ".button_type";
    /**
     * Base of the per-dialog broadcast action; buildAction appends the dialog id to it.
     */
    public static final String actionPrefix = CommonDialogFragment.class.getName();
    /**
     * Shared by every instance, so each dialog shown through showDialog gets a distinct id,
     * counting from 1, for the life of the process.
     */
    private static AtomicInteger requestCounter = new AtomicInteger();

    public DialogArgs params;
    // Receivers registered for this dialog's broadcasts, held weakly.
    private Set<BroadcastReceiver> receivers = Collections.newSetFromMap(new WeakHashMap<BroadcastReceiver, Boolean>());

    /**
     * UNKNOWN dialogs are tagged with a text hash rather than the enum name, so they cannot be
     * found by type and null is returned.
     */
    public static CommonDialogFragment findDialog(FragmentActivity context, DialogTag type) {
        return DialogTag.UNKNOWN == type ? null : (CommonDialogFragment) context.
                getSupportFragmentManager().findFragmentByTag(type.toString());
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Tags that are not enum names, such as the text-hash tags of UNKNOWN dialogs, make valueOf
     * throw and map to UNKNOWN.
     */
    private DialogTag getDialogType() {
        DialogTag res;
        try {
            res = DialogTag.valueOf(getTag());
        } catch (IllegalArgumentException e) {
            res = DialogTag.UNKNOWN;
        }
        return res;
    }

    public static String getListenerType(Intent intent) {
        return intent.getStringExtra(listenerTypeKey);
    }

    /**
     * Returns false when no dialog with that tag is in the activity's fragment manager; otherwise
     * the receiver is registered on that dialog's action.
     */
    public static boolean attachReceiver(FragmentActivity context, DialogTag type, BroadcastReceiver receiver) {
        boolean res;
        CommonDialogFragment dialog = CommonDialogFragment.findDialog(context, type);
        if (null == dialog) {
            res = false;
        } else {
            dialog.addReceiver(context, receiver);
            res = true;
        }
        return res;
    }

    /**
     * A dialog with id 7 gets the action actionPrefix + "7", so a receiver hears only the dialog
     * it was registered for.
     */
    private static String buildAction(int dialogId) {
        return actionPrefix + dialogId;
    }

    /**
     * Listeners run in a fixed order: the subclass hook onResult, then the host activity if it
     * implements ResultListener, then the local broadcast carrying the button constant.
     */
    private void notifyButton(int buttonType) {
        onResult(buttonType);
        if (getActivity() instanceof ResultListener)
            ((ResultListener) getActivity()).onResult(getDialogType(), buttonType, getArguments());
        sendLocal(createIntent(buttonsKey).
                putExtra(buttonTypeKey, buttonType));
    }

    /**
     * Needs params already set by showDialog or onCreate, because the action comes from
     * params.dialogId.
     */
    protected final Intent createIntent(String type) {
        return new Intent().
                setAction(buildAction(params.dialogId)).
                putExtra(listenerTypeKey, type).
                // the dialog's own arguments go along with every event
                putExtra(senderArgsKey, getArguments());
    }

    /**
     * Shows with no fixed type and no receiver, so the fragment tag is the hash of the dialog
     * text.
     */
    public final <T extends CommonDialogFragment> T show2(FragmentActivity context, DialogArgs dlgArgs) {
            return showDialog(context, dlgArgs, DialogTag.UNKNOWN, null);
    }

    /**
     * If a fragment with the same tag already exists, that one is returned, gets the receiver, and
     * this instance is never shown. Otherwise dlgArgs is mutated with a new id, stored as
     * arguments so onCreate can rebuild params after recreation, and the receiver is registered
     * before show so it also gets the onShow event.
     */
    public final <T extends CommonDialogFragment> T showDialog(FragmentActivity context, @NonNull DialogArgs dlgArgs, DialogTag type, @Nullable BroadcastReceiver r) {
        T res;
        // Two UNKNOWN requests whose textHashCode is equal resolve to the same tag, so the second
        // returns the first dialog rather than stacking a copy.
        String tag = type.equals(DialogTag.UNKNOWN) ? String.valueOf(dlgArgs.textHashCode()) : type.toString();
        Fragment f = context.getSupportFragmentManager().findFragmentByTag(tag);
        if (null == f) {
            params = dlgArgs;
            params.dialogId = requestCounter.incrementAndGet();
            setArguments(params.toBundle());
            addReceiver(context, r);
            super.show(context.getSupportFragmentManager(), tag);
            res = (T) this;
        } else {
            res = (T) f;
            res.addReceiver(context, r);
        }
        return res;
    }

    protected void onResult(int resultCode) {
    }

    /**
     * A null receiver is ignored. The weak set only records the receiver so onDismiss can
     * unregister it.
     */
    public final void addReceiver(FragmentActivity context, BroadcastReceiver r) {
        if (null != r) {
            LocalBroadcastManager.getInstance(context).registerReceiver(r,
                    new IntentFilter(buildAction(params.dialogId)));
            receivers.add(r);
        }
    }

    protected int getThemeResId() {
        return R.style.ContainerDialogTheme;
    }

    /**
     * sendBroadcastSync runs every matching receiver on the calling thread before it returns.
     */
    protected final void sendLocal(Intent i) {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(i);
    }

    protected final void autoDismiss() {
        if (params.autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        sendLocal(createIntent(onCancelKey));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The dialog is dismissed, when autoDismiss is set, before listeners are told which button
        // was pressed. Views with other ids are ignored.
        autoDismiss();
        switch (v.getId()) {
            case R.id.common_dialog_btn_positive:
                notifyButton(DialogInterface.BUTTON_POSITIVE);
                break;
            case R.id.common_dialog_btn_negative:
                notifyButton(DialogInterface.BUTTON_NEGATIVE);
                break;
            case R.id.common_dialog_btn_neutral:
                notifyButton(DialogInterface.BUTTON_NEUTRAL);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the args that showDialog stored through toBundle under dialogArgsKey; every
        // later step reads params.
        params = (DialogArgs) getArguments().getSerializable(dialogArgsKey);
        setCancelable(params.cancelable);
        setStyle(STYLE_NO_TITLE, getThemeResId());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside never cancels, even when the dialog is cancelable; the back key still
        // follows the cancelable flag.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.common_dialog_fragment, container, false);

        final LinearLayout btnContainer = (LinearLayout) res.findViewById(R.id.cmn_dlg_btns_lnr_lt);

        // buttonslayout section
        if (0 == params.buttons.size()) {
            btnContainer.setVisibility(View.GONE);
        } else {
            btnContainer.setVisibility(View.VISIBLE);
            // Maps each DialogInterface button constant to its view; a configured button is
            // removed once set up, so whatever remains gets hidden.
            SparseArray<TextView> buttons = new SparseArray<TextView>(3);
            buttons.put(DialogInterface.BUTTON_POSITIVE, (TextView) btnContainer.findViewById(R.id.common_dialog_btn_positive));
            buttons.put(DialogInterface.BUTTON_NEGATIVE, (TextView) btnContainer.findViewById(R.id.common_dialog_btn_negative));
            buttons.put(DialogInterface.BUTTON_NEUTRAL, (TextView) btnContainer.findViewById(R.id.common_dialog_btn_neutral));
            for (DialogButton2 b : params.buttons) {
                TextView v = buttons.get(b.resultCode);

                // A nonzero string resource takes precedence over the literal text.
                if (b.textRes != 0)
                    v.setText(b.textRes);
                else
                    v.setText(b.text);

                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(this);

                // A style of 0 or 1 keeps labels to one line; a style of 3 gives each label three
                // lines.
                if (params.style < 2)
                    v.setSingleLine();
                else v.setLines(params.style);

                /**
                 * Special case. Single button with {@link DialogInterface.BUTTON_POSITIVE} must be as large as possible
                 */
                if (params.buttons.size() == 1 && b.resultCode == DialogInterface.BUTTON_POSITIVE)
                    ((LinearLayout.LayoutParams) v.getLayoutParams()).weight = 1.0f;
                buttons.remove(b.resultCode);
            }
            for (int i = 0; i < buttons.size(); ++i)
                buttons.valueAt(i).setVisibility(View.GONE);
        }

        // title section
        TextView messageView = (TextView) res.findViewById(R.id.common_dialog_title);
        if ((null == params.message) && (0 == params.messageRes)) {
            messageView.setVisibility(View.GONE);
        } else {
            // Here a nonzero resource wins over the literal message.
            if (0 != params.messageRes)
                messageView.setText(params.messageRes);
            else messageView.setText(params.message);
            messageView.setVisibility(View.VISIBLE);

            BrandSpecs.getInstance().onBrandInit();
        }


        FrameLayout contentFrame = (FrameLayout) res.findViewById(R.id.content_frame);
        // Subclasses supply the body; returning null leaves the frame empty.
        View v = createContentView(inflater, contentFrame);
        if (null != v) {
            contentFrame.addView(v);
        }

        return res;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismiss delivered after detach comes from the view being destroyed (rotation or finish),
        // not from the dialog being closed, so it is not published.
        if (null == getActivity())
            return;
        // The dismiss event goes out before the receivers are unregistered, so they still receive
        // it.
        sendLocal(createIntent(onDismissKey));
        for (BroadcastReceiver r : receivers)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(r);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        sendLocal(createIntent(onShowKey));
    }

    @Deprecated
    @Override
    public void show(FragmentManager manager, String tag) {
        // Both stock show methods are blocked so that every dialog gets its arguments, id and
        // receiver through showDialog.
        throw new UnsupportedOperationException("show(FragmentManager, String) is not supported in CommonDialogFragment");
    }

    @Deprecated
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        throw new UnsupportedOperationException("show(FragmentTransaction, String) is not supported in CommonDialogFragment");
    }
}
