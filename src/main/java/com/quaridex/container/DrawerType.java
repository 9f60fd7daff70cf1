/*
 * Lists the navigation drawer entries, each with an optional icon and title resource, where 0
 * means none. An entry's title and icon can come from the type itself or from the object in the
 * entry's tag: a product, a catalog filter, or the IVS sign-in flag. onClick either handles a
 * dialog-type entry on the spot or stores the entry as the drawer selection and hands its type and
 * tag to DrawerLauncher. All entries use the same two layouts, inflated only when no view is
 * recycled.
 */
package com.quaridex.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductFilterType;
import com.quaridex.container.util.ResourceUtils;

import java.util.Locale;

/**
 * The kinds of navigation drawer entries: each knows its default icon and title, its views, and
 * the screen DrawerLauncher opens when it is tapped. key is the name saved for the last screen.
 */
public enum DrawerType {
    UNKNOWN(0, R.string.drawer_item_catalog),
    MY_DICTIONARIES(0, R.string.drawer_my_dictionaries),
    MY_DICTIONARIES_PRODUCT(0, 0),
    MY_DICTIONARIES_MANAGE(R.drawable.drawer_manage, R.string.manage),
    MY_DICTIONARY_MANAGE(R.drawable.drawer_manage, R.string.manage),
    MY_DICTIONARIES_RESTORE(0, R.string.drawer_restore_purchases),
    FIND_DICTIONARY(0, R.string.drawer_find_dictionary),
    FIND_DICTIONARY_STATE(0, R.string.drawer_find_dictionary),
    FIND_DICTIONARY_SERIAL(0, R.string.drawer_find_dictionary_serial),
    CHOOSE_LANGUAGE(0, R.string.drawer_choose_language),
    HISTORY(R.drawable.drawer_history, R.string.drawer_history),
    FAVORITES(R.drawable.drawer_favourites, R.string.drawer_favorites),
    STUDY(R.drawable.drawer_study, R.string.drawer_study),
    FLASHCARD(0, R.string.drawer_flashcards),
    PONS_GAMES(0, R.string.drawer_games),
    HANGMAN(0, R.string.drawer_hangman),
    SPELLING_GAME(0, R.string.drawer_spelling_game),
    GAMES_WORD_OF_THE_DAY(0, R.string.drawer_word_of_the_day),
    GAMES_PICTUREQUIZ(0, R.string.drawer_picture_quiz),
    GAMES_WORDQUIZ(0, R.string.drawer_word_quiz),
    IRREGULAR_VERBS(0, R.string.drawer_irregular_verbs),
    WISSENSWERTES(0, R.string.drawer_wissenswertes),
    EXTRAS(R.drawable.drawer_study, R.string.drawer_extras),
    IVS_LOGIN(0, R.string.drawer_ivs_login),
    SETTINGS_SECTION(R.drawable.drawer_settings, R.string.drawer_settings),
    SETTINGS(R.drawable.drawer_settings, R.string.drawer_settings),
    INFO(R.drawable.drawer_info, R.string.drawer_info),
    INFO_SOFTWARE(0, R.string.drawer_software_info),
    INFO_ACKNOWLEDGEMENTS(0, R.string.drawer_acknowledgements),
    INFO_HELP(0, R.string.help),
    INFO_NEWS(R.drawable.drawer_news_icon, R.string.news_title),
    INFO_REPORT_PROBLEM(0, R.string.report_problem),
    INFO_RATE_APP(0, R.string.rate_this_app),
    INFO_ADDITIONAL_BRAND_WEB(0, R.string.drawer_more_from_brand),
    INFO_PRIVACY_POLICY(0, R.string.drawer_privacy_policy),
    INFO_EULA(0, R.string.drawer_eula),
    INFO_OALD8_UPGRADE(R.drawable.drawer_info_exclamation, R.string.drawer_oald8_upgrade),
    MORE_APPS(R.drawable.drawer_info_more_apps, R.string.drawer_more_apps);

    /**
     * The lower-cased constant name, e.g. INFO_RATE_APP gives "info_rate_app". It is built from
     * name() in the constructor, so renaming a constant changes the saved key.
     */
    public final String key;
    private final int iconRes;
    private final int textRes;

