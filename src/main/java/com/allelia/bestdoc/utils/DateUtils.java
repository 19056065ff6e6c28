package com.allelia.bestdoc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * For managing multiple date formats
 * needed operations with dates,
 * comparison of dates,
 * converting from one format to another
 */

public final class DateUtils {


    /**
     * Pattern is shared with REVIEW_DATE_FORMAT; sendDate relies on both meaning the same
     * dd-MM-yyyy layout.
     */
    private static final String BIRTH_DATE_FORMAT = "dd-MM-yyyy"; //25-03-2020

    private static final String REVIEW_DATE_FORMAT = "dd-MM-yyyy";

    private static final String DISPLAY_DATE_FORMAT = "EE, dd MMM yyyy";//Fri, 03 Apr 2020
    private static final String RECIEVED_DATE_FORMAT = "yyyy-MM-dd";//2020-04-03

    private static final String DISPLAY_TIME_FORMAT = "hh:mm a";//12:02 PM
    private static final String DISPLAY_TIME_FORMAT_NO_SECONDS = "hh:mm";
    private static final String RECIEVED_TIME_FORMAT = "HH:mm:ss";//23:02:00
    private static final String RECIEVED_TIME_FORMAT_NO_SECONDS = "HH:mm";

    private static final String DATE_FULL = "yyyy-MM-dd HH:mm:ss";//2020-06-20 14:37:15

    public static String getBirthDateFormat() {
        return BIRTH_DATE_FORMAT;
    }

    public static String getDisplayTimeFormatNoSeconds() {
        return DISPLAY_TIME_FORMAT_NO_SECONDS;
    }

    public static String getRecievedDateFormat() {
        return RECIEVED_DATE_FORMAT;
    }

    public static String getDisplayDateFormat() {
        return DISPLAY_DATE_FORMAT;
    }

    public static String getRecievedTimeFormat() {
        return RECIEVED_TIME_FORMAT;
    }

    public static String getRecievedTimeFormatNoSeconds() {
        return RECIEVED_TIME_FORMAT_NO_SECONDS;
    }

    public static String getDisplayTimeFormat() {
        return DISPLAY_TIME_FORMAT;
    }

    public static String getReviewDateFormat() {
        return REVIEW_DATE_FORMAT;
    }

    public static String getDateFull() {
        return DATE_FULL;
    }

