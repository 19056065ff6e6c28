package com.allelia.bestdoc.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The star rating bar of the rate-and-review screen and dialog; it is used through RatingBar's own
 * API (number of stars, rating, change listener).
 */
public class SquareRatingBar extends AppCompatRatingBar {

    public SquareRatingBar(Context context) {
        super(context);
    }

    public SquareRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
