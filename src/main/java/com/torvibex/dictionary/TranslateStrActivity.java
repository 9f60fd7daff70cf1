/*
 * Shows the string from the launching intent with its listed words highlighted, looks up the first
 * word in the session's dictionary and renders the translation in a web view. onCreate reads the
 * "str" and "words" extras and builds the spannable text. setupViews wires the layout, and
 * lookupWord then either shows a dialog of base forms or asks the session to translate the word.
 * The session is registered as listener, and the article HTML comes back through onArticleLoaded.
 * initSession runs on create and on every resume, and finishes the activity when the session is
 * not ready or its key has changed.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationSession;
import com.evrivo.core.WordItem;

import java.util.ArrayList;

public class TranslateStrActivity extends TranslateProgressActivity {

    private Dictionary dictionary;
    private TranslationSession session;
    private Handler handler;
    private String sessionKey;
    private int listIndex;
    private String searchString;
    private ArrayList wordList;
    String word;
    TextView textView;
    ArrayList processedWords;
    SpannableStringBuilder highlightedText;
    Object highlightSpan;
    private WebView translationView;
    ViewGroup launcherView;
    String baseForm;
    String selectedText;
    private AlertDialog dialog;

    private void setupViews() {
        setContentView(R.layout.translate_str_activity);
        DeviceFeatures.setDictionaryTitle((TextView)findViewById(R.id.title), dictionary);

        textView = (TextView) findViewById(R.id.text);
        
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(highlightedText);
        textView.setOnTouchListener(new TextTouchListener(this));

        translationView = (WebView)findViewById(R.id.translate);

        launcherView = (ViewGroup)findViewById(R.id.translate_launcher);
        launcherView.setOnClickListener(new LauncherClickListener(this));

        translationView.setOnTouchListener(new TranslationTouchListener(this));
    }

    // Highlights the first whole-word occurrence of word in text starting at pos; returns the position after it or -1
    private int highlightOccurrence(String word, String text, int pos, SpannableStringBuilder sb) {
        boolean checked = false;
        boolean neighboringSeparators = false;
        int startIndex = pos;
        while (!checked) {
            startIndex = text.indexOf(word, startIndex);
            int wordLength = word.length();
            if (startIndex != -1) {
                // The startIndex <= 0 test short-circuits, so charAt(-1) is never read; a match at
                // the very start of the text always passes the leading check.
                neighboringSeparators = startIndex <= 0 || " .,!?;:()~/[]<>\n".indexOf(text.charAt(startIndex - 1)) != -1;
                // The trailing separator is checked only when a character follows, so a match
                // ending at the end of the text counts as whole.
                if ((startIndex + wordLength < text.length()) && neighboringSeparators) {
                    neighboringSeparators = neighboringSeparators && " .,!?;:()~/[]<>\n".indexOf(text.charAt(startIndex + wordLength)) != -1;
                }
                if (neighboringSeparators) {
                    checked = true;
                } else
                    startIndex += wordLength;
            } else
                checked = true;
        }
        if (startIndex != -1) {
            int endIndex = word.length() + startIndex;
            // The orange background goes only on the first word matched while highlightSpan is
            // null; later matches get only the size and click spans until clearHighlightSpan
            // resets the field.
            if (highlightSpan == null) {
                highlightSpan = new BackgroundColorSpan(Color.rgb(0xff, 0x92, 0x00));
                sb.setSpan(highlightSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.setSpan(new TextAppearanceSpan(this, android.R.style.TextAppearance_Large), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each whole-word match gets a click span carrying the word; these spans receive taps
            // because setupViews gives textView a LinkMovementMethod.
            sb.setSpan(new WordClickSpan(this, word), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            startIndex += word.length();
        }
        // This is the position just past the match, or -1 when no whole-word match remains.
        return startIndex;
    }

    private SpannableStringBuilder buildHighlightedText(String text, ArrayList words) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text);

        // Each word is searched from where the previous one ended, so words are matched in list
        // order. If a word is missing, pos becomes -1, and String.indexOf treats a negative start
        // as 0, so the next word is searched from the beginning.
        int pos = 0;
        for (Object word1 : words) {
            pos = highlightOccurrence((String) word1, text, pos, sb);
        }

        return sb;
    }

    private boolean initSession() {
        session = ((LaunchApplication) getApplicationContext()).getSession(this);
        // On the first call sessionKey is null, so any ready session is accepted; later calls also
        // need the application's key to equal the one stored here.
        if (session.isReady() && (sessionKey == null || sessionKey.equals(LaunchApplication.getSessionKey()))) {
            // A missing "list" extra gives -1, which is passed straight to dictionary.selectList.
            listIndex = getIntent().getIntExtra("list", -1);

            dictionary = session.getDictionary();

            selectList();

            sessionKey = LaunchApplication.getSessionKey();
            return true;
        }
        else {
            finish();
        }
        return false;
    }

    final void selectList() {
        dictionary.selectList(listIndex);
    }

    static Object clearHighlightSpan(TranslateStrActivity activity) {
        activity.highlightSpan = null;
        return null;
    }

    /**
     * If the word went through the base-form dialog (it is in processedWords), this opens the
     * article for baseForm. Otherwise it opens the article for the word itself, with the last
     * findWord flag set to true.
     */
    static void openSelectedArticle(TranslateStrActivity activity) {
        if (activity.word != null) {
            activity.selectList();
            DeviceFeatures.openArticle(activity,
                    activity.processedWords.contains(activity.word) ? activity.dictionary.findWord(activity.baseForm, -1, false)
                    : activity.dictionary.findWord(activity.word, -1, true));
        }
    }

    final void lookupWord() {
        selectList();

        session.setListener(this);
        WordItem wi = dictionary.findWord(word, -1, false);

        if (DeviceFeatures.isNotFound(wi) == false) {
            try {
                // A failure while fetching morphology is ignored, and the word is then translated
                // directly unless it already had morphology.
                wi.setMorphology(dictionary.getMorphology(wi.getWord()));
            } catch (Exception e) {
            }

            if ( wi.hasMorphology() && wi.getMorphology().baseForms.length > 0) {
                ArrayList words = new ArrayList<String>();
                com.evrivo.morphology.BaseForm[] baseForms = wi.getMorphology().baseForms;
                for (com.evrivo.morphology.BaseForm baseForm1 : baseForms) {
                    String baseForm = baseForm1.word;
                    // Base forms equal to the word, ignoring case, and base forms that the
                    // dictionary does not contain are dropped.
                    if (wi.getWord().equalsIgnoreCase(baseForm) == false && DeviceFeatures.containsWord(dictionary, baseForm)) {
                        words.add(baseForm);
                    }
                }
                // The user is asked to choose only when more than one candidate remains. With zero
                // or one, the code falls through to translating the word as typed.
                if (words.size() > 1) {
                    processedWords.add(wi.getWord());
                    CharSequence[] items = new CharSequence[words.size()];
                    for (int i = 0; i < items.length; ++i)
                        items[i] = (CharSequence) words.get(i);
                    dialog = new AlertDialog.Builder(this).setItems(items, new BaseFormClickListener(this, words)).setCancelable(true).setOnCancelListener(new DialogCancelListener(this)).create();
                    dialog.show();
                    // The return skips session.translate; the dialog's listeners decide what
                    // happens next.
                    return;
                }
            }
        }
        session.translate(word);
    }

    final void translate(String text) {
        session.translate(text);
    }

    @Override
    public final void showWord(WordItem wi) {
    }

    @Override
    public final void onArticleLoaded(String article) {
        translationView.loadDataWithBaseURL("evrivo:/translation", article, "text/html", "UTF-8", null);
        DeviceFeatures.refreshWebView(translationView);
    }


    @Override
    public final Handler getHandler() {
        return handler;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is dismissed because the views are rebuilt and lookupWord may show a new
        // dialog for the same word.
        if (dialog != null)
            dialog.dismiss();
        setupViews();
        lookupWord();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is set to OK before the session check, so it is already in place if
        // initSession finishes the activity.
        setResult(Activity.RESULT_OK);
        if (initSession()) {
            handler = new com.evrivo.translation.TranslationHandler(this);

            searchString = getIntent().getStringExtra("str");
            wordList = getIntent().getStringArrayListExtra("words");
            processedWords = new ArrayList<String>();

            // The first listed word is looked up first; an empty "words" list makes get(0) throw.
            word = (String) wordList.get(0);
            highlightedText = buildHighlightedText(searchString, wordList);

            setupViews();

            lookupWord();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSession();
    }
}
