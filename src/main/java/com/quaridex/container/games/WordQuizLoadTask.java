package com.quaridex.container.games;

import android.os.AsyncTask;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.core.remote.RemoteQueryListener;
import com.evrivo.wrappers.engine.JNIEngine;

/**
 * Loads the question text for the current word off the UI thread and writes it into the question
 * view.
 */
final class WordQuizLoadTask extends AsyncTask
	{
		/**
		 * Ссылка на activity вопросов.
		 */
		final WordQuizActivity activity;

		/**
		 * Объект, из которого берется текст вопроса.
		 */
		RemoteQueryListener wordLookup;

		/**
		 * Основной конструктор
		 * @param activity - WordQuizActivity;
		 */
		WordQuizLoadTask(WordQuizActivity activity)
			{
				this.activity = activity;
			}

		@Override
		protected final Object doInBackground(Object[] params)
			{
				// Runs on a background thread; wordLookup must already exist, which onPreExecute
				// guarantees before this runs.
				this.activity.dictionary.prepareWord(this.activity.wordIndex);
				return this.wordLookup.getResult();
			}

		@Override
		protected final void onPostExecute(Object res)
			{
				// The result is always cast to String, so a non-string result from the lookup
				// would fail here on the UI thread.
				String result = (String)res;
				super.onPostExecute(result);
				TextView questionText = (TextView) this.activity.findViewById(R.id.question);
				questionText.setText(result);	
			}

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
			
			// Uses wordIndex-1, one less than the index prepared in doInBackground; both read the
			// same wordIndex, so it must not change between the two calls.
			this.activity.dictionary.getWordItem(null, this.activity.wordIndex-1, false, false);
			this.wordLookup = new RemoteQueryListener(
					this.activity, this.activity.dictionary);
				
			// When the engine is null the listener is never registered, and doInBackground still
			// waits on wordLookup for its result.
			final JNIEngine engine = this.activity.engine;
			if(null != engine){
				// Selects the last list before the listener is attached, so the lookup reads from
				// that list.
				engine.selectList(engine.getListCount()-1);
				
				engine.setListener(this.wordLookup);
			}
			
		}
	}
