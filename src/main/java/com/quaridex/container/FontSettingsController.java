/*
 * Builds and saves the font settings screen. createView inflates the layout, places both seek bars
 * from the stored article font size and list text size, loads the preview and wires the listeners
 * and match box. saveChanges turns the bar positions back into sizes and stores only those that
 * changed. The listeners read the prefs and view fields, so createView must run before them and
 * before saveChanges or releaseViews.
 */
package com.quaridex.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.ViewUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.AppPreferences;
import com.evrivo.translation.TranslationController;

final class FontSettingsController {

    SharedPreferences prefs;

    /**
     * Root of the inflated layout; the listeners and saveChanges look up their widgets here by id.
     */
    View view;

    private float textSize;

    /**
     * Article font size as last loaded or saved; saveChanges writes only when the bar yields a
     * different value, and textSize plays the same role for the list.
     */
    private int fontSize;

    /**
     * Shared by createView and the article bar listener, so the preview page is built the same way
     * at load and on every move.
     */
    static String buildHtml(int fontSize) {
        return BrandSpecs.getInstance().buildHtmlTemplate("shdd", fontSize);
    }

    public final View createView(LayoutInflater inflater) {

        Context context = inflater.getContext();
        prefs = AppPreferences.getPreferences(context);
        view = inflater.inflate(R.layout.msettings_font_view, null);

        LinearLayout starsView = (LinearLayout) view.findViewById(ResourceUtils.getId("listtextc"));
        final SeekBar itempfonts = (SeekBar) view.findViewById(R.id.articlefonts);
        final SeekBar listpfonts = (SeekBar) view.findViewById(ResourceUtils.getId("listtexts"));
        final TextView textView = (TextView) view.findViewById(ResourceUtils.getId("listtextv"));
        final WebView webView = (WebView) view.findViewById(R.id.articlefontw);

        if (starsView != null) {
            ViewUtils.applyLayout(starsView);
        }

        itempfonts.setMax(SettingsFontFragment.SEEK_STEPS);
        fontSize = SettingsFontFragment.getFontSize(prefs);
        // Inverse of the listener's mapping, rounded to the nearest step. With bounds 10 and 30
        // and 40 steps, size 17 sits at 7/20*40 = 14, and 14 maps back to ceil(7)+10 = 17.
        itempfonts.setProgress((int) Math.round(
                ((double) fontSize - SettingsFontFragment.FONT_SIZE_MIN) / (SettingsFontFragment.FONT_SIZE_MAX -
                        SettingsFontFragment.FONT_SIZE_MIN) * SettingsFontFragment.SEEK_STEPS));
        // The listener gets listpfonts, which may be null; its mirroring checks for that.
        itempfonts.setOnSeekBarChangeListener(new ArticleFontSeekListener(this, webView, listpfonts, itempfonts));

        if (listpfonts != null) {
            listpfonts.setMax(SettingsFontFragment.SEEK_STEPS);
        }

        textSize = SettingsFontFragment.getListTextSize(prefs);
        if (listpfonts != null) {
            listpfonts.setProgress((int) Math.round(
                    ((double) textSize - SettingsFontFragment.LIST_TEXT_MIN)
                            / (SettingsFontFragment.LIST_TEXT_MAX - SettingsFontFragment.LIST_TEXT_MIN)
                            * SettingsFontFragment.SEEK_STEPS));

            listpfonts.setOnSeekBarChangeListener(new ListFontSeekListener(this, itempfonts, listpfonts));
        }

        if (textView != null) {
            textView.setTextSize(textSize);
            com.evrivo.core.adapter.WordItemHolder.applyTextStyle(context, textView);
        }

        LinearLayout article = (LinearLayout) view.findViewById(R.id.articlefontc);
        ViewUtils.applyLayout(article);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to call the shdd bridge's onresize.
        settings.setJavaScriptEnabled(true);
        TranslationController.applyFontScale(context, webView);
        TranslationController.resetMinimumFontSize(webView);

        // Registered before the page loads, since an added interface is only visible to pages
        // loaded after it.
        webView.addJavascriptInterface(new FontJsBridge(this, context, webView), "shdd");
        webView.loadDataWithBaseURL("shdd:/translation", buildHtml(fontSize), "text/html",
                null, null);

        LinearLayout fontMatchLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("fontmatchc"));

