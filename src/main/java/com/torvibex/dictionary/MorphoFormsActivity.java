/*
 * Shows the inflected forms of the current word in HTML pages that can be swiped or stepped
 * through. onCreate takes the current word from FontStore, collects its distinct forms, finds the
 * word's dictionary and builds two pages inside a ViewSwitcher. formIndex is the shared position:
 * 0 shows every form on one page, and n shows only forms[n - 1]. switchForm changes that index and
 * loads the new page, either into the visible view or into the hidden one, which it then shows.
 * hasMorphoForms is a static check that a word has forms worth showing.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.quaridex.container.R;
import com.evrivo.settings.AppSettings;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.Dictionary;
import com.evrivo.core.FontStore;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.MorphoModule;
import com.evrivo.core.WordItem;
import com.evrivo.morphology.MorphoEntry;
import com.evrivo.widget.FillingListener;
import com.evrivo.widget.SwitcherLayout;
import com.evrivo.wrappers.morpho.MorphoEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class MorphoFormsActivity extends ThemeActivity {
    Dictionary dictionary;
    String translatedWord;
    WordItem currentWord;
    String[] forms;

    ViewSwitcher switcher;
    int formIndex;
    /**
     * A raw HashMap that is never read or written in this class.
     */
    HashMap cache = new HashMap();

    private GestureDetector gestureDetector;
    private ImageView nextButton;
    private ImageView prevButton;
    private FillingListener fillingListener;

    /**
     * Inflates exactly two page layouts so the ViewSwitcher always has one page on screen and one
     * hidden page to load next.
     */
    private void setupPages() {
        for (int i = 0; i < 2; i++) {
            SwitcherLayout pageLayout = (SwitcherLayout) getLayoutInflater().inflate(R.layout.theme_web_view, null);
            pageLayout.setGestureDetector(gestureDetector);
            pageLayout.setFillingListener(fillingListener);
            AppSettings.getInstance().setupView(this, pageLayout, false);
            switcher.addView(pageLayout, i, new ViewGroup.LayoutParams(-1, -1));
            pageLayout.findViewById(R.id.translate_web).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }

        SwitcherLayout pageLayout = (SwitcherLayout) switcher.getNextView();
        // With a single form there is nothing to swipe to, so the gesture detector is dropped for
        // this page.
        pageLayout.setGestureDetector(forms.length == 1 ? null : gestureDetector);
        ((WebView) pageLayout.findViewById(R.id.translate_web)).loadDataWithBaseURL("file:///", new FormsPageBuilder(this).build(translatedWord, forms), "text/html", "utf-8", null);
        updateNavArrows();
        // showNext brings the freshly loaded hidden page into view as the first screen.
        switcher.showNext();
    }

    // Index 0 shows all forms, index n shows only forms[n - 1].
    static void switchForm(MorphoFormsActivity activity, int direction, boolean inPlace) {
        // NEXT adds one to formIndex and any other direction subtracts one; the range is not
        // checked here, so callers must keep it between 0 and forms.length.
        activity.formIndex += direction == SwipeDirection.NEXT ? 1 : -1;
        WebView view;
        // In place reloads the visible page and updates the title and arrows at once; otherwise
        // the hidden page is loaded and shown, and PageShownRunnable runs 250 ms later.
        if (inPlace) {
            view = (WebView) activity.switcher.getCurrentView().findViewById(R.id.translate_web);
            activity.updateTitle();
            activity.updateNavArrows();
        } else {
            view = (WebView) activity.switcher.getNextView().findViewById(R.id.translate_web);
            new Handler().postDelayed(new PageShownRunnable(activity), 250L);
            activity.switcher.showNext();
        }
        // For formIndex 2 with forms {"a", "b", "c"}, the page is built from {"b"} alone.
        view.loadDataWithBaseURL("file:///",
                new FormsPageBuilder(activity).build(activity.translatedWord,
                        activity.formIndex == 0 ? activity.forms : new String[]{activity.forms[activity.formIndex - 1]}),
                "text/html", "utf-8", null);
    }

    /**
     * Returns false when the dictionary has no morphology module, the word has no morphology, or
     * the engine's language maps to German, Italian or Dutch.
     */
    public static boolean hasMorphoForms(Dictionary dict, WordItem word) {
        MorphoModule info = dict.getMorphoModule();
        if (info == null) {
            return false;
        }

        if (!word.hasMorphology()) return false;

        MorphoEngine dictSdk = info.getEngine();
        switch (DeviceInfo.fromCode(DeviceFeatures.toLanguageCode(info.getEngine().getLanguageInfo().getId()))) {
            case German:
            case Italian:
            case Dutch:
                return false;
            default:
                // A HashSet merges forms repeated across entries so each is looked up once; the
                // first form the engine finds results for returns true.
                HashSet<String> set = new HashSet<String>();
                for (MorphoEntry entry : word.getMorphology().entries)
                    Collections.addAll(set, entry.forms);
                for (String str : set)
                    if (!dictSdk.findForms(DeviceFeatures.normalizeWord(word.getWord(), false), str).isEmpty())
                        return true;

                return false;
        }
    }

    final void updateTitle() {
        if (formIndex == 0)
            setTitle(R.string.shdd_morphoforms);
        else
            setTitle(forms[formIndex - 1]);
    }

    /**
     * With three forms, formIndex runs 0 to 3: prev hides at 0 and next hides at 3. With a single
     * form both arrows keep their layout visibility.
     */
    final void updateNavArrows() {
        if (forms.length != 1) {
            prevButton.setVisibility(formIndex > 0 ? View.VISIBLE : View.INVISIBLE);
            nextButton.setVisibility(formIndex >= forms.length ? View.INVISIBLE : View.VISIBLE);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentWord = FontStore.getCurrentWord();
        if (currentWord == null) {
            finish();
            return;
        }

        // With one morphology entry whose base form differs from the word, such as "ran" with base
        // "run", the page title word becomes "run"; otherwise the word itself is kept. entries[0]
        // is read, so at least one entry is expected.
        translatedWord = currentWord.getMorphology().entries.length <= 1 && !currentWord.getWord().equalsIgnoreCase(currentWord.getMorphology().entries[0].baseForm) ? currentWord.getMorphology().entries[0].baseForm : currentWord.getWord();
        // Forms are gathered in first-seen order across all entries, skipping duplicates, before
        // being copied into the forms array.
        java.util.List result = new ArrayList();
        MorphoEntry[] forms = currentWord.getMorphology().entries;
        for (MorphoEntry entry : forms)
            for (String str : entry.forms)
                if (!result.contains(str))
                    result.add(str);

        this.forms = new String[result.size()];
        for (int i = 0; i < this.forms.length; i++)
            this.forms[i] = (String) result.get(i);

        dictionary = ((LaunchApplication) getApplicationContext()).getManager(this).findDictionary(currentWord);
        if (dictionary == null) {
            finish();
            return;
        }

        // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView as Android
        // requires.
        requestWindowFeature(1);
        setContentView(R.layout.morphoforms_activity);
        setTitle(R.string.shdd_morphoforms);

        prevButton = (ImageView) findViewById(R.id.prev);
        prevButton.setOnClickListener(new PrevClickListener(this));
        nextButton = (ImageView) findViewById(R.id.next);
        nextButton.setOnClickListener(new NextClickListener(this));

        switcher = (ViewSwitcher) findViewById(R.id.switcher);

        // The gesture detector and filling listener must exist before setupPages, which attaches
        // both to each page.
        gestureDetector = new GestureDetector(this, new FormsGestureListener(this));
        fillingListener = new FormsFillingListener(this);
        setupPages();
    }
}
