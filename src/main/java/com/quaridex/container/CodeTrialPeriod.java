/*
 * Trial period whose end date comes from the "ed" preference or, when that is absent, from the
 * first launch date plus the duration. TrialCheck reactivates it after a server answer stores a
 * new end date.
 */
package com.quaridex.container;

import com.quaridex.container.util.DateFormats;
import com.torvibex.dictionary.LaunchApplication;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

final class CodeTrialPeriod extends TrialPeriod {
    /**
     * Set during the superclass constructor through parseDetails; the field has no initializer, so
     * that value survives the rest of construction.
     */
    String productCode;

    private CodeTrialPeriod(final JSONObject paramJSONObject) throws JSONException {
        super(paramJSONObject);
    }

    CodeTrialPeriod(final JSONObject paramJSONObject, final byte paramByte) throws JSONException {
        this(paramJSONObject);
    }

    protected final void onActivate() {
        if (LaunchApplication.getInstance().getSharedPreferences("pr", 0).contains("ed")) {
            this.endDate = DateFormats.parse("yyyy.MM.dd", LaunchApplication.getInstance().getSharedPreferences("pr", 0).getString("ed", null));
        } else {
            // without a stored end date the trial runs from the first launch
            this.endDate = DateFormats.parse("yyyy.MM.dd", LaunchApplication.getFirstLaunchDate());
            this.endDate.add(Calendar.DAY_OF_YEAR, this.duration);
        }
        // Start is always duration days before end; for example, duration 7 with no stored end
        // puts start on the first launch day.
        this.startDate = ((Calendar) this.endDate.clone());
        this.startDate.add(Calendar.DAY_OF_YEAR, -this.duration);
    }

    protected final void parseDetails(final JSONObject paramJSONObject) throws JSONException {
        this.productCode = paramJSONObject.getString("code");
        onActivate();
    }
}
