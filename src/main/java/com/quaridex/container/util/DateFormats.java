/*
 * Formats dates with the fixed dotted pattern, parses text with any given pattern into a Calendar,
 * and converts milliseconds to whole days. Formatting and parsing build a new SimpleDateFormat on
 * each call, using the default locale and time zone.
 */
package com.quaridex.container.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the trial code stores them ("yyyy.MM.dd").
 */
public final class DateFormats {

    private DateFormats() {
    }

    public static String format(Date date) {
        // A formatter per call means callers on different threads never share SimpleDateFormat
        // state.
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    /** The date as a calendar; a text that does not match the pattern gives null. */
    public static Calendar parse(String pattern, String text) {
        if (text == null)
            return null;
        try {
            Calendar calendar = Calendar.getInstance();
            // SimpleDateFormat.parse reads from the start of the text and is lenient by default,
            // so extra trailing characters or out-of-range fields do not by themselves cause null.
            calendar.setTime(new SimpleDateFormat(pattern).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whole days in the milliseconds, rounded towards zero. */
    public static int toDays(long millis) {
        // For example, 129600000 ms (36 hours) gives 1, and -129600000 ms gives -1.
        return (int) TimeUnit.MILLISECONDS.toDays(millis);
    }
}
