/*
 * Keeps one bullet image per quiz card, laid out in one or two rows, and sets each bullet's
 * drawable level from its card's state. The constructor and refresh rebuild the bullets from the
 * session's card list. updateBullets then pairs cards and bullets by index, so both lists must
 * stay the same length. Level 1 marks a waiting card, and 3 or 4 a completed card whose answer is
 * true or false. A card being shown gets the shrink animation with an ImageLevelAnimationListener.
 */
package com.quaridex.container.flashcard.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.quiz.QuizSession;

import java.util.ArrayList;
import java.util.List;

final class QuizBulletsView {

    private final LayoutInflater inflater;
    LinearLayout firstRow;
    LinearLayout secondRow;
    List<ImageView> bulletViews;
    private final QuizSession quizSession;
    private Animation shrinkAnimation;
    Animation growAnimation;

    QuizBulletsView(View root, QuizSession quiz) {
        this.inflater = LayoutInflater.from(root.getContext());
        shrinkAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.shrink_from_bottom);
        growAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.grow_from_top);
        this.quizSession = quiz;

        this.firstRow = (LinearLayout)root.findViewById(R.id.quiz_bullets_first);
        this.secondRow = (LinearLayout)root.findViewById(R.id.quiz_bullets_second);

        buildBullets();
    }

    private void buildBullets() {
        // Rows are cleared first, so calling this again never duplicates bullets. With no cards
        // both rows stay empty and their visibility is left unchanged.
        int size = this.quizSession.getCards().size();
        this.bulletViews = new ArrayList<>(size);

        this.firstRow.removeAllViews();
        this.secondRow.removeAllViews();

        if (size != 0) {
            int secondRowCount = 0;
            // Only more than 10 cards splits into two rows, with the second row taking the
            // rounded-down half. Example: 11 cards gives 5 in the second row and 6 in the first;
            // 10 cards stay in one row.
            if (size > 10) {
                secondRowCount = size / 2;
                size -= secondRowCount;
            }

            this.firstRow.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
            for (int i = 0; i < size; i++) {
                View bullet = this.inflater.inflate(R.layout.mflashcard_quiz_bullet, this.firstRow, false);
                ImageView item = (ImageView)bullet.findViewById(R.id.flashcard_bullet_image_view);
                item.setImageLevel(1);
                this.bulletViews.add(item);
                this.firstRow.addView(bullet);
            }

            // An unused second row is GONE, so it takes no layout space.
            this.secondRow.setVisibility(secondRowCount > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < secondRowCount; i++) {
                View bullet = this.inflater.inflate(R.layout.mflashcard_quiz_bullet, this.secondRow, false);
                ImageView item = (ImageView)bullet.findViewById(R.id.flashcard_bullet_image_view);
                item.getDrawable().setLevel(1);
                this.bulletViews.add(item);
                this.secondRow.addView(bullet);
            }
        }
    }

    /**
     * Right after a rebuild every bullet is at level 1, so each card being shown gets its shrink
     * animation.
     */
    public final void refresh() {
        buildBullets();
        updateBullets(null);
    }

    public final void updateBullets(Animation.AnimationListener listener) {
        int size = quizSession.getCards().size();
        // Throws IllegalStateException if the card list changed size without a refresh.
        if (this.bulletViews.size() != size) {
            throw new IllegalStateException(
                    "Size of bullets list not equals size of cards list. BulletsSize:" + this.bulletViews.size() + "QuizCardsSize:" + size);
        } else if (size != 0) {
            List<QuizCard> cards = quizSession.getCards();

            for (int i = 0; i < cards.size(); i++) {
                QuizCard card = cards.get(i);
                ImageView bullet = this.bulletViews.get(i);

                switch (card.getState()) {
                    case WAIT_FOR_SHOW:
                        bullet.setImageLevel(1);
                        break;
                    case SHOWING_FRONT_SIDE:
                    case SHOWING_BACK_SIDE:
                        // Level 2 is treated as already showing, and the animation is skipped at
                        // that level unless a listener was passed; a caller's listener always
                        // forces the animation so that it gets attached.
                        int level3 = 2;
                        int level = bullet.getDrawable().getLevel();
                        if (level3 != level || listener != null) {
                            // shrinkAnimation is one shared object, so when several cards are
                            // showing each bullet replaces the previous listener and only the last
                            // one set stays attached.
                            this.shrinkAnimation.setAnimationListener(new ImageLevelAnimationListener(this, bullet, listener));
                            bullet.startAnimation(this.shrinkAnimation);
                        }
                        break;
                    case COMPLETE:
                        if (card.getAnswer()) {
                            bullet.setImageLevel(3);
                        } else {
                            bullet.setImageLevel(4);
                        }
                        break;
                }

                // Forces a redraw so the level change shows without waiting for another layout
                // pass.
                bullet.invalidate();
            }
        }
    }

}
