/*
 * Plays Memory with 2n face-down cards built from n question and answer pairs. onCreate shuffles
 * the card numbers into two parallel lists, cardPairs and cardIsQuestion, indexed by card
 * position. onCreateView draws one square TextView per position in a 4-column grid and tags each
 * view with its position. onClick turns cards face up and keeps the first one in firstCard until
 * the second arrives. A matching pair is marked in open. A mismatch blocks input through busy
 * until a Handler turns both cards back. When every card is open, a win fragment replaces the game
 * after the same delay.
 */
package com.quaridex.container.pons_games.memory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.pons_games.GameFragment;
import com.quaridex.container.pons_games.YouWinFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Memory: every word and its translation lie face down; turn two cards, a word and its
 * translation stay open, others are turned back. All pairs open win the game.
 */
public class MemoryFragment extends GameFragment implements View.OnClickListener {
    private static final int COLUMNS = 4;
    private static final long TURN_BACK_DELAY = 800;

    /**
     * Card pair numbers run from 0 to questions.length - 1, and answers is read at the same
     * indices.
     */
    private String[] questions;
    private String[] answers;
    /** Per card: the pair it belongs to; the text is questions[pair] or answers[pair]. */
    private final List<Integer> cardPairs = new ArrayList<Integer>();
    private final List<Boolean> cardIsQuestion = new ArrayList<Boolean>();
    private final List<TextView> cards = new ArrayList<TextView>();
    /**
     * One flag per card, always set two at a time when a pair matches.
     */
    private boolean[] open;
    /**
     * The face-up card waiting for its partner; it is null when no card is waiting.
     */
    private TextView firstCard;
    private int cardSize;
    /**
     * True while a mismatched pair waits to be turned back; every click in that time is ignored.
     */
    private boolean busy;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questions = (String[]) getArguments().getSerializable("questions");
        answers = (String[]) getArguments().getSerializable("answers");
        if (questions == null || answers == null) {
            throw new IllegalArgumentException("Fragment arguments are not set.");
        }
        List<Integer> order = new ArrayList<Integer>();
        // Card numbers run from 0 to 2n-1. An even number is the question of pair number/2 and an
        // odd one is its answer; for example, card 5 is the answer of pair 2.
        for (int i = 0; i < questions.length * 2; i++) {
            order.add(i);
        }
        Collections.shuffle(order);
        for (int card : order) {
            cardPairs.add(card / 2);
            cardIsQuestion.add(card % 2 == 0);
        }
        open = new boolean[order.size()];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(COLUMNS);
        // A quarter of the screen width minus the 4 px margin on each side; for example, 1080 px
        // gives 262 px per card.
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS - 8;
        cardSize = size;
        for (int i = 0; i < cardPairs.size(); i++) {
            TextView card = new TextView(getActivity());
            card.setGravity(Gravity.CENTER);
            card.setTag(i);
            card.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            // cards line up by their tops: a face-down card's baseline lies under its back picture
            params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.TOP);
            grid.addView(card, params);
            cards.add(card);
            showBack(card);
        }
        return grid;
    }

    private String textOf(int card) {
        int pair = cardPairs.get(card);
        return cardIsQuestion.get(card) ? questions[pair] : answers[pair];
    }

    private void showBack(TextView card) {
        card.setText("");
        // A face-down card shows the card back picture over the whole card.
        Drawable back = getResources().getDrawable(R.drawable.memory_card_back);
        // setCompoundDrawables needs bounds set beforehand; cardSize makes the picture cover the
        // whole card.
        back.setBounds(0, 0, cardSize, cardSize);
        card.setCompoundDrawables(null, back, null, null);
    }

    private void showFront(TextView card) {
        card.setCompoundDrawables(null, null, null, null);
        card.setText(textOf((Integer) card.getTag()));
        card.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View view) {
        final TextView card = (TextView) view;
        int index = (Integer) card.getTag();
        // Clicks are ignored while busy, on cards already matched, and on the first card itself,
        // so a card can never be paired with itself.
        if (busy || open[index] || card == firstCard) {
            return;
        }
        showFront(card);
        if (firstCard == null) {
            firstCard = card;
            return;
        }
        final TextView first = firstCard;
        firstCard = null;
        int firstIndex = (Integer) first.getTag();
        // Two different cards of the same pair always differ in cardIsQuestion, so this test
        // matches exactly a question with its own answer.
        if (cardPairs.get(firstIndex).equals(cardPairs.get(index)) && cardIsQuestion.get(firstIndex) != cardIsQuestion.get(index)) {
            open[firstIndex] = true;
            open[index] = true;
            first.setBackgroundColor(Color.parseColor("#81D797"));
            card.setBackgroundColor(Color.parseColor("#81D797"));
            if (allOpen()) {
                // Waits the same 800 ms before the win screen, so the last pair stays visible for
                // that time.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showWin();
                    }
                }, TURN_BACK_DELAY);
            }
        } else {
            busy = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                    // busy is cleared even when the fragment is no longer attached; only the
                    // redraw is skipped.
                    if (!isAdded()) {
                        return;
                    }
                    showBack(first);
                    showBack(card);
                }
            }, TURN_BACK_DELAY);
        }
    }

    private boolean allOpen() {
        for (boolean cardOpen : open) {
            if (!cardOpen) {
                return false;
            }
        }
        return true;
    }

    private void showWin() {
        // The delayed call can arrive after the fragment has left, and in that case nothing is
        // replaced.
        if (!isAdded()) {
            return;
        }
        YouWinFragment win = new YouWinFragment();
        Bundle bundle = new Bundle();
        // 0 is Memory's position in the chooser's gameClasses.
        bundle.putInt("game_number", 0);
        bundle.putString("gameClass", MemoryFragment.class.getCanonicalName());
        win.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, win).commit();
    }
}
