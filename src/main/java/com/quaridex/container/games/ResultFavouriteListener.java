package com.quaridex.container.games;

import android.app.Activity;
import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.util.FavouritesEvents;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;
import com.evrivo.core.persistent.FavoritesHelper;
import com.evrivo.wrappers.engine.JNIEngine;

/**
 * Favourites toggle for one word on the results screen: adds the word when absent and removes it
 * when present, then updates the icon.
 */
final class ResultFavouriteListener implements View.OnClickListener
	{
		/**
		 * Ссылка на диалог. 
		 */
		final GameResultDialog resultDialog;

		/**
		 * Ссылка на activity.
		 */
		Activity activity;

		/**
		 * Доступ к localstorage.
		 * Добавление/удаление слова, 
		 * и проверка на то, содержится ли
		 * данное слово в нем.
		 */
		FavoritesDatabase favourites;

		/**
		 * Доступ к объекту-преобразователю WordItem.
		 */
		DictionaryController itemConverter;

		/**
		 * Само слово.
		 */
		String word;

		/**
		 * Доступ к движку.
		 */
		JNIEngine engine;

		/**
		 * Режим игры:
		 * 0 - WordQuiz;
		 * 1 - PictureQuiz;
		 * 2 - HangMan;
		 */
		int mode;

		/**
		 * Текущий словарь.
		 */
		Dictionary dictionary;

		/**
		 * Текущий объект WordItem.
		 */
		WordItem wordItem;

		/**
		 * Основной конструктор.
		 * @param resultDialog - диалог результатов;
		 * @param activity - activity вызвавшая диалог;
		 * @param word - слово, результат для которого выбрал пользователь;
		 * @param mode - режим игры;
		 */
		ResultFavouriteListener(GameResultDialog resultDialog, Activity activity, String word, int mode)
			{
				this.resultDialog = resultDialog;
				this.activity = activity;

				// Each row's listener opens its own favourites database, and nothing here closes
				// it.
				this.favourites = new FavoritesDatabase(this.activity.getApplicationContext());
				this.favourites.open();
				
				this.itemConverter = LaunchApplication
					.getInstance().getSessionFor(this.activity);

				this.word = word;

				// The engine is created but onClick never uses it.
				this.engine = new JNIEngine();
				
				this.mode = mode;
			}

		@Override
		public final void onClick(View view)
		{
		// СОздание ссылки на словарь для получения из него 
		// слова.
		dictionary = LaunchApplication
				.getInstance().getOrCreateSession()
				.getDefaultDictionary();
		// List 0 is selected before the lookup so the word is resolved in the same list
		// GameResultDialog used.
		dictionary.selectList(0);
		wordItem = dictionary.getWordItem(
				word, -1, false, false);

		// Если данного слова нет в избранном уже,
		// то добавляем туда слово, меняем картинку.
		if (!this.favourites.contains(wordItem))
			{	
				// В случае удачного добавления в избранное,
				// меняем все на кнопках и т.д.
				try
					{

						// Inside try: if conversion or saving throws, the icon and the change
						// event are skipped and the failure is only printed.
						FavoritesHelper.addToFavorites(
								activity,
								this.favourites,
								this.itemConverter
										.findEntry(wordItem),
										BrandSpecs
										.getInstance()
										.getDefaultPosition());
						// Изменение картинки.
						view.setBackgroundResource(R.drawable.remove_from_fav);
						FavouritesEvents.onFavouritesChanged(activity, true);
					} catch (Exception e)
					{
						e.printStackTrace();
					}	
			}
		else
			{				
				// Иначе удаляем текущий вопрос из избранного,
				// меняем все на кнопках и т.д.
				try
					{
						// Removal uses the same conversion as adding, so both resolve the word
						// through the same WordItem lookup.
						this.favourites
								.remove(this.itemConverter
										.findEntry(wordItem));
						view.setBackgroundResource(R.drawable.add_to_fav);
						FavouritesEvents.onFavouritesChanged(activity, false);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
			}
		}		
	}
