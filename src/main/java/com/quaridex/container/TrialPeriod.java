/*
 * Common trial data read from promo JSON: the item codes, the duration in days, and the start and
 * end dates that each subclass fills in parseDetails.
 */
package com.quaridex.container;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class TrialPeriod {

    protected Calendar endDate;

    protected Set<String> items;

    protected Calendar startDate;

    protected int duration;

    protected TrialPeriod(final JSONObject paramJSONObject) throws JSONException {
        final JSONArray localJSONArray = paramJSONObject.optJSONArray("items");
        // Zero and one items get immutable sets; larger lists get a HashSet.
        switch (localJSONArray.length()) {
            case 0:
                this.items = Collections.emptySet();
                break;
            case 1:
                this.items = Collections.singleton(localJSONArray.getString(0));
                break;
            default:
                this.items = new HashSet(localJSONArray.length());
                for (int i = 0; i < localJSONArray.length(); i++)
                    this.items.add(localJSONArray.getString(i));
                break;
        }
        // A missing duration is 0. It is read before parseDetails, which runs last, so subclasses
        // see both items and duration but not their own field initializers.
        this.duration = paramJSONObject.optInt("duration", 0);
        parseDetails(paramJSONObject);
    }

    protected void onActivate() {
    }

    protected abstract void parseDetails(JSONObject paramJSONObject) throws JSONException;
}
