/*
 * Stores a language chosen from the popup as the LanguageManager's current language, then
 * refreshes the catalog fragment with listLayout on tablets and null otherwise.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.LanguageManager;

final class TextSettingCallback implements ResultCallback<String, Void> {
    final CatalogoFragment fragment;
    final LanguageManager setting;

    TextSettingCallback(CatalogoFragment fragment, LanguageManager setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public final Void onResult(String selectionText) {
        // Choosing the language already set leaves the setting untouched and skips the refresh.
        if (!this.setting.getCurrentLanguage().equals(selectionText)) {
            this.setting.setCurrentLanguage(selectionText);
            this.fragment.refresh(DeviceUtils.isTablet() ? this.fragment.listLayout : null);
        }
        return null;
    }
}
