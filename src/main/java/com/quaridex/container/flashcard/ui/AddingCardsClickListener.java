/*
 * Sends clicks from the adding popup's three buttons to the controller's shared state. Select-all
 * flips every card and refreshes the grid and icon, info opens a help dialog, and done commits the
 * changes and closes the popup.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.quiz.QuizCard;

final class AddingCardsClickListener implements View.OnClickListener {
    final FlashCardAddingController owner;

    AddingCardsClickListener(FlashCardAddingController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all: {
                // The state is read once before the loop so every card gets the same new value,
                // the opposite of the old state; e.g. all selected means all become deselected.
                boolean isAllSelected = owner.cardBox.isAllSelected();
                for (QuizCard card : owner.cards) {
                    card.getFlashcard().setSelected(!isAllSelected);
                }
                owner.cardsAdapter.notifyDataSetChanged();
                // Passes the state read before the toggle, not a fresh query of the box.
                FlashCardAddingController.setSelectAllIcon(owner.selectAllButton, isAllSelected);
                break;
            }
            case R.id.info:
                FCAddingCardsActivity.showFlashcardInfoDialog(owner.fragment);
                break;
            case R.id.done:
                // Changes are committed before the popup is closed.
                owner.commitChanges();
                owner.contentWidget.dismiss();
                break;
        }
    }
}
