/*
 * Binds RateAndReviewActivity's single SquareRatingBar field from a root view and nulls it on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * be set first.
 */
package com.allelia.bestdoc.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.utils.widgets.SquareRatingBar;

public class RateAndReviewActivity_ViewBinding implements Unbinder {
  private RateAndReviewActivity target;

  @UiThread
  public RateAndReviewActivity_ViewBinding(RateAndReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateAndReviewActivity_ViewBinding(RateAndReviewActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or its view is not a
    // SquareRatingBar.
    target.squareRatingBar = Utils.findRequiredViewAsType(source, R.id.square_rating_bar, "field 'squareRatingBar'", SquareRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAndReviewActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.squareRatingBar = null;
  }
}