        if (BrandSpecs.getInstance().hasAnimations()) {
            if (fontMatchLayout != null) {
                ViewUtils.applyLayout(fontMatchLayout);
                CheckBox matchFontView = (CheckBox) fontMatchLayout.findViewById(ResourceUtils.getId("fontmatch"));
                fontMatchLayout.setOnClickListener(new ToggleClickListener(this, matchFontView));
                // The listener is set before the saved state is restored, so restoring a checked
                // state onto an unchecked box fires it and aligns the article bar with the list
                // bar.
                matchFontView.setOnCheckedChangeListener(new FontMatchListener(this, itempfonts, listpfonts));
                matchFontView.setChecked(prefs.getBoolean("key_match_font", false));
            }
        } else {
            view.findViewById(ResourceUtils.getId("fontmatchp")).setVisibility(View.GONE);
        }
        return view;
    }

    public final void saveChanges() {
        SeekBar listpfonts = (SeekBar) view.findViewById(ResourceUtils.getId("listtexts"));
        // If there is no list bar, the loaded list size stays and nothing is stored.
        float newTextSize = textSize;
        if (listpfonts != null) {
            float stepfont = (SettingsFontFragment.LIST_TEXT_MAX - SettingsFontFragment.LIST_TEXT_MIN)
                    / SettingsFontFragment.SEEK_STEPS;
            // Linear mapping of the list bar back to a size: LIST_TEXT_MIN at progress 0 and
            // LIST_TEXT_MAX at SEEK_STEPS.
            newTextSize = SettingsFontFragment.LIST_TEXT_MIN + listpfonts.getProgress() * stepfont;
        }

        // Exact float comparison; any change stores the size, updates the global font scale and
        // calls notifyListTextSizeChanged.
        if (textSize != newTextSize) {
            textSize = newTextSize;
            prefs.edit().putFloat("list_text_size", newTextSize).apply();
            AppPreferences.setFontScale(newTextSize);

            SettingsFontActivity.notifyListTextSizeChanged();
        }

        SeekBar itempfonts = (SeekBar) view.findViewById(ResourceUtils.getId("articlefonts"));
        if (itempfonts != null) {
            double step = ((double) SettingsFontFragment.FONT_SIZE_MAX - SettingsFontFragment.FONT_SIZE_MIN)
                    / SettingsFontFragment.SEEK_STEPS;
            // Same rounding-up mapping as the article listener, so the saved size matches the last
            // preview.
            int p = (int) Math.ceil(itempfonts.getProgress() * step) + SettingsFontFragment.FONT_SIZE_MIN;

            if (p != fontSize) {
                fontSize = p;
                prefs.edit().putInt("font_size", p).apply();
                AppPreferences.setFontSize(p);

                // Only an existing session is updated; none is created just for this.
                if (LaunchApplication.getInstance().hasSession()) {
                    LaunchApplication.getInstance().getOrCreateSession().updateFontSize();
                }

                SettingsFontActivity.notifyFontSizeChanged();
            }
        }
    }

    public final void releaseViews() {
        // Passes the three containers to ViewUtils.applyLayout again, which needs the view from
        // createView.
        ViewUtils.applyLayout((LinearLayout) view.findViewById(ResourceUtils.getId("fontmatchc")));
        ViewUtils.applyLayout((LinearLayout) view.findViewById(ResourceUtils.getId("listtextc")));
        ViewUtils.applyLayout((LinearLayout) view.findViewById(ResourceUtils.getId("articlefontc")));
    }
}
