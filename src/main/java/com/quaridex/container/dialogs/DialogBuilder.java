/*
 * Collects settings for CommonDialog through chained setters that each return this builder. Its
 * fields are package-visible and are read directly by CommonDialog while populating and by its
 * listeners on every click. Reference fields left unset stay null, and CommonDialog then keeps the
 * matching part hidden.
 */
package com.quaridex.container.dialogs;

import android.content.DialogInterface;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quaridex.container.TextKey;

import java.util.EnumSet;

public final class DialogBuilder {
	String title;
	CharSequence message;
	CharSequence secondaryMessage;
	ListAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Boxed so that null means the list's own choice mode is left unchanged.
	 */
	Integer choiceMode;
	/**
	 * Null means no row is pre-checked and no tap is ignored.
	 */
	Integer checkedItem;
	View customView;
	EnumSet<DialogButton> buttons;
	ButtonListener buttonListener;
	DialogInterface.OnCancelListener cancelListener;
	MovementMethod movementMethod;
	TextKey textFormatter;
	/**
	 * By default buttons dismiss the dialog, each button gets one text line and the dialog can be
	 * cancelled.
	 */
	boolean dismissOnClick = true;
	int maxLines = 1;
	boolean cancelable = true;

	public final DialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}

	/**
	 * Always switches to single choice mode; checkedItem both pre-checks a row and makes
	 * ItemClickListener ignore taps on that row.
	 */
	public final DialogBuilder setAdapter(ListAdapter adapter, Integer checkedItem, AdapterView.OnItemClickListener itemClickListener) {
		this.adapter = adapter;
		this.itemClickListener = itemClickListener;
		this.choiceMode = ListView.CHOICE_MODE_SINGLE;
		this.checkedItem = checkedItem;
		return this;
	}

	public final DialogBuilder setTextFormatter(TextKey textKey) {
		this.textFormatter = textKey;
		return this;
	}

	public final DialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final DialogBuilder setButtons(EnumSet<DialogButton> buttons) {
		// Passing null clears any button listener set earlier.
		return setButtonsWithListener(buttons, null);
	}

	public final DialogBuilder setButtonsWithListener(EnumSet<DialogButton> buttons, ButtonListener listener) {
		this.buttons = buttons;
		this.buttonListener = listener;
		return this;
	}

	public final DialogBuilder setCancelable(boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		this.cancelable = cancelable;
		this.cancelListener = cancelListener;
		return this;
	}
}
