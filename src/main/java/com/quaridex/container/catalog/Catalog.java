/*
 * Loads the app's product catalog from bundled raw JSON resources and answers queries about
 * products, about-screen texts, help links, games and feature flags through one lazily created
 * shared instance. The constructor parses the catalog and about files eagerly. The product lists,
 * sorter, about and info texts, descriptions, selection rules and games are each built on first
 * use and then kept. loadProducts splits the catalog's products into simple, in-app collection and
 * discounted market lists, links each discount to its simple products, and reorders the lists by
 * the catalog's order array. Visible-product queries filter the simple list and pass it to
 * ProductSorter, and localized strings are resolved against the catalog's locale setting.
 */
package com.quaridex.container.catalog;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.quaridex.container.Discounts;
import com.quaridex.container.R;
import com.quaridex.container.util.AssetReader;
import com.quaridex.container.util.SizeFormatter;
import com.quaridex.container.selection.SelectionRule;
import com.quaridex.container.selection.SelectionRules;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.CambridgeFlashcardBranding;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.MarketType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import static com.quaridex.container.catalog.StateColors.PRIORITY_BLUE;
import static com.quaridex.container.catalog.StateColors.PRIORITY_DEFAULT;
import static com.quaridex.container.catalog.StateColors.PRIORITY_RED;

public final class Catalog {
	private static Catalog instance;
	/**
	 * Language codes whose products are hidden on SDK 16 and below unless installed; see
	 * isVisible.
	 */
	private static Set<String> rtlLanguages = new TreeSet<String>();
	/**
	 * Static, so the single-product answer is computed once for the process and never refreshed.
	 */
	private static Boolean singleProductCache = null;
	static {
		rtlLanguages.add(DeviceInfo.Arabic.code);
		rtlLanguages.add(DeviceInfo.Hebrew.code);
		rtlLanguages.add(DeviceInfo.Hindi.code);
		rtlLanguages.add(DeviceInfo.Urdu.code);
	}

	private ProductAbout about;
	private ProductSorter sorter;
	private HelpLinks info;

	/**
	 * Products as split by loadProducts into simple products, in-app collections and discounted
	 * market offers. All three lists are assigned together, so null means nothing has been loaded
	 * yet.
	 */
	private ArrayList<DictionaryInfo> products;
	private LinkedList<DictionaryInfo> inAppProducts;
	private LinkedList<DictionaryInfo> marketProducts;

	private String inAppGroupId;
	private Boolean isPremium;
	
	/**
	 * Product codes from the catalog's order array, read once by applyOrder.
	 */
	private List<String> order;

	private String id;
	private String brand;
	private JSONObject genericData;
	private JSONObject catalogJson;
	private JSONObject aboutJson;
	private SystemDefaultSetting locale;
	private String fingerprint;
	/**
	 * Package-visible so that DescriptionCallback can fill it while getDescription parses the
	 * descriptions resource.
	 */
	Map<String, LocalizedText> descriptions;
	private List<GameType> games;
	private SelectionRules selectionRules;
	private boolean irrVerbsEnabled;

