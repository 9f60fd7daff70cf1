/*
 * Trial period fixed by the promo JSON's start_date; the end is the start plus duration days.
 */
package com.quaridex.container;

import com.quaridex.container.util.DateFormats;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

final class StartDateTrialPeriod extends TrialPeriod {

    private StartDateTrialPeriod(final JSONObject paramJSONObject) throws JSONException {
        super(paramJSONObject);
    }

    StartDateTrialPeriod(final JSONObject paramJSONObject, final byte paramByte) throws JSONException {
        this(paramJSONObject);
    }

    protected final void parseDetails(final JSONObject paramJSONObject) throws JSONException {
        this.startDate = DateFormats.parse("yyyy.MM.dd", paramJSONObject.getString("start_date"));
        // Cloned so that adding days to the end does not move the start; with duration 30, the
        // trial spans the 30 days after start_date.
        this.endDate = ((Calendar) this.startDate.clone());
        this.endDate.add(Calendar.DAY_OF_YEAR, this.duration);
    }
}
