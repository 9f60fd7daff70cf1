/*
 * Runs a flashcard quiz: a QuizSession supplies QuizCards, each card's front and back HTML is
 * requested from the card and shown in two WebViews, and an answer updates the flashcard's
 * counters and saves the collection. onCreateView builds or restores the session, starts
 * FlashCardLoader on the cards and plays a fade-in whose end is handled by
 * AnswerAnimationEndListener. A card then moves through tryShowCard and onHtmlLoaded for the
 * front, a flip animation for the back, and finishCard and showCompletion to advance. When no card
 * remains, the statistics HTML is shown and state becomes COMPLETE. Fields such as currentCard,
 * currentWord, cardShown and state are shared with the listener and runnable helpers, which each
 * receive this fragment.
 */
package com.quaridex.container.flashcard.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.quaridex.container.R;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.flashcard.FlashCardLoader;
import com.quaridex.container.flashcard.model.CardIdentity;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.quiz.CardHtmlListener;
import com.quaridex.container.flashcard.quiz.CardSide;
import com.quaridex.container.flashcard.quiz.CardState;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.quiz.QuizSession;
import com.quaridex.container.flashcard.quiz.QuizSnapshot;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.WordItem;
import com.evrivo.widget.Rotate3dAnimation;

public class FCQuizFragment extends Fragment implements View.OnClickListener, CardHtmlListener {

    /**
     * Holds the Bundle passed to onCreateView, and is set to null by the repeat button.
     */
    Bundle savedState;

    private View rootView;
    View progressBar;
    private Handler handler = new Handler();

    // mutable state
    ProgressState state;
    QuizSession quiz;
    /**
     * hideProgress plays the progress fade-out only while this is true, and then resets it.
     */
    boolean cardShown;
    QuizCard currentCard;
    WordItem currentWord;
    /**
     * Last HTML loaded into the front WebView, which is either a card front or the statistics
     * page.
     */
    String frontHtml;
    private boolean deleteEnabled;
    QuizBulletsView flipController;

    PanelController cardView;
    View bulletsPanel;
    View cardFrame;
    WebView frontWebView;
    WebView backWebView;
    MenuItem soundItem;
    private MenuItem deleteItem;
    private FlashCardLoader cardSession;

    private boolean frontLoaded;

    /**
     * Posted with a 500 ms delay by tryShowCard and removed by hideProgress, so the feedback
     * appears only if the HTML takes longer than that.
     */
    private Runnable progressRunnable = new ShowFeedbackRunnable(this);
    Animation fadeInAnimation;
    Animation longFadeAnimation;
    private Animation fadeOutAnimation;

    private Animation.AnimationListener animationListener = new AnswerAnimationEndListener(this);

    Animation.AnimationListener cardAnimationListener = new CardFlipListener(this);

