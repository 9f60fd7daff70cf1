/*
 * Entry activity that gets the DictionaryManager, loads it, and then opens the tab activity. When
 * the clipboard already has a translation, it opens the tabs straight away with extras that ask
 * the tab activity to show that translation. Otherwise it loads the manager with StartCallback and
 * decides again in onManagerLoaded. launchTabs always finishes this activity after starting the
 * tabs.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.quaridex.container.R;
import com.evrivo.core.ClipboardHelper;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.startup.StartupHelper;

public class Start extends Activity {
    private DictionaryManager session;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing tab activity, which gets the extras in
     * onNewIntent.
     */
    final void launchTabs(Bundle extras) {
        Intent intent = new Intent(this, com.torvibex.dictionary.EvriVoTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null)
            intent.putExtras(extras);

        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is handed on as a boolean extra.
        boolean isLaunchedFromHistory = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        intent.putExtra("flag_activity_launched_from_history", isLaunchedFromHistory);
        startActivity(intent);
        finish();
    }

    /**
     * Runs after the manager load; it first tries the clipboard translation and opens the plain
     * tabs only when there is none.
     */
    static void onManagerLoaded(Start start) {
        start.getIntent();
        if (!start.startTranslationIfAvailable()) {
            start.launchTabs(null);
        }
    }

    final boolean startTranslationIfAvailable() {
        // No translation is tried before any dictionary is available.
        if (!session.hasDictionaries())
            return false;

        StartMode startMode = StartMode.BUFFER;
        switch (startMode) {
            case BUFFER:
                boolean successfull = ClipboardHelper.hasTranslation(this, session, false);
                // On success the BUFFER case falls through into default, whose inner switch builds
                // the start_translation, has_translation and from_translation extras and opens the
                // tabs.
                if (!successfull)
                    return false;
            default:
                switch (startMode) {
                    case BUFFER:
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("start_translation", true);
                        bundle.putBoolean("has_translation", true);
                        bundle.putSerializable("from_translation", StartMode.BUFFER);
                        launchTabs(bundle);
                        return true;
                    default:
                        throw new IllegalArgumentException();
                }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LaunchApplication launchApp = (LaunchApplication) getApplication();
        session = launchApp.getManager(this);

        // Without a configuration there is nothing to load, so the activity just closes.
        if (LaunchApplication.getConfig() == null) {
            finish();
            return;
        }
        StartupHelper.init(getApplicationContext(), LaunchApplication.getConfig());
        Intent intent = getIntent();

        if (!startTranslationIfAvailable()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            boolean isForced = getIntent().getBooleanExtra("force", false);
            // The splash layout is shown only for a MAIN launch or one carrying from_container;
            // both paths then load the manager, honouring the force extra.
            if (Intent.ACTION_MAIN.equals(getIntent().getAction()) || getIntent().hasExtra("from_container")) {
                setContentView(R.layout.splash_layout);
                session.load(new StartCallback(this), isForced);
                return;
            }

            session.load(new StartCallback(this), isForced);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the user cannot leave while loading; other keys use the
        // default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startTranslationIfAvailable();
        setIntent(intent);
    }

}
