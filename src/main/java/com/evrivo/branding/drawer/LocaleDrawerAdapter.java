/*
 * Base drawer whose software entries follow the device language. Before the base builder runs, it
 * selects Russian in the main dictionary when the default locale is Russian, and English
 * otherwise. Its list adapter lets child titles wrap onto several lines.
 */
package com.evrivo.branding.drawer;

import android.text.TextUtils;
import android.view.View;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DataItem;
import com.quaridex.container.NavDrawerAdapter;
import com.quaridex.container.util.LanguageCodes;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;

import java.util.List;
import java.util.Locale;

public final class LocaleDrawerAdapter extends BaseDrawerAdapter {

    public LocaleDrawerAdapter(NavDrawerActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected final List<DataItem> buildSoftwareItems(AvailabilityStatus status) {
        // The language is chosen on the session's main dictionary, while the base builder reads
        // entries from its additional-info dictionary.
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getDictionary();
        final List<Integer> defaults = dictionary.getDictionarySet().getAdditionalInfoLists();
        if (!defaults.isEmpty()) {
            dictionary.selectList(defaults.get(0));
            // English is the fallback whenever the default locale is not Russian.
            DeviceInfo preferred = DeviceInfo.English;
            final Locale locale = Locale.getDefault();
            // Only the language code is compared; a null locale or any other language keeps
            // English.
            if (locale != null && TextUtils.equals(locale.getLanguage(), DeviceInfo.Russian.getLanguageCode())) {
                preferred = DeviceInfo.Russian;
            }
            final int count = dictionary.getLanguageCount();
            if (count > 0) {
                int i = 0;
                // Linear search for the preferred locale id. If nothing matches, i ends at count
                // and index 0 is selected; for example, with count 3 and no match, i becomes 3 and
                // language 0 is chosen.
                while (i < count) {
                    final int id = LanguageCodes.toLocaleId(dictionary.getLanguage(i));
                    if (id == preferred.localeId) {
                        break;
                    } else {
                        i++;
                    }
                }
                dictionary.selectLanguage(i >= count ? 0 : i);
            }
        }
        // The base builder still applies its status check, but the language selection above runs
        // whatever the status is.
        return super.buildSoftwareItems(status);
    }

    @Override
    protected final NavDrawerAdapter createAdapter() {
        return new SingleLineDrawerAdapter(this, this, buildItems());
    }

}
