package com.quaridex.container.games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.util.ArrayList;

/**
 * Next-question button: adds the last word to the answers and either shows the final results or
 * restarts the game activity with the accumulated state.
 */
final class NewGameListener implements View.OnClickListener
	{
		/**
		 * Ссылка на диалог.
		 */
		final RoundResultDialog dialog;

		/**
		 * Ссылка на счетчк вопросов.
		 */
		final int questionNumber;

		/**
		 * Ссылка на список ответов.
		 */
		final ArrayList answers;

		/**
		 * Ссылка на последний ответ.
		 */
		final String lastAnswer;

		/**
		 * Ссылка на лимит вопросов в пределах одной игры.
		 */
		final int questionLimit;

		/**
		 * Ссылка на интегрированную переменную, указывающую на тип игры,
		 * который может быть:
		 * 0 - Word Quiz.
		 * 1 - Picture Quiz.
		 * 2 - Hang Man.
		 */
		final int gameMode;

		/**
		 * Основной конструктор.
		 * @param dialog - диалог результатов;
		 * @param questionNumber - счетчик вопросов;
		 * @param answers - список ответов;
		 * @param lastAnswer - последний ответ;
		 * @param questionLimit - лимит вопросов;
		 * @param gameMode - тип игры;
		 */
		NewGameListener(RoundResultDialog dialog, int questionNumber, ArrayList answers,
				String lastAnswer, int questionLimit, int gameMode, final Activity activity, ArrayList correctornotanswers, ArrayList indexes)
		{
			this.dialog = dialog;
			this.questionNumber = questionNumber;
			this.answers = answers;
			this.lastAnswer = lastAnswer;
			this.questionLimit = questionLimit;
			this.gameMode = gameMode;
			this.activity = activity;
			this.correctornotanswers = correctornotanswers;
			this.indexes = indexes;
		}

		final Activity activity;

		final ArrayList correctornotanswers;

		final ArrayList indexes;

		@Override
		public final void onClick(View view)
		{
			// Подготовка данных к отображению
			// в диалоге результатов.
			ArrayList<String> answersFinal = new ArrayList<String>();
			// questionNumber counts finished questions; with a limit of 10, results appear once
			// the counter passes 10.
			int newQuestionNumber = this.questionNumber + 1;

			// A new list is built so the list passed in is not changed.
			answersFinal.addAll(this.answers);
			answersFinal.add(this.lastAnswer);
			// Если число переданных слов, правильных или нет,
			// превысило лимит и игра не Hang Man, то показываем результат.
			if (newQuestionNumber > this.questionLimit && gameMode != 2)
				{
					// correctornotanswers already includes this round, added in RoundResultDialog.
					Dialog result = new GameResultDialog(this.activity, answersFinal,
							this.correctornotanswers, gameMode);

					result.setCancelable(false);

					result.show();

					this.dialog.dismiss();
				}
			else
				{
					Intent i;
					switch(this.gameMode)
						{
							case 0:
							{
								i = new Intent(this.activity, WordQuizActivity.class);
								break;
							}
							case 1:
							{
								i = new Intent(this.activity, PictureQuizActivity.class);
								break;
							}
							case 2:
							{
								i = new Intent(this.activity, HangManActivity.class);
								break;
							}
							default:
							{
								i = new Intent(this.activity, HangManActivity.class);
								break;
							}
						}
					
					// Установка всей информации по ответам
					// в интент.
					i.putStringArrayListExtra("answers", answersFinal);
					// Sent as Serializable, not as a typed list.
					i.putExtra("correctornotanswers",
							this.correctornotanswers);
					i.putExtra("numberofquestion", newQuestionNumber);
					i.putIntegerArrayListExtra("indexes", this.indexes);
					// Finishing before the start means the new game replaces this one in the back
					// stack.
					activity.finish();
					
					
					// Новая игра.
					ActivityCompat.startActivity(activity, i, null);
					this.dialog.dismiss();
				}
		}
	}
