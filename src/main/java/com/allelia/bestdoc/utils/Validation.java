package com.allelia.bestdoc.utils;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Form checks. Each returns whether the value passes; the ones given a field also put the reason
 * on that field as its error, and clear it when the value passes.
 */
public final class Validation {

    private static final String REQUIRED = "Required";
    private static final String INVALID_EMAIL = "Enter a valid email address";
    private static final String INVALID_MOBILE = "Enter a valid mobile number";
    private static final String INVALID_PHONE = "Enter a valid phone number";
    private static final String MISMATCH = "Passwords do not match";
    /** An Indian mobile number: ten digits, the first 5 to 9. */
    private static final String MOBILE_PATTERN = "[5-9][0-9]{9}";
    /** A phone number of any country, without its dial prefix. */
    private static final String FOREIGN_PATTERN = "[0-9]{6,14}";
    /** Letters, spaces, dots and apostrophes: no digits or other signs. */
    private static final String NAME_PATTERN = "[\\p{L} .']*";

    private Validation() {
    }

    public static boolean hasText(EditText editText) {
        return check(editText, Utils.isNotEmpty(editText), REQUIRED);
    }

    public static boolean hasText(TextInputLayout inputLayout) {
        return check(inputLayout, Utils.isNotEmpty(Utils.getString(inputLayout)), REQUIRED);
    }

    public static boolean isEmailAddress(EditText editText) {
        return hasText(editText) && check(editText, isEmail(Utils.getString(editText)), INVALID_EMAIL);
    }

    public static boolean isEmailAddress(TextInputLayout inputLayout) {
        return hasText(inputLayout) && check(inputLayout, isEmail(Utils.getString(inputLayout)), INVALID_EMAIL);
    }

    public static boolean isMobileNumber(String number) {
        return Utils.getString(number).matches(MOBILE_PATTERN);
    }

    public static boolean isMobileNumber(TextView textView) {
        return check(textView, isMobileNumber(Utils.getString(textView)), INVALID_MOBILE);
    }

    public static boolean isPhoneNumber(EditText editText) {
        return check(editText, isMobileNumber(Utils.getString(editText)), INVALID_PHONE);
    }

    public static boolean isForeignNumber(EditText editText) {
        return check(editText, Utils.getString(editText).matches(FOREIGN_PATTERN), INVALID_PHONE);
    }

    /**
     * pattern is the country's rule for a number; with no rule known, any number given passes.
     */
    public static boolean isGlobalNumber(TextInputLayout inputLayout, String pattern) {
        String number = Utils.getString(inputLayout);
        boolean valid = Utils.isEmpty(pattern) ? Utils.isNotEmpty(number) : number.matches(pattern);
        return check(inputLayout, valid, INVALID_MOBILE);
    }

    public static boolean isEqual(TextInputLayout first, TextInputLayout second) {
        return check(second, Utils.getString(first).equals(Utils.getString(second)), MISMATCH);
    }

    public static boolean isFullname(String name) {
        return name != null && name.matches(NAME_PATTERN);
    }

    private static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    private static boolean check(TextView field, boolean valid, String error) {
        if (field != null) {
            field.setError(valid ? null : error);
        }
        return valid;
    }

    private static boolean check(TextInputLayout field, boolean valid, String error) {
        if (field != null) {
            field.setError(valid ? null : error);
        }
        return valid;
    }
}
