/*
 * Exposes localized "about" texts. The seven contact fields are wrapped once at construction,
 * while the app and product about texts are read again from the root JSON on each call. Missing
 * contact entries become empty texts. A missing "app_about", "product_abouts" or "generic" object
 * makes the getter print the exception and return null.
 */
package com.quaridex.container.catalog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductAbout {

    private JSONObject root;
    final LocalizedText nameText;
    final LocalizedText supportText;
    final LocalizedText faqText;
    final LocalizedText webText;
    final LocalizedText developerWebText;
    final LocalizedText providedText;
    final LocalizedText copyrightText;

    /**
     * contact must not be null, since optJSONObject is called on it directly.
     */
    ProductAbout(JSONObject contact, JSONObject root) {
        this.nameText = new LocalizedText(contact.optJSONObject("name"));
        this.supportText = new LocalizedText(contact.optJSONObject("support"));
        this.faqText = new LocalizedText(contact.optJSONObject("faq"));
        this.webText = new LocalizedText(contact.optJSONObject("web"));
        this.developerWebText = new LocalizedText(contact.optJSONObject("developer_web"));
        this.providedText = new LocalizedText(contact.optJSONObject("provided"));
        this.copyrightText = new LocalizedText(contact.optJSONObject("copyright"));
        this.root = root;
    }

    public final LocalizedText getAppAbout() {
        try {
            return new LocalizedText(this.root.getJSONObject("app_about"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final LocalizedText getProductAbout(String productCode) {
        try {
            JSONObject productAbout = this.root.getJSONObject("product_abouts");
            JSONObject generic = productAbout.getJSONObject("generic");
            String key = productCode;
            if (productAbout.has(key)) {
                // Product-specific entries override the generic ones; missing keys are filled from "generic".
                JSONObject about = productAbout.getJSONObject(key);
                Iterator it = generic.keys();
                while (it.hasNext()) {
                    key = (String)it.next();
                    if (!about.has(key)) {
                        about.put(key, generic.get(key));
                    }
                }
                return new LocalizedText(about);
            }
            return new LocalizedText(generic);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
