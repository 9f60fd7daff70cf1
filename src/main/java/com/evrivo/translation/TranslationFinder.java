/*
 * Locates a word's translation entry in the dictionary for its language and runs translations off
 * the calling thread. findDictionary and findTranslationIndex do the lookup, and hasTranslation
 * and hasDictionary answer yes or no from them. translateAsync queues a TranslateWordTask on one
 * shared executor.
 */
package com.evrivo.translation;

import android.text.TextUtils;

import com.quaridex.container.ResultCallback;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.WordItem;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TranslationFinder {

    private Executor executor;

    private static TranslationFinder instance;

    private TranslationFinder() {
        // A single worker thread means queued translations run one at a time, in the order they
        // were submitted.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The instance is created lazily; synchronized makes concurrent first calls share one
     * instance.
     */
    public static synchronized TranslationFinder getInstance() {
        if (instance == null)  {
            instance = new TranslationFinder();
        }
        return instance;
    }

    public static boolean hasTranslation(final WordItem word) {
        // When branding disables lookup, a null dictionary is passed, and the answer is then
        // always false.
        return findTranslationIndex(BrandSpecs.getInstance().isTranslationLookupDisabled() ? null : findDictionary(word.getDirection().getLanguage()), word) >= 0;
    }

    public static boolean hasDictionary(DeviceInfo targetLangPair) {
        return findDictionary(targetLangPair) != null;
    }

    /**
     * @param dictionary dictionary to search, may be null
     * @param word target word
     * @return dictionary entry index if translation found, -1 if translation wasn't found
     */
    static int findTranslationIndex(Dictionary dictionary, WordItem word) {
        // if translation not found
        int result = -1;

        if (dictionary != null) {
            // The lookup with true is tried first; only its -1 leads to the second lookup with
            // false.
            final int exactWordIndex = dictionary.findIndex(word.getWord(), word.getPartOfSpeech(), true);

            if (exactWordIndex == -1) {
                final int nearbyIndex = dictionary.findIndex(word.getWord(), word.getPartOfSpeech(), false);
                final String nearbyWord = dictionary.getWord(nearbyIndex);

                boolean equalWords = false;

                // A nearby entry counts only when its property 3 is empty.
                if (TextUtils.isEmpty(dictionary.getProperty(nearbyIndex, 3))) {
                    final String wordStr = word.getWord();

                    // If both words compare equal to an empty string under the dictionary's
                    // ordering, that ordering cannot tell them apart, so an English-locale
                    // lowercase text match decides instead.
                    if ((dictionary.compare(nearbyWord, "") == 0) && (dictionary.compare(wordStr, "") == 0)) {
                        equalWords = TextUtils.equals(nearbyWord.toLowerCase(Locale.ENGLISH), wordStr.toLowerCase(Locale.ENGLISH));
                    } else {
                        // Example: for Cat, the exact lookup returns -1 and the nearby word is
                        // cat; if compare("cat", "Cat") is 0, the nearby index is returned.
                        equalWords = dictionary.compare(nearbyWord, wordStr) == 0;
                    }

                    if (equalWords) {
                        // we found nearby word
                        result = nearbyIndex;
                    }
                }
            } else {
                // we found exact word index matching
                result = exactWordIndex;
            }

        }

        return result;
    }

    static Dictionary findDictionary(DeviceInfo target) {

        // The dictionary is looked up by the target's dictionaryId in the session engine; when
        // found, its first child is returned instead of itself.
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getEngine().getDictionary(target.dictionaryId);

        if (dictionary == null) {
            return null;
        } else {
            return dictionary.getChild(0);
        }
    }

    public final void translateAsync(final WordItem word, final ResultCallback<String, Void> callback) {
        // Returns at once; the result arrives through callback on the executor thread.
        executor.execute(new TranslateWordTask(this, word, callback));
    }
}
