/*
 * Keeps at most one TranslationFragment at a time in the given container and keeps the host
 * callback attached to whichever fragment is current. show replaces the old fragment with a new
 * one built from the arguments, clear removes it, and openLink passes a link on to it.
 */
package com.quaridex.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evrivo.core.WordItem;
import com.torvibex.dictionary.TranslationCallbacks;
import com.torvibex.dictionary.TranslationFragment;

/**
 * The article beside a list on tablets: a translation fragment in a frame of the screen.
 */
public final class ArticlePane {
    private final FragmentActivity activity;
    private final int containerId;
    private TranslationCallbacks listener;
    private TranslationFragment fragment;

    public ArticlePane(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void setPaneListener(TranslationCallbacks listener) {
        this.listener = listener;
        // The listener can be set before or after show: an existing fragment gets it at once, and
        // show hands the stored listener to every new fragment.
        if (fragment != null) {
            fragment.setHostCallback(listener);
        }
    }

    public void show(Bundle arguments) {
        fragment = new TranslationFragment();
        fragment.setArguments(arguments);
        fragment.setHostCallback(listener);
        // replace drops whatever fragment the container held, so repeated calls to show never
        // stack articles. commit only schedules the transaction, so the fragment is attached
        // afterwards.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void show(Intent intent) {
        show(intent.getExtras());
    }

    public void clear() {
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
    }

    /** A link of the list's article: the pane follows it; false when the pane took it. */
    public boolean openLink(WordItem item, String url) {
        // When no article is shown, the answer is false without asking anything.
        return fragment != null && fragment.onWordMatch(item, url);
    }
}
