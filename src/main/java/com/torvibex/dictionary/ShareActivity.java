/*
 * Screen for shared text. It needs a current product and hosts a single TranslationFragment in a
 * frame whose id is also the fragment container. Each incoming EXTRA_TEXT, from the launch intent
 * or a later one, becomes an ITEM argument bundle for that fragment. Activity results are passed
 * on to TranslationFragment's handler.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.WordItem;

/**
 * Translates text that another app (or the clipboard input) sends with ACTION_SEND, in a
 * TranslationFragment. Without an opened product the catalog opens instead.
 */
public class ShareActivity extends ActionBarActivity {
    /** Handle of the sliding panel; SlideArrowListener flips its arrow. */
    ImageView handleView;
    TranslationFragment translationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LaunchApplication.getCurrentProduct() == null) {
            // The catalog is started with NEW_TASK and CLEAR_TOP, and this screen finishes before
            // building any view.
            startActivity(new Intent(this, CatalogActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.translation_fragment);
        setContentView(content);
        updateLogo();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment under the container id,
        // so a new one is created only when none is found.
        translationFragment = (TranslationFragment) fragmentManager.findFragmentById(R.id.translation_fragment);
        if (translationFragment == null) {
            translationFragment = new TranslationFragment();
            fragmentManager.beginTransaction().add(R.id.translation_fragment, translationFragment).commit();
        }
        // Only a first creation reads the launch intent; a recreated screen leaves the restored
        // fragment as it is.
        if (savedInstanceState == null) {
            showSharedText(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the text now being shown.
        setIntent(intent);
        showSharedText(intent);
    }

    /** Searches the shared text in the current dictionary. */
    private void showSharedText(Intent intent) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Null, empty or blank text is ignored and leaves the screen as it is.
        if (text == null || text.trim().length() == 0) {
            return;
        }
        // The nearest word of the current list, as the words list finds a typed text.
        WordItem item = LaunchApplication.getInstance().getSessionFor(this).getCurrentDictionary()
                .createWordItem(text.trim(), -1, true, true);
        if (item == null || item.notFound) {
            // A text the list lacks ends as the share target ends it: no match.
            DeviceFeatures.showToast(this, getString(R.string.no_match, text.trim()));
            // A miss that comes through onNewIntent also closes a screen that already showed an
            // earlier text.
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("type", ArgumentType.ITEM);
        args.putSerializable("item", item);
        // The fragment gets the found word under "item", with ITEM as its type.
        translationFragment.setTranslationArguments(args);
    }

    /** Shows the current product's icon in the action bar. */
    final void updateLogo() {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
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
