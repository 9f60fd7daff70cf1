/*
 * Base activity that applies the app's theme, and the screens above extend it. onCreate uses the
 * music volume stream, removes the window title and applies the window theme. onResume re-applies
 * the theme whenever ThemeManager reports a different one from the theme last applied. Titles go
 * into a layout's own title view when it has one.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.core.ThemeManager;
import com.evrivo.core.ThemeType;

public class ThemeActivity extends Activity {
    private ThemeType currentTheme;

    public Resources getResources() {
        // Uses the application's resources once the application is attached, and falls back to the
        // activity's own before that.
        return getApplication() == null ? super.getResources() : getApplication().getResources();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeManager.applyWindowTheme(this);
    }

    protected void onResume() {
        super.onResume();

        // currentTheme starts as null, so the first onResume always applies the theme and stores
        // what applyTheme returns.
        if (currentTheme != ThemeManager.getCurrentTheme(this)) {
            currentTheme = ThemeManager.applyTheme(this, getWindow().getDecorView());
        }
    }

    public void setTitle(int stringId) {
        setTitle(getString(stringId));
    }

    public void setTitle(CharSequence title) {
        // Layouts with a view of id title show the text there; all others use the window title.
        if (findViewById(R.id.title) != null) {
            ((TextView) findViewById(R.id.title)).setText(title);
        } else
            super.setTitle(title);
    }
}