    /**
     * Keyed by WebView hashCode, so each WebView gets one JsBridge that is reused if setupWebView
     * runs again for it.
     */
    private SparseArrayCompat<JsBridge> jsInterfaces = new SparseArrayCompat<>();

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    private void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        if (jsInterfaces.get(webView.hashCode()) == null) {
            jsInterfaces.put(webView.hashCode(), new JsBridge(this, webView));
        }
        // The bridge is exposed to the page's JavaScript under the name "Android".
        webView.addJavascriptInterface(jsInterfaces.get(webView.hashCode()), "Android");
    }

    /**
     * @param card
     *            Card to show.
     */
    private void tryShowCard(QuizCard card) {
        // requestFrontHtml returns true once the front HTML is loaded, after handing it to
        // onHtmlLoaded; otherwise onHtmlLoaded arrives later and hides the progress indicator.
        frontLoaded = card.requestFrontHtml(this);

        // The HTML is still pending here. The progress feedback is rescheduled after 500 ms,
        // and an earlier pending run is removed first so only one is ever queued.
        if (!frontLoaded) {
            handler.removeCallbacks(progressRunnable);
            cardShown = false;
            handler.postDelayed(progressRunnable, 500);
            // Delete stays disabled while the front is pending.
            updateDeleteItem(false);
        }

    }

    /**
     * Shows the card the quiz was at when the state was saved, or the next card when nothing was saved.
     */
    void restoreState(Bundle bundle) {
        // With no bundle, showCompletion advances to the next card, or to the statistics when none
        // is left.
        if (bundle == null) {
            showCompletion();
        } else {
            frontWebView.setVisibility(View.VISIBLE);
            backWebView.setVisibility(View.INVISIBLE);
            if (quiz.getCards().isEmpty()) {
                showCompletion();
            } else {
                currentCard = quiz.currentCard();
                // Each case rebuilds the view for the stage the card had reached. COMPLETE returns
                // early because showCompletion has already moved on and set its own word, sound
                // item and panels.
                switch (currentCard.getState()) {
                case WAIT_FOR_SHOW:
                case SHOWING_FRONT_SIDE:
                    tryShowCard(currentCard);
                    break;
                case SHOWING_BACK_SIDE:
                    showBackSide();
                    break;
                case COMPLETE:
                    showCompletion();
                    return;
                default:
                    break;
                }
                // Reached for every state except COMPLETE, so the sound item and panel always
                // match the restored card.
                currentWord = currentWordItem();
                updateSoundItem(true);
                cardView.showStateWithAnimation(currentCard.getState(), fadeInAnimation);
            }
        }
    }

    /**
     * Records the answer and stamps the flashcard with the current time. The show count always
     * rises, but the known count rises only on success: a card at 3 shows and 1 known that is
     * answered correctly becomes 4 and 2, while a wrong answer gives 4 and 1.
     */
    private void finishCard(boolean successful) {
        currentCard.setAnswer(Boolean.valueOf(successful));
        currentCard.getFlashcard().setLastShown(System.currentTimeMillis());
        currentCard.getFlashcard().incrementShowCount();
        if (successful) {
            currentCard.getFlashcard().incrementKnownCount();
        }
        currentCard.setState(CardState.COMPLETE);
        cardView.getPanelsView().setVisibility(View.INVISIBLE);
        updateDeleteItem(false);
        // The whole flashcard collection is saved before advancing, so the counters persist even
        // if the quiz is left right after.
        LaunchApplication.getInstance().getDictionaryManager().getFlashcards().save();
        showCompletion();
    }

    final void updateSoundItem(boolean visible) {
        // The item is visible only when every condition holds: a current word, a sound index other
        // than -1, sound present, sound not disabled by the brand, and the word not locked.
        soundItem.setVisible(visible && currentWord != null && currentWord.getSoundIndex() != -1
                && currentWord.hasSound() && !BrandSpecs.getInstance().isSoundDisabled() && !currentWord.isLocked());

    }

    final void updateBanner() {
        ThemeSelector banner = BrandSpecs.getInstance().getThemeSelector();
        // With no theme selector, the background stays unchanged.
        if (banner != null) {
            banner.applyBackground(true, rootView);
        }
    }

    /**
     * Either advances to the next card or, when the session has none left, shows the completion
     * screen.
     */
    final void showCompletion() {

        // The flip animation uses fillAfter, so clearing it returns the frame from its rotated
        // position before new content is shown.
        cardFrame.clearAnimation();
        backWebView.setVisibility(View.INVISIBLE);
        frontWebView.setVisibility(View.VISIBLE);

        if (quiz.hasNext()) {
            currentCard = quiz.nextCard();
            currentWord = currentWordItem();
            updateSoundItem(true);

            tryShowCard(currentCard);
        } else {
            // Passing null to updateBullets removes the bullets' link to the previous card's
            // back-side loader.
            flipController.updateBullets(null);
            currentCard = null;
            currentWord = null;
            updateSoundItem(false);

            // An empty quiz hides the panels entirely; otherwise the COMPLETE panel fades in.
            if (quiz.getCards().isEmpty()) {
                cardView.getPanelsView().setVisibility(View.INVISIBLE);

            } else {

                cardView.showStateWithAnimation(CardState.COMPLETE, fadeInAnimation);
            }
            updateDeleteItem(false);
            state = ProgressState.COMPLETE;
            // Removes the BackSideLoader that onHtmlLoaded installed, so it does not handle the
            // statistics page.
            frontWebView.setWebViewClient(null);
            String html = quiz.getStatisticsHtml();
            frontWebView.loadDataWithBaseURL("shdd:/card", frontHtml = html, "text/html", "utf-8",
                    null);
            frontWebView.startAnimation(longFadeAnimation);
        }
    }

    /**
     * When the menu does not exist yet, the call does nothing and does not record the flag.
     * onCreateOptionsMenu later reapplies the last recorded value.
     */
    final void updateDeleteItem(boolean enabled) {
        if (deleteItem != null) {
            this.deleteEnabled = enabled;
            deleteItem.setEnabled(enabled);
            deleteItem
                    .setIcon(ResourceUtils.getDrawable(getActivity(), enabled ? R.drawable.icn_delete : R.drawable.icn_delete_dis));
        }
    }

    /**
     * Requires currentCard to be non-null. A MANY_CARDS_FOR_ARTICLE box takes the identity from
     * the flashcard itself; any other box type uses the box's own identity.
     */
    final WordItem currentWordItem() {
        CardIdentity cardIdentity = currentCard.getBox().getType() == CardType.MANY_CARDS_FOR_ARTICLE ? currentCard
                .getFlashcard().getIdentity() : currentCard.getBox().getIdentity();
        // The card loader renders on its own thread with the same engine: hold it while reading.
        synchronized (LaunchApplication.getInstance().getDictionaryManager().getCurrentDictionary().getEngine()) {
            return LaunchApplication.getInstance().getDictionaryManager()
                    .getDictionary(cardIdentity.dictionaryId).getWordItem(cardIdentity.listIndex, cardIdentity.wordIndex, false, true);
        }
    }

    final void showBackSide() {
        // Clears the bullets before the back HTML is requested, and QuizCardListener receives the
        // result.
        flipController.updateBullets(null);
        currentCard.requestBackHtml(new QuizCardListener(this));
    }

   /**
    * Cancels any pending feedback and hides the bar. The fade-out plays only if the feedback was
    * actually shown.
    */
   final void hideProgress() {
        handler.removeCallbacks(progressRunnable);
        progressBar.setVisibility(View.INVISIBLE);
        if (cardShown) {
            cardShown = false;
            progressBar.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Drops a fade-out still running on the progress indicator before it is shown again.
     */
    final void tintProgress() {
        progressBar.clearAnimation();
    }

    public final ProgressState getState() {
        return state;
    }

    @Override
    public final void onHtmlLoaded(String html, CardSide side, QuizCard card) {
        hideProgress();
        if (side.equals(CardSide.FRONT)) {
            BackSideLoader clientForCheckingBackSide = new BackSideLoader(this);

            frontWebView.setWebViewClient(clientForCheckingBackSide);
            frontWebView.loadDataWithBaseURL("shdd:/card", frontHtml = html, "text/html", "utf-8",
                    null);

            card.setState(CardState.SHOWING_FRONT_SIDE);
            flipController.updateBullets(clientForCheckingBackSide);
            card.requestBackHtml(clientForCheckingBackSide);
        }
        // Runs for both sides, so the back WebView always has a UrlSchemeClient once any HTML has
        // arrived.
        backWebView.setWebViewClient(new UrlSchemeClient(this));
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored when the license check fails.
        if (!FCMainActivity.checkLicense((ActionBarActivity) getActivity())) {
            return;
        }
        switch (v.getId()) {
        case R.id.btn_positive_quiz:
            finishCard(true);
            break;

        case R.id.btn_negative_quiz:
            finishCard(false);
            break;

        case R.id.btn_turn_card_quiz:
            // The turn rotates the frame from 0 to 90 degrees about its centre, with a depth of
            // 0.7 times its width. A frame 400 wide and 600 high turns about (200, 300) with depth
            // 280. FlipHalfListener handles the end of this half-turn, and fillAfter holds the
            // frame at 90 degrees until then.
            float x = cardFrame.getWidth() / 2f;
            float y = cardFrame.getHeight() / 2f;
            Rotate3dAnimation frameAnimation = new Rotate3dAnimation(0f, 90f, x, y, 0.7f * cardFrame.getWidth(), true);
            frameAnimation.setDuration(300);
            frameAnimation.setFillAfter(true);
            frameAnimation.setInterpolator(new AccelerateInterpolator());
            frameAnimation.setAnimationListener(new FlipHalfListener(this));
            cardFrame.startAnimation(frameAnimation);
            updateDeleteItem(false);
            break;
        case R.id.btn_repeat_quiz:
            // The repeat button rebuilds the panels, the session (from the old one), the bullets
            // and the loader, and then replays the same fade-in sequence as onCreateView.
            savedState = null;
            cardView = new PanelController(this, rootView);
            cardView.showState(CardState.WAIT_FOR_SHOW);
            cardView.getPanelsView().setVisibility(View.INVISIBLE);
            quiz = new QuizSession(quiz);
            state = ProgressState.IN_PROGRESS;
            flipController = new QuizBulletsView(rootView, quiz);
            frontWebView.loadDataWithBaseURL("shdd:/card", "", "text/html", "utf-8", null);

            // The previous loader is cancelled before a new one is created, so two loaders never
            // work on the cards at once.
            if (cardSession != null) {
                cardSession.cancel();
            }
            cardSession = FlashCardLoader.renew();
            cardSession.loadForReview(quiz.getCards());
            cardFrame.setVisibility(View.INVISIBLE);

            fadeInAnimation.setAnimationListener(animationListener);

            bulletsPanel.setVisibility(View.INVISIBLE);
            bulletsPanel.startAnimation(fadeInAnimation);
            cardFrame.startAnimation(fadeInAnimation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A finished quiz keeps its statistics page unchanged.
        if (ProgressState.COMPLETE == state) {
            return;
        }
        if (currentCard == null) {
            // With no current card, the fade-in end handler is called directly instead of waiting
            // for an animation.
            animationListener.onAnimationEnd(fadeInAnimation);
        } else {

            // A card showing its back is reset to its front view, its flip animation is cleared,
            // and its back HTML is requested again.
            if (currentCard.getState() == CardState.SHOWING_BACK_SIDE) {
                frontWebView.setVisibility(View.VISIBLE);
                backWebView.setVisibility(View.INVISIBLE);
                cardFrame.clearAnimation();
                showBackSide();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // While the navigation drawer is open, no items are inflated, and soundItem and deleteItem
        // keep their earlier references.
        if (getActivity() instanceof MainNavDrawerActivity
                && ((MainNavDrawerActivity) getActivity()).getDrawerController() != null
                && ((MainNavDrawerActivity) getActivity()).getDrawerController().isDrawerOpen()) {
            return;
        }
        inflater.inflate(R.menu.flashcard_quiz, menu);
        soundItem = menu.findItem(R.id.sound);
        deleteItem = menu.findItem(R.id.delete);
        updateDeleteItem(deleteEnabled);
        updateSoundItem(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
        setHasOptionsMenu(true);
        // Both fades load from the same resource, but the long fade takes its duration from an
        // integer resource and is used for the statistics page.
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        longFadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        longFadeAnimation.setDuration(getResources().getInteger(R.integer.flashcard_long_fade_duration));
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

        rootView = inflater.inflate(R.layout.mflashcard_exercise_view, container, false);

        bulletsPanel = rootView.findViewById(R.id.quiz_panel_bullets);
        progressBar = rootView.findViewById(R.id.progressBar);

        cardView = new PanelController(this, rootView);
        cardView.showState(CardState.WAIT_FOR_SHOW);
        cardView.getPanelsView().setVisibility(View.INVISIBLE);
        cardFrame = rootView.findViewById(R.id.card_frame);
        int flashcardBackground = this.getResources().getColor(R.color.fc_card_webview_background);
        frontWebView = (WebView) rootView.findViewById(R.id.card_webview_one);
        setupWebView(frontWebView);
        frontWebView.setBackgroundColor(flashcardBackground);
        // Both WebViews render in software layers.
        frontWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        backWebView = (WebView) rootView.findViewById(R.id.card_webview_two);
        setupWebView(backWebView);
        backWebView.setBackgroundColor(flashcardBackground);
        backWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // restore saved data
        savedState = savedInstanceState;
        // The keys read here must match those written by onSaveInstanceState. The card ids are
        // resolved back to cards through findByIds.
        if (savedState == null) {
            quiz = new QuizSession(LaunchApplication.getInstance().getDictionaryManager().getFlashcards().getCards());

            state = ProgressState.IN_PROGRESS;
        } else {
            QuizSnapshot snapshot = (QuizSnapshot) savedState.getSerializable("STATE_KEY_QUIZ");
            long[] cardIds = savedState.getLongArray("STATE_KEY_CARD_BOX_IDS");
            quiz = new QuizSession(snapshot, LaunchApplication.getInstance().getDictionaryManager().getFlashcards()
                    .findByIds(cardIds));
            state = (ProgressState) savedState.getSerializable("STATE_KEY_FRAGMENT_STATE");

        }
        flipController = new QuizBulletsView(rootView, quiz);
        frontWebView.loadDataWithBaseURL("shdd:/card", "", "text/html", "utf-8", null);
        backWebView.loadDataWithBaseURL("shdd:/card", "", "text/html", "utf-8", null);

        cardSession = FlashCardLoader.renew();
        cardSession.loadForReview(quiz.getCards());
        cardFrame.setVisibility(View.INVISIBLE);

        // The listener is set before the animation starts, and the same Animation instance drives
        // both the bullets panel and the card frame.
        fadeInAnimation.setAnimationListener(animationListener);

        bulletsPanel.setVisibility(View.INVISIBLE);

        bulletsPanel.startAnimation(fadeInAnimation);
        cardFrame.startAnimation(fadeInAnimation);
        updateBanner();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == soundItem.getItemId()) {
            // Plays the sound of the word for the current card.
            LaunchApplication.getInstance().getDictionaryManager().playSound(currentWord);
            result = true;
        } else if (item.getItemId() == R.id.delete) {
            // Deletion runs through the brand's threading helper with NextCardRunnable.
            BrandSpecs.getInstance().runOnBrandThread(getActivity(), new NextCardRunnable(this));
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the export and import groups on this screen.
        menu.setGroupVisible(R.id.export_group, false);
        menu.setGroupVisible(R.id.import_group, false);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cancels the loader before the state is written.
        cardSession.cancel();

        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_KEY_QUIZ", quiz.snapshot());
        outState.putSerializable("STATE_KEY_FRAGMENT_STATE", state);
        // One id per card, in the order of quiz.getCards(): a quiz of 3 cards stores 3 box ids.
        long[] ids = new long[quiz.getCards().size()];
        int i = 0;
        for (QuizCard card : quiz.getCards()) {
            ids[i] = card.getBox().getId();
            i++;
        }
        outState.putLongArray("STATE_KEY_CARD_BOX_IDS", ids);

    }

    @Override
    public void onStart() {
        super.onStart();
        updateBanner();
    }

}
