/*
 * Translation screen whose article pages sit in a two-view switcher driven by a PagerHelper, so
 * entries can be swiped. It swaps the base fragment's single-page views for those of the current
 * page: its WebView and toolbar, and its loading, popup, demo and promo views. The translator is
 * wrapped in a swipe-aware callback. onCreateView creates pagerHelper, which the other methods use
 * to reach the pages, and word items built from article links share one item cache.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.quaridex.container.DeviceUtils;
import com.quaridex.container.R;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.flashcard.model.CardIdentity;
import com.quaridex.container.util.DemoUtils;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ItemCache;
import com.evrivo.core.WordItem;
import com.evrivo.core.favorites.FavoritesAdapter;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.TranslationController;
import com.evrivo.widget.SwitcherLayout;
import com.evrivo.widget.WebView;

import java.util.LinkedList;
import java.util.List;

public class TranslationSwipeFragment extends TranslationFragment {
	private View demoDivider;
	PagerHelper pagerHelper;
	
	public ItemCache cache = new ItemCache();
	
	/**
	 * Builds a pair from the item's tokens, the default dictionary and the favorites store; if any
	 * step throws, the result stays null.
	 */
	Pair<WordItem, WordItem> isSpellingSupported(WordItem wordItem) {
		Pair<WordItem, WordItem> result = null;
		
		try {
			List<String> tokens = wordItem.getTokens().asList();
			result = FavoritesAdapter.createPair(engine.getDefaultDictionary(), favoritesStore, tokens, wordItem);
		} catch (Exception e) {
			// no pair can be built for this item
		}
		
		return result;
	}

	/**
	 * Points the inherited view fields at the given page, so showing loading, popup, demo or promo
	 * acts on that page and not on the other view in the switcher.
	 */
	void bindViews(SwitcherLayout parent) {
		loadingView = parent.findViewById(R.id.loading);
		popupView = parent.findViewById(R.id.popup);
		demoView = parent.findViewById(R.id.demo);
		demoDivider = parent.findViewById(R.id.demo_divider);
		promoView = parent.findViewById(R.id.promo);
	}	

	boolean canShowPopup() {
		if (!idle && popupView.getVisibility() != View.VISIBLE && !pagerHelper.isSwitching()
				&& BrandSpecs.getInstance().isPopupHintEnabled()) {
			if (BrandSpecs.getInstance().showsNavigation(translator.getCurrentWord())) {
				return true;
			}
		}
		return false;
	}

	void updateDemoViews(WordItem wordItem) {
		boolean showDemo = LaunchApplication.isDemoVersion()
				&& DemoUtils.isDemoEntry(CardIdentity.fromWordItem(wordItem), engine.getDefaultDictionary());
		TranslationPage page = pagerHelper.getVisiblePage();
		if (showDemo) {
			// Outside a translation host, the toolbar is removed from the layout while the demo
			// notice shows. When there is no demo notice, it is only hidden and keeps its space.
			if (!isTranslationHost) {
				page.toolbar.rootView.setVisibility(View.GONE);
			}
			// The divider is drawn only when no header/footer theme is set, the same rule
			// setDemoVisibility follows.
			page.switcherLayout.findViewById(R.id.demo_divider).setVisibility(
					BrandSpecs.getInstance().getHeaderFooter() == null ? View.VISIBLE : View.GONE);
			page.switcherLayout.findViewById(R.id.demo).setVisibility(View.VISIBLE);
		} else {
			if (!isTranslationHost) {
				page.toolbar.rootView.setVisibility(View.INVISIBLE);
			}
			page.switcherLayout.findViewById(R.id.demo_divider).setVisibility(View.GONE);
			page.switcherLayout.findViewById(R.id.demo).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The toolbar of a new page, built in the header as the plain translation screen builds it.
	 */
	final TabletActionBar createPageToolbar(View header, WebView webView) {
		// Calls the base implementation directly, because this class's own override only returns
		// the current page's toolbar.
		return super.createTabletToolbar(header, webView);
	}

	@Override
	protected final TabletActionBar createTabletToolbar(View header, WebView popup) {
		// The base class receives the toolbar already built for the current page instead of a new
		// one.
		return pagerHelper.getCurrentPage().toolbar;
	}

	@Override
	protected final WordItem createWordItem(ArticleLink link, Dictionary dictionary, LinkedList<Integer> indices) {
		WordItem result = super.createWordItem(link, dictionary, indices);
		result.setCache(cache);
		
		return result;
	}

	@Override
	protected final void setDemoVisibility(int visibility) {
		super.setDemoVisibility(visibility);
		// With a header/footer theme set, the divider stays hidden whatever visibility the demo
		// view gets.
		demoDivider.setVisibility(BrandSpecs.getInstance().getHeaderFooter() != null ? View.GONE : visibility);
	}
	
	@Override
	protected final void applyBranding() {
		super.applyBranding();
		
		for (TranslationPage page : pagerHelper.getPages()) {
			// Every page is styled, not only the visible one, so a page swiped in later already
			// matches; the flag tells whether the host is TranslationActivity.
			BrandSpecs.getInstance().applyPaperStyle(page.switcherLayout, getActivity() instanceof TranslationActivity);
		}
		
		ThemeSelector headerFooter = BrandSpecs.getInstance().getHeaderFooter();
		if (headerFooter != null) {
			View popup = rootView.findViewById(R.id.switcher);
			headerFooter.applyBackground(true, popup);
		}
	}
	
	@Override
	protected final TranslationController createTranslator() {
		TranslationController defaultTranslator = super.createTranslator();

		// The default translator is wrapped rather than replaced, and the callback also gets the
		// pager helper and a navigation listener.
		return new SwipeTranslationCallback(
				TranslationSwipeFragment.this, activity, engine, pagerHelper, new SwipeNavigationListener(this), defaultTranslator);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.translation_swipe_view, container, false);
		
		ViewSwitcher switcher = (ViewSwitcher) rootView.findViewById(R.id.switcher);
		// The pager must exist before the lines below, which take the WebView and the bound views
		// from its current page.
		pagerHelper = new PagerHelper(switcher, inflater, new SwipeNavigationListener(this), new TranslationPageFactory(this, (byte) 0));
		pagerHelper.init();
		pagerHelper.setPageListener(new TranslationSwipeListener(this));
		
		webView = pagerHelper.getCurrentPage().webView;

		bindViews(pagerHelper.getCurrentPage().switcherLayout);
		
		// Runs after bindViews because it sets demoDivider, which bindViews assigns.
		setDemoVisibility(View.GONE);

		if (DeviceUtils.isTestMode() && DeviceUtils.isTestDevice(getActivity())) {
			DeviceUtils.setupArticleLinkButtons(getActivity(), webView);
		}
		
		return rootView;
	}
	
	public final PagerHelper releaseResources() {
		// Hands the pager helper to the caller as it is.
		return pagerHelper;
	}
}
