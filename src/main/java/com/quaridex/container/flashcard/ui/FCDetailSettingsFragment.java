/*
 * Shows the cards of one flashcard box in a grid and lets the user select, deselect or remove
 * them, storing changes through the session's flashcard manager. onCreateView picks the box by
 * launch mode, wraps each card in a QuizCard rendered through a CardRenderer on a WebView, and
 * starts a FlashCardLoader for those cards. Card clicks arrive as local broadcasts, handled by a
 * receiver registered in onStart and unregistered in onStop, where the box is also saved. The
 * options menu is enabled only in onViewCreated, so cardItems already exists when allCardsSelected
 * runs for the menu. onDestroy cancels loading and detaches every card's listeners.
 */
package com.quaridex.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.quaridex.container.R;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.flashcard.FlashCardLoader;
import com.quaridex.container.flashcard.FlashCardManager;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.ui.adapter.FlashcardAdapter;
import com.quaridex.container.flashcard.ui.widget.CardRenderer;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

import java.util.ArrayList;
import java.util.List;

public class FCDetailSettingsFragment extends Fragment  {
  /**
   * Argument keys written by newInstance and read back in onCreateView.
   */
  private static final String INITIAL_FLASHCARD_BOX_ID = "INITIAL_FLASHCARD_BOX_ID";
  private static final String LAUNCH_MODE = "LAUNCH_MODE";

  private FlashCardBox cardBox;
  AdapterMode launchMode;
  FlashcardAdapter cardAdapter;
  List<QuizCard> cardItems;
  CardRenderer webController;

  private FlashCardLoader cardManager;
  /**
   * One receiver instance per fragment, so onStop unregisters the same object that onStart
   * registered.
   */
  private final BroadcastReceiver clickReceiver = new DetailSettingsReceiver(this);
  /**
   * Assigned in onCreateOptionsMenu; removeCard refreshes it after each removal.
   */
  MenuItem selectAllItem;


  /**
   * The box id is read only when the mode is not ADD_CARDS; in that mode the session's current box
   * is used instead.
   */
  public static FCDetailSettingsFragment newInstance(final long flashcardBoxID, final AdapterMode mode) {
    final FCDetailSettingsFragment fragment = new FCDetailSettingsFragment();
    final Bundle arguments = new Bundle();
    arguments.putLong(INITIAL_FLASHCARD_BOX_ID, flashcardBoxID);
    arguments.putSerializable(LAUNCH_MODE, mode);
    fragment.setArguments(arguments);
    return fragment;
  }


  /**
   * Wraps the box's cards in box order and asks each for its back-side HTML; each callback carries
   * the renderer and the card's index i.
   */
  private List<QuizCard> createCardItems(final CardRenderer renderer) {
    final List<QuizCard> cardItems = new ArrayList<QuizCard>();

    for (int i = 0; i < cardBox.getCards().size(); i++) {
      final QuizCard item = new QuizCard(cardBox.getCards().get(i), cardBox);
      cardItems.add(item);
      item.requestBackHtml(new DetailSettingsSelectionCallback(this, renderer, i));
    }

    return cardItems;
  }


  /**
   * Also true for an empty cardItems. It needs cardItems to be set, so it can only run after
   * onCreateView.
   */
  final boolean allCardsSelected() {
    for(QuizCard card : cardItems) {
      if (!card.getFlashcard().isSelected()) {
        return false;
      }
    }

    return true;
  }


  /**
   * Runs from both onViewCreated and onStart, while getView() is non-null; does nothing when the
   * brand supplies no header/footer theme.
   */
  private void applyBrandingToGrid() {
    final ThemeSelector themeSelector = BrandSpecs.getInstance().getHeaderFooter();
    if (themeSelector != null)
      themeSelector.applyBackground(true, getView().findViewById(R.id.cards_grid));
  }


  /**
   * Stores the box only when it changed or the manager already holds it: a held box is replaced, a
   * changed new box is added, and the manager is saved in both cases. An unchanged box that the
   * manager does not hold, for example one opened for adding with no edits, is not stored.
   */
  final void saveCardBox() {
    cardBox.applySelection();

    final FlashCardManager flashCardManager = LaunchApplication.getInstance().getOrCreateSession().getFlashcards();
    if (cardBox.hasChanges() || flashCardManager.contains(cardBox)) {
      if (flashCardManager.contains(cardBox)) {
        flashCardManager.replace(cardBox);
      } else {
        flashCardManager.add(cardBox);
      }

      flashCardManager.save();
    }
  }


  /**
   * Items not in cardItems are ignored. When the list is empty after removal, the whole box is
   * deleted by id, saved and the activity closed; otherwise the manager is saved and the
   * select-all item is updated.
   */
  public final void removeCard(final QuizCard item) {
    final int itemIndex = cardItems.indexOf(item);
    if (itemIndex >= 0) {
      item.getFlashcard().setAdded(false);
      cardBox.getCards().remove(item.getFlashcard());
      cardAdapter.remove(item);

      // Detaches the removed card's listeners, as onDestroy does for the remaining cards.
      item.clearListeners();

      if (cardItems.isEmpty()) {
        LaunchApplication.getInstance().getOrCreateSession().getFlashcards().removeById(cardBox.getId());
        LaunchApplication.getInstance().getOrCreateSession().getFlashcards().save();
        getActivity().finish();
      } else {
        LaunchApplication.getInstance().getOrCreateSession().getFlashcards().save();
        FCSettingsFragment.updateSelectAllItem(selectAllItem, !allCardsSelected());
      }
    }
  }


