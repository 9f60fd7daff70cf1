/*
 * Handles the URL schemes used by links in card pages. sound and extsnd links play audio through
 * the current session, and every URL is reported as handled, so the WebView navigates nowhere.
 */
package com.quaridex.container.flashcard.ui;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.translation.TranslationController;

class UrlSchemeClient extends WebViewClient{
	
	final FCQuizFragment fragment;
	
	UrlSchemeClient(final FCQuizFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		final Uri uri = Uri.parse(url);
		final String scheme = uri.getScheme();
		int index = 0;
		
		try {
			// For sound:/3?id=7 the first path segment gives 3; when that segment is missing or
			// not a number, index stays 0.
			index = Integer.parseInt(uri.getPathSegments().get(0));
		} catch (Exception e) {
			// Without a numeric first path segment the index stays 0
		}
		
		if (scheme.equals("sound")) {
			LaunchApplication.getInstance().getOrCreateSession().playSound(index, Integer.valueOf(uri.getQueryParameter("id")));
		} else if (scheme.equals("extsnd")) {
			TranslationController.playSound((ActionBarActivity) fragment.getActivity(), LaunchApplication.getInstance().getOrCreateSession(), uri, index, uri.getQueryParameter("extDixtId"));
		}
		return true;
	}

}
