package com.quaridex.container.games;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaridex.container.R;

/**
 * Hang Man game logic: each typed character is checked against the word, reveals matching cells or
 * records a wrong letter, and ends the round on a win or a full gallows.
 */
final class HangManTextWatcher implements TextWatcher
	{
		/**
		 * Ссылка на activity
		 * игрового словаря.
		 */
		final HangManActivity activity;

		/**
		 * Ссылка на вьюшку
		 * с неверными буквами.
		 */
		final TextView view;

		/**
		 * То же view, из которого
		 * берется текущий текст.
		 */
		final TextView guessView;

		/**
		 * View с изображением
		 * виселицы.
		 */
		final TextView hangView;

		/**
		 * Основной конструктор.
		 * @param activity - вызвавшее activity;
		 * @param view - вью для неверных букв;
		 */
		HangManTextWatcher(HangManActivity activity, TextView view)
		{
			this.activity = activity;
			this.view = view;
			// guessView and view are the same view, so the wrong letters keep being appended to
			// the view's own text.
			this.guessView = this.view;
			this.hangView = (TextView) this.activity
					.findViewById(R.id.hangview);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{
		}

		@Override
		public final void afterTextChanged(Editable s)
		{
			// Если игра закончена или строка пуста -> ничего не делаем.
			if (this.activity.mistakes == this.activity.hangStages
					.size()
					|| s.toString().length() == 0)
			{
				return;
			}

			// Получение текущей переданной буквы.
			final char letter = s.toString().toUpperCase()
					.charAt(s.length() - 1);

			// Если эта буква уже отмечена как неверная -> дальше не идем.
			if (this.activity.wrongLetters.contains(letter))
			{
				return;
			}

			String letterString = String.valueOf(letter);
			char[] letters = this.activity.word.toString().toCharArray();
			boolean inner = false;

			// Comparison strips accents, so typing E reveals é as well; the cell shows the word's
			// original character.
			for (int i = 0; i < letters.length; i++)
			{
				String phrase = "" + letters[i];
				if (letterString
						.toUpperCase()
						.equals(GameUtils
								.stripAccents(phrase.toLowerCase())
								.toUpperCase()))
				{
					((TextView) this.activity.cells.get(i)
							.findViewById(R.id.cell_text_view))
							.setText(("" + this.activity.word
									.charAt(i)).toUpperCase());
					// A correct letter typed again matches again, re-reveals its cells, and costs
					// nothing.
					inner = true;
				}
			}

			// Если эта буква не содержалась ни в одном из слов.
			if (!inner && !this.activity.wrongLetters.contains(letter))
			{
				this.activity.wrongLetters.add(letter);
				// The result is discarded, so this call has no effect.
				this.activity.wrongLetters.toString();
				this.view.setText(this.guessView.getText() + " "
						+ String.valueOf(letter));
			}

			// Если все символы отгаданы -> окончание игры.
			if (this.activity.isWordGuessed())
			{
				// Mode 2 with null indexes; this also adds true to correctAnswers.
				Dialog resultDialog = new RoundResultDialog(this.activity,
						this.activity.answer, true, 2, this.activity.questionNumber,
						this.activity.answers, this.activity.correctAnswers,
						null);

				// Скриншот экрана для блюра вью.
				Bitmap bitmap = GameUtils
						.captureScreen(this.activity);
				// The screen is scaled to half size before blurring; a 1080x1920 capture becomes
				// 540x960.
				Bitmap rawBlurredBitmap = GameUtils.blur(Bitmap
						.createScaledBitmap(bitmap,
								bitmap.getWidth() / 2,
								bitmap.getHeight() / 2, false));

				BitmapDrawable d = new BitmapDrawable(
						this.activity.getResources(), rawBlurredBitmap);

				// Установка выигрыша.
				((RelativeLayout) this.activity
						.findViewById(R.id.total)).removeAllViews();
				
				this.activity.findViewById(R.id.total)
						.setBackgroundDrawable(d);

				resultDialog.setCancelable(false);
				resultDialog.show();
				
				InputMethodManager imm = (InputMethodManager) this.activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						this.activity.inputText.getWindowToken(), 0);				
			}

			// Если не угадал букву,
			// то +1 черточка.
			if (!inner)
			{
				this.activity.mistakes+=1;
				this.hangView
						.setBackgroundResource(this.activity.hangStages
								.get(this.activity.mistakes - 1));

				// Если игрок проиграл -> вывод соответствующего сообщения.
				if (this.activity.mistakes == this.activity.hangStages
						.size())
				{
					// Диалог проигрыша показывается
					// с небольшой задержкой.
					new Handler().postDelayed(
							new HangManEndRunnable(this), 100);
				}
			}
		}
	}
