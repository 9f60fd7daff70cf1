package com.quaridex.container.games;

import android.app.Activity;
import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.util.FavouritesEvents;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;
import com.evrivo.wrappers.engine.JNIEngine;

/**
 * Favourites toggle on the lose dialog for the word the player missed.
 */
final class LoseFavouriteListener implements View.OnClickListener
	{
		/**
		 * Ссылка на диалог проигрыша.
		 */
		final RoundResultDialog dialog;

		/**
		 * Доступ к localstorage.
		 * Добавление/удаление слова, 
		 * и проверка на то, содержится ли
		 * данное слово в нем.
		 */
		final FavoritesDatabase favourites;

		/**
		 * Ссылка на слово.
		 */
		final String word;

		/**
		 * Ссылка на activity.
		 */
		final Activity activity;

		/**
		 * Доступ к объекту-преобразователю WordItem.
		 */
		final DictionaryController itemConverter;

		/**
		 * Основной конструктор.
		 * @param dialog - диалог;
		 * @param favourites - доступ к списку избранных слов;
		 * @param word - само слово;
		 * @param activity - активность;
		 * @param itemConverter - преобразователь WordItem;
		 */
		LoseFavouriteListener(RoundResultDialog dialog, FavoritesDatabase favourites, String word, 
			Activity activity, DictionaryController itemConverter)
		{
			this.dialog = dialog;
			this.favourites = favourites;
			this.word = word;
			this.activity = activity;
			this.itemConverter = itemConverter;
		}

		@Override
		public final void onClick(View view)
		{
			// The created engine is discarded right away.
			new JNIEngine();
			
			// Reopens the shared database on each click before using it.
			favourites.open();	
			Dictionary dictionary = LaunchApplication
					.getInstance().getOrCreateSession()
					.getDefaultDictionary();
			// List 0 is selected before resolving the word, as in the other favourites lookups.
			dictionary.selectList(0);
			WordItem wordItem = dictionary.getWordItem(
					word, -1, false, false);
			// Membership is checked again each time, so taps alternate between add and remove.
			if (!this.favourites.contains(wordItem))
				{
					// В случае удачного добавления в избранное,
					// меняем все на кнопках и т.д.
					try
						{
	
							// If adding throws, the icon and event are left as they were and the
							// error is only printed.
							com.evrivo.core.persistent.FavoritesHelper.addToFavorites(
									activity,
									this.favourites,
									itemConverter.findEntry(wordItem),
									com.evrivo.branding.BrandSpecs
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
							// Removal mirrors adding through the same converter, so the same key
							// is removed.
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