  /**
   * The menu resource comes from the brand, and in DETAIL_SETTINGS mode the info item, if present,
   * is hidden.
   */
  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater);
    menuInflater.inflate(BrandSpecs.getInstance().getFlashcardMenuId(getActivity()), menu);

    if (launchMode == AdapterMode.DETAIL_SETTINGS && menu.findItem(R.id.info) != null)
      menu.findItem(R.id.info).setVisible(false);

    selectAllItem = menu.findItem(R.id.select_all);
    // Gets !allCardsSelected(): with three cards of which one is unselected, this passes true.
    FCSettingsFragment.updateSelectAllItem(selectAllItem, !allCardsSelected());
  }


  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    // The mode is required; a missing one throws before any box is chosen.
    launchMode = (AdapterMode) getArguments().getSerializable(LAUNCH_MODE);
    if(launchMode == null) {
      throw new IllegalArgumentException("Arguments for " + getClass().getCanonicalName() + " must contains " + AdapterMode.class.getCanonicalName());
    }

    if (launchMode == AdapterMode.ADD_CARDS) {
      cardBox = LaunchApplication.getInstance().getOrCreateSession().getFlashcards().currentBox;
      if (cardBox == null)
        throw new IllegalStateException("Missing init FlashCardProvider.tmpBoxForAdding ");
    } else {
      // Bundle.getLong yields 0 when the key is absent.
      final long flashCardBoxID = getArguments().getLong(INITIAL_FLASHCARD_BOX_ID);
      cardBox = LaunchApplication.getInstance().getOrCreateSession().getFlashcards().findById(flashCardBoxID);
    }

    final View view = inflater.inflate(R.layout.mflashcard_detail_settings_view, container, false);
    final GridView gridView = (GridView) view.findViewById(R.id.cards_grid);
    gridView.setLayoutTransition(null);

    final WebView webView = (WebView) view.findViewById(R.id.flash_card_web_view1);
    webController = new CardRenderer(webView);
    cardItems = createCardItems(webController);

    // A single card fills one column; otherwise the grid fits as many columns as the width allows.
    if (cardItems.size() == 1) {
      gridView.setNumColumns(1);
    } else {
      gridView.setNumColumns(GridView.AUTO_FIT);
    }

    // The rest of the grid setup runs 50 ms later on the UI thread, after this method has returned
    // the view.
    gridView.postDelayed(new DetailSettingsGridSetup(this, gridView), 50);

    // A fresh loader from renew() loads the wrapped cards; onDestroy cancels it.
    cardManager = FlashCardLoader.renew();
    cardManager.loadForQuiz(cardItems);

    return view;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    // cardManager is set after cardItems in onCreateView, so a non-null cardManager means
    // cardItems is non-null too.
    if(cardManager != null) {
      cardManager.cancel();

      for (QuizCard card : cardItems) {
        card.clearListeners();
      }
    }

    if (webController != null && cardItems != null) {
      webController.clear();
      webController.preload(cardItems);
    }
  }


  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    // If every card is selected, all are deselected, otherwise all become selected; the box is
    // replaced and saved at once. The item gets the pre-toggle flag, which equals
    // !allCardsSelected() after the toggle: before true means all are now unselected, so it passes
    // true.
    if (item.getItemId() == R.id.select_all) {
      final boolean allCardsSelected = allCardsSelected();
      for(QuizCard card : cardItems) {
        card.getFlashcard().setSelected(!allCardsSelected);
      }

      LaunchApplication.getInstance().getOrCreateSession().getFlashcards().replace(cardBox);
      LaunchApplication.getInstance().getOrCreateSession().getFlashcards().save();

      cardAdapter.notifyDataSetChanged();
      FCSettingsFragment.updateSelectAllItem(item, allCardsSelected);
    } else if (item.getItemId() == R.id.info) {
      FCAddingCardsActivity.showFlashcardInfoDialog(this);
    } else {
      return super.onOptionsItemSelected(item);
    }

    return true;
  }


  @Override
  public void onStart() {
    super.onStart();
    applyBrandingToGrid();
    // Listens only while started for the card-click action; onStop removes the receiver.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(clickReceiver, new IntentFilter("FC_HOLDER_ITEM_CLICK_BROADCAST"));
  }


  @Override
  public void onStop() {
    super.onStop();
    // Saves before unregistering, so each stop, including leaving the screen, stores the current
    // selection.
    saveCardBox();

    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(clickReceiver);
  }


  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    applyBrandingToGrid();
    // Enabling the menu here, after onCreateView, guarantees cardItems exists when
    // onCreateOptionsMenu calls allCardsSelected.
    setHasOptionsMenu(true);
  }
}
