/*
 * Finds the prescription list and the progress bar under a root view and stores them in
 * PrescriptionDetailActivity's fields. unbind() sets both fields back to null and marks the
 * binding as spent.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

/**
 * Binds PrescriptionDetailActivity's fields to its layout views and clears them again in unbind().
 */
public class PrescriptionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind() has run.
   */
  private PrescriptionDetailActivity target;

  @UiThread
  public PrescriptionDetailActivity_ViewBinding(PrescriptionDetailActivity target) {
    // The root is the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionDetailActivity_ViewBinding(PrescriptionDetailActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // RecyclerView.
    target.recycler_view_prescription_results = Utils.findRequiredViewAsType(source, R.id.recycler_view_prescription_results, "field 'recycler_view_prescription_results'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionDetailActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both view references are dropped, so code in the activity sees null from here on.
    target.recycler_view_prescription_results = null;
    target.progressbar = null;
  }
}
