/*
 * Builds a themed dialog entirely from a DialogBuilder. The private constructor copies the cancel
 * settings and then calls populate, which inflates one layout and reveals only the parts the
 * builder filled in: title, custom view, two message slots, a list and buttons. Button presses go
 * through one shared ButtonClickListener and list taps through ItemClickListener, and both read
 * the builder back through this dialog's package-visible fields at click time. Showing goes
 * through showWithTitle, which records a title before the platform show.
 */
package com.quaridex.container.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.TextProvider;
import com.evrivo.branding.BrandSpecs;

@Deprecated
public final class CommonDialog extends Dialog {
	/**
	 * Read again on every click by ButtonClickListener and ItemClickListener, so later changes to
	 * this builder still affect click handling.
	 */
	DialogBuilder builder;
	/**
	 * Checked on each button press; a context that implements ButtonListener also receives every
	 * press.
	 */
	Context context;
	private View contentView;
	private String title;

	private CommonDialog(Context context, DialogBuilder builder) {
		super(context, R.style.ContainerDialogTheme);
		this.context = context;
		this.builder = builder;
		setCancelable(builder.cancelable);
		setOnCancelListener(builder.cancelListener);
		// Touches outside the dialog never cancel it, even when the builder allows cancelling.
		setCanceledOnTouchOutside(false);
		// The layout is fixed here, so builder changes made after create only reach what the
		// listeners read when clicked.
		populate();
	}

	public static CommonDialog create(Context context, DialogBuilder builder) {
		return new CommonDialog(context, builder);
	}

