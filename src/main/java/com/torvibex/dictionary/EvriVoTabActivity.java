/*
 * Hosts the app's main tabs inside one ActivityGroup, each tab running its own child activity
 * through the local activity manager. onCreate builds the tabs after the application's
 * DictionaryManager is obtained, then selects the dictionary tab and handles a pending translation
 * request carried in the launch intent; onNewIntent repeats the selection and request handling for
 * later intents. Back presses are handled here for the whole group, and the shared session is
 * released in onDestroy.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.settings.AppSettings;
import com.evrivo.core.ClipboardHelper;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.FontStore;
import com.evrivo.core.ThemeManager;
import com.evrivo.settings.SettingsActivity;

public class EvriVoTabActivity extends android.app.ActivityGroup {
    private TabHost tabHost;
    /**
     * Set on the back key's ACTION_DOWN and cleared on its ACTION_UP, so an UP without a preceding
     * DOWN seen by this activity is ignored.
     */
    private boolean backKeyPressed;
    DictionaryManager session;

    /**
     * Builds a tab's indicator view from the tab_indicator layout, putting the label text in
     * tab_label with the icon drawn above it.
     */
    private View createTabIndicator(TabKind kind) {
        View indicator = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        TextView tab_label = (TextView) indicator.findViewById(R.id.tab_label);

        int icon_res_id = -1;
        String text = null;
        switch (kind) {
            case dictionary:
                text = AppSettings.getInstance().getDictionaryTitle(this);
                icon_res_id = R.drawable.btn_dict_xml;
                break;

            case history:
                text = getString(R.string.shdd_history);
                icon_res_id = R.drawable.btn_history_xml;
                break;

            case favorites:
                text = getString(R.string.shdd_menu_favorites);
                icon_res_id = R.drawable.btn_fav;
                break;

            case settings:
                text = getString(R.string.shdd_menu_settings);
                icon_res_id = R.drawable.btn_settings;
                break;

            case info:
                text = getString(R.string.shdd_info);
                icon_res_id = R.drawable.btn_info;
                break;
        }

        // A kind not covered by the switch leaves text null, so the inflated indicator is returned
        // without label or icon.
        if (text != null) {
            tab_label.setText(text);
            if (icon_res_id != -1) {
                Drawable icon = getResources().getDrawable(icon_res_id);
                // The second argument is the top drawable, so the icon sits above the label.
                tab_label.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
        }
        return indicator;
    }

    /**
     * Does nothing when the catalog has no dictionaries, because in that case onCreate adds no
     * dictionary tab to switch to.
     */
    private void selectDictionaryTab(boolean refreshActivity) {
        if (!session.getCatalog().getDictionaries().isEmpty()) {
            if (tabHost != null) {
                String currentTab = TabKind.dictionary.name();
                if (currentTab != null) {
                    tabHost.setCurrentTabByTag(currentTab);
                }
            }
            // After the switch the current child is the dictionary tab, which is why the cast to
            // DictionaryActivity holds here.
            if (refreshActivity) ((DictionaryActivity) getCurrentActivity()).refreshAll();
        }
    }

    /** Shows the dictionary tab with the stored query. */
    final void showDictionaryTab() {
        selectDictionaryTab(true);
    }

    /**
     * Returns true when the intent carried a start_translation request, whether or not a
     * translation was found.
     */
    private boolean handleTranslationIntent(Intent intent) {
        if (intent.hasExtra("start_translation")) {
            // Removing the marker means a later pass over the same intent, such as after setIntent
            // in onNewIntent, does not run the request again.
            intent.removeExtra("start_translation");
            if (intent.getBooleanExtra("has_translation", false)) {
                // Posting defers the translation until the current message, such as onCreate, has
                // finished.
                new Handler().post(new TranslationIntentRunnable(this, intent));
            } else {
                // With no translation, shows the no_match text with the word extra filled in, then
                // closes the whole tab group.
                String str = getString(R.string.no_match, intent.getStringExtra("word"));
                DeviceFeatures.showToast(this, str);
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Every key other than back goes to the normal dispatch; if that throws, the stack trace is
     * printed and the key counts as handled.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            try {
                return super.dispatchKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            backKeyPressed = true;
        } else if (backKeyPressed && event.getAction() == KeyEvent.ACTION_UP) {
            backKeyPressed = false;
            Activity activity = getCurrentActivity();

            // Back moves in this order: an InfoActivity not at its root steps back inside itself,
            // any other tab returns to tab 0, and tab 0 closes the group. Back always reports
            // handled.
            if (activity instanceof InfoActivity && !((InfoActivity) activity).isAtRoot()) {
                activity.onBackPressed();
            } else if (tabHost.getCurrentTab() != 0) {
                tabHost.setCurrentTab(0);
            } else {
                finish();
            }
        }

        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LaunchApplication launchApp = (LaunchApplication) getApplication();
        session = launchApp.getManager(this);

        // Returns early when the helper reports it has dealt with a missing dictionary, so no tabs
        // are built in that case.
        if (DeviceFeatures.handleMissingDictionary(this, session)) {
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeManager.applyWindowTheme(this);
        setContentView(R.layout.tab_layout);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must get the local activity manager before any tab whose content is an Intent is
        // added.
        tabHost.setup(getLocalActivityManager());

        // Tab order is dictionary (only when dictionaries exist), favorites, settings, history,
        // info, so tab 0 is favorites when there is no dictionary.
        if (!session.getCatalog().getDictionaries().isEmpty()) {
            TabHost.TabSpec spec = tabHost.newTabSpec(TabKind.dictionary.name());
            spec.setIndicator(createTabIndicator(TabKind.dictionary));
            spec.setContent(new Intent(this, DictionaryActivity.class));
            tabHost.addTab(spec);
        }

        TabHost.TabSpec spec = tabHost.newTabSpec(TabKind.favorites.name());
        spec.setIndicator(createTabIndicator(TabKind.favorites));
        spec.setContent(new Intent(this, FavoritesActivity.class));
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec(TabKind.settings.name());
        spec.setIndicator(createTabIndicator(TabKind.settings));
        spec.setContent(new Intent(this, SettingsActivity.class));
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec(TabKind.history.name());
        spec.setIndicator(createTabIndicator(TabKind.history));
        spec.setContent(new Intent(this, HistoryActivity.class));
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec(TabKind.info.name());
        spec.setIndicator(createTabIndicator(TabKind.info));
        spec.setContent(new Intent(this, InfoActivity.class));
        tabHost.addTab(spec);

        selectDictionaryTab(false);

        ClipboardHelper.init(this);

        if (handleTranslationIntent(getIntent())) {
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (session != null) {
            session.release();
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectDictionaryTab(true);
        if (handleTranslationIntent(getIntent())) {
        }
    }

    protected void onPause() {
        super.onPause();
        // Mode 0 is Context.MODE_PRIVATE; the FontStore state is written to the "Settings"
        // preferences each time the group pauses.
        FontStore.save(getSharedPreferences("Settings", 0));
    }

}
