package com.allelia.bestdoc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.AppDataModel;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: null-safe text, colours, app and device info, the keyboard,
 * maps and the login flag.
 */
public final class Utils {

    private static final String TAG = "Utils";
    private static final int GET_ACCOUNTS_REQUEST_CODE = 2;

    private Utils() {
    }

    /**
     * True when the value holds text. Null, blank text and the text "null" (what a JSON null reads
     * as) count as empty; a TextView counts by its text.
     */
    public static boolean isNotEmpty(Object value) {
        if (value instanceof TextView) {
            return isNotEmpty(((TextView) value).getText());
        }
        if (value == null) {
            return false;
        }
        String text = value.toString().trim();
        return !text.isEmpty() && !text.equalsIgnoreCase("null");
    }

    public static boolean isNotEmpty(String value) {
        return isNotEmpty((Object) value);
    }

    public static boolean isNotEmpty(TextView textView) {
        return textView != null && isNotEmpty(textView.getText());
    }

    public static boolean isEmpty(String value) {
        return !isNotEmpty(value);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The value as text, or "" for null and the text "null"; a field (as a conditional between two
     * kinds of field passes it) gives its text.
     */
    public static String getString(Object value) {
        if (value instanceof TextView) {
            return getString((TextView) value);
        }
        if (value instanceof TextInputLayout) {
            return getString((TextInputLayout) value);
        }
        return isNotEmpty(value) ? value.toString().trim() : "";
    }

    public static String getString(TextView textView) {
        return textView == null ? "" : getString(textView.getText());
    }

    public static String getString(TextInputLayout inputLayout) {
        return inputLayout == null || inputLayout.getEditText() == null ? "" : getString(inputLayout.getEditText());
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * "john SMITH" becomes "John Smith". Empty input gives "".
     */
    public static String capitalize(String text) {
        if (isEmpty(text)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase(Locale.getDefault()))
                    .append(word.substring(1).toLowerCase(Locale.getDefault()));
        }
        return builder.toString();
    }

    /**
     * Joins the comma-separated parts of an address that hold a value, so "12,null,,Main Road"
     * becomes "12, Main Road".
     */
    public static String stringFormat(String address) {
        if (address == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (String part : address.split(",")) {
            if (isNotEmpty(part)) {
                parts.add(part.trim());
            }
        }
        return android.text.TextUtils.join(", ", parts);
    }

    public static String replaceLast(String text, String regex, String replacement) {
        return text.replaceFirst("(?s)(.*)" + regex, "$1" + replacement);
    }

    public static BigDecimal round(float value, int decimalPlace) {
        return new BigDecimal(Float.toString(value)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Age text from a whole or fractional number of years, e.g. 1 gives "1 Year", 34.6 "35 Years".
     */
    public static String getAgeInYears(float age) {
        int years = Math.round(age);
        return years + (years == 1 ? " Year" : " Years");
    }

    /**
     * Base64 of the UTF-8 text, URL-encoded. Base64 breaks its lines with "\n", which appears here
     * as "%0A".
     */
    public static String getEncodedString(String text) {
        try {
            String base64 = Base64.encodeToString(getString(text).getBytes("UTF-8"), Base64.DEFAULT);
            return URLEncoder.encode(base64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.LOGE(TAG, "getEncodedString", e);
            return "";
        }
    }

    public static String getUniqueId() {
        return getString(Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static AppDataModel getVersionModel(Context context) {
        AppDataModel model = new AppDataModel();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            model.setVersionNo(info.versionCode);
            model.setVersionName(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LOGE(TAG, "getVersionModel", e);
        }
        model.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
        model.setDeviceOsVersion(Build.VERSION.RELEASE);
        return model;
    }

    /**
     * Logs the app version and the screen the app runs on.
     */
    public static void getInfo(Activity activity) {
        AppDataModel model = getVersionModel(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        LogUtils.LOGE(TAG, "version " + model.getVersionName() + " (" + model.getVersionNo() + "), "
                + model.getDeviceModel() + ", Android " + model.getDeviceOsVersion() + ", screen "
                + metrics.widthPixels + "x" + metrics.heightPixels + " at " + metrics.densityDpi + " dpi");
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Country id 1 is India; a user of any other country is foreign.
     */
    public static boolean isForeignUser(Activity activity) {
        return SharedPref.getCountryCode() != 1;
    }

    public static void setLoggedIn(Activity activity) {
        SharedPref.setLoggedIn_Status(true);
    }

    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LOGE(TAG, "Google Play services are not installed");
            return false;
        }
    }

    /**
     * True when some installed app can show a map location.
     */
    public static boolean isMapEnabled(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"));
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    public static void openGoogleMap(Activity activity, double latitude, double longitude, String label) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(getString(label)) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Asks for the accounts permission used to offer the user's e-mail addresses, when it is not
     * granted yet.
     */
    public static void verifyEmailPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, GET_ACCOUNTS_REQUEST_CODE);
        }
    }

    /**
     * Booking status text for codes 1 to 6, the labels the appointment screen shows for them.
     */
    public static String bookingStatus(int status) {
        int text;
        switch (status) {
            case 2:
                text = R.string.pending_confirmation;
                break;
            case 3:
                text = R.string.booking_visited;
                break;
            case 4:
                text = R.string.booking_checked_in;
                break;
            case 5:
                text = R.string.booking_cancelled;
                break;
            case 6:
                text = R.string.booking_deleted;
                break;
            default:
                text = R.string.booking_confirmed;
        }
        return MyApplication.getInstance().getString(text);
    }
}
