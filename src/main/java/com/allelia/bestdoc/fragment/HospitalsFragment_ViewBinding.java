/*
 * Binds the views of a clinic listing screen to HospitalsFragment. The constructor looks up six
 * views in the given root view and writes them into the fragment's fields, and unbind clears those
 * same fields. Each instance allows exactly one unbind, after construction.
 */
package com.allelia.bestdoc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class HospitalsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; afterwards it is null, which is how a repeated unbind is
   * detected and rejected.
   */
  private HospitalsFragment target;

  @UiThread
  public HospitalsFragment_ViewBinding(HospitalsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // class, and the quoted field name goes into that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_clinics, "field 'recyclerView'", RecyclerView.class);
    target.noClinicsText = Utils.findRequiredViewAsType(source, R.id.noClinicsText, "field 'noClinicsText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarClinicListing, "field 'progressBar'", ProgressBar.class);
    target.nestedScrollClinics = Utils.findRequiredViewAsType(source, R.id.nestedScrollClinics, "field 'nestedScrollClinics'", NestedScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lin_layout_clinics_list, "field 'linearLayout'", LinearLayout.class);
    target.layoutBanner = Utils.findRequiredViewAsType(source, R.id.layoutBanner, "field 'layoutBanner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noClinicsText = null;
    target.progressBar = null;
    target.nestedScrollClinics = null;
    target.linearLayout = null;
    target.layoutBanner = null;
  }
}
