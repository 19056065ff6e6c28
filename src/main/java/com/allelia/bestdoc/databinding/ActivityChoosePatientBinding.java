/*
 * Holds typed references to the eight views of the choose-patient layout and offers static
 * factories that inflate or bind that layout. No bound variable is declared, so callers fill these
 * views themselves. Because the class is abstract, inflate and bind return a subclass instance
 * that the library picks for R.layout.activity_choose_patient.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;

public abstract class ActivityChoosePatientBinding extends ViewDataBinding {
  @NonNull
  public final TextView addFriend;

  @NonNull
  public final TextView chooseUser;

  @NonNull
  public final RecyclerView friendsListing;

  @NonNull
  public final TextView noFriends;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView userAge;

  @NonNull
  public final TextView userName;

  /**
   * Receives views that were already located and the number of observable local fields, passing
   * the count and the root to ViewDataBinding. Each view field is final and assigned only here.
   */
  protected ActivityChoosePatientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addFriend, TextView chooseUser, RecyclerView friendsListing, TextView noFriends,
      ProgressBar progress, View toolbar, TextView userAge, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.chooseUser = chooseUser;
    this.friendsListing = friendsListing;
    this.noFriends = noFriends;
    this.progress = progress;
    this.toolbar = toolbar;
    this.userAge = userAge;
    this.userName = userName;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated tree is added to root;
   * with a null root no parent layout parameters are applied.
   */
  @NonNull
  public static ActivityChoosePatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoosePatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChoosePatientBinding>inflateInternal(inflater, R.layout.activity_choose_patient, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChoosePatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoosePatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChoosePatientBinding>inflateInternal(inflater, R.layout.activity_choose_patient, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must come from activity_choose_patient because the
   * result is cast to this type.
   */
  public static ActivityChoosePatientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChoosePatientBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityChoosePatientBinding)bind(component, view, R.layout.activity_choose_patient);
  }
}
