/*
 * Connects FriendsAndFamilyActivity's view fields to the views in its layout, and later clears
 * them. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root, failing if an id is missing or has another view type. unbind sets the
 * fields back to null once; a second call throws IllegalStateException because target is already
 * cleared.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class FriendsAndFamilyActivity_ViewBinding implements Unbinder {
  private FriendsAndFamilyActivity target;

  @UiThread
  public FriendsAndFamilyActivity_ViewBinding(FriendsAndFamilyActivity target) {
    // The decor view spans the whole window, so this only finds the views once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsAndFamilyActivity_ViewBinding(FriendsAndFamilyActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_choose_patient, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_choose_patient, "field 'recyclerView'", RecyclerView.class);
    target.txtNoFriends = Utils.findRequiredViewAsType(source, R.id.txt_no_patients_choose_patient, "field 'txtNoFriends'", TextView.class);
    target.txtAddFriend = Utils.findRequiredViewAsType(source, R.id.txt_add_friend_choose_patient, "field 'txtAddFriend'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsAndFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.txtNoFriends = null;
    target.txtAddFriend = null;
    target.toolbar = null;
  }
}
