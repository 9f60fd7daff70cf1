/*
 * Builds a small HTML help page for the help type named in the intent's "type" extra and shows it
 * in a WebView. onCreate turns that extra into a HelpType, or finishes if it is missing or
 * unknown. It then appends the shared header and one or more help boxes, each with a drawable
 * encoded as an inline base64 PNG, and closes the body. ALL_SEARCH and ALL_INPUT combine several
 * boxes, and their order and count depend on the available search modes and enabled input methods.
 * The page is loaded with a base URL and a HelpWebViewClient, and showContent is a static helper
 * that wraps a WebView in a full-window layout.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.quaridex.container.ContainerUtils;
import com.quaridex.container.R;
import com.evrivo.core.search.HelpType;
import com.evrivo.input.quickaccess.GooglesInput;
import com.evrivo.input.quickaccess.PenReaderInput;
import com.evrivo.input.quickaccess.VoiceInput;
import com.evrivo.settings.AppSettings;
import com.evrivo.translation.ImageEncoder;

public class HelpActivity extends Activity {
	/**
	 * Shared page prefix holding the viewport meta tag, the rounded white .box card style and the
	 * grey body background. It is built once in the static block and only read afterwards, because
	 * onCreate appends a copy of its characters into each page.
	 */
	private final static StringBuilder htmlHeader = new StringBuilder();

	static { // static init
		htmlHeader.append("<html><head>\r\n");
		htmlHeader.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />\r\n");
		htmlHeader.append("<style type=\"text/css\">\r\n");
		htmlHeader.append(".box {\r\n");
		htmlHeader.append("  -webkit-border-radius: 10px;\r\n");
		htmlHeader.append("  background-color:white;\r\n");
		htmlHeader.append("  padding:10px;\r\n");
		htmlHeader.append("  font-family:Arial;\r\n");
		htmlHeader.append("}\r\n");
		// This #e1e1e1 body colour is the same grey that onCreate gives the WebView background
		// (0xffe1e1e1).
		htmlHeader.append("body{ background-color:#e1e1e1;}");
		htmlHeader.append("</style>\r\n</head>\r\n<body>\r\n");
	}

	// Places the web view into the activity's content
	static void showContent(HelpActivity activity, WebView webView) {
		// The web view gets full width and its own content height, centred vertically through
		// params.gravity, while the wrapping layout fills the whole window.
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(webView, params);
		params.gravity = Gravity.CENTER_VERTICAL;
		layout.setContentDescription("help_info");
		activity.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Decodes the drawable resource to a bitmap and embeds it as a base64 PNG data URI, drawn
	 * 44x30 and floated left. The text is appended as raw HTML, so any markup in the string
	 * resource is rendered.
	 */
	private void appendBox(StringBuilder sb, String text, int iconId) {
		sb.append("    <div class=\"box\"><img align=\"left\" width=\"44\" height=\"30\"   src=\"data:image/png;base64,")
		.append(ImageEncoder.toBase64(BitmapFactory.decodeResource(getResources(), iconId))).append("\"/>")
		.append(text)
		.append("</div>\r\n");		
	}
	
	/**
	 * Like appendBox, but draws a 30x30 icon and replaces each "XXX" in the text with an inline
	 * 16x16 image. For the pen reader that small image is the platform close/clear icon; otherwise
	 * it is the same drawable as the large icon. For example, "Tap XXX to start" becomes "Tap <img
	 * .../> to start", and text without XXX is left unchanged.
	 */
	private void appendIconBox(StringBuilder sb, String text, int iconId) {
		int smallIconId = iconId;
		if (iconId == R.drawable.ic_btn_penreader) {
			smallIconId = android.R.drawable.ic_menu_close_clear_cancel;
		}
		sb.append("    <div class=\"box\"><img align=\"left\" width=\"30\" height=\"30\"   src=\"data:image/png;base64,")
		.append(ImageEncoder.toBase64(BitmapFactory.decodeResource(getResources(), iconId))).append("\"/>");
		StringBuilder tmp = new StringBuilder();
		tmp.append("<img width=\"16\" height=\"16\" ");
		tmp.append("  src=\"data:image/png;base64,").append(ImageEncoder.toBase64(BitmapFactory.decodeResource(getResources(), smallIconId))).append("\"/>");
		
		text = text.replace("XXX", tmp.toString());
		sb.append(text)
		.append("</div>\r\n");		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A missing extra, or a name that matches no HelpType constant (valueOf throws), makes the
		// activity finish and return before any HTML is built.
		String intentType = getIntent().getStringExtra("type");
		HelpType type = null;
		if(intentType != null){
			try {
				type = HelpType.valueOf(intentType);
			} catch (Exception e) {
				finish();
				return;
			}
		} else {
			finish();
			return;
		}

		StringBuilder htmlString = new StringBuilder();

		htmlString.append(htmlHeader);
		// Each single type produces exactly one box. The anagram and full-text texts come from
		// resource ids supplied by AppSettings rather than fixed strings.
		switch (type) {
		case DEFAULT:
			appendBox(htmlString, getString(R.string.search_default_help), R.drawable.button_default_search_black);
			break;
		case ANAGRAM:
			appendBox(htmlString, getString(AppSettings.getInstance().getAnagramHelpText()), R.drawable.button_anagram_search_grey);
			break;
		case FULL_TEXT:
			appendBox(htmlString, getString(AppSettings.getInstance().getFullTextHelpText()), R.drawable.button_fulltext_search_black);
			break;
		case WILL_CARD:
			appendBox(htmlString, getString(R.string.search_will_card_help), R.drawable.button_wild_search_grey);
			break;
		case FUZZY:
			appendBox(htmlString, getString(R.string.search_fuzzy_help), R.drawable.button_fuzzy_search_grey);
			break;
		case VOICE:
			appendIconBox(htmlString, getString(R.string.qa_voice_help), R.drawable.ic_btn_speak);
			break;
		case GOOGLES:
			appendIconBox(htmlString, getString(R.string.qa_googles_help), R.drawable.ic_btn_googles);
			break;
		case PENREADER:
			appendIconBox(htmlString, getString(R.string.qa_penreader_help), R.drawable.ic_btn_penreader);
			break;
		// With no full-text search (checked through ContainerUtils in container mode, otherwise
		// through an empty full-text dictionary list), only the default box is shown. Otherwise
		// default and full-text are both shown, and whichever matches "selected_type" comes first.
		// Wildcard, fuzzy and anagram always follow, separated by <BR>.
		case ALL_SEARCH:
			if (LaunchApplication.isContainerMode() ? !ContainerUtils.hasFullTextSearch(LaunchApplication.getAppContext()) : 
				((LaunchApplication)getApplicationContext()).getDictionaryManager().getProductInfo().getFullTextDictionaries().isEmpty()) {
				appendBox(htmlString, getString(R.string.search_default_help), R.drawable.button_default_search_black);
				htmlString.append("<BR>");
				
			} else if (HelpType.valueOf(getIntent().getStringExtra("selected_type")) == HelpType.DEFAULT){
				appendBox(htmlString, getString(R.string.search_default_help), 
						R.drawable.button_default_search_black);
				htmlString.append("<BR>");

				appendBox(htmlString, getString(AppSettings.getInstance().getFullTextHelpText()), 
						R.drawable.button_fulltext_search_black);
				htmlString.append("<BR>");
			}  else {
				appendBox(htmlString, getString(AppSettings.getInstance().getFullTextHelpText()), 
						R.drawable.button_fulltext_search_black);
				htmlString.append("<BR>");
				appendBox(htmlString, getString(R.string.search_default_help), 
						R.drawable.button_default_search_black);
				htmlString.append("<BR>");
			}
			appendBox(htmlString, getString(R.string.search_will_card_help), R.drawable.button_wild_search_grey);
			htmlString.append("<BR>");
			appendBox(htmlString, getString(R.string.search_fuzzy_help), R.drawable.button_fuzzy_search_grey);
			htmlString.append("<BR>");
			appendBox(htmlString, getString(AppSettings.getInstance().getAnagramHelpText()), R.drawable.button_anagram_search_grey);
			break;
		// Shows a centred bold title, then one box per enabled input method, each preceded by
		// <BR>. If none is enabled, only the title shows.
		case ALL_INPUT:
			String helpTitle = getString(R.string.qa_help_title);
			htmlString.append("<div align=\"center\"><b>").append(helpTitle).append("</b></div>\r\n");
			if (VoiceInput.enabled) {
				appendIconBox(htmlString.append("<BR>"), getString(R.string.qa_voice_help), R.drawable.ic_btn_speak);
			}
			if (GooglesInput.enabled) {
				appendIconBox(htmlString.append("<BR>"), getString(R.string.qa_googles_help), R.drawable.ic_btn_googles);
			}
			if (PenReaderInput.enabled) {
				appendIconBox(htmlString.append("<BR>"), getString(R.string.qa_penreader_help), R.drawable.ic_btn_penreader);
			}
			break;
		default:
			break;
		}
		// Closes the body and html tags that were opened by htmlHeader.
		htmlString.append("</body>\r\n</html>");
		
		WebView webView = new WebView(getApplicationContext());
		// Uses the same grey as the page body, so the area around the boxes matches the page.
		webView.setBackgroundColor(0xffe1e1e1);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebViewClient(new HelpWebViewClient(this, webView));

		// Loaded with a base URL rather than bare data, so HelpWebViewClient sees links resolved
		// against the evrivo: scheme.
		webView.loadDataWithBaseURL("evrivo:/translation", htmlString.toString(), "text/html", "UTF-8", null);
	}
}