    /**
     * Any format
     *
     * @param format string sys or display date formats
     * @param date   date to format
     * @return return date as string for passed format
     */
    public static String getString(String format, Date date) {
        // A new SimpleDateFormat is built on every call because instances are not thread-safe, so
        // these static helpers can run on any thread. Day and month names follow the device's
        // default locale.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Get current system date
     *
     * @param format output date format
     * @return current system date as string in given format
     */
    public static String getTodayAsString(String format) {
        Date today = new Date();
        return getString(format, today);
    }

    /**
     * Convert string to date in give format
     *
     * @param format string sys or display date formats
     * @param date   date passed as string
     * @return the parsed date, or the current date if parsing fails
     */
    public static Date getDate(String format, String date) {
        // Callers cannot tell a failed parse from a real "now", because both return the current
        // date.
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Format the given time in send format
     *
     * @param time input time as date format
     * @return new string time
     */
    private static String getSendTimeFormat(Date time) {
        return new SimpleDateFormat(RECIEVED_TIME_FORMAT, Locale.getDefault()).format(time);
    }

    /**
     * Returns time in display time format
     *
     * @param time input date
     * @return formatted time as string
     */
    public static String getDisplayTimeFormat(Date time) {
        return new SimpleDateFormat(DISPLAY_TIME_FORMAT, Locale.getDefault()).format(time);
    }

    /**
     * Get current time in send format
     *
     * @return current system time as string
     */
    public static String getCurrentTimeInSendFormat() {
        Date currentDate = new Date();
        return getSendTimeFormat(currentDate);
    }

    /**
     * Format the given date in sending date format
     *
     * @return the given date in send format
     */
    public static String getSendDateFormat(Date date) {
        return new SimpleDateFormat(RECIEVED_DATE_FORMAT, Locale.getDefault()).format(date);
    }

    public static String getDisplayDateFormat(Date day) {
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault()).format(day);
    }

    /**
     * Get system date in sending date format
     *
     * @return return today's date in send format
     */
    public static String getTodayInSendFormat() {
        Date currentDate = new Date();
        return getSendDateFormat(currentDate);
    }

    /**
     * Get system date in display date format
     *
     * @return return today's date in display format
     */
    public static String getTodayInDisplayFormat() {
        Date currentDate = new Date();
        return getDisplayDateFormat(currentDate);
    }

    public static String convertToDisplayDateFormat(String currentDate) {
        // Example: "2020-04-03" becomes "Fri, 03 Apr 2020". If the input does not parse, it is
        // returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(RECIEVED_DATE_FORMAT, Locale.getDefault());
        SimpleDateFormat sd = new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault());
        Date dateObj = null;
        try {
            dateObj = sdf.parse(currentDate);
            currentDate = sd.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentDate;
    }

    /**
     * A null or empty input is returned as is. Example: "17:50:58" becomes "05:50 PM". Unparseable
     * input is also returned unchanged.
     */
    public static String convertToDisplayTimeFormat(String fromTime) {
        //input is parsed as a 24 hours time
        try {
            if (Utils.isNotEmpty(fromTime)) {
                SimpleDateFormat sdf = validateTimeFormat24(fromTime);
                Date dateObj = sdf.parse(fromTime);
                fromTime = new SimpleDateFormat(DISPLAY_TIME_FORMAT, Locale.getDefault()).format(dateObj);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return fromTime;
    }

    public static String convertToDisplayDateTimeFormatNewLine(String currentDate) {
        // Input must hold a date and a time separated by a space, e.g. "2020-06-20 14:37:15".
        // Without a space, reading _arr[1] throws ArrayIndexOutOfBoundsException.
        String[] _arr = currentDate.split(" ");

        LogUtils.LOGE("Date: " + _arr[0]);
        LogUtils.LOGE("Time: " + _arr[1]);

        String date = convertToDisplayDateFormat(_arr[0]);
        String time = convertToDisplayTimeFormat(_arr[1]);

        return date + "\n" + time;
    }

    public static String convertToDisplayDateTimeFormatSingleLine(String currentDate) {
        // Same split as the new-line variant; only the separator in the result differs.
        String[] _arr = currentDate.split(" ");

        LogUtils.LOGE("Date: " + _arr[0]);
        LogUtils.LOGE("Time: " + _arr[1]);

        String date = convertToDisplayDateFormat(_arr[0]);
        String time = convertToDisplayTimeFormat(_arr[1]);

        return date + "," + time;
    }

    /**
     * Get system date as calendar object
     *
     * @return calendar object of current date
     */
    public static Calendar getCurrentDateAsCalendar() {
        Calendar currentDateCal = Calendar.getInstance();
        currentDateCal.setTime(new Date());
        return currentDateCal;
    }


    /**
     * Calendar.add carries into the month and year, so 30 Mar plus 3 days gives 2 Apr. Negative
     * values move back in time.
     */
    private static Date addDaysToDate(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static Date addDaysToToday(int days) {
        return addDaysToDate(new Date(), days);
    }

    public static Date addMinutes(Date date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }


    /**
     * Validate format of server time
     *
     * @return HH:mm for a time with 2 sections,
     * HH:mm:ss for a time with 3 sections, HH:mm otherwise
     */
    private static SimpleDateFormat validateTimeFormat24(String time) {
        //time = "17:50:58"
        SimpleDateFormat sdf;
        // "17:50" gets HH:mm and "17:50:58" gets HH:mm:ss. With four or more parts, HH:mm reads
        // only the leading hour and minute, because parse() does not have to consume the whole
        // string. A single part such as "17" fails to parse.
        String[] timeArray = time.split(":");

        if (timeArray.length == 2) {
            sdf = new SimpleDateFormat(RECIEVED_TIME_FORMAT_NO_SECONDS, Locale.getDefault());
        } else if (timeArray.length == 3) {
            sdf = new SimpleDateFormat(RECIEVED_TIME_FORMAT, Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat(RECIEVED_TIME_FORMAT_NO_SECONDS, Locale.getDefault());
        }

        return sdf;
    }


    /**
     * To be used to compare 2 times
     *
     * @param time_1 first time
     * @param time_2 second time
     * @return true if first time is greater than second time
     */
    public static boolean isTimeGreater(Date time_1, Date time_2) {
        // Equal times give false.
        return time_1.after(time_2);
    }

    public static Date getCurrentTime24() {
        Date startDate = null;
        try {
            // Formatting to HH:mm and parsing back drops seconds and the date. The result lies on
            // 1 Jan 1970 at the current hour and minute, so it only compares correctly with other
            // time-only parses. Returns null if parsing fails.
            SimpleDateFormat dateFormat = new SimpleDateFormat(RECIEVED_TIME_FORMAT_NO_SECONDS, Locale.getDefault());
            String datetime = dateFormat.format(new Date()).trim();
            startDate = dateFormat.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }


    public static String formatToReviewFormat(String currentDate) {
        // Example: "2020-06-20 14:37:15" becomes "20-06-2020". Input that does not parse is
        // returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FULL, Locale.getDefault());
        SimpleDateFormat sd = new SimpleDateFormat(REVIEW_DATE_FORMAT, Locale.getDefault());
        Date dateObj = null;
        try {
            dateObj = sdf.parse(currentDate);
            currentDate = sd.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentDate;
    }

    //to send date
    public static String sendDate(String currentDate) {
        // Example: "25-03-2020" becomes "2020-03-25". Input that does not parse is returned
        // unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(REVIEW_DATE_FORMAT, Locale.getDefault());
        SimpleDateFormat sd = new SimpleDateFormat(RECIEVED_DATE_FORMAT, Locale.getDefault());
        Date dateObj = null;
        try {
            dateObj = sdf.parse(currentDate);
            currentDate = sd.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentDate;
    }

    /**
     * get date without time portion. time portion will be set to zero
     *
     * @param date      given date
     * @return date without time
     */
    public static Date getDateOnly(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Both hour fields are cleared because Calendar can rebuild the hour from either HOUR
        // (with AM_PM) or HOUR_OF_DAY.
        c.clear(Calendar.HOUR);
        c.clear(Calendar.AM_PM);
        c.clear(Calendar.HOUR_OF_DAY);
        c.clear(Calendar.MINUTE);
        c.clear(Calendar.SECOND);
        c.clear(Calendar.MILLISECOND);
        return c.getTime();
    }

    /**
     * get current date without time portion. time portion will be set to zero
     *
     * @return date without time
     */
    public static Date getDateOnly() {
        return getDateOnly(new Date());
    }

    /**
     * check whether the first time is later than the second one.
     * if both are equal, false will be returned
     *
     * @param date first time
     * @param time second time
     * @return true if the first time is later than the second time
     */
    public static boolean compareTimes(Date date, Date time) {
        // Compares full instants, dates included. Equal values give false.
        long date_long = date.getTime();
        long time_long = time.getTime();

        long diff = date_long - time_long;
        return (diff > 0);
    }

    /**
     * Change format of string from one to another
     *
     * @param input     input date/time format
     * @param outputStr output date/time format
     * @param datStr    date string which you want to change
     * @return changed string format
     */
    public static String changeFormat(final String input, final String outputStr, final String datStr) {

        // If any argument is null the result is "". If parsing fails, the current date is returned
        // in the output format instead.
        if (datStr != null && input != null && outputStr != null) {
            try {
                Date date = new SimpleDateFormat(input, Locale.getDefault()).parse(datStr);
                return getString(outputStr, date);
            } catch (ParseException ex) {
                ex.printStackTrace();

            }
        } else {
            return "";
        }
        return getString(outputStr, new Date());
    }

    public static String changeFormatDate(final String date) {
        // Example: "2020-04-03" becomes "Fri, 03 Apr 2020".
        return changeFormat(RECIEVED_DATE_FORMAT, DISPLAY_DATE_FORMAT, date);
    }

    public static String changeFormatTime(final String time) {
        return changeFormat(RECIEVED_TIME_FORMAT, DISPLAY_TIME_FORMAT, time);
    }

    public static String getTimeOnDate(String time, String date) {
        // Example: ("14:05", "2020-04-03") gives "02:05 PM\non Fri, 03 Apr 2020".
        return convertToDisplayTimeFormat(time) + "\non " + convertToDisplayDateFormat(date);
    }

    public static String getTimeOnDateTwo(String time, String date) {
        return " " + convertToDisplayTimeFormat(time) + " " + convertToDisplayDateFormat(date);
    }

    /**
     * Age is the year difference, minus one when the birthday has not come yet this year. Example:
     * born 25-05-2020 and checked on 03-04-2023 gives 2; born 25-03-2020 gives 3. Only the age is
     * returned.
     */
    public static int getAge(Date dateOfBirth) {

        int age = 0;

        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(dateOfBirth.getTime());
        long currentTimeMillis = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);
        int year1 = now.get(Calendar.YEAR);
        int year2 = born.get(Calendar.YEAR);
        age = year1 - year2;
        int month1 = now.get(Calendar.MONTH) + 1;
        int month2 = born.get(Calendar.MONTH) + 1;
        int month = month1 - month2;

        if (month < 0) {
            --age;
            month = 12 - month2 + month1;

            if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))
                --month;
        } else if (month == 0) {
            if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
                --age;
                month = 11;//not 12
            }
        }

        int day1 = now.get(Calendar.DAY_OF_MONTH);
        int day2 = born.get(Calendar.DAY_OF_MONTH);
        int dayOfMonth = 1;

        if (day1 > day2)
            dayOfMonth = day1 - day2;
        else if (day1 < day2) {
            int today_date = now.get(Calendar.DAY_OF_MONTH);
            now.add(Calendar.MONTH, -1);
            dayOfMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH) - day2
                    + today_date;
        } else if (month == 12) {
            age++;
        }
        return age;
    }


    /**
     * do not use this method.
     * Not fully tested to get years, months, days at a time.
     *
     * @param birthDate birth date of baby
     * @return age as string
     */
    public static String getAgeModel(Date birthDate) {

        // Reports only the largest non-zero unit: years, else months, else days. A birth date of
        // today gives 0 days, which becomes "".
        int age = 0;

        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthDate.getTime());
        long currentTimeMillis = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);
        int year1 = now.get(Calendar.YEAR);
        int year2 = born.get(Calendar.YEAR);
        age = year1 - year2;
        int month1 = now.get(Calendar.MONTH) + 1;
        int month2 = born.get(Calendar.MONTH) + 1;
        int month = month1 - month2;

        if (month < 0) {
            --age;
            month = 12 - month2 + month1;

            if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))
                --month;
        } else if (month == 0) {
            if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
                --age;
                month = 11;//not 12
            }
        } else if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            --month;
        }

        int day1 = now.get(Calendar.DAY_OF_MONTH);
        int day2 = born.get(Calendar.DAY_OF_MONTH);
        int dayOfMonth = 0;

        if (day1 > day2)
            dayOfMonth = day1 - day2;
        else if (day1 < day2) {
            int today_date = now.get(Calendar.DAY_OF_MONTH);
            now.add(Calendar.MONTH, -1);
            dayOfMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH) - day2
                    + today_date;
        } else if (month == 12) {
            age++;
            month = 0;
        }

        if (age > 0)
            return getAgeInYears(age);
        else if (month > 0)
            return getAgeInMonths(month);
        else return getAgeInDays(dayOfMonth);
    }

    /**
     * Zero gives "" rather than "0 months"; the same rule holds for years and days.
     */
    private static String getAgeInMonths(int months) {
        if (months == 1)
            return months + " month";
        else if (months == 0)
            return "";
        return months + " months";
    }

    private static String getAgeInYears(int years) {
        if (years == 1)
            return years + " year";
        else if (years == 0)
            return "";
        return years + " years";
    }

    private static String getAgeInDays(int days) {
        if (days == 1)
            return days + " day";
        else if (days == 0)
            return "";

        return days + " days";
    }


    public static boolean compareTwoTimes(String endTime, String currentTime) {

        boolean result = false;
        String pattern = RECIEVED_TIME_FORMAT;
        // Both strings must be HH:mm:ss. The result is true only when currentTime is strictly
        // before endTime. Equal times, or any parse error (including null input), give false.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        LogUtils.LOGE("endtime", "" + endTime);
        LogUtils.LOGE("curtime", "" + currentTime);

        try {
            Date date1 = sdf.parse(currentTime);
            Date date2 = sdf.parse(endTime);

            result = date1.before(date2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    public static String getCurrentTimein24HourFormat()
    {
        // Same pattern as RECIEVED_TIME_FORMAT.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss"); //15:02:00
        String str = sdf.format(new Date());

        return str;
    }


    /**
     * Returns true when currentdate is on or after passedDate, and false when it is earlier or
     * either string fails to parse.
     */
    public static boolean compareTwoDates(String currentdate, String passedDate) {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            Date date1 = formatter.parse(currentdate);
            Date date2 = formatter.parse(passedDate);

            if ((date1.compareTo(date2)) < 0)
            {
                System.out.println("date2 is Greater than my date1");
                return false;
            }
            else
                return true;
        }
        catch (ParseException e1)
        {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Any failure, including null input, returns null rather than throwing.
     */
    public static Date getDateWhenPassedAsString(String passed_date)
    {
        Date date = null;
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.parse(passed_date);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return date;
    }
}
