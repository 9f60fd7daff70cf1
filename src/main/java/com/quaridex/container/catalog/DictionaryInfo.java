/*
 * Represents one catalog product, built either from its JSON catalog entry or, for local
 * dictionaries, from only a code and a language pair. The JSON constructor keeps the raw
 * components object and parses it into CatalogItem entries on the first getItems call. The filter
 * classes then select from that list by type, demo flag or code. While a product's DiscountLink to
 * a parent is active, names, titles, icons and price adjustments come from the end of the parent
 * chain. Access and installation state are read from TrialManager, Discounts and
 * DictionaryDownloadManager rather than stored here.
 */
package com.quaridex.container.catalog;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.Discounts;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.TrialManager;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DeviceInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DictionaryInfo
{
	public final String type;
	public final String code;
	public final String langFrom;
	public final String langTo;
	public final boolean removedFromSale;
	public final boolean isNew;
	public final boolean free;

	/**
	 * Link to a discount bundle; it is only followed while isLinked holds, so an installed product
	 * ignores it.
	 */
	private DiscountLink parent;
	private int position;
	/**
	 * Set when generic data carries the discount option; such products expose no items.
	 */
	private boolean discount;

	/**
	 * Locale codes (language or language_country) this product is a bestseller for
	 */
	private List<String> bestsellerFor;

	private LocalizedText names;
	private LocalizedText toolbarTitle;
	private JSONObject components;
	private JSONObject genericData;
	private JSONObject genericVars;
	private List<CatalogItem> items;

	/**
	 * Null until the first icon lookup; only the root product of a link chain fills it.
	 */
	private Integer cached_resource_id;

	/**
	 * Constructor for local (unknown) dictionaries.
	 */
	private DictionaryInfo(String codeStr, String from, String to)
	{
		// Local entries have no type, names, items or generic data; only the code and the
		// languages are set.
		code = codeStr;

		removedFromSale = false;
		free = false;
		isNew = false;

		langFrom = from;
		langTo = to;

		type = null;
	}

	/**
	 * Missing lang_from, lang_to or type become null, and a missing generic_vars key becomes an
	 * empty object rather than null.
	 */
	DictionaryInfo(String code, JSONObject jsonInfo)
	{
		this.code = code;

		langFrom = jsonInfo.optString("lang_from", null);
		langTo   = jsonInfo.optString("lang_to", null);
		type = jsonInfo.optString("type", null);
		isNew = jsonInfo.optBoolean("new", false);
		removedFromSale = jsonInfo.optBoolean("removed_from_sale", false);
		bestsellerFor = JsonUtils.toStringList(jsonInfo.optJSONArray("bestseller_for"));

		names = new LocalizedText(jsonInfo.optJSONObject("names"));
		if(jsonInfo.has("toolbar_title"))
			toolbarTitle = new LocalizedText(jsonInfo.optJSONObject("toolbar_title"));


		// Kept raw until getItems parses it; a missing key leaves it null.
		components = (JSONObject)jsonInfo.opt("components");
		genericData = jsonInfo.optJSONObject("generic_data");
		genericVars = jsonInfo.has("generic_vars") ? jsonInfo.optJSONObject("generic_vars") : new JSONObject();

		free = ProductOption.CONTENT.containsAllContent(genericData, "frei");
		discount = genericData.has(ProductOption.DISCOUNT.key);
	}

	/**
	 * The extra byte only gives this package-visible constructor a signature distinct from the
	 * private one, so LocalDictionaryInfo in its own file can reach it.
	 */
	DictionaryInfo(String code, String from, String to, byte unlinked_marker)
	{
		this(code, from, to);
	}

	@Override
	public int hashCode()
	{
		// Identity is the code alone, so a local entry and a catalog entry with the same code are
		// equal.
		return code.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof DictionaryInfo && code.equals(((DictionaryInfo)obj).code);
	}

	@Override
	public String toString()
	{
		return code;
	}

	public static boolean isLocal(DictionaryInfo src)
	{
		return src instanceof LocalDictionaryInfo;
	}

	public final boolean isCollection()
	{
		return "collection".equals(type);
	}

	public final boolean hasDiscount()
	{
		return discount;
	}

	public static CatalogItem findGameByName(DictionaryInfo info, String language_name)
	{
		// Compares the requested name with the DeviceInfo code of each game item's target language
		// and returns the first match, or null.
		for(CatalogItem item : info.getItemsOfType(ContentType.GAME))
		{
			String code = DeviceInfo.forLanguage(item.getTargetLanguage()).code;
			if(TextUtils.equals(language_name, code))
				return item;
		}
		return null;
	}

	public final List<CatalogItem> getItemsOfType(ContentType type)
	{
		return new TypeFilter(this, type).filter(getItems());
	}

	public final List<CatalogItem> getEntriesOfTypes(boolean demo, ContentType... types)
	{
		return new TypeListFilter(this, Arrays.asList(types), demo).filter(getItems());
	}

	public final List<CatalogItem> getItemsByFlag(boolean demo)
	{
		return new FlagFilter(this, demo).filter(getItems());
	}

	public final CatalogItem findItemByNameAndFlag(String name, boolean demo)
	{
		List<CatalogItem> items = new NameAndFlagFilter(this, name, demo).filter(getItems());
		return items.isEmpty()? null : items.get(0);
	}

	public final boolean hasItemOfType(ContentType type)
	{
		for(CatalogItem item : getItems()) if(item.getType() == type)
			return true;
		return false;
	}

	public final boolean supportsLocale(Locale locale)
	{
		if(bestsellerFor != null)
		{
			String lang = locale.getLanguage(), country = locale.getCountry();
			for(String code : bestsellerFor)
				if(code.length() == 2? lang.equals(code) : code.equals(lang + '_' + country)) return true;
		}

		return false;
	}

	public final List<CatalogItem> getItems()
	{
		// Discount and collection entries always give an empty list, and their components are
		// never parsed.
		if(hasDiscount() || isCollection()) return Collections.emptyList();

		// Parsed on the first call and the same list is reused afterwards.
		if(items == null)
		{
			items = CatalogItem.parseItems(this, components);
			components = null; // parsed data is no longer needed
		}

		return items;
	}

	public final boolean hasSoundToDownload()
	{
		// Demo and full sound items both count; a SOUND item in any state other than DOWNLOADED
		// gives true.
		for(CatalogItem item : getItems())
			if(item.getType() == ContentType.SOUND &&
					(DictionaryDownloadManager.getInstance().getBaseState(this, item) != AvailabilityStatus.DOWNLOADED))
				return true;

		return false;
	}

	public final boolean hasDownloadedAudio()
	{
		for(CatalogItem item : getItems())
		{
			// Only non-demo SOUND or DICT items in the DOWNLOADED state count.
			if(!item.isDemo() && DictionaryDownloadManager.getInstance().getBaseState(this, item) == AvailabilityStatus.DOWNLOADED
					&& (item.getType() == ContentType.SOUND || item.getType() == ContentType.DICT))
				return true;
		}
		return false;
	}

	public final String getPlainName()
	{
		DictionaryInfo product = this;
		while(product.isLinked()) product = product.getParent().getProduct();

		// Each $BREAK_LINE$ marker and the whitespace around it collapse to one space, so "English
		// $BREAK_LINE$ German" becomes "English German".
		return Catalog.getInstance().resolveText(product.names, false).replaceAll("\\s*\\$BREAK_LINE\\$\\s*", " ");
	}

	public final CatalogItem findDefaultItem()
	{
		// Locked products get the demo dictionary and accessible ones the full one; null when no
		// DICT item matches.
		return findDictionary(isLocked());
	}

	public final CatalogItem findDictionary(boolean demo)
	{
		for(CatalogItem item : getItems())
		{
			if(item.getType() == ContentType.DICT && item.isDemo() == demo) return item;
		}

		return null;
	}

	public final boolean isLocked()
	{
		return !isAccessible();
	}

	public final boolean isAccessible()
	{
		return isInstalled() || TrialManager.getInstance().isAvailableFor(this);
	}

	public final boolean isAvailableForDownload()
	{
		return (TrialManager.getInstance().isAvailableFor(this) && !isInstalled());
	}

	public final String formatText(String pattern)
	{
		return formatText(pattern, false);
	}

	public final String formatText(String pattern, boolean stripMarkup)
	{
		String result;
		// A linked product delegates one level up, and that parent may delegate again; pattern is
		// a replaceAll replacement, so $ and backslashes in it act as group references and
		// escapes.
		if(isLinked()) result = parent.getProduct().formatText(pattern, stripMarkup);
		else result = Catalog.getInstance().resolveText(names).replaceAll("\\s*\\$BREAK_LINE\\$\\s*", pattern);

		// With stripMarkup, Html.fromHtml renders the markup to plain text, so a pattern of "<br>"
		// ends up as a line break.
		return stripMarkup? Html.fromHtml(result).toString() : result;
	}

	public final String getTitle()
	{
		DictionaryInfo product = this;
		while(product.isLinked()) product = product.getParent().getProduct();

		return Catalog.getInstance().getDescription(product);
	}

	public final int getAppResourceId()
	{
		DictionaryInfo product = this;
		while(product.isLinked()) product = product.getParent().getProduct();

		return product.getBrandedResourceId(LaunchApplication.getInstance().getResources(), LaunchApplication.getInstance().getPackageName());
	}

	public final int getBrandedResourceId(Resources resources, String package_name)
	{
		DictionaryInfo p = this;
		while(p.isLinked()) p = p.getParent().getProduct();

		if(p.cached_resource_id == null)
			p.cached_resource_id = BrandSpecs.getInstance().getProductIconId(resources, package_name, p.code);

		return p.cached_resource_id;
	}

	public final int getPosition()
	{
		return position;
	}

	public final DictionaryInfo setPosition(final int position)
	{
		this.position = position;
		// Returns this so the call can be chained.
		return this;
	}

	public final LocalizedText getToolbarTitle()
	{
		return toolbarTitle;
	}

	public final JSONObject getGenericData()
	{
		return genericData;
	}

	public final JSONObject getGenericVars()
	{
		return genericVars;
	}

	public final void setParent(DiscountLink parent)
	{
		this.parent = parent;
	}

	public final DiscountLink getParent()
	{
		return parent;
	}

	public final boolean isLinked()
	{
		// An installed product is never linked, and the link also needs the parent to report
		// itself available.
		return parent != null && !isInstalled() && parent.isAvailable();
	}

	public final PriceDiscount getTitleInfo()
	{
		PriceDiscount pd = Discounts.getDiscount(this);
		// A linked product lets its parent adjust the price found for it.
		return isLinked()? parent.adjustPrice(pd) : pd;
	}

	public final boolean isInstalled()
	{
		// Any result other than Discounts.UNKNOWN counts as installed.
		return Discounts.of(this) != Discounts.UNKNOWN;
	}
}
