/*
 * Holds two inflated article pages in a ViewSwitcher and flips between them. The index current is
 * always 0 or 1 and names the page in front, and 1 - current names the other page. init must run
 * first: until then the page list is empty and every page getter throws. animateSwipe installs
 * fresh slide animations, toggles current, shows that child and tells the listener, which can then
 * fill the new page.
 */
package com.torvibex.dictionary;

import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.quaridex.container.R;
import com.evrivo.widget.SwipeListener;
import com.evrivo.widget.SwitcherLayout;
import com.evrivo.widget.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two article pages in a ViewSwitcher: a swipe makes the other page current and slides it in.
 */
final class PagerHelper implements ZoomController {
    /**
     * Length of both the sliding-in and the sliding-out animation, in milliseconds.
     */
    private static final long ANIMATION_MS = 250L;

    final ViewSwitcher switcher;
    final LayoutInflater inflater;
    final SwipeListener swipeListener;
    final TranslationPageProvider provider;
    /**
     * Filled once by init, in the same order as the switcher's children, so a child index and a
     * list index name the same page.
     */
    private final List<TranslationPage> pages = new ArrayList<TranslationPage>(2);
    private int current;
    private TranslationPageListener pageListener;

    PagerHelper(ViewSwitcher switcher, LayoutInflater inflater, SwipeListener swipeListener,
            TranslationPageProvider provider) {
        this.switcher = switcher;
        this.inflater = inflater;
        this.swipeListener = swipeListener;
        this.provider = provider;
    }

    void init() {
        for (int i = 0; i < 2; i++) {
            SwitcherLayout layout = (SwitcherLayout) inflater.inflate(R.layout.translation_swipe_page, switcher, false);
            LinearLayout header = (LinearLayout) layout.findViewById(R.id.header);
            WebView webView = (WebView) layout.findViewById(R.id.web);
            // Each page gets its own toolbar from the provider, built for that page's header and
            // web view.
            pages.add(new TranslationPage(layout, header, webView, provider.createToolbar(header, webView)));
            switcher.addView(layout);
        }
        current = 0;
        switcher.setDisplayedChild(current);
    }

    void setPageListener(TranslationPageListener pageListener) {
        this.pageListener = pageListener;
    }

    List<TranslationPage> getPages() {
        return pages;
    }

    TranslationPage getCurrentPage() {
        return pages.get(current);
    }

    /**
     * The page the switcher shows; it differs from the current page only while a switch runs.
     */
    TranslationPage getVisiblePage() {
        return pages.get(switcher.getDisplayedChild());
    }

    /**
     * The page that is not the current one.
     */
    TranslationPage getDemoPage() {
        return pages.get(1 - current);
    }

    boolean isSwitching() {
        Animation in = switcher.getInAnimation();
        // False before the first swipe, because no in-animation is set until then.
        return in != null && in.hasStarted() && !in.hasEnded();
    }

    /**
     * Makes the other page current and slides it in from the side the swipe came from.
     */
    void animateSwipe(boolean prev, float positionOffset) {
        float width = switcher.getWidth();
        // With width 480 and prev true, the new page enters from -480 to 0 while the old one
        // leaves from 0 to 480; a forward swipe mirrors this.
        float from = prev ? -width : width;
        Animation in = new TranslateAnimation(from, 0f, 0f, 0f);
        Animation out = new TranslateAnimation(0f, -from, 0f, 0f);
        in.setDuration(ANIMATION_MS);
        out.setDuration(ANIMATION_MS);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
        // Toggles the index: 0 becomes 1 and 1 becomes 0.
        current = 1 - current;
        switcher.setDisplayedChild(current);
        if (pageListener != null) {
            pageListener.onPageCreated(getCurrentPage());
        }
    }
}
