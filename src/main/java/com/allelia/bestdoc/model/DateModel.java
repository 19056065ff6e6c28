/*
 * Tracks a chosen day as a signed offset in days from today. Next and previous clicks move the
 * offset, and it can also be set from a picked date or from the gap between two date strings. The
 * send and display strings are rebuilt from the offset on every call and no date is stored, so
 * they follow the clock at the moment they are read.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DateModel {
    /**
     * Zero means today, one means tomorrow and negative values mean past days.
     */
    private int days;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void onNextClick() {
        days += 1;
    }

    public void onPrevClick() {
        days -= 1;
    }

    public String getSendDate() {
        return DateUtils.getSendDateFormat(DateUtils.addDaysToToday(days));
    }
    // Replaces the leading day name with "Today" or "Tomorrow" where it applies
    public String getDisplayDate() {
        String today = DateUtils.getDisplayDateFormat(DateUtils.addDaysToToday(days));
        return days == 0 ? today.replace(today.substring(0, 3), "Today") : days == 1 ? today.replace(today.substring(0, 3), "Tomorrow") : today;
    }

    /**
     * Only strictly positive offsets count, so today (0) and past days both give false.
     */
    public boolean isAfterToday() {
        return days > 0;
    }

    public void onDateSet(Date date) {
        // Formatting to "yyyy-MM-dd" drops the time of day, so a date later today still gives 0. A
        // date three days ahead gives 3, and a past date gives a negative count.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String d = simpleDate.format(date);
        LocalDate date1 = LocalDate.parse(d);
        LocalDate date2 = LocalDate.now();
        days = Days.daysBetween(date2, date1).getDays();
        LogUtils.LOGE("days_onDateSet", String.valueOf(days) + "  local date " + Integer.toString(days));
    }

    /**
     * Passes the earlier date first, so days becomes the gap between the two dates, never negative
     * and with no direction. If either string fails to parse, the exception is printed and days
     * keeps its previous value.
     */
    public void onCompareDateAndSetDays(String start_date, String end_date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            Date d1 = sdf.parse(start_date);
            Date d2 = sdf.parse(end_date);

            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(d1);
            c2.setTime(d2);
            if (c1.before(c2)) {
                days = countDiffDay(c1, c2);
            } else {
                days = countDiffDay(c2, c1);
            }
            LogUtils.LOGE("daysdiff", String.valueOf(days));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Counts whole days from c1 to c2 by stepping c1 forward; c1 is modified
    public static int countDiffDay(Calendar c1, Calendar c2) {
        int returnInt = 0;
        // Example: with c1 on the 1st and c2 on the 3rd, c1 steps to the 2nd, 3rd and 4th,
        // counting 3 before it passes c2. The one extra step is then taken off to give 2, and
        // equal dates give 0.
        while (!c1.after(c2)) {
            c1.add(Calendar.DAY_OF_MONTH, 1);
            returnInt++;
        }
        if (returnInt > 0) {
            returnInt = returnInt - 1;
        }
        return (returnInt);
    }
}
