/*
 * Supplies the WAHRIG brand's answers to the shared BrandSpecs hooks: fixed feature switches, a
 * mail intent with a formatted subject, titles split around the "WAHRIG" prefix, and the CSS text
 * colour for articles. getSubtitle and getHeaderSubtitle read the same title string for the UI
 * language, so together they show the prefix in one place and the rest of the title in the other.
 * getTextColor checks the screen density on each call. No method keeps state, so they can be
 * called in any order.
 */
package com.evrivo.branding;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.quaridex.container.R;
import com.quaridex.container.util.Localization;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.morphology.AboutSection;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.PersistentKey;

/**
 * White text outlined by text shadows; titles beginning with a fixed prefix are split between
 * subtitle and header subtitle.
 */
public final class WahrigBranding extends BrandSpecs {

    @Override
    public final boolean hasBreadcrumbs() {
        return true;
    }

    public final boolean hasSearchHistory() {
        return true;
    }

    @Override
    public final boolean hasSearchSuggestions() {
        return true;
    }

    @Override
    public final Intent getMailIntent(Context context, String initialEmail) {
        // Builds on the intent the base class makes for this address; initialEmail must not be
        // null, since contains is called on it.
        Intent result = super.getMailIntent(context, initialEmail);

        // The subject is added only when the address has no "?", leaving an address with its own
        // query part unchanged.
        if (!initialEmail.contains("?")) {
            // The about_title_wahrig string is filled with the current product's formatted text
            // and the app's version name, in that order.
            result.putExtra(Intent.EXTRA_SUBJECT,  Localization.formatStringByKey("about_title_wahrig",
                    new Object[]{LaunchApplication.getCurrentProduct().formatText(" ", true), LaunchApplication.getVersionName()}));
        }

        return result;
    }

    public final String getMorphoTitle(Context context, AboutSection section) {
        // Fills the shdd_translate_morph_title resource with the localized wahrig_morpho_title
        // string, so every section gets the same title.
        return context.getString(R.string.shdd_translate_morph_title, Localization.getStringByKey("wahrig_morpho_title"));
    }

    @Override
    public final String getSubtitle(Dictionary dictionary, ActionBarActivity parent) {
        // Reads title entry 1 for the current UI language; e.g. "WAHRIG Example" gives "WAHRIG",
        // while "Example" comes back as is.
        String result = dictionary.getTitles().getString(DeviceInfo.getUiLanguage(), 1);
        // Titles with the prefix shorten to the prefix alone; others are used whole.
        if (result.startsWith("WAHRIG")) {
            return "WAHRIG";
        }
        return result;
    }

    @Override
    public final String getHeaderSubtitle(Dictionary dictionary, ActionBarActivity parent, WordItem word) {
        // Reads the same title as getSubtitle, so the two split it: "WAHRIG Example" gives
        // "Example" here, and a title of exactly "WAHRIG" gives an empty string, not null.
        String result = dictionary.getTitles().getString(DeviceInfo.getUiLanguage(), 1);
        if (result.startsWith("WAHRIG")) {
            // Header gets the text after the six-character prefix, trimmed; titles without the
            // prefix give null.
            return result.substring(6).trim();
        }
        return null;
    }

    @Override
    public final boolean hasFontSettings() {
        return true;
    }

    @Override
    public final String getWordText(WordItem word) {
        // Always composes headword and variant key, for every word.
        return PersistentKey.compose(new String[] {word.getHeadword(), word.getVariantKey()});
    }

    public final String getDefaultFontSize() {
        return "14pt";
    }

    @Override
    public final String getBackgroundColor() {
        return "transparent";
    }

    @Override
    public final String getTextColor(boolean isNightMode) {
        String shadowColor;
        String shadowOffset;
        // At XXHIGH density and above the outline uses a 0.7px offset and darker grey; below, 1px
        // and lighter grey.
        if (LaunchApplication.getAppResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
            shadowOffset = "0.7px";
            shadowColor = "#747474";
        } else {
            shadowOffset = "1px";
            shadowColor = "#9f9f9f";
        }

        // Yields " white; text-shadow: " followed by eight shadows, four sides and four diagonals,
        // e.g. "0 1px #9f9f9f, 1px 0 #9f9f9f, -1px 0 #9f9f9f, ...".
        StringBuilder sb = new StringBuilder();
        // The leading space and the semicolon after white let the result follow a property name
        // and carry a text-shadow declaration with it.
        sb.append(' ').append("white").append("; text-shadow: ");
        // These four are the sides (down, right, left, up); CSS y offsets grow downward.
        sb.append("0 ").append(shadowOffset).append(' ').append(shadowColor).append(", ");
        sb.append(shadowOffset).append(' ').append("0 ").append(shadowColor).append(", ");
        sb.append("-").append(shadowOffset).append(' ').append("0 ").append(shadowColor).append(", ");
        sb.append("0 -").append(shadowOffset).append(' ').append(shadowColor).append(", ");
        // These four are the diagonals; only the last shadow lacks a trailing comma, e.g. "0.7px
        // -0.7px #747474" at 480 dpi.
        sb.append(shadowOffset).append(' ').append(shadowOffset).append(' ').append(shadowColor).append(", ");
        sb.append("-").append(shadowOffset).append(" -").append(shadowOffset).append(' ').append(shadowColor).append(", ");
        sb.append("-").append(shadowOffset).append(' ').append(shadowOffset).append(' ').append(shadowColor).append(", ");
        sb.append(shadowOffset).append(" -").append(shadowOffset).append(' ').append(shadowColor);

        return sb.toString();
    }

    public final boolean hasExport() {
        return true;
    }

    public final Boolean getExtraBoolean() {
        return true;
    }

    public final boolean isEnabledExtra() {
        return true;
    }

    public final Boolean isReadOnly() {
        return true;
    }

    @Override
    public final int[] getTypeSizes() {
        return new int[]{0, 2};
    }
}
