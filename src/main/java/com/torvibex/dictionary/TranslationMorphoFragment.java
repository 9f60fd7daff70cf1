/*
 * Shows one word's morphology or article in a WebView, loading it on the first resume from the
 * "item" and "as" entries that the host activity placed in the arguments. In article mode it
 * registers a callback with the session controller as the translation view and asks the controller
 * to open the word. In morphology mode it either requests an asynchronous translation or renders
 * locally built HTML. The controller is taken from the session in onAttach, and the callback is
 * unregistered from it in onDestroy.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.MorphoHtmlBuilder;
import com.evrivo.translation.TranslationController;
import com.evrivo.translation.TranslationFinder;

public class TranslationMorphoFragment extends Fragment {
	TranslationController translator;
	Bundle arguments;
	WebView webView;
	ActionBarActivity activity;
	private boolean loaded;
	private DictionaryController core;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (ActionBarActivity) activity;
		
		core = LaunchApplication.getInstance().getSessionFor(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.translation_morpho_view, null);
		webView = (WebView) layout.findViewById(R.id.web);
		if (BrandSpecs.getInstance().getHeaderFooter() != null && 
				BrandSpecs.getInstance().isCompactLayout()) {
			BrandSpecs.getInstance().getHeaderFooter().applyBackground(true, webView);
		}
		
		return layout;
	}

	@Override
	public void onDestroy() {
		// Clears the translation view only while the controller still holds this fragment's
		// callback, so a view registered since by another screen stays in place.
		if (core != null && core.getTranslation() == translator)
			core.setTranslationView(null);
				
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The flag keeps later resumes, such as returning from another activity, from loading the
		// page again.
		if (!loaded) {
			webView.getContext();
			TranslationController.resetMinimumFontSize(webView);
			TranslationController.applyFontScale(webView.getContext(), webView);
			WordItem wordItem = (WordItem) arguments.getSerializable("item");
			
			switch ((TranslationMode) arguments.getSerializable("as")) {
		    case ARTICLE:
				core.setTranslationView(translator = new MorphoTranslationCallback(this, activity, core, webView));
				core.getCurrentDictionary().setCurrentWord(wordItem.getWord());
				core.setProduct(wordItem.getDictionaryIndex(), wordItem.getWord(), wordItem.getIndex());
			    break;
		    case MORPHO:
		    	// With a known translation the page arrives later through the callback; otherwise
		    	// HTML is built from the item's own dictionary and shown right away.
		    	if (TranslationFinder.getInstance().hasTranslation(wordItem)) {
			    	TranslationFinder.getInstance().translateAsync(wordItem, new MorphoUrlCallback(this));
			    } else {
			    	String html = new MorphoHtmlBuilder().build(wordItem, core.getDictionaryFor(wordItem));
					
			    	webView.loadDataWithBaseURL("shdd:/translation", html, "text/html", null, null);
			    }
		    	
		    	break;
		    }
			
			loaded = true;
		}
	}
}
