/*
 * Brand setup that renders text in Source Sans Pro and adds a fixed top padding to every list row
 * it binds. Each bind method lets the superclass fill the row first and then calls applyPadding,
 * so the padding replaces whatever top padding the base binding set. passThroughKey injects a
 * DejaVu Sans font face into HTML and wraps one character sequence in that font.
 */
package com.evrivo.branding;

import com.evrivo.core.BindInfo;
import android.content.Context;
import android.view.View;

import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.ui.SelectionMode;
import com.quaridex.container.flashcard.ui.adapter.ViewHolder;
import com.quaridex.container.util.FontFamily;
import com.quaridex.container.util.FontManager;
import com.quaridex.container.util.FontInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ListContext;
import com.evrivo.core.adapter.WordItemHolder;

public final class DejaVuBranding extends BrandSpecs 
{
	@Override
	public String getFontFamily(final boolean b1, final boolean b2) {
		// The two flags are passed on with the last lookup flag fixed to false; when FontManager
		// finds no font the result is null rather than a family name.
		final FontInfo typeface = FontManager.getFont(FontFamily.SOURCE_SANS_PRO.key, b1, b2, false);
		return typeface == null ? null : typeface.family;
	}

	public String passThroughKey(final String text) {
		// Every closing style tag gets the @font-face rule placed before it, so the font is
		// declared only if the text already holds a style block.
		final String data = text.replace("</style>",
				"@font-face {"+
				"\tfont-family: 'DejaVu Sans';"+
				"\tsrc: url('file:///android_asset/fonts/DejaVuSans.ttf');"+
				"\tfont-weight: normal;"+
				"\tfont-style: normal;"+
				"\tfont-variant: normal;}"+
				"</style>");
		final String abbreviation = "\u2013\u0650"; 
		// Each occurrence of the abbreviation sequence is wrapped in a span that uses the font
		// declared above.
		return data.replace( abbreviation , "<span style=\"font-family:'DejaVu Sans'\">"+abbreviation+"</span>");
	}

	@Override
	public FontInfo getDefaultTypeface(final int oldStyle, final boolean b1, final boolean b2, final boolean b3) {
		return FontManager.getFont(FontFamily.SOURCE_SANS_PRO.key, b1, b2, b3);
	}

	public void bindWordRow(final WordItemHolder holder, final WordItem item,
			final Context ctx, final DictionaryController dictionary, final BindInfo helper, final CharSequence query, final CharSequence result) 
	{
		super.bindWordRow(holder, item, ctx, dictionary, helper, query, result);
		applyPadding(holder);
	}

	public void bindCompactRow(final WordItemHolder holder, final WordItem item,
			final BindInfo helper, final Dictionary dictionaryItem) 
	{
		super.bindCompactRow(holder, item, helper, dictionaryItem);
		applyPadding(holder);
	}

	@Override
	public void bindFlashcardRow(final Context ctx, final ViewHolder holder,
			final FlashCardBox flcFlashCard, final Dictionary dictionaryItem,
			final SelectionMode selectionMode, final int dir, final View.OnClickListener clickListener) 
	{
		super.bindFlashcardRow(ctx, holder, flcFlashCard, dictionaryItem, selectionMode, dir, clickListener);
		applyPadding(holder);
	}

	public void bindSearchRow(final WordItemHolder holder, final WordItem word,
			final BindInfo helper, final Dictionary dictionaryItem)
	{
		super.bindSearchRow(holder, word, helper, dictionaryItem);
		applyPadding(holder);
	}

	public void bindListRow(final WordItemHolder holder, final WordItem word,
			final ListContext helper)
	{
		super.bindListRow(holder, word, helper);
		applyPadding(holder);
	}
	
	private static void applyPadding(final WordItemHolder holder)
	{
		final Context ctx = LaunchApplication.getInstance().getApplicationContext();
		// 10dp converted to pixels and rounded to nearest: at density 1.5 this gives 15.5
		// truncated to 15, at 2.625 it gives 26.75 truncated to 26.
		int padding = (int) (10 * ctx.getResources().getDisplayMetrics().density + 0.5f);
		// Each text view is optional in the holder, so only the views present are padded; left,
		// right and bottom padding are set to zero.
		if ( holder.categoryText != null ) holder.categoryText.setPadding(0, padding, 0, 0);
		if ( holder.titleText != null ) holder.titleText.setPadding(0, padding, 0, 0);
		if ( holder.subtitleText != null ) holder.subtitleText.setPadding(0, padding, 0, 0);
		
		if ( holder.extraText != null ) holder.extraText.setPadding(0, padding, 0, 0);
	}
}
