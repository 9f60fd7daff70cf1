/*
 * Abstract source of branded, formatted texts, reached through static helpers that delegate to the
 * provider BrandSpecs returns as its trial notice. isAvailable, isReady and hasProvider only test
 * that provider for null, and isSupported also asks it about the key. The other static helpers
 * call the provider without a null check, so callers must first confirm that one exists.
 */
package com.quaridex.container;

import android.content.Context;
import android.widget.TextView;

import com.evrivo.branding.BrandSpecs;

public abstract class TextProvider {



    public abstract String findTemplate(TextKey key);


    public abstract void initialize(Context context);


    public abstract boolean supports(TextKey key);

    public static final FontSpec defaultFont = new FontSpec("DejaVuSans", "DejaVuSans.ttf");

    public static boolean isAvailable() {
        return (BrandSpecs.getInstance().getTrialNotice() != null);
    }


    public static boolean isReady() {
        return isAvailable();
    }

    /**
     * Returns false for a null key, when there is no provider, or when the provider rejects the
     * key.
     */
    public static boolean isSupported(TextKey key) {
        boolean supported = false;

        if (key != null) {
            final TextProvider p = BrandSpecs.getInstance().getTrialNotice();

            if ((p != null) && p.supports(key)) {
                supported = true;
            }
        }

        return supported;
    }

    public static String getTemplate(TextKey key) {
        return BrandSpecs.getInstance().getTrialNotice().findTemplate(key);
    }

    public static String getString(TextKey key, Object ... params) {
        return BrandSpecs.getInstance().getTrialNotice().formatString(key, params);
    }

    public static void initializeProvider(Context context) {
        BrandSpecs.getInstance().getTrialNotice().initialize(context);
    }

    public static void showString(TextKey key, TextView target, Object ... params) {
        BrandSpecs.getInstance().getTrialNotice().fillView(key, target, params);
    }

    public abstract void fillView(TextKey key, TextView target, Object ... params);

    public abstract String formatString(TextKey key, Object ... params);


    public static boolean hasProvider() {
        return BrandSpecs.getInstance().getTrialNotice() != null;
    }
}
