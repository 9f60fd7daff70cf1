/*
 * Applies a language picked from a menu as the second language of the shared LanguageManager, then
 * refreshes the catalog fragment if the value changed.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.LanguageManager;

final class AltTextSettingCallback implements ResultCallback<String, Void> {
    final CatalogoFragment fragment;
    final LanguageManager setting;

    AltTextSettingCallback(CatalogoFragment fragment, LanguageManager setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public final Void onResult(String selectionText) {
        // Picking the value already set does nothing. Otherwise the refresh receives listLayout on
        // tablets and null on phones.
        if (!this.setting.getSecondLanguage().equals(selectionText)) {
            this.setting.setSecondLanguage(selectionText);
            this.fragment.refresh(DeviceUtils.isTablet() ? this.fragment.listLayout : null);
        }
        return null;
    }
}