    DrawerType(int iconRes, int textRes) {
        this.key = name().toLowerCase(Locale.US);
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    /**
     * Compares by identity. An empty list of types, or a null type that is not in the list, gives
     * false.
     */
    public static boolean isOneOf(DrawerType type, DrawerType... types) {
        for (DrawerType t : types) {
            if (t == type)
                return true;
        }
        return false;
    }

    /** All children share one layout, so there is a single child view type. */
    public static int typeIndex(DrawerType type) {
        // Always 0 for any type. It must stay below childTypeCount(), which is 1.
        return 0;
    }

    public static int childTypeCount() {
        return 1;
    }

    /** The given text, or this type's own title when it is null. */
    public final CharSequence getTextFor(CharSequence text) {
        if (text != null)
            return text;
        // A 0 resource, as used by MY_DICTIONARIES_PRODUCT, gives a null title instead of a
        // resource lookup.
        return textRes == 0 ? null : ResourceUtils.getString(textRes);
    }

    /** Title for an entry built from a product, a catalog filter or the login state. */
    public final CharSequence getTextFor(Object source) {
        // A product uses its own text, formatted with "<br/>" as the separator, and the type's
        // title is not used.
        if (source instanceof DictionaryInfo)
            return ((DictionaryInfo) source).formatText("<br/>", true);
        // The filter's title is looked up by resource name, e.g. a filter with key "x" uses the
        // string "drawer_filter_x", so every filter key needs a matching string.
        if (source instanceof ProductFilterType)
            return ResourceUtils.getStringByName("drawer_filter_" + ((ProductFilterType) source).key);
        // Boolean.FALSE in the IVS entry's tag means signed in, so the entry reads as sign out.
        // This matches onClick, which opens the logout dialog for the same tag.
        if (this == IVS_LOGIN && Boolean.FALSE.equals(source))
            return ResourceUtils.getString(R.string.drawer_ivs_logout);
        return getTextFor((CharSequence) null);
    }

    /** Icon for an entry built from a source; products show their own icon. */
    public final Integer getIdFor(Object source) {
        // Products supply their own icon resource. For other tags a 0 icon gives null.
        if (source instanceof DictionaryInfo)
            return ((DictionaryInfo) source).getAppResourceId();
        return iconRes == 0 ? null : iconRes;
    }

    /** Content description of an entry: the product code for products, else the key. */
    public final String getDescription(Object tag) {
        // For example, a product with code "abc" under MY_DICTIONARIES_PRODUCT is described as
        // "my_dictionaries_product:abc".
        if (tag instanceof DictionaryInfo)
            return key + ":" + ((DictionaryInfo) tag).code;
        return key;
    }

    public final View createGroupView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Reuses the recycled view as it is and inflates the group layout only when there is none.
        return convertView != null ? convertView : inflater.inflate(R.layout.drawer_group_item, parent, false);
    }

    public final View createChildView(LayoutInflater inflater, View convertView, ViewGroup parent, DataItem item) {
        return convertView != null ? convertView : inflater.inflate(R.layout.drawer_child_item, parent, false);
    }

    /**
     * A group with children only opens or closes; any other entry becomes the selection and its
     * screen opens once the drawer has closed.
     */
    public final void onClick(NavDrawer drawer, DataItem item) {
        // A parent entry returns before any other check, so neither the selection nor the screen
        // changes.
        if (item.hasChildren())
            return;
        // The serial entry opens the registration dialog over the current screen.
        if (this == FIND_DICTIONARY_SERIAL) {
            // The serial, restore and IVS branches return before selectedItem is set, so the
            // drawer's selection stays on the current screen.
            drawer.showAboutDialog(drawer.activity);
            return;
        }
        // The restore entry restores the purchases over the current screen and says what it found.
        if (this == MY_DICTIONARIES_RESTORE) {
            ActionLauncher.restorePurchases(drawer.activity, false, null);
            return;
        }
        // The IVS entry signs in, or out when its tag says the user is signed in.
        if (this == IVS_LOGIN) {
            if (Boolean.FALSE.equals(item.getTag()))
                new com.quaridex.container.ivs.LogoutDialog(drawer.activity).show();
            else
                new com.quaridex.container.ivs.InfoDialog(drawer.activity).show();
            return;
        }
        // The selection is stored before navigation starts, so the drawer already shows this entry
        // when the screen opens.
        drawer.selectedItem = item;
        DrawerLauncher.navigateOrDefer(drawer, drawer.activity, this, item.getTag());
    }
}
