/*
 * Binds SelectSpecialityActivity's four view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. A lookup fails if its id is missing or the view has
 * another type. unbind clears target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class SelectSpecialityActivity_ViewBinding implements Unbinder {
  private SelectSpecialityActivity target;

  @UiThread
  public SelectSpecialityActivity_ViewBinding(SelectSpecialityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSpecialityActivity_ViewBinding(SelectSpecialityActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the lookup fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.etHint = Utils.findRequiredViewAsType(source, R.id.et_spec_hint, "field 'etHint'", EditText.class);
    target.recyclerViewSpeciality = Utils.findRequiredViewAsType(source, R.id.recycler_view_speciality, "field 'recyclerViewSpeciality'", RecyclerView.class);
    target.txtNoResults = Utils.findRequiredViewAsType(source, R.id.txtNoResultsSpecialityList, "field 'txtNoResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSpecialityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.etHint = null;
    target.recyclerViewSpeciality = null;
    target.txtNoResults = null;
  }
}
