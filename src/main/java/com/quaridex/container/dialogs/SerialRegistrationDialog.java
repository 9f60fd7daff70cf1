/*
 * Dialog for entering a four-part serial number, with a cancel button and an optional QR scan
 * button. buildView inflates everything. A configuration change rebuilds the views through
 * EditTextsState, so typed text and the OK button state carry over. OK is enabled only when the
 * parts have lengths 6, 5, 5 and 5. The OK button and the keyboard's done action both join the
 * parts with hyphens, uppercase the result and pass it to DialogUtils.activateSerial. The dialog
 * registers with the activity for configuration changes on construction and unregisters when
 * dismissed.
 */
package com.quaridex.container.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.QRCodeScanner;
import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.ConfigurationChangeListener;
import com.evrivo.branding.BrandSpecs;

/**
 * Acts as a TextWatcher on all four fields so that every edit re-evaluates the OK button.
 */
public final class SerialRegistrationDialog extends Dialog implements DialogInterface.OnDismissListener, TextWatcher, ConfigurationChangeListener
{
	/**
	 * Used for inflation and listener registration, and read by QrCodeClickListener to start the
	 * scanner.
	 */
	final ActionBarActivity activity;
	
	/**
	 * Null until buildView runs, which is why updateOkButton checks for it.
	 */
	TextView okButton;
	
	/**
	 * Replaced by new views on every rebuild; the listeners read these fields through the dialog,
	 * so they always see the current views.
	 */
	EditText partOne;
	EditText partTwo;
	EditText partThree;
	EditText partFour;
	
	public SerialRegistrationDialog(final ActionBarActivity activity)
	{
		super(activity, R.style.ContainerDialogTheme);
		
		this.activity = activity;
		
		// Makes the activity call onConfigurationChanged; the matching removeListener runs in
		// onDismiss.
		this.activity.addListener(this);
		this.activity.onDialogShown(this);
		
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		
		setOnDismissListener(this);
		
		// A null state means a first build with empty fields.
		buildView(null);
	}
	
	/**
	 * Builds or rebuilds the whole content view. The state is null on the first build; after a
	 * configuration change it carries the previous field contents and OK button state.
	 */
	private final void buildView(final EditTextsState state)
	{
		final View contentView = LayoutInflater.from(activity).inflate(R.layout.dlg_enter_serial_frame, null);
		
		((TextView)contentView.findViewById(R.id.title)).setText(R.string.shdd_register);
        
		okButton = (TextView)contentView.findViewById(R.id.ok);
		
        ((TextView)contentView.findViewById(R.id.cancel)).setOnClickListener(new DismissClickListener(this));
		
        // On the first build the OK button is wired in onShow. On a rebuild it is wired directly
        // and its previous enabled state is restored, rather than waiting for an onShow.
        if (state == null)
        	setOnShowListener(new RegisterShowListener(this));
        else
        {
        	okButton.setOnClickListener(new SubmitClickListener(this));
        	
        	state.restoreButtonState(okButton);
        }

		final ImageButton detectButton = (ImageButton)contentView.findViewById(R.id.qr_code);
		
		detectButton.setOnClickListener(new QrCodeClickListener(this));
		
		// The scan button is hidden when the device has no camera or the scanner reports no
		// support; INVISIBLE keeps its space in the layout.
		if ((Camera.getNumberOfCameras() == 0)||(!QRCodeScanner.isSupported(getContext())))
			detectButton.setVisibility(View.INVISIBLE);
		
		// The field layout depends on the brand and must contain the part1 to part4 ids looked up
		// below.
		final View secondContainerView = LayoutInflater.from(activity).inflate(BrandSpecs.getInstance().getRegisterLayout(), null);
		
		partOne = (EditText)secondContainerView.findViewById(R.id.part1);
		
		partOne.setNextFocusDownId(R.id.part2);
		
		partOne.setImeOptions(EditorInfo.IME_ACTION_NEXT);			
		// Only the first part accepts letters, shown as capitals; the other three are numeric.
		// Submission uppercases everything anyway.
		partOne.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		partOne.setText("");		
		
		partTwo = (EditText)secondContainerView.findViewById(R.id.part2);
		
		partTwo.setNextFocusDownId(R.id.part3);
		
		partTwo.setImeOptions(EditorInfo.IME_ACTION_NEXT);			
		partTwo.setInputType(InputType.TYPE_CLASS_NUMBER);

		partThree = (EditText)secondContainerView.findViewById(R.id.part3);
		
		partThree.setNextFocusDownId(R.id.part4);
		
		partThree.setImeOptions(EditorInfo.IME_ACTION_NEXT);			
		partThree.setInputType(InputType.TYPE_CLASS_NUMBER);

		partFour = (EditText)secondContainerView.findViewById(R.id.part4);
		
		partFour.setImeOptions(EditorInfo.IME_ACTION_DONE);			
		partFour.setInputType(InputType.TYPE_CLASS_NUMBER);

		partFour.setOnEditorActionListener(new SubmitEditorActionListener(this));
		
		// The last field gets only this watcher, since there is no next field to move focus to.
		partFour.addTextChangedListener(this);
		
		// Any text restored here goes into the first three fields before their focus watchers are
		// attached, so a restore cannot cause focus to jump.
		if (state != null)
			state.restoreState(new EditText[] { partOne, partTwo, partThree, partFour });
		
		partOne.addTextChangedListener(new PartOneFocusWatcher(this));
		partOne.addTextChangedListener(this);
		
		partTwo.addTextChangedListener(new PartTwoFocusWatcher(this));
		partTwo.addTextChangedListener(this);

		partThree.addTextChangedListener(new DigitFocusWatcher(this));
		partThree.addTextChangedListener(this);
		
		final ViewGroup scrollView = (ViewGroup)contentView.findViewById(R.id.scroll);
        
		// Empties the scroll container before adding the fields, so on a rebuild only the new
		// field layout remains.
		scrollView.removeAllViews();
		scrollView.addView(secondContainerView);
        
        // On a rebuild this replaces the whole previous content with the new views.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	final void updateOkButton()
	{
		if (okButton != null)
			okButton.setEnabled(isSerialComplete());
	}
	
	/**
	 * Requires exact lengths, so a complete serial joined by the submit paths has 6+5+5+5
	 * characters plus 3 hyphens, 24 in all.
	 */
	final boolean isSerialComplete()
	{
		return (partOne.length() == 6)&&(partTwo.length() == 5)&&(partThree.length() == 5)&&(partFour.length() == 5);
	}

	/**
	 * The arguments are evaluated before buildView runs, so the state captures the old views' text
	 * and button before new ones replace them.
	 */
	@Override
	public final void onConfigurationChanged()
	{ buildView(new EditTextsState(this, okButton, new EditText[] { partOne, partTwo, partThree, partFour })); }

	/**
	 * All three submit paths end here with the joined, uppercased serial.
	 */
	public final void registerSerial(final String serial)
	{
		DialogUtils.activateSerial(activity, this, serial);
	}

	@Override
	public final void afterTextChanged(final Editable editable)
	{
		updateOkButton();
	}

	@Override
	public final void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after)
	{}

	/**
	 * Unregisters from the activity so a dismissed dialog is no longer rebuilt on configuration
	 * changes.
	 */
	@Override
	public final void onDismiss(final DialogInterface dialog)
	{ activity.removeListener(this); }

	@Override
	public final void onTextChanged(final CharSequence sequence, final int start, final int before, final int count)
	{}
}
