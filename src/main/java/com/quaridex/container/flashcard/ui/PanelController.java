/*
 * Switches the quiz's button panels to match a card state. The turn, answer and repeat panels
 * share one click listener, which disables every button after each click. Buttons come back either
 * at once when there is no animation, or at the end of the given animation through
 * PanelAnimationListener.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;
import android.view.animation.Animation;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.quiz.CardState;

final class PanelController {
	private final TurnCardPanel turnCardPanel;
	private final AnswerPanel answersPanel;
	private final RepeatPanel repeatPanel; 
	private View.OnClickListener clickListener;
	private Animation.AnimationListener animationListener;
	private final View panelsView;
	
	PanelController(final View.OnClickListener listener, final View root) {
		animationListener = new PanelAnimationListener(this);
		// The caller's listener is wrapped, so each click also disables all three panels.
		clickListener = new PanelClickListener(this, listener);
		
		panelsView = root.findViewById(R.id.panels_with_buttons);
		answersPanel = new AnswerPanel(clickListener, root);
		turnCardPanel = new TurnCardPanel(clickListener, root);
		repeatPanel = new RepeatPanel(clickListener, root);
	}
	
	
	void setPanelsEnabled (final boolean enabled) {
		answersPanel.setButtonsEnabled(enabled);
		turnCardPanel.setButtonsEnabled(enabled);
		repeatPanel.setButtonsEnabled(enabled);
	}
	
	public final View getPanelsView() {
		return panelsView;
	}
	
	public final void showState(final CardState state) {
		showStateWithAnimation(state, null);
	}
	
	/**
	 * At most one of the three panels is visible afterwards. WAIT_FOR_SHOW hides them all, and any
	 * other state leaves their visibility unchanged.
	 */
	public final void showStateWithAnimation(final CardState state, final Animation animation) {
		panelsView.setVisibility(View.VISIBLE);
		if (animation != null) {
			// The given animation gets this controller's listener in place of any it had, so the
			// buttons stay off while it runs.
			animation.setAnimationListener(animationListener);
			panelsView.startAnimation(animation);
		} else {
			setPanelsEnabled(true);
		}
		switch (state) {
		case WAIT_FOR_SHOW:
			turnCardPanel.setPanelVisibility(View.GONE);
			answersPanel.setPanelVisibility(View.GONE);
			repeatPanel.setPanelVisibility(View.GONE);
			break;
		case SHOWING_FRONT_SIDE:
			turnCardPanel.setPanelVisibility(View.VISIBLE);
			answersPanel.setPanelVisibility(View.GONE);
			repeatPanel.setPanelVisibility(View.GONE);
			break;
		case SHOWING_BACK_SIDE:
			turnCardPanel.setPanelVisibility(View.GONE);
			answersPanel.setPanelVisibility(View.VISIBLE);
			repeatPanel.setPanelVisibility(View.GONE);
			break;
		case COMPLETE:
			turnCardPanel.setPanelVisibility(View.GONE);
			answersPanel.setPanelVisibility(View.GONE);
			repeatPanel.setPanelVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
