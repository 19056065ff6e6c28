/*
 * Binds ProfileUserActivity's tab layout and view pager fields from a root view and nulls them on
 * unbind. The single-argument constructor searches the window's decor view, so the content view
 * must be set first.
 */
package com.allelia.bestdoc.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.google.android.material.tabs.TabLayout;

public class ProfileUserActivity_ViewBinding implements Unbinder {
  private ProfileUserActivity target;

  @UiThread
  public ProfileUserActivity_ViewBinding(ProfileUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileUserActivity_ViewBinding(ProfileUserActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if either id is missing or its view is of the
    // wrong class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayoutAddPatient, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerAddPatient, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileUserActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
