/*
 * Connects the three view fields of Dialog_reviews to views found by id inside the dialog's
 * window, and clears them again on unbind.
 */
package com.allelia.bestdoc.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.allelia.bestdoc.R;

public class Dialog_reviews_ViewBinding implements Unbinder {
  private Dialog_reviews target;

  @UiThread
  public Dialog_reviews_ViewBinding(Dialog_reviews target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Dialog_reviews_ViewBinding(Dialog_reviews target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type. The quoted field name is used
    // in that error message.
    target.recyclerListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerListView, "field 'recyclerListView'", RecyclerView.class);
    target.img_close = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.txtReviewHead = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtReviewHead, "field 'txtReviewHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Dialog_reviews target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerListView = null;
    target.img_close = null;
    target.txtReviewHead = null;
  }
}
