/*
 * Wraps the turn-card panel, binds its button to the given listener and applies brand styling when
 * that view is a Button.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;
import android.widget.Button;

import com.quaridex.container.R;
import com.evrivo.branding.BrandSpecs;

final class TurnCardPanel extends ButtonPanel {
	TurnCardPanel(final View.OnClickListener listener, final View root) {
		super(listener, root.findViewById(R.id.panel_turn_card));
		bindButtons(R.id.btn_turn_card_quiz);
        // The button is looked up from the layout root, and styling is skipped when the view is
        // not a Button.
        final View button = root.findViewById(R.id.btn_turn_card_quiz);
        if (button instanceof Button) {
            BrandSpecs.getInstance().styleButton((Button) button);
        }
	}
}