	private void populate() {
		// Inflated without a parent; its size is given when it is set as content at the end of
		// populate.
		contentView = this.getLayoutInflater().inflate(R.layout.common_dialog, null);

		if (builder.title != null) {
			TextView title = (TextView) contentView.findViewById(R.id.common_dialog_title);
			title.setText(builder.title);
			title.setVisibility(View.VISIBLE);
			// The brand hooks run each time a dialog with a title is built.
			BrandSpecs.getInstance().onBrandInit();
			BrandSpecs.onDialogTitleShown();
		}

		if (builder.customView != null) {
			((ViewGroup) contentView.findViewById(R.id.view)).addView(builder.customView);
			((ViewGroup) contentView.findViewById(R.id.view)).setVisibility(View.VISIBLE);
		}

		// Both message slots get the same treatment, and a null text leaves its slot and container
		// hidden; for example, setting only message shows just the first slot.
		for (final Pair<CharSequence, Integer> pair : new Pair[]{
				new Pair<CharSequence, Integer>(builder.message, R.id.common_dialog_message),
				new Pair<CharSequence, Integer>(builder.secondaryMessage, R.id.common_dialog_message2),
		}) {
			if (pair.first != null) {
				TextView messageText = (TextView) contentView.findViewById(pair.second);
				messageText.setText(pair.first);
				if (builder.movementMethod != null) messageText.setMovementMethod(builder.movementMethod);
				// The formatter is applied only when TextProvider reports support for it;
				// otherwise the text set above stays as it is.
				if (TextProvider.isSupported(builder.textFormatter))
					TextProvider.showString(builder.textFormatter, messageText);
				messageText.setVisibility(View.VISIBLE);
				((ViewGroup) messageText.getParent()).setVisibility(View.VISIBLE);
			}
		}

		if (builder.adapter != null) {
			final ListView list = (ListView) contentView.findViewById(R.id.list);
			list.setAdapter(builder.adapter);
			if (builder.choiceMode != null) list.setChoiceMode(builder.choiceMode);
			if (builder.checkedItem != null) list.setItemChecked(builder.checkedItem, true);
			// Without an item listener a tap does nothing, so the selector is made transparent to
			// avoid a pressed highlight.
			if (builder.itemClickListener == null) {
				list.setSelector(android.R.color.transparent);
			} else {
				list.setOnItemClickListener(new ItemClickListener(this, list));
			}
			// With no title and no message above the list, its top margin is dropped so no gap is
			// left above it.
			if (builder.title == null && builder.message == null) {
				((LinearLayout.LayoutParams) list.getLayoutParams()).topMargin = 0;
			}
			list.setVisibility(View.VISIBLE);

			/* Keep the message from taking the remaining space */
			if (builder.message != null) {
				((LinearLayout.LayoutParams) ((ViewGroup) contentView.findViewById(R.id.common_dialog_message).getParent()).getLayoutParams()).weight = 0;
			}
		}

		// With a null button set, bindButtons is skipped and the button views keep their inflated
		// state.
		if (builder.buttons != null) {
			bindButtons(contentView);
		}

		// Wrap-content on both axes lets the dialog size itself to whichever parts were made
		// visible.
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void bindButtons(View view) {
		final TextView positive = (TextView) view.findViewById(R.id.common_dialog_btn_positive);
		final TextView negative = (TextView) view.findViewById(R.id.common_dialog_btn_negative);
		final TextView neutral = (TextView) view.findViewById(R.id.common_dialog_btn_neutral);

		positive.setVisibility(View.GONE);
		negative.setVisibility(View.GONE);
		neutral.setVisibility(View.GONE);
		((ViewGroup) neutral.getParent()).setVisibility(View.GONE);
		// A maxLines below 2 (the default is 1) gives single-line buttons; a value of 3, for
		// example, gives every button exactly three lines.
		if (builder.maxLines < 2) {
			positive.setSingleLine(true);
			negative.setSingleLine(true);
			neutral.setSingleLine(true);
		} else {
			positive.setLines(builder.maxLines);
			negative.setLines(builder.maxLines);
			neutral.setLines(builder.maxLines);
		}

		View lastBtn = null;

		ButtonClickListener btnClickListener = new ButtonClickListener(this);

		// EnumSet iterates in declaration order, so lastBtn ends on the last present of POSITIVE,
		// NEGATIVE and NEUTRAL; for example, {POSITIVE, NEUTRAL} leaves it at neutral.
		for (DialogButton button : builder.buttons) {
			switch (button) {
				case POSITIVE:
					lastBtn = positive;
					bindButton(positive, button, btnClickListener);
					break;
				case NEGATIVE:
					lastBtn = negative;
					bindButton(negative, button, btnClickListener);
					break;
				case NEUTRAL:
					lastBtn = neutral;
					bindButton(neutral, button, btnClickListener);
					((ViewGroup) neutral.getParent()).setVisibility(View.VISIBLE);
					break;
			}
		}
		// adjust the layout for a single button or for all three buttons
		if (builder.buttons.size() == 1) {
			// A lone positive button gets weight 10 so it takes most of the row, while any other
			// lone button only loses its right margin; with three buttons the neutral one gets
			// weight 1 to share the row.
			if (lastBtn == positive) ((LinearLayout.LayoutParams) positive.getLayoutParams()).weight = 10;
			else ((LinearLayout.LayoutParams) lastBtn.getLayoutParams()).rightMargin = 0;
		} else if (builder.buttons.size() == 3) {
			((LinearLayout.LayoutParams) neutral.getLayoutParams()).weight = 1f;
		}

		((ViewGroup) positive.getParent()).setVisibility(View.VISIBLE);
	}

	/**
	 * The tag carries the enum so the shared listener can tell the buttons apart; getLabel throws
	 * if no label was set on that constant.
	 */
	private static void bindButton(TextView button, DialogButton buttonType, View.OnClickListener listener) {
		button.setVisibility(View.VISIBLE);
		button.setText(buttonType.getLabel());
		button.setTag(buttonType);
		button.setOnClickListener(listener);
	}

	/**
	 * Only records the title; the visible title still comes from the builder.
	 */
	public final void showWithTitle(String title) {
		this.title = title;
		super.show();
	}

	/**
	 * Returning false stops the search key from opening search over the dialog.
	 */
	public final boolean onSearchRequested() {
		return false;
	}

	/**
	 * A plain show records the fixed title "UNKNOWN".
	 */
	public final void show() {
		showWithTitle("UNKNOWN");
	}
}
