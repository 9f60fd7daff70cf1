/*
 * Lists the search and input modes, each tying a string key to drawable and string resource ids
 * for its icon, selected icon, type label and help text. fromKey maps a stored key back to a mode,
 * and getHelpText turns a mode's help string into styled text. A value of -1 stands where a mode
 * has no such resource.
 */
package com.evrivo.input;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;

public enum InputMode {
    /**
     * The first five constants are search modes with full resource sets; CONTENTS reuses the
     * headword selected icon and strings.
     */
    HEADWORD("headword", R.drawable.icn_search_headword,    R.drawable.icn_search_headword_sel,     R.string.search_type_def,       R.string.search_help_def),
    FULLTEXT("fulltext", R.drawable.icn_search_fts,         R.drawable.icn_search_fts_sel,          R.string.search_type_fts,       R.string.search_help_fts),
    WILDCARD("wildcard", R.drawable.icn_search_wildcard,    R.drawable.icn_search_wildcard_sel,     R.string.search_type_wildcard,  R.string.search_help_wildcard),
    SIMILAR("similar",   R.drawable.icn_search_similar,     R.drawable.icn_search_similar_sel,      R.string.search_type_similar,   R.string.search_help_similar),
    ANAGRAM("anagram",   R.drawable.icn_search_anagram,     R.drawable.icn_search_anagram_sel,      R.string.search_type_anagram,   R.string.search_help_anagram),

    CONTENTS("contents", R.drawable.contents, R.drawable.icn_search_headword_sel, R.string.search_type_def, R.string.search_help_def),

    PICTURE_DICTIONARY_FROM("picture_dictionary_from", -1,-1,-1,-1),

    PICTURE_DICTIONARY_TO("picture_dictionary_to",-1,-1,-1,-1),

    BY_DICTIONARY_FOR_SEARCH_LIST("by_dictionary_for_search_list",-1,-1,-1,-1),

    OXFORD_GRAMMAR("oxford_grammar",-1,-1,-1,-1),

    COLLOCATIONS_FTS("collocations_fts", R.drawable.icn_search_fts, R.drawable.icn_search_fts_sel, -1, -1),

    /**
     * Input modes carry -1 as selectedIconRes, so they have a plain icon only.
     */
    VOICE("voice",      R.drawable.icn_input_voice,     -1,       R.string.input_type_voice,      R.string.input_help_voice),
    PENREADER("penreader", R.drawable.icn_input_pen,    -1,       R.string.input_type_penreader,  R.string.input_help_penreader),
    BUFFER("buffer",    R.drawable.icn_input_buf,       -1,       R.string.input_type_buffer,     R.string.input_help_buffer),
    GOGGLES("goggles",  R.drawable.icn_input_goggles,   -1,       R.string.input_type_goggles,    R.string.input_help_goggles)
    ;

    /**
     * Compared by fromKey; every constant's key is distinct, so a lookup matches at most one mode.
     */
    public final String key;
    public final int iconRes;
    public final int selectedIconRes;
    public final int typeRes;
    public final int helpRes;

    /**
     * @param key string key of the mode
     * @param iconRes icon resource (drawable)
     * @param typeRes type resource (string)
     * @param helpRes help message resource (string)
     */
    private InputMode( String key, int iconRes, int selectedIconRes, int typeRes, int helpRes ) {
        this.key = key;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.typeRes = typeRes;
        this.helpRes = helpRes;
    }

    /**
     * Scans values() in order. A null or unknown key matches nothing, because
     * mode.key.equals(null) is false, so defaultValue is returned, and it may itself be null.
     * Example: fromKey("anagram", HEADWORD) gives ANAGRAM, and fromKey("x", HEADWORD) gives
     * HEADWORD.
     */
    public static InputMode fromKey( String key, InputMode defaultValue ) {
        for ( InputMode mode : InputMode.values() ) {
            if ( mode.key.equals( key ) )
                return mode;
        }
        return defaultValue;
    }

    public final Spanned getHelpText() {
        String helpText = ResourceUtils.getString( helpRes );

        // &#xfeff; = ZERO WIDTH NO-BREAK SPACE
        if ( this == WILDCARD && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            helpText = helpText.replace( "?", "&#xfeff;?&#xfeff;" );

        return Html.fromHtml( helpText );
    }
}
