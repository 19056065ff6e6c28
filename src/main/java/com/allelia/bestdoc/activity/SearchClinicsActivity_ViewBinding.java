/*
 * Binds the four clinic-search views of SearchClinicsActivity from a root view into the activity's
 * fields, and clears them on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at construction. unbind may run only once.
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

public class SearchClinicsActivity_ViewBinding implements Unbinder {
  private SearchClinicsActivity target;

  @UiThread
  public SearchClinicsActivity_ViewBinding(SearchClinicsActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchClinicsActivity_ViewBinding(SearchClinicsActivity target, View source) {
    this.target = target;

    target.progressBarClinicSearch = Utils.findRequiredViewAsType(source, R.id.progressBarClinicSearch, "field 'progressBarClinicSearch'", ProgressBar.class);
    target.recyclerViewClinicSearch = Utils.findRequiredViewAsType(source, R.id.recyclerViewClinicSearch, "field 'recyclerViewClinicSearch'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.txtNoResultsClinicSearch, "field 'tvNoResults'", TextView.class);
    target.etInputSearch = Utils.findRequiredViewAsType(source, R.id.edtSearchClinicSearch, "field 'etInputSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchClinicsActivity target = this.target;
    // A second unbind throws instead of passing quietly, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarClinicSearch = null;
    target.recyclerViewClinicSearch = null;
    target.tvNoResults = null;
    target.etInputSearch = null;
  }
}
