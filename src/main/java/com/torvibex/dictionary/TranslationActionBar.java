/*
 * Base of the translation screen's action bar. It finds eight icon buttons under a root view and
 * wires them to one click listener. getButtons gives the list used to toggle clickability, hide
 * buttons and decide visibility. Subclasses pick icons for each toggle state and a layout type
 * string. updateVisibility shows the root when any listed button is visible and otherwise calls
 * hide, which here sets INVISIBLE.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ImageView;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;

import java.util.Arrays;
import java.util.List;

abstract class TranslationActionBar
{
    public final ActionBarActivity activity;

    protected final View rootView;


    protected final ImageView addFlashcardButton;

    protected final ImageView addSpellingButton;

    protected final ImageView favoritesButton;

    protected final ImageView hideBlockButton;

    protected final ImageView morphoButton;

    protected final ImageView practPronButton;

    protected final ImageView switchBlockButton;

    protected final ImageView voiceButton;


    /**
     * An untagged button is tagged with its own id as an Integer; an existing tag is kept. Only
     * the pronunciation-practice button may be missing, since every other button is used without a
     * null check.
     */
    public TranslationActionBar(ActionBarActivity activity1, View view, View.OnClickListener onclicklistener)
    {
        activity = activity1;
        rootView = view;

        morphoButton = (ImageView) findButton(R.id.morpho);
        morphoButton.setOnClickListener(onclicklistener);
        if (morphoButton.getTag() == null)
        {
            morphoButton.setTag(Integer.valueOf(morphoButton.getId()));
        }


        hideBlockButton = (ImageView) findButton(R.id.hideblock);
        hideBlockButton.setOnClickListener(onclicklistener);
        if (hideBlockButton.getTag() == null)
        {
            hideBlockButton.setTag(Integer.valueOf(hideBlockButton.getId()));
        }


        switchBlockButton = (ImageView) findButton(R.id.switchblock);
        switchBlockButton.setOnClickListener(onclicklistener);
        if (switchBlockButton.getTag() == null)
        {
            switchBlockButton.setTag(Integer.valueOf(switchBlockButton.getId()));
        }


        practPronButton = (ImageView) findButton(R.id.pract_pron);

        if (practPronButton != null)
        {
            practPronButton.setOnClickListener(onclicklistener);
            if (practPronButton.getTag() == null)
            {
                practPronButton.setTag(Integer.valueOf(practPronButton.getId()));
            }
        }


        voiceButton = (ImageView) findButton(R.id.voice);
        voiceButton.setOnClickListener(onclicklistener);
        if (voiceButton.getTag() == null)
        {
            voiceButton.setTag(Integer.valueOf(voiceButton.getId()));
        }


        favoritesButton = (ImageView) findButton(R.id.favorites);
        favoritesButton.setOnClickListener(onclicklistener);
        if (favoritesButton.getTag() == null)
        {
            favoritesButton.setTag(Integer.valueOf(favoritesButton.getId()));
        }


        addFlashcardButton = (ImageView) findButton(R.id.add_or_remove_flashcard);
        addFlashcardButton.setOnClickListener(onclicklistener);
        if (addFlashcardButton.getTag() == null)
        {
            addFlashcardButton.setTag(Integer.valueOf(addFlashcardButton.getId()));
        }

        addSpellingButton = (ImageView) findButton(R.id.add_or_remove_spelling);
        addSpellingButton.setOnClickListener(onclicklistener);
        if (addSpellingButton.getTag() == null)
        {
            addSpellingButton.setTag(Integer.valueOf(addSpellingButton.getId()));
        }

    }

    // Looks the view up by id first, then by a tag holding that id
    final <T> T findButton(int i)
    {
        Object obj;
        obj = rootView.findViewById(i);
        if (obj != null)
        {
            return (T) obj;
        }
        else
        {
            // The fallback matches a tag equal to the boxed id, the same Integer form the
            // constructor stores. A view tagged that way is found even if its id differs, and null
            // is returned when neither lookup matches.
            View previewView = rootView.findViewWithTag(i);
            return (T) previewView;
        }
    }

    /**
     * The order is fixed and practPronButton may be null, so every caller skips null entries.
     */
    protected  List<View> getButtons()
    {
        return Arrays.asList(
            (new View[] {
                morphoButton, hideBlockButton, switchBlockButton, voiceButton, favoritesButton, addFlashcardButton, addSpellingButton, practPronButton
            })
        );
    }

    /**
     * The flag is inverted: true calls setClickable(false) on every present button.
     */
    public void setButtonsClickable(boolean flag)
    {
        for (View obj : getButtons())
        {
            if (obj != null)
            {
                obj.setClickable(!flag);
            }
        }
    }

    /**
     * Sets every listed button, subclass extras included, to GONE without changing the root's
     * visibility.
     */
    final void hideButtons()
    {
        for (View obj : getButtons()) {
            if (obj != null)
            {
                obj.setVisibility(View.GONE);
            }
        }
    }

    public abstract void updateHideBlock(boolean flag);

    abstract String getLayoutType();

    public abstract void updateSwitchBlock(boolean flag);

    public void hide()
    {
        rootView.setVisibility(View.INVISIBLE);
    }

    public abstract void updateFavorites(boolean flag);

    public abstract void updateFlashcard(boolean flag);

    /**
     * Stops at the first VISIBLE button; INVISIBLE, GONE and missing buttons do not count.
     */
    protected boolean hasVisibleButton()
    {
        boolean flag;
        flag = false;

        for (View obj : getButtons())
        {
            if (obj != null && obj.getVisibility() == View.VISIBLE)
            {
                flag = true;
                break;
            }
        }

        return flag;
    }

    public final void updateVisibility()
    {
        if (hasVisibleButton())
        {
            rootView.setVisibility(View.VISIBLE);
        } else
        {
            hide();
        }
    }

    public abstract void updateSpelling(boolean flag);
}
