/*
 * Binds fourteen views of the user profile layout to the matching fields of ProfileUserFragment,
 * which relies on them from its ButterKnife.bind call in onCreateView onward. Construction fills
 * every field, and unbind sets every field back to null. After unbind, any code in the fragment
 * that touches these views finds null. Each instance accepts only one unbind.
 */
package com.allelia.bestdoc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class ProfileUserFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a second call hits the null check and throws instead of
   * clearing the fields again.
   */
  private ProfileUserFragment target;

  @UiThread
  public ProfileUserFragment_ViewBinding(ProfileUserFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws. The layout the
    // fragment inflates must therefore contain all fourteen ids with these types.
    target.name = Utils.findRequiredViewAsType(source, R.id.test_user_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.test_user_number, "field 'number'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.test_user_image, "field 'image'", ImageView.class);
    target.favorites = Utils.findRequiredViewAsType(source, R.id.test_user_favorites, "field 'favorites'", TextView.class);
    target.fnf = Utils.findRequiredViewAsType(source, R.id.txt_test_fnf, "field 'fnf'", TextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.li_profile, "field 'profile'", LinearLayout.class);
    target.contactus = Utils.findRequiredViewAsType(source, R.id.test_contact_us, "field 'contactus'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.test_user_logout, "field 'logout'", TextView.class);
    target.appoinment_history = Utils.findRequiredViewAsType(source, R.id.txt_appointment_history, "field 'appoinment_history'", TextView.class);
    target.edit_profile_rel_layout = Utils.findRequiredViewAsType(source, R.id.edit_profile_rel_layout, "field 'edit_profile_rel_layout'", RelativeLayout.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.test_user_settings, "field 'settings'", TextView.class);
    target.pbImg = Utils.findRequiredViewAsType(source, R.id.pb_img, "field 'pbImg'", ProgressBar.class);
    target.txt_lab_results = Utils.findRequiredViewAsType(source, R.id.txt_lab_results, "field 'txt_lab_results'", TextView.class);
    target.txt_prescription = Utils.findRequiredViewAsType(source, R.id.txt_prescription, "field 'txt_prescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment no longer holds any of the unbound layout's views, and its own
    // code must not use them.
    target.name = null;
    target.number = null;
    target.image = null;
    target.favorites = null;
    target.fnf = null;
    target.profile = null;
    target.contactus = null;
    target.logout = null;
    target.appoinment_history = null;
    target.edit_profile_rel_layout = null;
    target.settings = null;
    target.pbImg = null;
    target.txt_lab_results = null;
    target.txt_prescription = null;
  }
}
