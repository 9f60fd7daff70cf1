/*
 * Hosts a single TranslationFragment in a FrameLayout built in code, with an up button and the
 * current product's icon in the action bar. On first creation the fragment is added and given the
 * launching intent's extras. After a re-creation the fragment manager restores the fragment, and
 * its arguments are not set again. Activity results are forwarded to TranslationFragment's static
 * handler.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

/**
 * Phone screen showing one translation: a TranslationFragment fed with the intent's arguments
 * ("type", "item", "flags").
 */
public class TranslationActivity extends ActionBarActivity {
    TranslationFragment translationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container gets the fragment id, so findFragmentById with that id later finds the
        // fragment added into it.
        content.setId(R.id.translation_fragment);
        setContentView(content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        restoreLogo();

        FragmentManager fragmentManager = getSupportFragmentManager();
        translationFragment = (TranslationFragment) fragmentManager.findFragmentById(R.id.translation_fragment);
        // Null on first start; after a re-creation the fragment manager has already put the old
        // fragment back, and adding another would create a duplicate.
        if (translationFragment == null) {
            translationFragment = new TranslationFragment();
            fragmentManager.beginTransaction().add(R.id.translation_fragment, translationFragment).commit();
        }
        // Arguments are set only on first creation, so a restored fragment keeps its own state; an
        // intent without extras sets nothing.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            translationFragment.setTranslationArguments(getIntent().getExtras());
        }
    }

    /** Shows the current product's icon in the action bar again. */
    final void restoreLogo() {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // With no current product the action bar keeps its existing icon.
        if (product != null) {
            getSupportActionBar().setIcon(product.getAppResourceId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TranslationFragment.handleActivityResult(this, requestCode, resultCode, data);
    }
}
