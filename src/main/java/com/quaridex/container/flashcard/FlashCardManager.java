/*
 * Holds the set of flashcard boxes for one product and keeps it in step with the stored JSON files
 * and the current dictionary. The constructor loads the available set. When the product's
 * accessibility, dictionary uid or app version differs from what preferences recorded, it merges
 * in the unavailable set, rebinds boxes to the dictionary, runs the demo migration and rewrites
 * both files. Other methods query or edit the in-memory set; callers call save to persist edits,
 * while clear writes both files itself. EMPTY is a box-less instance whose save writes nothing.
 */
package com.quaridex.container.flashcard;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.PreferenceScope;
import com.quaridex.container.flashcard.model.CardIdentity;
import com.quaridex.container.flashcard.model.Flashcard;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlashCardManager {
	public static final FlashCardManager EMPTY = new FlashCardManager();
	private DictionaryInfo product;
	private Dictionary dictionary;
	private Set<FlashCardBox> cards;
	public FlashCardBox currentBox;

	private FlashCardManager() {
		super();
		cards = Collections.<FlashCardBox>emptySet();
	}

	/**
	 * Reads the stored file of the given kind. A missing key yields an empty set, and a parse
	 * error partway through keeps the boxes read so far.
	 */
	private static Set<FlashCardBox> loadCardBoxes(DictionaryInfo product, int kind) {
		JSONObject content = FlashCardStorage.readJson(product, kind);
		Set<FlashCardBox> tmp = new HashSet<FlashCardBox>();
		if (content.has("mCardBoxes")) {
			try {
				JSONArray array = content.getJSONArray("mCardBoxes");
				tmp = new HashSet<FlashCardBox>(array.length());
				for (int i = 0; i < array.length(); i++) {
					tmp.add(new FlashCardBox(array.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}

	/**
	 * Rebinds each box to the given dictionary by its word key and drops boxes whose word is not
	 * found. Found boxes get their list name, list index, word index, dictionary key and uid
	 * refreshed in place from the dictionary's current list. One-card-for-article boxes also
	 * rebuild their cards. An empty input set is returned as is.
	 */
	private static Set<FlashCardBox> refreshCards(Dictionary dictionary, Set<FlashCardBox> list) {
		if (!list.isEmpty()) {
			Set<FlashCardBox> allCards = new HashSet<FlashCardBox>(list.size() * 2);
			for (FlashCardBox card : list.toArray(new FlashCardBox[list.size()])) {
				CardIdentity id = card.getIdentity();
				int pos = dictionary.findWordIndex(id.wordKey);
				if (pos >= 0) {
					id.listName = dictionary.getListName(dictionary.getCurrentListId());
					id.dictionaryKey = BrandSpecs.getInstance().getDictionaryKey(dictionary);
					id.listIndex = dictionary.getCurrentListIndex();
					id.wordIndex = pos;
					id.dictionaryUid = dictionary.uid;
					id.wordKey = dictionary.getWordKey(pos);
					if (card.getType() == CardType.ONE_CARD_FOR_ARTICLE) {
						card.rebuildCards();
					}
					allCards.add(card);
				}
			}
			list = allCards;
		}
		return list;
	}

	/**
	 * True for an empty set; otherwise false as soon as any box's identity names another
	 * dictionary uid.
	 */
	private static boolean allMatchDictionary(String dictionaryUid, Set<FlashCardBox> list) {
		FlashCardBox[] boxes = list.toArray(new FlashCardBox[list.size()]);
		for (FlashCardBox box : boxes) {
			if (!box.getIdentity().dictionaryUid.equals(dictionaryUid)) {
				return false;
			}
		}
		return true;
	}

	public final FlashCardBox findById(long id) {
		FlashCardBox result = null;
		for (FlashCardBox cardBox : cards) {
			if (cardBox.getId() == id) {
				result = cardBox;
				break;
			}
		}
		return result;
	}

	public FlashCardManager(DictionaryInfo product, Dictionary dictionary) {

		this.product = product;
		this.dictionary = dictionary;
		cards = loadCardBoxes(product, CardSetKind.available);
		Dictionary current = dictionary;

		int versionChanged;
		// The stored flag defaults to the current accessibility, so a product seen for the first
		// time does not count as changed by access.
		boolean accessChanged = PreferenceScope.Flashcards.getPreferences().getBoolean("pbop_" + product.code, product.isAccessible()) != product.isAccessible();
		boolean dictionaryChanged = !allMatchDictionary(current.uid, cards);
		// A missing stored version is null and never equals the app version, so the first run
		// always takes the refresh path.
		if (!LaunchApplication.getVersionName().equals(PreferenceScope.Flashcards.getPreferences().getString("pav_" + product.code, null))) {
			versionChanged = 1;
		} else {
			versionChanged = 0;
		}

		if (accessChanged || dictionaryChanged || versionChanged != 0) {
			// The unavailable set is merged back before the refresh. The available file is saved
			// after the refresh and again after migration, and the boxes the migration removed
			// become the new unavailable file.
			cards.addAll(loadCardBoxes(product, CardSetKind.unavailable));
			cards = refreshCards(current, cards);
			save();
			DemoFlashCardMigration migration = new DemoFlashCardMigration(cards, current);
			migration.migrateCardBoxes();
			save();
			FlashCardStorage.writeJson(toJson(migration.getRemovedCardBoxes()), product, CardSetKind.unavailable);
		}

		boolean accessible = product.isAccessible();
		// Records the current accessibility and app version so the next construction can detect a
		// change.
		PreferenceScope.Flashcards.getPreferences().edit().putBoolean("pbop_" + product.code, accessible).commit();
		PreferenceScope.Flashcards.getPreferences().edit().putString("pav_" + product.code, LaunchApplication.getVersionName()).commit();
	}

	public final Set<FlashCardBox> findByIds(long[] ids) {
		Set<FlashCardBox> result = new HashSet<FlashCardBox>();
		long[] values = ids;
		int length = (ids).length;

		for (int i = 0; i < length; ++i) {
			FlashCardBox box = this.findById(values[i]);
			if (box != null) {
				result.add(box);
			}
		}

		return result;
	}

	public final void save() {
		if (EMPTY != this) {
			FlashCardStorage.writeJson(this.toJson(this.cards), this.product, CardSetKind.available);
		}

	}

	public final boolean contains(FlashCardBox box) {
		return this.cards.contains(box);
	}

	private JSONObject toJson(Set<FlashCardBox> boxes) {
		JSONObject json = new JSONObject();

		try {
			json.put("product", this.product.code);
			JSONArray array = new JSONArray();

			for (FlashCardBox box : boxes) {
				array.put(box.toJson());
			}

			json.put("mCardBoxes", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public final JSONObject getJson() {
		return this.toJson(this.cards);
	}

	/**
	 * Removes every box with this id, not just the first.
	 */
	public final void removeById(long id) {
		Iterator<FlashCardBox> iterator = this.cards.iterator();

		while (iterator.hasNext()) {
			if (iterator.next().getId() == id) {
				iterator.remove();
			}
		}

	}

	/**
	 * For each box, scans ids linearly and removes the box on the first match. On a mismatch the
	 * labelled block exits so that i advances; the cost is boxes times ids.
	 */
	public final void removeByIds(long[] ids) {
		Iterator<FlashCardBox> iterator = this.cards.iterator();

		while (iterator.hasNext()) {
			long id = iterator.next().getId();
			int i = 0;

			boolean found;
			while (true) {
				check:
				{
					if (i < ids.length) {
						if (ids[i] != id) {
							break check;
						}

						found = true;
					} else {
						found = false;
					}

					if (found) {
						iterator.remove();
					}
					break;
				}

				++i;
			}
		}

	}

	public final boolean add(FlashCardBox box) {
		return box != null && this.cards.add(box);
	}

	public final boolean hasCard(WordItem item, CardType type) {
		// Returns true on the first box whose type and identity both equal the item's, and false
		// when none do.
		CardIdentity identity = CardIdentity.fromWordItem(item);
		Iterator<FlashCardBox> iterator = this.cards.iterator();

		FlashCardBox box;
		do {
			if (!iterator.hasNext()) {
				return false;
			}

			box = iterator.next();
		} while (!box.getType().equals(type) || !box.getIdentity().equals(identity));

		return true;
	}

	public final Set<FlashCardBox> getCards() {
		return this.cards;
	}

	/**
	 * Removes the equal stored box and adds the given one in its place. Returns false and adds
	 * nothing if no equal box was present.
	 */
	public final boolean replace(FlashCardBox box) {
		boolean removed;
		if (box != null && this.cards.remove(box)) {
			removed = true;
		} else {
			removed = false;
		}

		return removed && this.add(box);
	}

	public final Dictionary getDictionary() {
		return this.dictionary;
	}

	public final int countActive() {
		int count = 0;

		FlashCardBox box;
		for (Iterator<FlashCardBox> iterator = this.cards.iterator(); iterator.hasNext(); count = box.isActive() ? count + 1 : count) {
			box = iterator.next();
		}

		return count;
	}

	public final void clear() {
		this.cards.clear();
		// Both the available and unavailable files are overwritten with empty box lists.
		this.save();
		FlashCardStorage.writeJson(this.toJson(new HashSet<FlashCardBox>()), this.product, CardSetKind.unavailable);
	}

	public final boolean hasLearned() {
		boolean learned = false;

		// Only active boxes count; the result is true if any of their cards is learned.
		for (FlashCardBox cardBox : this.cards) {
			if (cardBox.isActive()) {
				for (Flashcard card : cardBox.getCards()) {
					learned |= card.isLearned();
				}
			}
		}

		return learned;
	}

	public final FlashCardBox findCard(WordItem item, CardType type) {
		CardIdentity identity = CardIdentity.fromWordItem(item);
		Iterator<FlashCardBox> iterator = this.cards.iterator();

		FlashCardBox box;
		do {
			if (!iterator.hasNext()) {
				return null;
			}
		} while (!(box = iterator.next()).matches(identity, type));

		return box;
	}

	/**
	 * Imports boxes exported for the same product, giving each one a fresh id. A
	 * many-cards-for-article box merges into an equal existing box instead of being added. The
	 * demo migration then runs, the set is saved, and null is returned. For another known product
	 * code, that code is returned unchanged. An unknown code throws another_container, and a
	 * missing product key throws too.
	 */
	public final String importJson(JSONObject json) throws JSONException {
		String productCode = json.optString("product", null);
		if (productCode == null) {
			throw new JSONException("");
		} else {
			if (productCode.equals(this.product.code)) {
				JSONArray array = json.getJSONArray("mCardBoxes");
				List<Long> ids = FlashCardBox.generateIds(array.length());

				for (int i = 0; i < array.length(); ++i) {
					FlashCardBox box = new FlashCardBox(ids.get(i).longValue(), array.getJSONObject(i));
					boolean merged = false;
					if (box.getType() == CardType.MANY_CARDS_FOR_ARTICLE) {
						for (FlashCardBox existing : this.cards) {
							if (existing.equals(box)) {
								existing.merge(box);
								merged = true;
								break;
							}
						}
					}

					if (!merged) {
						this.add(box);
					}
				}

				(new DemoFlashCardMigration(this.cards, this.dictionary)).migrateCardBoxes();
				this.save();
				productCode = null;
			} else {
				if (Catalog.getInstance().getProductById(productCode) == null) {
					throw new JSONException("another_container");
				}

				String separator = " ";
				new StringBuilder("jsonProd: ").append(json.get("product")).append(", getProduct: ").append(this.product);
				Catalog.getInstance().getProductById(productCode).formatText(separator);
			}

			return productCode;
		}
	}
}
