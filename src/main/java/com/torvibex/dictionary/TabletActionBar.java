/*
 * Tablet variant of the action bar that adds an embedded find bar. It builds SearchBarApi16 on API
 * 16 and later and SearchBarLegacy before that, with no listener and no menu invalidation, and
 * makes the bar's active view a second toggle. Clickability and visibility take the search
 * controls into account as well as the shared buttons. The layout type is "tablet", and state
 * changes swap in tablet icons.
 */
package com.torvibex.dictionary;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;

final class TabletActionBar extends TranslationActionBar
{
    public final SearchBar search;

    public TabletActionBar(ActionBarActivity activity, View rootview, WebView webView, View.OnClickListener onClickListener, TitleSource hintSource)
    {
        super(activity, rootview, onClickListener);

        // The search icon and its container are found by id under the root. SearchBar uses that
        // container as the bar itself because its id is searchc.
        ImageView imageview = (ImageView) rootview.findViewById(R.id.search);
        ViewGroup viewgroup = (ViewGroup) rootview.findViewById(R.id.searchc);
        SearchBar barSearch;
        if (Build.VERSION.SDK_INT >= 16)
        {
            // With a null listener the search bar calls its own onVisibilityChanged on every open
            // and close.
            barSearch = new SearchBarApi16(activity, imageview, viewgroup, webView, null, hintSource, false);
        } else
        {
            barSearch = new SearchBarLegacy(activity, imageview, viewgroup, webView, null, hintSource, false);
        }

        (barSearch.searchBar).findViewById(R.id.active).setOnClickListener(
            new SearchToggleListener(barSearch)
        );
        search = barSearch;
    }



    @Override
    public final void setButtonsClickable(boolean flag)
    {
        // Both calls take the inverted flag: true makes the shared buttons and the five search
        // controls unclickable.
        super.setButtonsClickable(flag);
        search.setClickableState(flag);
    }


    @Override
    public final void updateHideBlock(boolean flag)
    {
        int i;
        if (flag)
        {
            i = R.drawable.icn_hideblock_expand_tablet;
        }
        else
        {
            i = R.drawable.icn_hideblock_collapse_tablet;
        }
        hideBlockButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(), i)
        );
    }

    @Override
    final String getLayoutType()
    {
        return "tablet";
    }

    @Override
    public final void updateSwitchBlock(boolean flag)
    {
        int i;
        if (flag)
        {
            i = R.drawable.icn_switchblock_expand_tablet;
        }
        else
        {
            i = R.drawable.icn_switchblock_collapse_tablet;
        }
        switchBlockButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(), i)
        );
    }

    @Override
    public final void updateFavorites(boolean flag)
    {
        int i;
        if (flag)
        {
            i = R.drawable.icn_toolbar_add_favorites;
        }
        else
        {
            // false shows the already-added icon rather than the add icon.
            i = R.drawable.icn_toolbar_add_favorites_already;
        }
        favoritesButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(), i)
        );
    }

    @Override
    public final void updateFlashcard(boolean flag)
    {
        int i;
        if (flag)
        {
            i = R.drawable.icn_toolbar_flashcard_add;
        }
        else
        {
            i = R.drawable.icn_toolbar_flashcard_remove;
        }
        addFlashcardButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(), i)
        );
    }

    @Override
    protected final boolean hasVisibleButton()
    {
        boolean flag;
        // The bar stays shown if any shared button, the search toggle or the open search bar is
        // visible. Only when all three checks fail does updateVisibility call hide, which this
        // class leaves at the base INVISIBLE.
        if (!super.hasVisibleButton() && search.toggleButton.getVisibility() != View.VISIBLE && !search.isSearchBarVisible())
        {
            flag = false;
        }
        else
        {
            flag = true;
        }
        return flag;
    }

    @Override
    public final void updateSpelling(boolean flag)
    {
        int i;
        if (flag)
        {
            // Tablet spelling drawables are used only when TabletUtils reports a tablet; otherwise
            // the phone drawables are used.
            i = TabletUtils.isTablet() ? R.drawable.spelling_add_tablet: R.drawable.spelling_add;
        }
        else
        {
            i = TabletUtils.isTablet() ? R.drawable.spelling_remove_tablet : R.drawable.spelling_remove;
        }
        addSpellingButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(), i)
        );
    }
}
