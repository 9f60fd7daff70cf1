/*
 * Runs a dictionary search described by the launch intent and lists the results. onCreate starts
 * the search through the DictionaryManager with this activity as the listener, and shows a
 * progress dialog. Progress callbacks are posted to the main thread through a Handler. The
 * finished callback either closes with a no-match message or fills the list from the session's
 * current dictionary. Tapping an entry opens a word, or walks into a folder and returns the
 * resulting path to the caller.
 */
package com.torvibex.dictionary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaridex.container.R;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.SearchListener;
import com.evrivo.core.SearchProgressListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.query.Query;
import com.evrivo.core.query.QueryType;
import com.evrivo.core.SearchResult;
import com.evrivo.translation.TranslationSettings;

public class SearchActivity extends ThemeActivity implements AdapterView.OnItemClickListener, SearchListener, SearchProgressListener {
    private ProgressDialog progressDialog;
    private ListView resultList;
    /**
     * Created with the activity, so posted runnables run on the thread that built the activity.
     */
    private Handler handler = new Handler();

    DictionaryManager session;

    /**
     * Skipped while finishing or while a dialog is already showing, so the call from onCreate and
     * the one from onSearchStarted do not stack two dialogs.
     */
    private void showProgress() {
        if (!isFinishing() && (progressDialog == null || !progressDialog.isShowing()))
            progressDialog = ProgressDialog.show(this, null, getString(R.string.shdd_direction_weit_title), true, false);
    }

    public final void onSearchStarted() {
        showProgress();
    }

    public final void onSearchFinished(int i) {
        if (!isFinishing() && progressDialog != null)
            progressDialog.dismiss();

        // A non-zero result code or an empty current dictionary both count as no match, and the
        // activity closes.
        if (i != 0 || session.getCurrentDictionary().getWordCount() == 0) {
            DeviceFeatures.showMessage(this, getString(R.string.no_match));
            finish();
            return;
        }

        Dictionary resultList1 = session.getCurrentDictionary();
        int i1 = resultList1.getWordCount();
        int i2 = resultList1.getListId();

        SearchRequest searchRequest = new SearchRequest(null, i1, i2, "");

        getApplicationContext();
        boolean hasRemovedFeature = DeviceFeatures.isFeatureEnabled();
        ResultAdapter adapter = new ResultAdapter(this, this, resultList1, searchRequest, hasRemovedFeature);
        resultList.setAdapter(adapter);
    }

    public final void onSearchProgress(SearchResult word, int position) {
        handler.post(new SearchProgressRunnable(this, position, word));
    }

    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // When the activity started with request 201 returns result 4 with data, that data is
        // passed on to this activity's caller as RESULT_OK (-1).
        if (i == 201 && i1 == 4 && intent != null) {
            setResult(-1, intent);
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        Intent intent;
        String word;
        QueryType type;
        int w;
        super.onCreate(savedInstanceState);

        session = ((LaunchApplication) getApplication()).getManager(this);

        if (DeviceFeatures.handleMissingDictionary(this, session))
            return;

        setContentView(R.layout.catalog_activity);
        setTitle(R.string.search_title);
        resultList = (ListView) findViewById(R.id.list);
        resultList.setOnItemClickListener(this);
        resultList.setContentDescription("search_result");
        try {
            intent = getIntent();
            word = intent.getStringExtra("word");
            // QueryType.valueOf throws on a null or unknown type name; the catch closes the
            // activity instead of showing an empty list.
            type = QueryType.valueOf(intent.getStringExtra("type"));
            w = intent.getIntExtra("listId", 0);

            // Without a word extra no search starts and no dialog is shown.
            if (word != null) {
                Query searchRequest = new Query(word, type, w);
                searchRequest.setListener(this);
                session.search(searchRequest);
                showProgress();
            }
        } catch (Exception e) {
            finish();
        }

    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Dictionary dict = session.getCurrentDictionary();
        // Plain entries open the word; folder entries are navigated with a depth limit one below
        // TranslationSettings.maxLevel.
        if (!dict.isFolder(position)) {
            DeviceFeatures.showWord(this, (WordItem) parent.getAdapter().getItem(position));
        } else {
            int position1 = dict.getItemIndex(position);
            int group = dict.getListIndex(position);
            int index = dict.navigate(group, position1, TranslationSettings.maxLevel - 1);
            // On a return of -1 the dictionary path is sent back as an integer list under "path"
            // with RESULT_OK.
            if (index == -1) {
                Intent intent = (new Intent()).putIntegerArrayListExtra("path", new java.util.ArrayList<Integer>(dict.getPath()));
                setResult(-1, intent);
                finish();
            }
        }
    }

    protected void onResume() {
        super.onResume();
    }
}
