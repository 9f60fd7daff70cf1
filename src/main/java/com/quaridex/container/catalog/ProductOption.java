package com.quaridex.container.catalog;

import com.quaridex.container.selection.CountRange;
import com.quaridex.container.selection.SelectionRule;
import com.evrivo.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum ProductOption {
    GOOGLE_ANALYTICS_ADJUSTMENT("google_analytics_adjustment"),
    STANDALONE_PACKAGE_NAME("standalonePackageName"),
    PRC_ID("prc_id"),
    TRIAL("trial"),
    OLD_BASES_NAME("old_sound_ids"),
    OLD_BASES_PRCS("old_base_prcs"),
    HIDE_MORPHOLOGY_FEATURES("hideMorphologyFeatures"),
    PROMO("promo"),
    DEMO_FTS("demo_fts"),
    PROMISE_FTS_IN_DEMO("promiseFTSinDemo"),
    IVS("ivs"),
    PACK("fullpack"),
    DISCOUNT("discount"),
    CONTENT("content");
    
    public final String key;

    private ProductOption(String key) {
        this.key = key;
    }

    public static String getStandalonePackageName(DictionaryInfo info) {
        String tempValue;
        String result = null;
        if ("null".equals(Catalog.getInstance().getGenericData().optString(STANDALONE_PACKAGE_NAME.key, result))) {
            tempValue = result;
        } else {
            tempValue = info.getGenericData().optString(STANDALONE_PACKAGE_NAME.key, result);
        }
        if (!"null".equals(tempValue)) {
            result = tempValue;
        }
        return result;
    }

    public static ArrayList<SelectionRule> buildBoughtGroups(LinkedList<DictionaryInfo> products, boolean removedFromSale, Catalog catalog) {
        ArrayList rules = new ArrayList(products.size());
        // Pack entries look like "<count or min-max> bought <id>, <id>, ..."
        Pattern pattern = Pattern.compile("((\\d+-\\d+)|(\\d+)){1}\\s*bought((\\s*,*\\s*\\d+)+)");
        Iterator it = products.iterator();
        while (true) {
            if (it.hasNext()) {
                HashSet bundled = new HashSet();
                DictionaryInfo dictionaryInfo = (DictionaryInfo) it.next();
                if (removedFromSale == dictionaryInfo.removedFromSale) {
                    Matcher matcher = pattern.matcher(dictionaryInfo.getGenericData().optString(PACK.key, null));
                    if (matcher.find()) {
                        CountRange nbPurchased;
                        String countText = matcher.group(1);
                        if (countText.matches("\\d+")) {
                            nbPurchased = new CountRange(Integer.parseInt(countText));
                        } else {
                            nbPurchased = new CountRange(Integer.parseInt(countText.substring(0, countText.indexOf(45))), Integer.parseInt(countText.substring(countText.indexOf(45) + 1, countText.length())));
                        }
                        String[] ids = matcher.group(4).trim().split(",");
                        int length = ids.length;
                        for (int i = 0; i < length; i++) {
                            bundled.add(catalog.getProductById(ids[i].trim()));
                        }
                        rules.add(new SelectionRule(dictionaryInfo, bundled, nbPurchased));
                    } else {
                        throw new IllegalStateException();
                    }
                }
            } else {
                return rules;
            }
        }
    }

    public static boolean isIvsEnabled() {
        String ivsKey = Catalog.getInstance().getGenericData().optString(IVS.key, (String) null);
        return "on".equals(ivsKey) || "on_partialy".equals(ivsKey);
    }

    private static boolean containsString(String key, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            if (key.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public static String getPrcId(DictionaryInfo info) {
        String tempValue;
        String result = null;
        if ("null".equals(Catalog.getInstance().getGenericData().optString(PRC_ID.key, result))) {
            tempValue = result;
        } else {
            tempValue = info.getGenericData().optString(PRC_ID.key, result);
        }
        if (!"null".equals(tempValue)) {
            result = tempValue;
        }
        return result;
    }

    public static EnumSet<StartupScreen> getGoogleAnalyticsAdjustments() {
        if (!AnalyticsTracker.isAppTrackingEnabled()) {
            return EnumSet.of(StartupScreen.DEFAULT);
        }
        String key = Catalog.getInstance().getGenericData().optString(GOOGLE_ANALYTICS_ADJUSTMENT.key, (String) null);
        ArrayList<StartupScreen> screens = new ArrayList<StartupScreen>();
        try {
            JSONArray array = new JSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                screens.add(StartupScreen.fromKey(array.getString(i)));
            }
        } catch (Exception e) {
            return EnumSet.noneOf(StartupScreen.class);
        }
        return screens.isEmpty() ? EnumSet.noneOf(StartupScreen.class) : EnumSet.copyOf(screens);
    }

    public static String getTrial(DictionaryInfo info) {
        if (info != null) {
            String trial = Catalog.getInstance().getGenericData().optString(TRIAL.key, (String) null);
            if (!(trial == null || trial.equals("0"))) {
                return trial;
            }
        }
        return null;
    }

    public static String getOldBasesName(DictionaryInfo info) {
        String value;
        String result = null;
        if ("null".equals(Catalog.getInstance().getGenericData().optString(OLD_BASES_NAME.key, result))) {
            value = result;
        } else {
            value = info.getGenericData().optString(OLD_BASES_NAME.key, result);
        }
        if (!"null".equals(value)) {
            result = value;
        }
        return result;
    }

    public static String getOldBasesPrcs(DictionaryInfo info) {
        String value;
        String result = null;
        if ("null".equals(Catalog.getInstance().getGenericData().optString(OLD_BASES_PRCS.key, result))) {
            value = result;
        } else {
            value = info.getGenericData().optString(OLD_BASES_PRCS.key, result);
        }
        if (!"null".equals(value)) {
            result = value;
        }
        return result;
    }

    public static boolean showMorphology(DictionaryInfo info) {
        JSONArray hidden = Catalog.getInstance().getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
        if (hidden != null) {
            if (containsString("all", hidden)) {
                return false;
            }
        } else if ((hidden = info.getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key)) != null && containsString("all", hidden)) {
            return false;
        }
        return true;
    }

    public static boolean showTables(DictionaryInfo info) {
        if (!showMorphology(info)) {
            return false;
        }
        JSONArray hidden = Catalog.getInstance().getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
        if (hidden != null) {
            if (containsString("tables", hidden)) {
                return false;
            }
        } else if ((hidden = info.getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key)) != null && containsString("tables", hidden)) {
            return false;
        }
        return true;
    }

    public static boolean isDemoFtsAllowed(DictionaryInfo info) {
        String catalogValue = Catalog.getInstance().getGenericData().optString(DEMO_FTS.key, (String) null);
        String productValue = info.getGenericData().optString(DEMO_FTS.key, (String) null);
        return (catalogValue == null && productValue == null) || "allow".equals(catalogValue) || "allow".equals(productValue);
    }

    public static boolean isPromiseFtsInDemo(DictionaryInfo info) {
        if ("promise".equals(Catalog.getInstance().getGenericData().optString(DEMO_FTS.key, (String) null)) || "promise".equals(info.getGenericData().optString(DEMO_FTS.key, (String) null))) {
            return true;
        }
        if (Catalog.getInstance().getGenericData().has(PROMISE_FTS_IN_DEMO.key)) {
            return "true".equals(Catalog.getInstance().getGenericData().optString(PROMISE_FTS_IN_DEMO.key, (String) null));
        }
        if (info.getGenericData().has(PROMISE_FTS_IN_DEMO.key)) {
            return "true".equals(info.getGenericData().optString(PROMISE_FTS_IN_DEMO.key, (String) null));
        }
        return false;
    }

    public final boolean containsAllContent(JSONObject json, String... contents) {
        boolean containsAll = false;
        if (json.has(this.key)) {
            switch (this) {
                case CONTENT:
                    try {
                        containsAll = Arrays.asList(json.optJSONArray(this.key).join("\u0000").replaceAll("\"", "").split("\u0000")).containsAll(Arrays.asList(contents));
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
            }
        }
        return containsAll;
    }
}
