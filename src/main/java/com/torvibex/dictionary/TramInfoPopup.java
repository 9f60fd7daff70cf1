/*
 * Shows a drop-down popup under an anchor that describes an input mode: its icon, its title and
 * its help text. For the voice, pen reader and goggles modes the help text comes from
 * TextFormatter.formatWithIcons, which puts an inline icon where the text has the $ICON$
 * placeholder. Other modes use mode.getHelpText directly. If TextProvider supports
 * SEARCH_AND_INPUT_DESCRIPTION, its string then replaces the description.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.TextKey;
import com.quaridex.container.TextProvider;
import com.quaridex.container.util.TextFormatter;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.input.InputMode;

import java.util.HashMap;

final class TramInfoPopup extends BasePopup {
	TramInfoPopup(Context context) {
		super(context);
	}

	void showInfo(InputMode mode, View anchor) {
		// Inflated with no parent, since the popup window has no parent view to pass.
		View content = LayoutInflater.from(context)
				.inflate(R.layout.tram_info, null);
		
		ImageView iconView = (ImageView) content.findViewById(R.id.icon);
		iconView.setImageResource(mode.iconRes);
		
		TextView titleView = (TextView) content.findViewById(R.id.title);
		titleView.setText(mode.typeRes);

		TextView descView = (TextView) content.findViewById(R.id.description);
		Spanned descText;
		
		if ((mode == InputMode.VOICE)
				|| (mode == InputMode.PENREADER)
				|| (mode == InputMode.GOGGLES)) {
			// Icons are 16 dp; at density 2.0 that is 32 px, and at 1.5 it is 24 px, because the
			// int cast truncates.
			float dp = context.getResources().getDisplayMetrics().density;
			// replaces the $ICON$ placeholder in the help text with an inline icon
			HashMap<String, Pair<Integer, Integer>> lst = new HashMap<String, Pair<Integer, Integer>>();
			// The pen reader mode shows the close/clear icon in place of its own mode icon.
			if (mode == InputMode.PENREADER)
				lst.put("$ICON$", new Pair<Integer, Integer>(R.drawable.ic_menu_close_clear_cancel,
						android.R.color.transparent) );
			else
				lst.put("$ICON$", new Pair<Integer, Integer>(mode.iconRes, android.R.color.transparent) );

			descText = TextFormatter.formatWithIcons(context, mode.helpRes, (int)(16.0f*dp), lst);
		} else 
			descText = mode.getHelpText();
		
		descView.setText(descText);
		
		((TextView)content.findViewById(R.id.description)).setContentDescription("help_info");
		
		BrandSpecs.getInstance().getTrialNotice();
		// This runs after descView.setText, so a supported provider string overwrites the help
		// text set above.
		if ( TextProvider.isSupported(TextKey.SEARCH_AND_INPUT_DESCRIPTION) ) {
			TextProvider.showString(TextKey.SEARCH_AND_INPUT_DESCRIPTION, (TextView)content.findViewById(R.id.description), new Object[0]);
		}

		setContentView(content);
		// The popup is sized to wrap its content in both directions.
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		showAsDropDown(anchor);
	}
}
