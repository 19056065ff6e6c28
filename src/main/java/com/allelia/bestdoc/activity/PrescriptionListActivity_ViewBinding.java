/*
 * Binds the list screen's RecyclerView, ProgressBar and no-result TextView fields to their views
 * by id and clears them again in unbind. Each lookup fails if the id is missing or the view has
 * another type, and a second unbind throws IllegalStateException because the first one clears
 * target.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class PrescriptionListActivity_ViewBinding implements Unbinder {
  private PrescriptionListActivity target;

  @UiThread
  public PrescriptionListActivity_ViewBinding(PrescriptionListActivity target) {
    // Uses the window's decor view as the source, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionListActivity_ViewBinding(PrescriptionListActivity target, View source) {
    this.target = target;

    target.recycler_view_prescription_results = Utils.findRequiredViewAsType(source, R.id.recycler_view_prescription_results, "field 'recycler_view_prescription_results'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.txt_no_result = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txt_no_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_prescription_results = null;
    target.progressbar = null;
    target.txt_no_result = null;
  }
}
