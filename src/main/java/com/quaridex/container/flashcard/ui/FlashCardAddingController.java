/*
 * Holds the state shared by the popup for adding cards: the current box, its cards wrapped as
 * QuizCards, the grid adapter, the HTML renderer and the popup. These fields are package-visible
 * so the click listener, the receiver and the setup helpers can reach them. Construction wires up
 * the views, posts the adapter setup and starts loading the cards. The done button and popup
 * dismissal both go through commitChanges, which saves the box and refreshes the renderer.
 */
package com.quaridex.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.FlashCardLoader;
import com.quaridex.container.flashcard.model.Flashcard;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.ui.adapter.FlashcardAdapter;
import com.quaridex.container.flashcard.ui.widget.CardRenderer;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.widget.popup.PopupDismissListener;
import com.evrivo.widget.popup.PopupWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides main interactions between view elements, such as buttons, cards grid, web-view for html cards and their models.
 */
public  final class FlashCardAddingController implements PopupDismissListener {
    /**
     * Stays null until AddingCardsGridSetup runs, 50 ms after construction.
     */
    FlashcardAdapter cardsAdapter;
    final FlashCardBox cardBox;
    /**
     * Kept in the same order as the box's cards, so an index here matches the position given to
     * each AddingCardsSelectionCallback.
     */
    ArrayList<QuizCard> cards;
    CardRenderer webViewWidget;
    private FlashCardLoader cardStore;
    PopupWidget contentWidget;
    /**
     * One listener instance serves all three buttons and branches on the view id.
     */
    private android.view.View.OnClickListener clickListener = new AddingCardsClickListener(this);

    final android.support.v4.app.Fragment fragment;
    ImageView selectAllButton;

    final BroadcastReceiver selectAllReceiver = new SelectAllStateReceiver(this);

    /**
     * Main ctor. Creates all data structures needed for cards, initialize grid, webview and registers
     * broadcast receiver to track changes in grid's items.
     * Also initialize store for flash cards.
     */
    public FlashCardAddingController(Fragment fragment) {
        this.fragment = fragment;
        // The box must already be set on the session's flashcards when this controller is built;
        // otherwise construction throws.
        cardBox = LaunchApplication.getInstance().getOrCreateSession().getFlashcards().currentBox;

        if (cardBox == null) throw new IllegalStateException("Missing init FlashCardProvider.tmpBoxForAdding ");
        contentWidget = new PopupWidget(fragment.getActivity().getApplicationContext());
        contentWidget.setDismissListener(this);
        View contentView = contentWidget.getContentView();
        GridView gridView = (GridView) contentView.findViewById(R.id.cards_grid);
        WebView webView = (WebView) contentView.findViewById(R.id.flash_card_web_view1);

        gridView.setLayoutTransition(null);
        webViewWidget = new CardRenderer(webView);

        cards = wrapCards(cardBox.getCards());
        // A single card gets one column; otherwise -1 (GridView.AUTO_FIT) fits as many columns as
        // the width allows.
        if (cards.size() == 1) {
            gridView.setNumColumns(1);
        } else {
            gridView.setNumColumns(-1);
        }

        // Adapter creation and receiver registration are posted to the grid with a 50 ms delay, so
        // cardsAdapter is null until then.
        gridView.postDelayed(new AddingCardsGridSetup(this, gridView), 50L);

        selectAllButton = (ImageView) contentView.findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(clickListener);
        setSelectAllIcon(selectAllButton, !cardBox.isAllSelected());
        contentView.findViewById(R.id.info).setOnClickListener(clickListener);
        contentView.findViewById(R.id.done).setOnClickListener(clickListener);

        // The loader is kept so that commitChanges can cancel any loading still in progress.
        cardStore = FlashCardLoader.renew();
        cardStore.loadForQuiz(cards);
    }

    /**
     * true shows the reset-all icon and false the select-all icon; the constructor and
     * SelectAllStateReceiver pass the negated all-selected state, so a box with every card
     * selected gets the select-all icon.
     */
    static void setSelectAllIcon(ImageView b, boolean select) {
        if (select) {
            b.setImageResource(R.drawable.ic_action_reset_all_dark);
        } else {
            b.setImageResource(R.drawable.ic_action_select_all_dark);
        }
    }

    private ArrayList<QuizCard> wrapCards(List<Flashcard> cards) {
        ArrayList<QuizCard> uiCards = new ArrayList<QuizCard>();
        for (int i = 0; i < cards.size(); i++) {
            Flashcard card = cards.get(i);
            QuizCard uiCard = new QuizCard(card, cardBox);
            uiCards.add(uiCard);
            // Each card requests its back HTML with its own index, which the callback forwards to
            // the renderer as the position.
            uiCard.requestBackHtml(new AddingCardsSelectionCallback(this, i));
        }
        return uiCards;
    }

    @Override
    public void onDismiss() {
        commitChanges();
        // Undoes the registration made in AddingCardsGridSetup.
        LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(selectAllReceiver);
    }

    final void commitChanges() {
        cardStore.cancel();
        cardBox.applySelection();
        // The box is added and saved if it has changes or is already among the session's
        // flashcards; an unchanged box that is not already there is not added.
        if (cardBox.hasChanges() || LaunchApplication.getInstance().getOrCreateSession().getFlashcards()
                .contains(cardBox)) {
            LaunchApplication.getInstance().getOrCreateSession().getFlashcards().add(cardBox);
            LaunchApplication.getInstance().getOrCreateSession().getFlashcards()
                    .save();
        }
        // The renderer is cleared and given all the cards to preload, whether or not anything was
        // saved.
        if (webViewWidget != null && cards != null) {
            webViewWidget.clear();
            webViewWidget.preload(cards);
        }

    }

    public void onWidgetClick(View view) {
        contentWidget.show(view);
    }
}