	private Catalog() {
		try {
			Resources resources = LaunchApplication.getInstance().getResources();
			
			// Both raw files are parsed up front. The id, brand and locale keys are required, and
			// any missing key or read error becomes a RuntimeException, so construction fails as a
			// whole.
			String catalogContent = AssetReader.readStream(false, resources.openRawResource(R.raw.catalog));
			this.catalogJson = new JSONObject(catalogContent);
			String aboutContent = AssetReader.readStream(false, resources.openRawResource(R.raw.about));
			this.aboutJson = new JSONObject(aboutContent);
			this.id = catalogJson.getString("id");
			this.brand = catalogJson.getString("brand");
			this.genericData = catalogJson.optJSONObject("generic_data");
			this.locale = new SystemDefaultSetting(catalogJson.getJSONObject("locale"));
			this.fingerprint = catalogJson.optString("fingerprint");
			// Enabled only when the irr_verbs key exists and equals "on", ignoring case; any other
			// value leaves it off.
			irrVerbsEnabled = catalogJson.has("irr_verbs") && "on".equalsIgnoreCase(catalogJson.getString("irr_verbs"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The first call creates the catalog, which reads and parses the raw resources; later calls
	 * return the same instance.
	 */
	public static Catalog getInstance() {
		if (instance == null) {
			instance = new Catalog();
		}
		return instance;
	}
	
	/**
	 * Checks only the simple product list, not collections or discounted offers, and returns true
	 * as soon as one product is installed.
	 */
	public static boolean hasFreeProduct() {
		for (DictionaryInfo product: getInstance().getProductList()) {
			if (product.isInstalled()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True if any simple product is installed or has downloaded audio.
	 */
	public static boolean hasDownloadableProduct() {
		for (DictionaryInfo product: getInstance().getProductList()) {
			if (product.isInstalled()) {
				return true;
			}
			if (product.hasDownloadedAudio()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Needs a simple product that is both installed and classified as DictionaryType.DICTIONARY.
	 */
	public static boolean hasDictionaryProduct() {
		for (DictionaryInfo product: getInstance().getProductList()) {
			if (product.isInstalled() && DictionaryType.fromArray(product) == DictionaryType.DICTIONARY) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Scans the simple list only; hasIvsSerialProduct below does the same for IVS_SERIAL.
	 */
	public static boolean hasSerialProduct() {
		for (DictionaryInfo product: getInstance().getProductList()) {
			if (Discounts.of(product) == Discounts.SERIAL) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean hasIvsSerialProduct() {
		for (DictionaryInfo product: getInstance().getProductList()) {
			if (Discounts.of(product) == Discounts.IVS_SERIAL) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Keeps the sorted order of visible products and drops the ones that are not installed.
	 */
	public static LinkedList<DictionaryInfo> getFreeProducts() {
		LinkedList<DictionaryInfo> result = new LinkedList<DictionaryInfo>();
		for (DictionaryInfo product: getInstance().getSortedVisibleProducts()) {
			if (product.isInstalled()) {
				result.add(product);
			}
		}
		return result;
	}
	
	/**
	 * Sized by the simple product count at first use; that count sets the gap between the sorter's
	 * priority tiers.
	 */
	private ProductSorter getSorter() {
		if (sorter == null) {
			sorter = new ProductSorter(getProductList().size());
		}
		return sorter;
	}
	
	private ProductAbout getAbout() {
		if (about == null) {
			about = new ProductAbout(catalogJson.optJSONObject("about"), aboutJson);
		}
		return about;
	}
	
	private HelpLinks getInfo() {
		if (info == null) {
			info = new HelpLinks(catalogJson.optJSONObject("info"));
		}
		return info;
	}
	
	/**
	 * Walks the order array from last to first and moves each matching product to the front of its
	 * list. The lists then start with the ordered codes in array order, and each such product's
	 * position is its array index. For order ["b","a"] and list [a,b,c], index 1 moves a to the
	 * front with position 1, then index 0 moves b, giving [b,a,c]. Codes that match nothing are
	 * skipped, and unlisted products keep their relative order after the listed ones.
	 */
	private void applyOrder() {
		int order;
		if (this.order == null) {
			this.order = JsonUtils.toStringList(catalogJson.optJSONArray("order"));
		}
		if (this.order != null) {
			List<DictionaryInfo> inApp = getInAppProductList();
			List<DictionaryInfo> simple = getProductList();
			for (int i = this.order.size() - 1; i >= 0; i--) {
				String code = (String) this.order.get(i);
				// The key carries only the code, so contains and indexOf depend on how equality
				// compares it with the catalog's entries; in-app collections are searched before
				// simple products.
				LocalDictionaryInfo key = new LocalDictionaryInfo(code, null, null);
				if (inApp.contains(key)) {
					order = inApp.indexOf(key);
					DictionaryInfo di = (DictionaryInfo) inApp.remove(order);
					inApp.add(0, di.setPosition(i));
				}
				else if (simple.contains(key)) {
					order = simple.indexOf(key);
					DictionaryInfo di = (DictionaryInfo) simple.remove(order);
					simple.add(0, di.setPosition(i));
				}
			}
		}
	}
	
	/**
	 * Each product goes to exactly one list: collections to in-app, otherwise discounted products
	 * to market, and the rest to simple. The three fields are set before linkDiscounts and
	 * applyOrder run, so the getters those methods call return the fields instead of loading
	 * again. A JSON error becomes IllegalStateException.
	 */
	private void loadProducts() {
		try {
			JSONObject jsonProducts = this.catalogJson.getJSONObject("products");
			this.products = new ArrayList<DictionaryInfo>(jsonProducts.length());
			this.inAppProducts = new LinkedList<DictionaryInfo>();
			this.marketProducts = new LinkedList<DictionaryInfo>();
			for (Iterator<String> i = jsonProducts.keys(); i.hasNext();) {
				String code = (String) i.next();
				DictionaryInfo product = new DictionaryInfo(code, jsonProducts.getJSONObject(code));
				if (product.isCollection()) {
					this.inAppProducts.add(product);
				}
				else if (product.hasDiscount()) {
					this.marketProducts.add(product);
				}
				else {
					this.products.add(product);
				}
			}
			linkDiscounts(this.products, this.marketProducts);
			applyOrder();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Triggers loadProducts on first use. The returned list is the catalog's own, so callers that
	 * modify it change the catalog.
	 */
	private ArrayList<DictionaryInfo> getProductList() {
		if (this.products == null) {
			loadProducts();
		}
		return this.products;
	}
	
	private LinkedList<DictionaryInfo> getInAppProductList() {
		if (this.inAppProducts == null) {
			loadProducts();
		}
		return this.inAppProducts;
	}
	
	private LinkedList<DictionaryInfo> getMarketProductList() {
		if (this.marketProducts == null) {
			loadProducts();
		}
		return this.marketProducts;
	}
	
	/**
	 * Each discounted offer is matched against the simple products only; offers whose codes are
	 * not found there stay unlinked.
	 */
	private static void linkDiscounts(ArrayList<DictionaryInfo> products, LinkedList<DictionaryInfo> discounted) {
		for (DictionaryInfo d: discounted) {
			DiscountLink.link(products, d);
		}
	}
	
	public static boolean isSingleProduct() {
		if (singleProductCache == null) {
			singleProductCache = getInstance().hasOneProduct();
		}
		return singleProductCache;
	}
	
	/**
	 * The product code here is the standalone package name, not DictionaryInfo.code.
	 */
	public static String getProductCode(DictionaryInfo product) {
		return ProductOption.getStandalonePackageName(product);
	}
	
	/**
	 * A product is visible when it is not removed from sale and either the SDK is above 16 or
	 * neither of its languages is in rtlLanguages; installed products are visible regardless. For
	 * example, on SDK 16 an uninstalled product with an Arabic source language is hidden, while a
	 * removed but installed product still shows.
	 */
	static boolean isVisible(DictionaryInfo product) {
		return !product.removedFromSale
				&& (Build.VERSION.SDK_INT > 16 || !rtlLanguages.contains(product.langFrom) && !rtlLanguages.contains(product.langTo))
				|| product.isInstalled();
	}
	
	public final String getId() {
		return this.id;
	}
	
	/**
	 * Read once from appstore_meta.in_app_group_id and cached; a missing object or key raises
	 * ExceptionInInitializerError.
	 */
	public final String getInAppGroupId() {
		if (this.inAppGroupId == null) {
			try {
				this.inAppGroupId = catalogJson.getJSONObject("appstore_meta").getString("in_app_group_id");
				if (this.inAppGroupId == null) {
					throw new IllegalArgumentException("Developer error: missing in-app group id. Its must be defined in '" + MarketType.configFileName + "' apptore config file.");
				}
			}
			catch (Exception e) {
				throw new ExceptionInInitializerError(e);
			}
		}
		return this.inAppGroupId;
	}
	
	/**
	 * True whenever appstore_meta contains an is_premium key, whatever its value; the answer is
	 * cached after the first call.
	 */
	public final boolean isPremium() {
		boolean premium = true;
		if (this.isPremium == null) {
			JSONObject jsonObject = this.catalogJson.optJSONObject("appstore_meta");
			if (jsonObject == null || !jsonObject.has("is_premium")) {
				premium = false;
			}
			this.isPremium = Boolean.valueOf(premium);
		}
		return this.isPremium.booleanValue();
	}
	
	/**
	 * Searches the simple, then in-app, then market lists by exact code and returns the first hit,
	 * or null.
	 */
	public final DictionaryInfo getProductById(String id) {
		for (DictionaryInfo product: getProductList()) {
			if (product.code.equals(id)) {
				return product;
			}
		}
		for (DictionaryInfo product: getInAppProductList()) {
			if (product.code.equals(id)) {
				return product;
			}
		}
		for (DictionaryInfo product: getMarketProductList()) {
			if (product.code.equals(id)) {
				return product;
			}
		}
		return null;
	}
	
	public final String resolveText(LocalizedText text) {
		return resolveText(text, true);
	}
	
	/**
	 * With resolve true the text goes through getLocalized with the app context; otherwise
	 * getForLocale uses the catalog locale alone.
	 */
	final String resolveText(LocalizedText text, boolean resolve) {
		return resolve ? text.getLocalized(LaunchApplication.getInstance(), this.locale) : text.getForLocale(this.locale);
	}
	
	public final String getProductAbout(DictionaryInfo product) {
		return getAbout().getProductAbout(product.code).getLocalized(LaunchApplication.getInstance(), this.locale);
	}
	
	/**
	 * Starts from a fresh list of visible products, so the catalog list is untouched. The brand's
	 * state color then decides where the pending products from the selection rules go: BLUE mixes
	 * them in before sorting, RED sorts and puts them first, and DEFAULT sorts and appends them.
	 * Sorting works in place on the list passed in, and any other color throws.
	 */
	public final ArrayList<DictionaryInfo> getProductsForMode(ProductFilterType filterType) {
		ArrayList products = getVisibleProducts();
		switch (BrandSpecs.getInstance().getStateColor(filterType)) {
			case PRIORITY_BLUE:
				products.addAll(getProductGroups().pendingProducts());
				products = getSorter().sort(products);
			break;
			case PRIORITY_RED:
				products = getSorter().sort(products);
				products.addAll(0, getProductGroups().pendingProducts());
			break;
			case PRIORITY_DEFAULT:
				products = getSorter().sort(products);
				products.addAll(getProductGroups().pendingProducts());
			break;
			default:
				throw new IllegalStateException("Not implemented");
		}
		return products;
	}

	/**
	 * Looks up by standalone package name, not by DictionaryInfo.code, and returns null for null
	 * or empty input. The map is built once from simple products and skips those without a package
	 * name; when two products share a name, the later one replaces the earlier.
	 */
	public final DictionaryInfo findProductByCode(String code) {
		if (TextUtils.isEmpty(code)) {
			return null;
		}
		List<DictionaryInfo> products = getProductList();
		
		if (productsByCode == null) {
			productsByCode = new HashMap<String, DictionaryInfo>(products.size());
			for (DictionaryInfo p: products) {
				String productCode = ProductOption.getStandalonePackageName(p);
				if (!TextUtils.isEmpty(productCode)) {
					productsByCode.put(productCode, p);
				}
			}
		}
		return productsByCode.get(code);
	}
	/**
	 * Static and filled only once, on the first lookup by findProductByCode.
	 */
	private static HashMap<String, DictionaryInfo> productsByCode;

	public final ArrayList<DictionaryInfo> getProducts() {
		return getProductList();
	}
	
	/**
	 * Parses the descriptions resource once into the descriptions map via DescriptionCallback. The
	 * product's code must have an entry there, since the lookup result is localized without a null
	 * check.
	 */
	final String getDescription(DictionaryInfo product) {
		if (this.descriptions == null) {
			this.descriptions = new HashMap<String, LocalizedText>();
			Resources resources = LaunchApplication.getInstance().getResources();
			try {
				JSONObject descriptions = new JSONObject(AssetReader.readStream(false, resources.openRawResource(R.raw.descriptions)));
				JsonUtils.forEachKey(descriptions, new DescriptionCallback(this));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return this.descriptions.get(product.code).getLocalized(LaunchApplication.getInstance(), this.locale);
	}
	
	public final LinkedList<DictionaryInfo> getInAppProducts() {
		return getInAppProductList();
	}
	
	/**
	 * Matches simple products whose default item code or prc id equals the given id; id must not
	 * be null.
	 */
	public final LinkedList<DictionaryInfo> getProductsByGroup(String id) {
		LinkedList<DictionaryInfo> products = new LinkedList<DictionaryInfo>();
		for (DictionaryInfo product: getProductList()) {
			if (id.equals(product.findDefaultItem().getCode()) || id.equals(ProductOption.getPrcId(product))) {
				products.add(product);
			}
		}
		return products;
	}
	
	public final LinkedList<DictionaryInfo> getMarketProducts() {
		return getMarketProductList();
	}
	
	public final boolean hasOneProduct() {
		return getProductList().size() == 1;
	}
	
	/**
	 * Returns a new list on each call, filtered by isVisible and kept in the catalog list's
	 * current order.
	 */
	public final ArrayList<DictionaryInfo> getVisibleProducts() {
		List<DictionaryInfo> products = getProductList();
		ArrayList<DictionaryInfo> visibleProducts = new ArrayList(products.size());
		for (DictionaryInfo product: products) {
			if (isVisible(product)) {
				visibleProducts.add(product);
			}
		}
		return visibleProducts;
	}
	
	public final ArrayList<DictionaryInfo> getSortedVisibleProducts() {
		return getSorter().sort(getVisibleProducts());
	}
	
	/**
	 * Both rule lists are built from the in-app collections, differing only in the boolean flag,
	 * and are cached together.
	 */
	public final SelectionRules getProductGroups() {
		if (this.selectionRules == null) {
			ArrayList<SelectionRule> simple = ProductOption.buildBoughtGroups(getInAppProductList(), true, this);
			ArrayList<SelectionRule> collection = ProductOption.buildBoughtGroups(getInAppProductList(), false, this);
			this.selectionRules = new SelectionRules(simple, collection);
		}
		return this.selectionRules;
	}
	
	/**
	 * The catalog shows product states (new, discounted) when some product carries one.
	 */
	public final boolean supportsStates() {
		for (DictionaryInfo product: getProductList()) {
			if (product.isNew) {
				return true;
			}
		}
		return !getMarketProductList().isEmpty();
	}
	
	public final String getBrand() {
		return this.brand;
	}
	
	public final String getFingerprint() {
		return this.fingerprint;
	}
	
	public final String getAboutTitle() {
		return getAbout().getAppAbout().getLocalized(LaunchApplication.getInstance(), this.locale);
	}
	
	/**
	 * The subtitle, url and contact texts pass through SizeFormatter.format; the other about texts
	 * are trimmed or returned as is.
	 */
	public final String getAboutSubtitle() {
		return SizeFormatter.format(getAbout().nameText.getLocalized(LaunchApplication.getInstance(), this.locale));
	}
	
	public final String getAboutDescription() {
		return getAbout().webText.getLocalized(LaunchApplication.getInstance(), this.locale).trim();
	}
	
	public final String getAboutNote() {
		String note = getAbout().developerWebText.getLocalized(LaunchApplication.getInstance(), this.locale);
		// A missing developer text becomes an empty string, so this method never returns null.
		return note == null ? "" : note.trim();
	}
	
	public final String getAboutFooter() {
		return getAbout().supportText.getLocalized(LaunchApplication.getInstance(), this.locale).trim();
	}
	
	public final String getAboutUrl() {
		return SizeFormatter.format(getAbout().copyrightText.getLocalized(LaunchApplication.getInstance(), this.locale));
	}
	
	public final String getAboutLink() {
		return getAbout().faqText.getLocalized(LaunchApplication.getInstance(), this.locale);
	}
	
	public final String getAboutContact() {
		return SizeFormatter.format(getAbout().providedText.getLocalized(LaunchApplication.getInstance(), this.locale));
	}
	
	/**
	 * The defaultValue of the locale setting read from the catalog's locale object.
	 */
	public final String getLocaleCode() {
		return this.locale.defaultValue;
	}
	
	/**
	 * True when at least one simple product has a non-empty standalone package name.
	 */
	public final boolean hasProductNames() {
		for (DictionaryInfo product: getProductList()) {
			if (!TextUtils.isEmpty(ProductOption.getStandalonePackageName(product))) {
				return true;
			}
		}
		return false;
	}
	
	public final String getInfoTitle() {
		return getInfo().help.getLocalized(LaunchApplication.getInstance(), this.locale);
	}
	
	public final String getInfoText() {
		return getInfo().url.getLocalized(LaunchApplication.getInstance(), this.locale);
	}
	
	public final JSONObject getPromo() {
		// A promo under generic_data takes precedence over one at the catalog's top level; the
		// result is null when neither has one.
		JSONObject obj = genericData.has("promo") ? genericData : catalogJson;
		return obj.optJSONObject("promo");
	}
	
	/**
	 * Parsed from the games array on first call and then reused.
	 */
	public final List<GameType> getGames() {
		if (this.games == null) {
			this.games = GameType.fromJsonArray(this.catalogJson.optJSONArray("games"));
		}
		return this.games;
	}
	
	public final boolean isIrrVerbsEnabled() {
		// Needs both the catalog flag and a CambridgeFlashcardBranding brand.
		return irrVerbsEnabled && BrandSpecs.getInstance() instanceof CambridgeFlashcardBranding;
	}
	
	public final JSONObject getGenericData() {
		return genericData;
	}
}
