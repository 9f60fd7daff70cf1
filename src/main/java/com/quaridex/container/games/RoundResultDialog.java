/*
 * Builds the dialog shown after each quiz round. When built, it appends the round's outcome to the
 * caller's correctornotanswers list, then inflates dialog_win or dialog_lose. On a loss it shows
 * the word in a chosen typeface next to a favourites toggle handled by LoseFavouriteListener. The
 * new_game button gets a NewGameListener carrying the question number, answers, this word and a
 * question limit, and that listener chooses between the final results dialog and another round.
 */
package com.quaridex.container.games;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.TypefaceHelper;
import com.quaridex.container.util.Fonts;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;

public final class RoundResultDialog extends Dialog
	{
		public RoundResultDialog(
			final Activity activity,
			final String word,
			final Boolean trueorfalse,
			final int mode,
			final int numberofquestion,
			final ArrayList<String> answers,
			final ArrayList<Boolean> correctornotanswers, 
			final ArrayList<Integer> indexes)
		{
			super(activity, R.style.ContainerDialogTransparentTheme);
			setCancelable(false);
			setCanceledOnTouchOutside(false);

			// Получение массива избранных.
			FavoritesDatabase favourites = new FavoritesDatabase(activity
					.getApplicationContext());
			
			// This opened database is handed to LoseFavouriteListener, which uses it for later
			// toggles.
			favourites.open();
			
			DictionaryController controller = LaunchApplication
				.getInstance().getSessionFor(activity);
			new JNIEngine();
			// Установка параметров окна.
			View root = null;
			int countquestionanswer = 0;

			// В случае выигрыша.
			if (trueorfalse)
				{
					// Each construction adds exactly one entry, so building one dialog per round
					// keeps the outcome list in step with the answers.
					correctornotanswers.add(true);
					root = LayoutInflater.from(activity).inflate(
						R.layout.dialog_win, null);
				}
			
			// В случае проигрыша.
			else
					{
						correctornotanswers.add(false);
						root = LayoutInflater.from(activity).inflate(
							R.layout.dialog_lose, null);
						TextView textView = ((TextView) root.findViewById(R.id.answer));
						TypefaceHelper.applyTypeface(textView, Fonts.getTypeface(activity, true, false));
						textView.setText(word);
						Dictionary dictionary = LaunchApplication
							.getInstance().getOrCreateSession()
							.getDefaultDictionary();
						// List 0 is selected before the getWordItem lookup, as in the other
						// favourites code of this package.
						dictionary.selectList(0);
						WordItem wordItem = dictionary.getWordItem(
								word, -1, false, false);
						// Если слово избранное, то отображаем такую картинку.
						
						ImageView imageView = ((ImageView) root.findViewById(R.id.icon_favourites));

						if (!favourites.contains(wordItem))
							{
								imageView.setBackgroundResource(R.drawable.add_to_fav);
								
							}
						else
							{
								imageView.setBackgroundResource(R.drawable.remove_from_fav);
							}
						// Кнопка для добавления слова в избранное.
						imageView.setOnClickListener(
									new LoseFavouriteListener(this,
											favourites, word, activity, controller));
						

					}

			// Placed after the branch because root comes from whichever layout was inflated;
			// new_game is looked up in it below.
			setContentView(root,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The limit is 10 for modes 0 and 1 and stays 0 otherwise. Outside mode 2,
			// NewGameListener shows the final results when numberofquestion+1 exceeds the limit,
			// so question 10 ends the game (11 > 10) while question 9 leads to another round.
			if (mode==0)
				{
					countquestionanswer=10;
					
				}
			else if(mode ==1)
				{
			        countquestionanswer=10;
				}
			
			root.findViewById(R.id.new_game).setOnClickListener(
					new NewGameListener(this, numberofquestion, answers,
						word, countquestionanswer, mode,
						activity,correctornotanswers, indexes));
					
		}
	}
