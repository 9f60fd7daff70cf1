/*
 * Supplies German-edition typography: CSS font rules for web-rendered text, inline CSS for article
 * style runs, and typefaces for native text views. supports() decides which keys this provider
 * answers for. formatString and findTemplate return an empty string for keys they do not handle,
 * and fillView leaves such views unchanged. initialize asks FontUtils to replace the system SERIF
 * font with the Montserrat regular file.
 */
package com.evrivo.branding;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import com.quaridex.container.FontSpec;
import com.quaridex.container.TextKey;
import com.quaridex.container.TextProvider;
import com.quaridex.container.util.FontUtils;
import com.evrivo.translation.SldStyleInfo;

import java.util.Arrays;
import java.util.HashSet;

final class GermanStyleProvider extends TextProvider {
    /**
     * This set is exactly the union of the keys that formatString, fillView and findTemplate
     * handle. A key added to any of them must also be added here, or supports() will not report
     * it.
     */
    private final HashSet<TextKey> fontStyledKeys = new HashSet<>(Arrays.asList(
            TextKey.ABOUT_BODY,
            TextKey.ARTICLE_SETTING_PREVIEW,
            TextKey.FLASHCARDS_FRONT_BODY,
            TextKey.NEWS_ITEM,
            TextKey.NEWS_BODY,
            TextKey.ARTICLE_BODY,
            TextKey.ARTICLE_STYLE_INFO,
            TextKey.RESTORE_PURCHASES_FAQ_BODY,
            TextKey.SEARCH_AND_INPUT_DESCRIPTION,
            TextKey.PRODUCT_DESCRIPTION,
            TextKey.MANAGE_HOWTO,
            TextKey.WORDS_INPUT,
            TextKey.WORD_ITEM,
            TextKey.NO_MATCH
    ));

    @Override
    public String formatString(final TextKey key, final Object... args) {
        String result = "";

        if (key.contains(TextKey.ARTICLE_BODY, TextKey.ABOUT_BODY, TextKey.ARTICLE_SETTING_PREVIEW, TextKey.FLASHCARDS_FRONT_BODY, TextKey.NEWS_BODY)) {
            result = "body{font-family:'Ubuntu',sans-serif;}";
        } else if (key.contains(TextKey.ARTICLE_STYLE_INFO)) {
            // args[0] must be an SldStyleInfo. A missing argument or any other type throws.
            final SldStyleInfo style = (SldStyleInfo) args[0];
            // For example, weight "bold" with italic gives "font-weight:bold;font-style:italic;",
            // while weight "normal" without italic gives "".
            result = ("normal".equals(style.getWeight()) ? "" : ("font-weight:" + style.getWeight() + ";")) +
                    (style.isItalic() ? "font-style:italic;" : "");
        }

        return result;
    }

    @Override
    public void initialize(final Context context) {
        FontUtils.replaceSystemFont(context, "SERIF", MontserratFonts.montserratRegular.fileName);
    }

    @Override
    public void fillView(final TextKey key, final TextView textView, final Object... args) {
        // These are separate ifs rather than else-ifs, but the three key groups do not overlap, so
        // at most one typeface is set.
        if (key.contains(TextKey.RESTORE_PURCHASES_FAQ_BODY, TextKey.SEARCH_AND_INPUT_DESCRIPTION, TextKey.PRODUCT_DESCRIPTION, TextKey.MANAGE_HOWTO)) {
            textView.setTypeface(UbuntuFonts.ubuntuRegular.getTypeface());
        }
        if (key.contains(TextKey.WORDS_INPUT, TextKey.WORD_ITEM, TextKey.NO_MATCH)) {
            // The && binds before ?:, so Noto Serif is used only for the words grammar edition
            // below API 21. Every other case gets Droid Serif.
            final Typeface tf = DudenBranding.isWordsGrammarEdition() && Build.VERSION.SDK_INT < 21 ? NotoSerifFonts.notoSerifRegular.getTypeface() : DroidSerifFonts.droidSerifRegular.getTypeface();
            textView.setTypeface(tf);
        }
        if (key.contains(TextKey.NEWS_ITEM)) {
            // args[0] must be a non-null Boolean: true selects Montserrat regular and false
            // selects bold.
            textView.setTypeface(((Boolean) args[0]) ? MontserratFonts.montserratRegular.getTypeface() : MontserratFonts.montserratBold.getTypeface());
        }
    }

    @Override
    public boolean supports(final TextKey key) {
        return fontStyledKeys.contains(key);
    }

    @Override
    public String findTemplate(final TextKey key) {
        String result = "";

        // Same key group as the font-family rule in formatString, so the family 'Ubuntu'
        // referenced there is declared by these @font-face rules.
        if (key.contains(TextKey.ARTICLE_BODY, TextKey.ABOUT_BODY, TextKey.ARTICLE_SETTING_PREVIEW, TextKey.FLASHCARDS_FRONT_BODY, TextKey.NEWS_BODY)) {
            final FontSpec[] fonts = new FontSpec[]{
                    UbuntuFonts.ubuntuLight,
                    UbuntuFonts.ubuntuLightItalic,
                    UbuntuFonts.ubuntuRegular,
                    UbuntuFonts.ubuntuItalic,
                    UbuntuFonts.ubuntuMedium,
                    UbuntuFonts.ubuntuMediumItalic,
                    UbuntuFonts.ubuntuBold,
                    UbuntuFonts.ubuntuBoldItalic,
                    TextProvider.defaultFont
            };

            // Emits one @font-face rule per font, read from the app's asset fonts folder; weight
            // and style (the spec's third and fourth values) are left out when null.
            result = "";
            for (final FontSpec f : fonts) {
                result += "\n" +
                        "@font-face{font-family:'" + f.regular + "';" +
                        ((null == f.italic) ? "" : "font-weight:" + f.italic + ";") +
                        ((null == f.boldItalic) ? "" : "font-style:" + f.boldItalic + ";") +
                        "src:url('file:///android_asset/fonts/" + f.fileName + "');}";
            }
            result += "\n";
        }

        return result;
    }
}
