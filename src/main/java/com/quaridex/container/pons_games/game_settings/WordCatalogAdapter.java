/*
 * Shows one level of the game dictionary on the settings screen, with entries built once in the
 * constructor from the given path. Translated words get a word row with their translations and a
 * basic or advanced label. Topics get a catalog row whose arrow opens the sublevel through
 * SubcatalogClickListener. Each row's grey, green or yellow status comes from matching the entry
 * against the saved words and topics, by global index and text or by dotted path prefix. getView
 * reads the saved arrays on every call, so arrays replaced through the setters take effect when
 * rows are next drawn. Without full access, locked entries are forced grey, disabled and marked
 * locked.
 */
package com.quaridex.container.pons_games.game_settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.gamedata.GameDictionary;
import com.quaridex.container.gamedata.TranslatedWord;
import com.quaridex.container.gamedata.WordRecord;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class WordCatalogAdapter extends BaseAdapter {

    private String languageCode;

	Context context;
	ArrayList<Integer> hierarchy;
	private JSONArray words,topics;
	private List<WordRecord> entries;
	private LayoutInflater inflater;
	String fromLanguage,toLanguage;
	boolean fullAccess;
	int sampleType;
    /**
     * Static, so it is shared by every instance; SubcatalogClickListener sets it to SLIDE_LEFT
     * when opening a sublevel.
     */
    public static int slideDirection;

    private GameDictionary database;
	
	public WordCatalogAdapter(Context context, ArrayList<Integer> hierarchy, JSONArray words, JSONArray topics, String fromLanguage, String toLanguage, boolean fullAccess, int sampleType) {
		super();
		this.context = context;
		this.fromLanguage = fromLanguage;
		this.toLanguage = toLanguage;
		this.fullAccess = fullAccess;
		this.hierarchy = hierarchy;
		this.words = words;
		this.topics = topics;
		this.sampleType = sampleType;
		this.languageCode = LaunchApplication.getCurrentProduct().code;
        // The dictionary is needed only to build this level's entries, so it is closed at once.
        // When it does not open, the list is empty and getCount returns 0.
        this.database = GameDictionary.open(this.fromLanguage, this.toLanguage);
        if (database != null) {
            this.entries = database.buildWords(hierarchy);
            database.close();
        } else {
            this.entries = new ArrayList<>();
        }

		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    /**
     * Any other state value changes nothing. Since getView inflates each row fresh, no earlier
     * styling has to be undone.
     */
    static void applyStatusStyle(View itemView, int state) {
        ImageView status = (ImageView) itemView.findViewById(R.id.settings_game_catalog_status);
        if (state == ItemState.NONE) {
            status.setImageResource(R.drawable.state_grey);
            itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (state == ItemState.SELECTED) {
            status.setImageResource(R.drawable.state_green);
            itemView.setBackgroundColor(Color.parseColor("#d9f3e0"));
        } else if (state == ItemState.PARTIAL) {
            status.setImageResource(R.drawable.state_yellow);
            itemView.setBackgroundColor(Color.parseColor("#fffdf0"));
        }
    }

    /**
     * True when any saved topic or word lies at or under the row's own path, which is the current
     * path plus the position. With path [2] and position 5 the key is "2.5.", which matches
     * "2.5.1." but, thanks to the trailing dot, not "2.51.". This drives the yellow partial state.
     */
    private static boolean hasChildMatch(JSONArray words,JSONArray topics, int position,ArrayList<Integer> hierarchy){
        boolean result = false;
        ArrayList<Integer> searchHierarchy = new ArrayList<>();
        for(int i=0;i<hierarchy.size();i++){
            searchHierarchy.add(hierarchy.get(i));
        }
        searchHierarchy.add(position);
        String current_hierarchy = GameSettingsUtil.hierarchyToString(searchHierarchy);

        for (int i = 0; i < topics.length(); i++) {
            try {
                String hierachyString = GameSettingsUtil.hierarchyKey(topics.getJSONObject(i).getJSONArray("ierarhy"));
                if(hierachyString.startsWith(current_hierarchy)){
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < words.length(); i++) {
            try {
                String hierachyString = GameSettingsUtil.hierarchyKey(words.getJSONObject(i).getJSONArray("ierarhy"));
                if(hierachyString.startsWith(current_hierarchy)){
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * True when the current level lies inside a selected item, that is, when the level key equals
     * a saved key or starts with it. At path [2, 5] the key "2.5." matches a saved "2.". At the
     * root the key is empty and matches only an empty saved key.
     */
    private static boolean matchesAny(JSONArray items, List<Integer> hierarchy) {
        boolean result = false;

        // The initial capacity is only a size estimate; the builder grows as needed.
        final StringBuilder result_builder = new StringBuilder((hierarchy.size() + 1) * 2);
        for (Integer item : hierarchy) {
            result_builder.append(item.toString()).append(".");
        }
        String result_hierarchy = result_builder.toString();
        for (int i = 0; i < items.length(); i++) {
            try {
                String hierachyString = GameSettingsUtil.hierarchyKey(items.getJSONObject(i).getJSONArray("ierarhy"));
                if(result_hierarchy.equals(hierachyString) || result_hierarchy.startsWith(hierachyString)){
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public void setWords(JSONArray words) {
        this.words = words;
    }

    public void setTopics(JSONArray topics) {
        this.topics = topics;
    }

    @Override
	public int getCount() {
		return this.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return this.entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final WordRecord item = (WordRecord) getItem(position);
        final View itemView;

        // Entries with translations are treated as TranslatedWord leaves; the others are topics
        // with a sublevel.
        if (item.hasTranslations()) {

            final TranslatedWord word = (TranslatedWord) item;

            // convertView is ignored, so every row is built and styled from a fresh layout.
            itemView = inflater.inflate(R.layout.settings_wordlist_item, parent, false);

            if (!((TranslatedWord) item).getExample().equals("")) {
                ((TextView) itemView.findViewById(R.id.wordname)).setText(item.getText() + " (" + ((TranslatedWord) item).getExample() + ")");
            } else {
                ((TextView) itemView.findViewById(R.id.wordname)).setText(item.getText());
            }

            String words = "";
            // Translations are joined with " - ", so ["a", "b", "c"] gives "a - b - c".
            for (int i = 0; i < word.getTranslates().size(); i++) {
                if (i != word.getTranslates().size() - 1) {
                    words += word.getTranslates().get(i) + " - ";
                } else {
                    words += word.getTranslates().get(i);
                }
            }

            ((TextView) itemView.findViewById(R.id.textView9)).setText(words);

            final TextView textView10 = ((TextView) itemView.findViewById(R.id.textView10));

            // A part-of-speech string containing "1" gets the basic label and colour; any other
            // gets the advanced label.
            if (word.getPartOfSpeech().contains("1")) {

                textView10.setText(LaunchApplication.getInstance().getResources().getString(R.string.word_difficulty_basic));
                textView10.setTextColor(Color.parseColor("#81d797"));
            } else {

                textView10.setText(LaunchApplication.getInstance().getResources().getString(R.string.word_difficulty_advanced));
                textView10.setTextColor(Color.parseColor("#6c8fa8"));
            }

            boolean wordIsSelected = false;
            // A word counts as saved when both its global index and its text match a saved entry's
            // "globalindex" and "word".
            for (int i = 0; i < this.words.length(); i++) {
                try {
                    if (word.getGlobalIndex() == Integer.parseInt(this.words.getJSONObject(i).getString("globalindex")) && word.getText().equals(this.words.getJSONObject(i).getString("word"))) {
                        wordIsSelected = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A word is also green when the level it sits in lies inside a selected topic.
            if (wordIsSelected || matchesAny(topics, hierarchy)) {
                applyStatusStyle(itemView, ItemState.SELECTED);
            } else {
                applyStatusStyle(itemView, ItemState.NONE);
            }

        } else {

            itemView = inflater.inflate(R.layout.settings_catalog_row, parent, false);

            ((TextView) itemView.findViewById(R.id.settings_game_catalog_name)).setText(item.getText());

            // Topics are matched on "globalindex" and "name", whereas words use "word".
            boolean rubricSelected = false;
            for (int i = 0; i < this.topics.length(); i++) {
                try {
                    if (item.getGlobalIndex() == Integer.parseInt(this.topics.getJSONObject(i).getString("globalindex")) && item.getText().equals(this.topics.getJSONObject(i).getString("name"))) {
                        rubricSelected = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The row is green when the topic or an enclosing level is selected, yellow when only
            // something beneath it is saved, and grey otherwise.
            if (rubricSelected || matchesAny(this.topics, hierarchy)) {
                applyStatusStyle(itemView, ItemState.SELECTED);
            } else {
                if (hasChildMatch(this.words, this.topics, position, hierarchy)) {
                    applyStatusStyle(itemView, ItemState.PARTIAL);
                } else {
                    applyStatusStyle(itemView, ItemState.NONE);
                }
            }

            ImageView rightarrow_arrow = ((ImageView) itemView.findViewById(R.id.settings_go_to_subcatalog));

            // The listener captures this adapter and the row position, so the tap can extend the
            // adapter's path.
            rightarrow_arrow.setOnClickListener(new SubcatalogClickListener(this, position, itemView));
        }

        // Locking overrides the status just set. The arrow keeps its listener, with the lock icon
        // set only as its background, and the click listener refuses locked entries itself.
        if(!fullAccess&&item.isLocked()) {
            applyStatusStyle(itemView, ItemState.NONE);
            itemView.setEnabled(false);
            if(!item.hasTranslations()){
                ImageView rightarrow_arrow = ((ImageView) itemView.findViewById(R.id.settings_go_to_subcatalog));
                rightarrow_arrow.setBackgroundResource(R.drawable.icon_lock);
            }
            itemView.setContentDescription("locked");
        }else{
            itemView.setContentDescription("unlocked");
        }

        return itemView;

    }
}
