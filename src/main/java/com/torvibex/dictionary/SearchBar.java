/*
 * Base of an in-page find bar for a WebView. A toggle button opens a bar with an input, a match
 * counter and previous, next and close buttons; subclasses supply submit, navigate and
 * onVisibilityChanged. Opening hides the toggle, shows and sizes the bar, notifies the listener or
 * the subclass, sets the WebView's hidden find flag once, refreshes counter and hint, and shows
 * the keyboard. Closing clears matches, restores the earlier focus and resets findActive,
 * currentMatch and totalMatches, which updateCounter reads.
 */
package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.TypefaceHelper;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.util.TypefaceLoader;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.widget.SimpleEditText;

import java.lang.reflect.Method;

public abstract class SearchBar
{
    final ActionBarActivity activity;

    final View container;

    final TextView counter;

    int currentMatch;

    final SimpleEditText editText;

    boolean findActive;

    boolean findIsUpSet;

    private final SearchModeCallback listener;

    final View searchBar;

    final ImageView toggleButton;

    int totalMatches;

    private View previousFocus;

    final View prevButton;

    final View nextButton;

    final View closeButton;

    final TitleSource hintSource;

    final boolean invalidateMenu;

    final WebView webView;

    /**
     * The container is either the search bar itself (id searchc) or a parent that holds it. Input,
     * prev, next and close are looked up inside the bar, but the counter is looked up in the
     * container. The brand font is applied to the input only when one is set.
     */
    private SearchBar(final ActionBarActivity activity, final ImageView toggleButton, final ViewGroup container, final WebView webView, final SearchModeCallback listener, final TitleSource hintSource, final boolean invalidateMenu)
    {
        this.activity = activity;
        this.container = container;
        this.webView = webView;
        this.listener = listener;
        this.hintSource = hintSource;
        this.invalidateMenu = invalidateMenu;
        (this.toggleButton = toggleButton).setOnClickListener(new SearchToggleListener(this));
        View viewSearchBa = container;
        if (viewSearchBa.getId() != R.id.searchc) {
            viewSearchBa = this.container.findViewById(R.id.searchc);
        }
        this.searchBar = viewSearchBa;
        (this.editText = (SimpleEditText) this.searchBar.findViewById(R.id.input)).addTextChangedListener(new FindTextWatcher(this));
        this.editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.editText.setListener(new SearchInputListener(this));
        final FontInfo font = BrandSpecs.getInstance().getBrandFont();
        if (font != null)
        {
            TypefaceHelper.applyTypeface(this.editText, TypefaceLoader.load(activity.getAssets(), font.fileName));
        }
        this.counter = (TextView) this.container.findViewById(R.id.counter);
            (this.prevButton = this.searchBar.findViewById(R.id.prev)).setOnClickListener(new SearchPrevListener(this));
            (this.nextButton = this.searchBar.findViewById(R.id.next)).setOnClickListener(new SearchNextListener(this));
            (this.closeButton = this.searchBar.findViewById(R.id.close)).setOnClickListener(new SearchCloseListener(this));

    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    SearchBar(ActionBarActivity activity, ImageView toggleButton, ViewGroup container, WebView webView, SearchModeCallback listener, TitleSource hintSource, boolean invalidateMenu, byte marker)
    {
        this(activity, toggleButton, container,  webView, listener, hintSource, invalidateMenu);
    }

    /**
     * Acts on large screens only. Orientation value 2 (Configuration.ORIENTATION_LANDSCAPE) caps
     * the width at max_search_width; any other orientation fills the parent. The view's layout
     * params must be LinearLayout params.
     */
    private void applyOrientationWidth(View view, Configuration configuration)
    {
        if (TabletUtils.isLargeScreen())
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (configuration.orientation == 2)
            {
                layoutParams.width = (int) activity.getResources().getDimension(R.dimen.max_search_width);
            }
            else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hiding hides both toggle and bar. Showing restores only the toggle, and only when both were
     * hidden, so the bar stays closed and an already visible toggle or bar is left as it is.
     */
    static void setControlsHidden(SearchBar bar, boolean hidden)
    {
        if (hidden)
        {
            bar.toggleButton.setVisibility(View.GONE);
            bar.searchBar.setVisibility(View.GONE);
        }
        else if (bar.toggleButton.getVisibility() == View.GONE && bar.searchBar.getVisibility() == View.GONE)
        {
            bar.toggleButton.setVisibility(View.VISIBLE);
        }
    }

    // Shortens the hint until it fits into the input field
    final void updateHint()
    {
        String hint = hintSource.getTitle(activity);

        do
        {
            // Available width is the field width minus left and right padding, and each pass drops
            // one trailing character. Example: width 200 with 10 padding on each side leaves 180,
            // so a hint measuring 195 is cut until its rounded-up width is 180 or less. The
            // zero-length check ends the loop when the field is not laid out yet and its width is
            // zero or negative.
            int totalpadding = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight();
            if ((Math.ceil(editText.getPaint().measureText(hint)) <= (double) totalpadding) || hint.length() <= 0)
            {
                break;
            }
            hint = hint.substring(0, hint.length() - 1);
        } while (true);
        editText.setHint(hint);
    }

    abstract void submit();

    public final void onConfigurationChanged(Configuration configuration)
    {
        applyOrientationWidth(searchBar, configuration);
    }

    abstract void onVisibilityChanged(boolean flag);

    abstract void navigate(boolean flag);

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    final boolean isSearchBarVisible()
    {
        boolean flag;
        if (searchBar.getVisibility() == View.VISIBLE)
        {
            flag = true;
        }
        else
        {
            flag = false;
        }
        return flag;
    }

    final void updateCounter()
    {
        boolean flag = true;
        // The counter shows only while a find is active and the input has text, e.g. "3/12" for
        // match 3 of 12. Navigation buttons follow input length alone, whatever findActive is.
        if (!findActive || editText.getText().length() <= 0)
        {
            counter.setVisibility(View.GONE);
        }
        else
        {
            counter.setText((new StringBuilder()).append(currentMatch).append("/").append(totalMatches).toString());
            counter.setVisibility(View.VISIBLE);
        }
        updateHint();
        setNavigationEnabled(editText.getText().length() > 0 ? flag : false);
    }

    /**
     * The flag is inverted: true makes all five controls unclickable. This matches
     * TranslationActionBar.setButtonsClickable, and the prev and next listeners check isClickable
     * before acting.
     */
    public final void setClickableState(boolean flag)
    {
        boolean flag1;
        flag1 = !flag;
        toggleButton.setClickable(flag1);
        editText.setClickable(flag1);
        prevButton.setClickable(flag1);
        nextButton.setClickable(flag1);
        closeButton.setClickable(flag1);
    }

    public void setSearchVisible(boolean flag)
    {
        // Returns early when the container is detached, when both toggle and bar are hidden (the
        // setControlsHidden state), or when the requested state is already showing.
        if (container.getParent() == null) {
            return;
        }
        if (searchBar.getVisibility() == View.GONE && toggleButton.getVisibility() == View.GONE) {
            return;
        }
        if (flag && searchBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!flag && toggleButton.getVisibility() == View.VISIBLE) {
            return;
        }
        // Opening makes the toggle INVISIBLE (4), so it keeps its space; closing makes the toggle
        // visible and removes the bar with GONE.
        toggleButton.setVisibility(flag ? 4 : ((byte) (View.VISIBLE)));
        searchBar.setVisibility(flag ? ((byte) (View.VISIBLE)) : ((byte) (View.GONE)));

        applyOrientationWidth(searchBar, activity.getResources().getConfiguration());
        if (!flag)
        {
            NetworkUtils.hideKeyboard(editText);
        }
        // A listener replaces onVisibilityChanged rather than adding to it.
        if (listener != null)
        {
            listener.onSearchModeChanged(flag);
        } else
        {
            onVisibilityChanged(flag);
        }
        if (flag)
        {
            // The reflective call is tried only while findIsUpSet is false, and the flag is set
            // before the attempt. Any Throwable, including a missing method, is swallowed, and the
            // flag stays set.
            if (!findIsUpSet)
            {
                findIsUpSet = true;

                // Hidden WebView API, reached through reflection
                try {
                            Method setFindIsUpMethod = android.webkit.WebView.class.getDeclaredMethod("setFindIsUp", new Class[] {
                                Boolean.TYPE
                            });
                            setFindIsUpMethod.setAccessible(true);
                            setFindIsUpMethod.invoke(webView, new Object[] {
                                 Boolean.valueOf(true)
                            });
                        }
                        catch (Throwable throwable)
                        {
                        }
                    }
                     updateCounter();
                    // The caret goes to the end, then the whole text is selected, so typing
                    // replaces the last query. The focused view is captured before the keyboard is
                    // shown so that closing can return focus to it.
                    editText.setSelection(editText.getText().length());
                    editText.setSelection(0, editText.getText().length());
                    previousFocus = activity.getCurrentFocus();
                    NetworkUtils.showKeyboard(editText);
        } else
        {
            // Resetting the match state makes the next open start with the counter hidden until a
            // find sets findActive again.
            webView.clearMatches();
            if (previousFocus != null)
            {
                previousFocus.requestFocus();
            }
            totalMatches = 0;
            currentMatch = 0;
            findActive = false;
        }
        // The options menu is rebuilt only when the constructor asked for it.
        if (invalidateMenu)
        {
            activity.supportInvalidateOptionsMenu();
        }
    }

    final void setNavigationEnabled(boolean flag)
    {
        prevButton.setEnabled(flag);
        nextButton.setEnabled(flag);
    }
}
