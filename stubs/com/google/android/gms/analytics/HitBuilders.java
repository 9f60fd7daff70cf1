// Stand-in for Google Play services analytics HitBuilders: builds the hit as a plain map.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder> {
        final Map<String, String> map = new HashMap<String, String>();
        int products;

        public T set(String key, String value) {
            map.put(key, value);
            return (T) this;
        }

        public T addProduct(Product product) {
            products++;
            map.put("&pr" + products + "id", product.getId());
            return (T) this;
        }

        public T setProductAction(ProductAction action) {
            map.put("&pa", action.getAction());
            return (T) this;
        }

        public T setCampaignParamsFromUrl(String url) {
            map.put("&cu_url", url);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
