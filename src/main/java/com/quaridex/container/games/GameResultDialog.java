/*
 * Shows the end-of-game summary: one row per answered word, coloured by its outcome and carrying a
 * favourites toggle, plus a correct-count header, a restart button and an exit icon. The
 * constructor hides the support action bar, then populateResults inflates result_layout, sizes the
 * rows and button from the screen, and wires ResultFavouriteListener, RestartGameListener and
 * ResultExitListener. answers and correctornotanswers are read as parallel lists by index.
 */
package com.quaridex.container.games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;

import java.util.ArrayList;

public final class GameResultDialog extends Dialog
	{
		/**
		 * The activity must be an AppCompatActivity with a support action bar, since it is cast
		 * and its bar hidden. The dialog ignores back and outside touches, so only the restart and
		 * exit controls leave it.
		 */
		public GameResultDialog (final Activity activity, final ArrayList<String> answers,
				final ArrayList<Boolean> correctornotanswers, int mode)
		{
			super(activity, R.style.ContainerDialogTransparentTheme);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			
			((android.support.v7.app.AppCompatActivity)activity).getSupportActionBar().hide();

			populateResults(activity, answers, correctornotanswers,mode);
		}	
		
		private final void populateResults (final Activity activity, final ArrayList<String> answers,
				final ArrayList<Boolean> correctornotanswers, int mode)
		{
			// Некоторые параметры размеров окна.
			int width = (int) (activity.getResources().getDisplayMetrics().widthPixels*0.9);
			// Every size below derives from 90% of the screen. For a 2000 px tall screen, height
			// is 1800, which gives rows of 1800*0.8/12 = 120 px, answer text of 63 px, icons of 72
			// px and a restart button 90 px tall.
			int height =(int) (activity.getResources().getDisplayMetrics().heightPixels*0.9);
			
			// Keeps the inflated rows so the later sizing and listener loops reach each one at the
			// same index as its answer.
			ArrayList<View> rowlist = new ArrayList<View>(); 
			View root = LayoutInflater.from(activity).inflate(
					R.layout.result_layout, null);
			
			// The content gets this fixed height while its width wraps. setContentView must run
			// before the dialog's findViewById calls below, which search this content.
			int heightscroll = height;
			
			
			// Установка параметров окна.
			setContentView(root,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightscroll));
			
			activity.getBaseContext();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
		
			// Получение массива избранных.
			FavoritesDatabase favourites = new FavoritesDatabase(
					activity.getApplicationContext());
			
			favourites.open();			
			Dictionary dictionary = LaunchApplication
				.getInstance().getOrCreateSession().getDefaultDictionary();
			// List 0 is selected before the per-answer getWordItem lookups, as in the other
			// favourites code of this package.
			dictionary.selectList(0);
			// Задание списка результатов ответов.
			LinearLayout list= (LinearLayout)findViewById(R.id.listresults);
			// Answer i reads correctornotanswers.get(i), so that list needs at least as many
			// entries as answers. A true entry colours the text green and a false entry red.
			for (int i = 0; i < answers.size(); i++)
				{
					View rowView= LayoutInflater.from(activity).inflate(
							R.layout.result_row, null);
					((TextView)rowView.findViewById(R.id.answer)).setText(answers.get(i));
					if (correctornotanswers.get(i))
						{
							((TextView)rowView.findViewById(R.id.answer)).setTextColor(Color.parseColor("#13541E"));
						}
					else
						{
							((TextView)rowView.findViewById(R.id.answer)).setTextColor(Color.parseColor("#FF0000"));
						}
					
					WordItem wordItem = dictionary.getWordItem(answers.get(i), -1, false,
							false);
					// Если слово избранное, то отображаем такую картинку.
					if (!favourites.contains(wordItem))
						{
							((ImageView)rowView.findViewById(R.id.icon_favourites)).setBackgroundResource(R.drawable.add_to_fav);							
						}
					else
						{
							((ImageView)rowView.findViewById(R.id.icon_favourites)).setBackgroundResource(R.drawable.remove_from_fav);						
						}
					rowlist.add(rowView);
					list.addView(rowView);
				}
			
			// Runs only after every row has been added, because addView gave each parameterless
			// row LinearLayout params, which the cast here relies on.
			for(int i=0;i<rowlist.size();i++)
				{
					((LinearLayout.LayoutParams)rowlist.get(i).getLayoutParams()).height= (int)(height*0.8/12);
					((TextView)((rowlist.get(i)).findViewById(R.id.answer))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(height*0.7/20));
					RelativeLayout.LayoutParams icon_params=(RelativeLayout.LayoutParams)(rowlist.get(i)).findViewById(R.id.icon_favourites).getLayoutParams();
					icon_params.height=(int)(height*0.6/15);
					icon_params.width=(int)(height*0.6/15);
				}
			// Задание размеров кнопки.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)root.findViewById(R.id.restart_button).getLayoutParams();
			params.height = (int)(height*0.75/15);
			params.width = (int)(width*0.4);
			for(int i=0;i<rowlist.size();i++)
				{
				((rowlist.get(i)).findViewById(R.id.icon_favourites)).setOnClickListener(new ResultFavouriteListener(
						this, activity, answers.get(i), mode));
				}
			// Counts the true entries across the whole outcome list. For outcomes true, false,
			// true, the header gets 2 of 3.
			int countcorrect=0;
			for(int i=0;i<correctornotanswers.size();i++)
				{
					    countcorrect= correctornotanswers.get(i) ? (countcorrect+1) : countcorrect;
				}
			((TextView)findViewById(R.id.resultview)).setText(activity.getResources().getString(R.string.dialog_result_header, 
					countcorrect, correctornotanswers.size()));
			// Кнопка для старта новой игры.
			((Button)findViewById(R.id.restart_button)).setOnClickListener(
					new RestartGameListener(this, activity, mode));
			
			// Кнопка для выхода из результатов.
			((ImageView)root.findViewById(R.id.exit)).setOnClickListener(
					new ResultExitListener(this, activity));
		}
	}
