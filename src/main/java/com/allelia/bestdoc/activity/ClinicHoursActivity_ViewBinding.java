/*
 * Looks up the five views ClinicHoursActivity uses by id and writes them into its fields, then
 * clears them again in unbind. The one-argument constructor takes the window's decor view as the
 * root to search. findRequiredViewAsType throws if an id is missing or its view has the wrong
 * type, and the quoted field description appears in that error.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class ClinicHoursActivity_ViewBinding implements Unbinder {
  private ClinicHoursActivity target;

  @UiThread
  public ClinicHoursActivity_ViewBinding(ClinicHoursActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClinicHoursActivity_ViewBinding(ClinicHoursActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_clinics, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarClinicListing, "field 'progressBar'", ProgressBar.class);
    target.noClinicsText = Utils.findRequiredViewAsType(source, R.id.noClinicsText, "field 'noClinicsText'", TextView.class);
    target.txt_doctor_name = Utils.findRequiredViewAsType(source, R.id.txt_doctor_name, "field 'txt_doctor_name'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicHoursActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.noClinicsText = null;
    target.txt_doctor_name = null;
    target.img_back = null;
  }
}
