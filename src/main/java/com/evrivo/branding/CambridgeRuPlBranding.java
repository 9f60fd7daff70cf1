/*
 * Customizes word list display, search and navigation for one dictionary product on top of the
 * flashcard branding. It decides how rows are titled, styled and decorated, and which input
 * handlers and search mode exist. resolveFolderItem maps an item from the single additional-info
 * list back to an entry in the single dictionary list by searching on its fields. isPlayable and
 * isNotFolder build on that lookup. Several methods reach the session through LaunchApplication's
 * global instance.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.evrivo.core.BindInfo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.evrivo.branding.wordsfragments.WordsFragmentCambridgeRuPlTr;
import com.evrivo.core.DialogHelper;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.ItemKeys;
import com.evrivo.core.persistent.StoredWordItem;
import com.evrivo.core.adapter.SpannableBuilder;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.jni.engine.ItemFlags;
import com.evrivo.translation.SldStyleInfo;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;
import com.evrivo.wrappers.engine.ListInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class CambridgeRuPlBranding extends CambridgeFlashcardBranding {
    public static final int HIGHLIGHT_COLOR = Color.rgb(255, 207, 118);
    public static final int SELECTED_COLOR = Color.rgb(219, 185, 121);
    public static final int ACCENT_COLOR = Color.rgb(0xaf, 0x46, 0x09);

    /**
     * Shared bold style for special items and row titles, filled once in the static block below.
     */
    public static final SldStyleInfo boldStyle = new SldStyleInfo();

    static {
        boldStyle.setBold(1);
        boldStyle.setColor(2449599);
        boldStyle.setColorAlpha(255);
    }

    /**
     * Field type ids, kept sorted by the TreeSet and returned by getHiddenIds.
     */
    Set<Integer> displayedTypes;

    public CambridgeRuPlBranding() {
        displayedTypes = new TreeSet<>();
        displayedTypes.add(0);
        displayedTypes.add(9);
        displayedTypes.add(3);
        displayedTypes.add(18);
        displayedTypes.add(19);
    }

    @Override
    public final int findWordIndex(Dictionary dict, String word) {
        int itemIndex = dict.findExact(word);
        if (itemIndex < 0) {
            itemIndex = dict.findByPrefix(word, 1);
        }

        return itemIndex;
    }

    @Override
    public final Drawable getItemBackground(WordItem wordItem, Context context, Dictionary dict, int itemIndex) {
        int record = dict.getItemFlags(itemIndex);
        return ItemFlags.isHighlighted(record) && ItemFlags.isAccented(record) ?
            new StateListDrawable() {
                {
                    // States are matched in the order they were added, so the pressed state must
                    // come before the WILD_CARD catch-all. Otherwise the catch-all would match
                    // every state.
                    addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(SELECTED_COLOR));
                    addState(StateSet.WILD_CARD, new ColorDrawable(HIGHLIGHT_COLOR));
                }
            } :
            super.getItemBackground(wordItem, context, dict, itemIndex);
    }

    @Override
    public final WordsFragment createWordsFragment(WordsActivity activity, Dictionary dict) {
        return new WordsFragmentCambridgeRuPlTr();
    }

    @Override
    public final DialogHelper createDirectionSwitcher(ActionBarActivity activity, DictionarySet engine) {
        return new FilterAdapter(engine);
    }

    @Override
    public final CharSequence buildItemTitle(WordItem wordItem, Context context) {
        CharSequence title = "";
        try {
            SpannableBuilder builder = new SpannableBuilder();
            if (wordItem.isSpecialItem()) {
                title = builder.applyStyle(boldStyle, wordItem.getWord());
            } else if (!TextUtils.isEmpty(wordItem.getPhrase())) {
                title = builder.buildField(wordItem, 9);
                if (!TextUtils.isEmpty(wordItem.getField(2)))
                    title = ((SpannableStringBuilder)title).append(builder.toSpannable(", ").append(builder.buildField(wordItem, 19)));

            } else {
                title = builder.buildField(wordItem, 0);
                // This falls back to the raw word when the formatted field is empty. It relies on
                // buildField returning a SpannableStringBuilder.
                if (TextUtils.isEmpty(title)) {
                    ((SpannableStringBuilder)title).append(wordItem.getWord());
                }
                if (!TextUtils.isEmpty(wordItem.getField(2)))
                    title = ((SpannableStringBuilder)title).append(builder.toSpannable(", ").append(builder.buildField(wordItem, 19)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }

        return title;
    }

    @Override
    public final String getHeaderSubtitle(Dictionary dict, ActionBarActivity activity, WordItem item) {
        return null; // do not show
    }

    @Override
    public final String getWordText(WordItem item) {
        // The key combines word, phrase, label and fields 1 and 2, so two entries with the same
        // word but different fields give different keys.
        return ItemKeys.makeKey(item.getWord(), item.getPhrase(), item.getLabel(), item.getField(1), item.getField(2));
    }

    /**
     * Only voice and pen input are offered. The capacity of 4 is just a sizing hint.
     */
    public final Collection<InputHandler> createInputHandlers(WordsActivity activity, DictionaryController session, PenReaderCallback actionHelper) {
        List<InputHandler> result = new ArrayList<>(4);
        result.add(new VoiceInputHandler(activity, session));
        result.add(new PenReaderInputHandler(actionHelper, activity, session));

        return  result;
    }

    @Override
    public final List<InputMode> getSearchModes(WordsActivity activity) {
        List<InputMode> modes = new ArrayList<>(1);
        modes.add(InputMode.HEADWORD);
        return modes;
    }

    /**
     * The chevron shows only when the item's source list is among the search dictionary lists. Any
     * exception is swallowed and leaves the icon as it was.
     */
    protected final void updateHintIcon(WordItemHolder holder, WordItem item) {
        try {
            List<Integer> dictionaries = LaunchApplication.getInstance().getOrCreateSession().getEngine().getListsOfType(eWordListType.DICTIONARY_FOR_SEARCH);
            if (holder.chevronIcon != null) {
                if (dictionaries.contains(item.getSourceListIndex())) {
                    holder.chevronIcon.setImageResource(R.drawable.ic_chevron_right_grey600_36dp);
                    holder.chevronIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.chevronIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    protected final void bindSubtitle(WordItemHolder holder, WordItem wordItem, Context context) {
        super.bindSubtitle(holder, wordItem, context);
        // With no label, the subtitle is hidden. Otherwise field type 3 replaces the text bound by
        // the parent, and this branch does not change visibility.
        if (TextUtils.isEmpty(wordItem.getLabel())) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder subtitle = new SpannableBuilder().buildField(wordItem, 3);
            holder.subtitleText.setText(subtitle);
        }
    }

    public final void bindWordRow(WordItemHolder holder, WordItem item, Context context, DictionaryController dictionaryController, BindInfo params, CharSequence title, CharSequence subtitle) {
        super.bindWordRow(holder, item, context, dictionaryController, params, title, subtitle);

        SpannableBuilder builder = new SpannableBuilder();
        // Rebuilds the title from plain text in boldStyle. toString drops any spans the parent
        // applied.
        SpannableStringBuilder header = builder.applyStyle(boldStyle, holder.titleText.getText().toString());
        holder.titleText.setText(header);
    }

    public final void bindSearchRow(WordItemHolder holder, WordItem item, BindInfo params, Dictionary dict) {
        // Calls the parent's compact binding, not this class's override, so the accent styling in
        // bindCompactRow is not applied to search rows.
        super.bindCompactRow(holder, item, params, dict);

        // The image is hidden first and then shown in only one case, checked in this order: the
        // item has a picture, it is locked in demo mode, or it is a folder.
        holder.image.setVisibility(View.GONE);
        if (item.getPictureIndex() != -1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageBitmap(dict.getPicture(item));
        } else if (LaunchApplication.isDemoMode() && item.isLocked()) {
            holder.image.setImageResource(R.drawable.lock);
            holder.image.setVisibility(View.VISIBLE);
        } else if (item.isFolder()) {
            holder.image.setImageResource(R.drawable.folder);
            holder.image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean isStoredItemVisible(Dictionary dict, StoredWordItem item) {
        // The favourite icon is visible only for stored items that have a word id and belong to a
        // dictionary, catalog or hidden list.
        boolean isPhrase = false;
        // A null word id returns false without looking up the list.
        if (item.getWordId() != null) {
            ListInfo listInfo = dict.getListInfo(item.getListId());
            isPhrase = EnumSet.of(eWordListType.DICTIONARY, eWordListType.CATALOG, eWordListType.HIDDEN).contains(listInfo.getType());
        }
        return isPhrase;
    }

    @Override
    public final eWordListType getWordListType() {
        return eWordListType.DICTIONARY_FOR_SEARCH;
    }

    public final boolean hasSyncSupport() {
        return true;
    }

    @Override
    public final CharSequence getItemDescription(WordItem wordItem, Context context) {
        // The description is field type 18, built only when field 1 is non-empty. Otherwise, or on
        // failure, an empty string is returned.
        try {
            if (!TextUtils.isEmpty(wordItem.getField(1)))
                return new SpannableBuilder().buildField(wordItem, 18);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void bindCompactRow(WordItemHolder holder, WordItem item, BindInfo params, Dictionary dict) {
        super.bindCompactRow(holder, item, params, dict);

        // The bounds check keeps getItemFlags within the word count, so items past it keep the
        // parent styling. Accented items get ACCENT_COLOR and typeface style 1, which is
        // Typeface.BOLD.
        if (item.getIndex() < dict.getWordCount()) {
            int record = dict.getItemFlags(item.getIndex());
            if (ItemFlags.isAccented(record)) {
                holder.titleText.setTextColor(ACCENT_COLOR);
                holder.titleText.setTypeface(null, 1);
            }
        }
    }

    @Override
    public final boolean hasBrowseMode() {
        return false;
    }

    @Override
    public final boolean hasFontSettings() {
        return false;
    }

    @Override
    public final Set<Integer> getHiddenIds() {
        // Returns displayedTypes itself rather than a copy.
        return displayedTypes;
    }

    @Override
    protected final boolean isTwoSidedCard() {
        return false;
    }

    @Override
    public final WordItem resolveFolderItem(WordItem item) {
        DictionarySet engine = LaunchApplication.getInstance().getOrCreateSession().getEngine();
        List<Integer> dicts = engine.getListsOfType(eWordListType.DICTIONARY);

        WordItem resolvedItem = null;
        if (1 == dicts.size()) {
            List<Integer> additionalLists = engine.getListsOfType(eWordListType.ADDITIONAL_INFO);
            if (1 == additionalLists.size()) {
                if (additionalLists.get(0) == item.getListIndex()) {
                    if (item == null) {
                        resolvedItem = null;
                    } else {
                        Dictionary dict = LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary();
                        // Switches the session's default dictionary to the dictionary list before
                        // searching, and that list stays current afterwards.
                        dict.setCurrentList(dicts.get(0));
                        dict.refresh();

                        // Matches on word, label and field 1, using types 0, 3 and 18. When field
                        // 1 is empty, only word and label are matched.
                        int[] types = new int[]{0, 3, 18};
                        String[] vals = new String[]{item.getWord(), item.getLabel(), item.getField(1)};
                        if (TextUtils.isEmpty(item.getField(1))) {
                            types = new int[]{0, 3};
                            vals = new String[]{item.getWord(), item.getLabel()};
                        }
                        // The lookup widens in three steps: findByFields with true, then with
                        // false, then findNearest on the word. The first non-negative id is used.
                        int id = dict.findByFields(types, vals, true);
                        if (id < 0) {
                            id = dict.findByFields(types, vals, false);
                        }
                        if (id < 0) {
                            id = dict.findNearest(item.getWord());
                        }

                        WordItem foundItem = dict.getWordItem(item.getWord(), id, false);
                        resolvedItem = foundItem;
                    }
                } else {
                    resolvedItem = item;
                }
            } else {
                throw new IllegalStateException("Cant detect list with thesaurus");
            }
        } else {
            throw new IllegalStateException("CLD* must contains only one dictionary list");
        }

        return resolvedItem;
    }

    @Override
    public final boolean isNotFolder(WordItem item) {
        // An item counts as a folder when it is a catalog item in demo mode, or when it has
        // children whose source list is not accessible. The method returns true only for
        // non-folders that isPlayable accepts.
        DictionaryController session = LaunchApplication.getInstance().getOrCreateSession();
        boolean isCatalog = LaunchApplication.isDemoMode() && item.getListType().equals(eWordListType.CATALOG);
        boolean canGoDeeper = isCatalog || (item.hasChildren && !session.getEngine().getSearchDictionary().isListAccessible(item.getSourceListIndex()));
        return !canGoDeeper && isPlayable(item);
    }

    public final boolean isPlayable(WordItem item) {
        boolean allow = false;
        DictionaryController session = LaunchApplication.getInstance().getOrCreateSession();
        ListInfo dictList = session.getEngine().getSearchDictionary().getListInfo(item.getListIndex());
        // Catalog lists in demo mode are never playable.
        if (!LaunchApplication.isDemoMode() || !eWordListType.CATALOG.equals(dictList.getType())) {
            WordItem resolvedItem = resolveFolderItem(item);
            // The resolved item must keep the same word, so an item whose lookup fell back to a
            // different word is not playable.
            if (item.getWord().equals(resolvedItem.getWord())) {
                // && binds tighter than ||, so the list type check alone is enough. Play is
                // allowed either for a leaf item not in the session whose resolved list is in the
                // catalog, or for any item whose list is a dictionary, catalog or hidden list.
                if (!item.hasChildren && !session.hasList(item.getListIndex()) && session.isInCatalog(resolvedItem.getListIndex()) || EnumSet.of(
                        eWordListType.DICTIONARY,
                        eWordListType.CATALOG,
                        eWordListType.HIDDEN ).contains(dictList.getType()))
                    allow = true;
            }
        }

        return allow;
    }

    @Override
    public final int[] getTypeSizes() {
        return new int[] {
                0x0,
                0x9,
                0x3,
                0x12,
                0x13};
    }
}
