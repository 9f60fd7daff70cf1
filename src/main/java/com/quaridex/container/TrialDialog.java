/*
 * Shows the trial offer: a shared dialog frame with an optional title, holding a trial layout with
 * an optional message and buy and trial buttons. Buy starts a purchase and dismisses the dialog;
 * trial starts a fetch task. While shown, the dialog is registered as a BillingListener, so the
 * buy label refreshes whenever billing finishes, and it unregisters on dismiss.
 */
package com.quaridex.container;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaridex.container.util.SizeFormatter;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

public final class TrialDialog extends Dialog implements BillingListener {

    /**
     * Public so that the listener classes can reach the activity and the buttons.
     */
    public ActionBarActivity activity;
    public Button buyButton;
    public Button trialButton;

    public TrialDialog(ActionBarActivity activity, String title, String message) {
        super(activity, R.style.ContainerDialogTheme);
        this.activity = activity;
        setCanceledOnTouchOutside(false);

        View commonDialogView = activity.getLayoutInflater().inflate(R.layout.common_dialog, null);
        // A null title or message leaves that view with the visibility set in its layout.
        if (title != null) {
            TextView titleTextView = (TextView) commonDialogView.findViewById(R.id.common_dialog_title);
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }

        View trialDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_trial, null);
        if (message != null) {
            TextView messageTextView = (TextView) trialDialogView.findViewById(R.id.message);
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        }

        buyButton = (Button) trialDialogView.findViewById(R.id.buy);
        updateBuyButton();
        buyButton.setOnClickListener(new BuyClickListener(this, activity));
        trialButton = (Button) trialDialogView.findViewById(R.id.trial);
        trialButton.setOnClickListener(new TrialClickListener(this));

        ((ViewGroup) commonDialogView.findViewById(R.id.view)).addView(trialDialogView);
        ((ViewGroup) commonDialogView.findViewById(R.id.view)).setVisibility(View.VISIBLE);

        setContentView(commonDialogView);
        setOnShowListener(new ShowListener(this));
        setOnDismissListener(new DismissListener(this));
    }

    /**
     * Picks the buy label. A positive discount percent shows the formatted discount; otherwise it
     * shows the original price text, or the generic buy string when the price is Price.EMPTY.
     * Example: a percent of 0 with an empty price gives the in_app_buy string.
     */
    private void updateBuyButton() {
        PriceDiscount discount = Discounts.getDiscount(LaunchApplication.getCurrentProduct());
        if (discount.percent > 0) {
            buyButton.setText(SizeFormatter.format(discount));
        } else {
            buyButton.setText(discount.original != Price.EMPTY ? discount.original.display :
                    activity.getString(R.string.in_app_buy));
        }
    }

    @Override
    public final void onBillingFinished() {
        updateBuyButton();
    }

}
