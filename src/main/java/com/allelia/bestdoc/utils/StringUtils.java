/*
 * Builds styled text for TextViews by wrapping strings in SpannableString and attaching color,
 * size, bold or click spans over character ranges, and joins plain strings with delimiters or line
 * breaks. The public span helpers check their inputs with Utils.isEmpty or isNotEmpty first and do
 * nothing, return an empty string or return null when a required piece is empty. Some helpers
 * append to a TextView's existing text while others replace it with setText. Span ranges are
 * character indexes with the start inclusive and the end exclusive, and every span is set with
 * flags 0.
 */
package com.allelia.bestdoc.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;

public class StringUtils {

    /**
     * Colors all of firstString with colorPrimary and appends it after the TextView's current text
     * rather than replacing it; returns early when Utils.isNotEmpty rejects the string.
     */
    public static void doColorSpanForFirstString(Context context,
                                                 String firstString, TextView textView) {

        if (!Utils.isNotEmpty(firstString)) {
            return;
        }

        Spannable spanText = new SpannableString(firstString);
        spanText.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.colorPrimary)), 0, firstString
                .length(), 0);
        textView.append(spanText);

    }

    public static void doColorSpanBetweenString(Context context,
                                                TextView txtSpan, String wholeString, String subString) {
        if (Utils.isNotEmpty(wholeString) && Utils.isNotEmpty(subString)) {


        // wholeString is a format pattern with subString as its one argument, e.g. "Pay %s now"
        // with "ab" gives "Pay ab now"; indexOf then finds 4 and the span covers 4 to 6.
        String text = String.format(wholeString,subString);
        int start = text.indexOf(subString);
        Spannable spanText = new SpannableString(text);
        // start is -1 when the formatted text lacks subString, for example if the pattern has no
        // %s, and the text is then set uncolored; if subString also appears earlier in the
        // pattern, that first match is colored instead.
        if (start >= 0) {
            spanText.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.colorPrimary)), start, start + subString
                    .length(), 0);
        }
        txtSpan.setText(spanText);
        }
    }

    /**
     * Returns wholeString formatted with subString as its argument, or an empty string when either
     * input is empty.
     */
    public static String doColorSpanBetweenString(Context context,
                                                String wholeString, String subString) {
        if (Utils.isNotEmpty(wholeString) && Utils.isNotEmpty(subString)) {


            Spannable spanText = new SpannableString(subString);
            spanText.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.colorPrimary)), 0, subString
                    .length(), 0);

            return String.format(wholeString, subString);
        }
        return "";
    }

    /**
     * Returns subString fully colored with the given ARGB color int, or null when it is empty, so
     * callers must check the result before using it.
     */
    public static Spannable doColorSpanBetweenString(
                                                String subString, int color) {
        if (Utils.isEmpty(subString)) {

            return null;
        }

            Spannable spanText = new SpannableString(subString);
            spanText.setSpan(new ForegroundColorSpan(color), 0, subString
                    .length(), 0);

            return spanText;

    }


    /**
     * Appends firstString in firstColor, a tab, then secondString in secondColor to the TextView's
     * current text; nothing is appended unless both strings are non-empty.
     */
    public static void doColorSpanBetweenString(TextView textView, String firstString,
                                                int firstColor, String secondString, int secondColor) {
        if (Utils.isEmpty(firstString) || Utils.isEmpty(secondString)) {

            return;
        }
        Spannable spanText = new SpannableString(firstString);
        spanText.setSpan(new ForegroundColorSpan(firstColor), 0, firstString
                .length(), 0);
        spanText.setSpan(new ForegroundColorSpan(firstColor), 0, firstString
                .length(), 0);


        Spannable spanText2 = new SpannableString(secondString);
        spanText2.setSpan(new ForegroundColorSpan(secondColor), 0, secondString
                .length(), 0);

        textView.append(spanText);
        textView.append("\t");
        textView.append(spanText2);


    }

    private void doColorSpanForFirstString(String firstString,
                                           String lastString, TextView txtSpan) {

        if (firstString != null) {

        } else {
            firstString = "";
        }
        // firstString was defaulted to empty above, so its length is always a valid span end; only
        // that prefix is colored, e.g. "ab" + "cd" colors 0 to 2.
        String totalString = firstString + lastString;
        Spannable spanText = new SpannableString(totalString);
        spanText.setSpan(new ForegroundColorSpan(MyApplication.getInstance()
                .getResources().getColor(R.color.blue)), 0, firstString
                .length(), 0);
        txtSpan.setText(spanText);

    }

    private void doColorSpanForSecondString(String firstString,
                                            String lastString, TextView txtSpan) {
        if (lastString != null) {

        } else {
            lastString = "";
        }
        String totalString = firstString + lastString;
        Spannable spanText = new SpannableString(totalString);
        // String.valueOf mirrors the concatenation: a null firstString becomes "null" in both, so
        // the span still starts right after it, e.g. null + "ab" gives "nullab" colored from 4 to
        // 6.
        spanText.setSpan(new ForegroundColorSpan(MyApplication.getInstance()
                .getResources().getColor(R.color.blue)), String.valueOf(firstString)
                .length(), totalString.length(), 0);
        txtSpan.setText(spanText);

    }

    private void doSizeSpanForFirstString(String firstString,
                                          String lastString, TextView txtSpan) {

        if (firstString != null) {

        } else {
            firstString = "";
        }
        String totalString = firstString + lastString;
        Spannable spanText = new SpannableString(totalString);
        spanText.setSpan(new ForegroundColorSpan(MyApplication.getInstance()
                .getResources().getColor(R.color.cb_blue_button)), 0,
                firstString.length(), 0);
        // RelativeSizeSpan 1.5 draws the prefix at one and a half times the TextView's text size,
        // on top of the color span over the same range.
        spanText.setSpan(new RelativeSizeSpan(1.5f), 0, firstString
                .length(), 0);
        txtSpan.setText(spanText);

    }

    private void doSizeSpanForSecondString(String firstString,
                                           String lastString, TextView txtSpan) {

        if (lastString != null) {

        } else {

            lastString = "";
        }
        String totalString = firstString + lastString;
        Spannable spanText = new SpannableString(totalString);
        spanText.setSpan(new ForegroundColorSpan(MyApplication.getInstance()
                .getResources().getColor(R.color.cb_blue_button)),
                String.valueOf(firstString).length(), totalString.length(),
                0);
        // Same range as the color span above, so the suffix is both recolored and enlarged.
        spanText.setSpan(new RelativeSizeSpan(1.5f), String.valueOf(
                firstString).length(), totalString.length(), 0);
        txtSpan.setText(spanText);

    }

    private void doStyleSpanForFirstString(String firstString,
                                           String lastString, TextView txtSpan) {

        if (firstString != null) {

        } else {
            firstString = "";

        }
        String totalString = firstString + lastString;
        Spannable spanText = new SpannableString(totalString);
        // Only the prefix is bold; the rest keeps the TextView's own style.
        spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                firstString.length(), 0);
        txtSpan.setText(spanText);

    }

    private void doStyleSpanForSecondString(String firstString,
                                            String lastString, TextView txtSpan) {

        if (lastString != null) {

        } else {

            lastString = "";
        }
        String totalString = firstString + lastString;
        Spannable spanText = new SpannableString(totalString);
        // Bold runs from the end of firstString to the end of the text, so an empty lastString
        // gives an empty span.
        spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                String.valueOf(firstString).length(), totalString.length(),
                0);
        txtSpan.setText(spanText);

    }

    private void doClickSpanForString(String firstString, String lastString,
                                      TextView txtSpan) {

        if (lastString != null) {

        } else {
            lastString = "";

        }
        String totalString = firstString + lastString;
        Spannable spanText = new SpannableString(totalString);

        txtSpan.setText(spanText);
        // LinkMovementMethod lets ClickableSpan objects in the text react to taps.
        txtSpan.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Adds a lbl + middleDelimiter + value line, with a newline before it only when actualText
     * already has content; e.g. "A: 1", "B", "2", ": " gives "A: 1\nB: 2". If lbl or value is
     * empty, actualText comes back unchanged.
     */
    public static String addTextNextLine(String actualText, String lbl, String value, String middleDelimiter) {
        if (Utils.isEmpty(lbl) || Utils.isEmpty(value)) {

            return actualText;
        }
        return actualText + (Utils.isNotEmpty(actualText)?"\n":"") + lbl + middleDelimiter + value;
    }

    public static String appendText(Object s1, Object s2, String delimiter)
    {
        // Converts both objects with Utils.getString and reuses the String overload's joining
        // rules.
        return  appendText(Utils.getString(s1),
                Utils.getString(s2),delimiter);
    }

    public static String appendText(String s1, String s2, String delimiter)
    {
        String finalString = Utils.getString(s1);
        // The delimiter goes in only when both parts are non-empty: "a", "b", "," gives "a,b", ""
        // and "b" gives "b", and an empty s2 leaves s1 as converted by Utils.getString.
        if (Utils.isNotEmpty(s2)) {

            finalString = finalString+ (Utils.isNotEmpty(finalString) ?
                    delimiter+Utils.getString(s2): Utils.getString(s2));
        }

        return finalString;


    }

}
