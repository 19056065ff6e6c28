/*
 * Binds the four doctor-search views of SearchDoctorsActivity from a root view into its fields,
 * and clears them on unbind. Every lookup is required, so a missing id or a wrong view type fails
 * at construction. unbind may run only once.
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

public class SearchDoctorsActivity_ViewBinding implements Unbinder {
  private SearchDoctorsActivity target;

  @UiThread
  public SearchDoctorsActivity_ViewBinding(SearchDoctorsActivity target) {
    // The decor view is used as the root, so setContentView must already have run, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDoctorsActivity_ViewBinding(SearchDoctorsActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarDocSearch, "field 'progressBar'", ProgressBar.class);
    target.recyclerViewDoctorSearch = Utils.findRequiredViewAsType(source, R.id.rv_doctor_search, "field 'recyclerViewDoctorSearch'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_noresultssearch, "field 'tvNoResults'", TextView.class);
    target.etInputSearch = Utils.findRequiredViewAsType(source, R.id.et_spec_hint, "field 'etInputSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDoctorsActivity target = this.target;
    // Because target is set to null on the first call, unbinding twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerViewDoctorSearch = null;
    target.tvNoResults = null;
    target.etInputSearch = null;
  }
}
