/*
 * Abstract base of the article screen's find-in-page panel. It looks up the panel views by id and
 * registers itself as the click, text and editor listener. Subclasses supply find and findNext for
 * their WebView API and report results through setMatches. The WebView searched is fetched from
 * activity.translator on every call, so it follows whichever page the translator currently holds.
 */
package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.TabletUtils;

/**
 * Find-in-page panel of the article screen: a text field with a match counter and previous, next
 * and close buttons. It searches the WebView of the page on screen and stays GONE until shown.
 */
abstract class SearchPanel implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    final TranslateActivity activity;
    final View panel;
    final EditText input;
    final TextView counter;
    /**
     * One-based index of the active match and the number of matches, both 0 when nothing is found;
     * in the code shown they are written only by setMatches.
     */
    int currentMatch;
    int totalMatches;

    /**
     * The activity's layout must already be inflated: otherwise findViewById(R.id.searchc) returns
     * null and the next line throws.
     */
    SearchPanel(TranslateActivity activity) {
        this.activity = activity;
        panel = activity.findViewById(R.id.searchc);
        input = (EditText) panel.findViewById(R.id.input);
        counter = (TextView) panel.findViewById(R.id.counter);
        input.addTextChangedListener(this);
        input.setOnEditorActionListener(this);
        panel.findViewById(R.id.prev).setOnClickListener(this);
        panel.findViewById(R.id.next).setOnClickListener(this);
        panel.findViewById(R.id.close).setOnClickListener(this);
    }

    /** Starts a new search for the text in the page. */
    abstract void find(String text);

    /** Moves to the next or the previous match. */
    abstract void findNext(boolean forward);

    final WebView getWebView() {
        return activity.translator.getWebView();
    }

    final boolean isShown() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /** Opens the panel with the last text selected, so typing replaces it. */
    final void show() {
        panel.setVisibility(View.VISIBLE);
        // refresh at the end reruns any text left from the last search against the page now on
        // screen, so the counter is current when the panel opens.
        relayout();
        input.requestFocus();
        input.selectAll();
        NetworkUtils.showKeyboard(input);
        refresh();
    }

    /** Closes the panel and clears the highlights of the page. */
    final void hide() {
        NetworkUtils.hideKeyboard(input);
        panel.setVisibility(View.GONE);
        // Highlights are cleared and the counter reset to 0/0, so nothing stale is left for the
        // next show.
        getWebView().clearMatches();
        setMatches(0, 0);
    }

    /** The page content changed (blocks collapsed or expanded): the search runs again. */
    final void refresh() {
        // An empty field is never searched: highlights are cleared and the counter set to 0/0,
        // which setMatches then hides.
        if (input.length() > 0) {
            find(input.getText().toString());
        } else {
            getWebView().clearMatches();
            setMatches(0, 0);
        }
    }

    /** On large screens in landscape the panel is capped at max_search_width, else it fills the width. */
    final void relayout() {
        // Only large screens are changed; on other screens the width from the layout stays.
        if (TabletUtils.isLargeScreen()) {
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            params.width = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? (int) activity.getResources().getDimension(R.dimen.max_search_width)
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            panel.setLayoutParams(params);
        }
    }

    /** Shown as current/total, for example "3/12", while there is text to find. */
    final void setMatches(int current, int total) {
        currentMatch = current;
        totalMatches = total;
        counter.setText(current + "/" + total);
        // Visibility depends on the field's length, not on the count, so "0/0" is shown for text
        // that has no matches.
        counter.setVisibility(input.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Both step buttons hide the keyboard after stepping; close goes through hide, which also
        // clears the highlights.
        switch (view.getId()) {
            case R.id.prev:
                findNext(false);
                NetworkUtils.hideKeyboard(input);
                break;
            case R.id.next:
                findNext(true);
                NetworkUtils.hideKeyboard(input);
                break;
            case R.id.close:
                hide();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any editor action, whatever actionId or key, steps forward to the next match and is
        // consumed.
        NetworkUtils.hideKeyboard(input);
        findNext(true);
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text set while the panel is hidden starts no search; show runs it later through refresh.
        if (isShown()) {
            refresh();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
