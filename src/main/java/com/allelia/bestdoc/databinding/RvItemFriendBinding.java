/*
 * Binds one row of rv_item_friend: four views exposed as final fields plus a bindable PatientModel
 * variable. The constructor stores the views, and subclasses implement setFriend, while getFriend
 * reads the protected mFriend field. Rows are made by static factories that inflate the layout or
 * wrap an existing view. The short forms add the default DataBindingComponent and delegate to
 * deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or bind with
 * R.layout.rv_item_friend and cast the result.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.PatientModel;

/**
 * Abstract; the subclass returned by the factories supplies setFriend.
 */
public abstract class RvItemFriendBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linViewFriends;

  /**
   * Contains the age of the member.
   */
  @NonNull
  public final TextView txtAgeChoosePatient;

  /**
   * Contains the name of the family member.
   */
  @NonNull
  public final TextView txtNameChoosePatient;

  @NonNull
  public final TextView txtSelectViewFriends;

  @Bindable
  protected PatientModel mFriend;

  protected RvItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linViewFriends, TextView txtAgeChoosePatient, TextView txtNameChoosePatient,
      TextView txtSelectViewFriends) {
    // _localFieldCount is the number of observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.linViewFriends = linViewFriends;
    this.txtAgeChoosePatient = txtAgeChoosePatient;
    this.txtNameChoosePatient = txtNameChoosePatient;
    this.txtSelectViewFriends = txtSelectViewFriends;
  }

  /**
   * The only way to give the row its patient; getFriend returns what is stored in mFriend.
   */
  public abstract void setFriend(@Nullable PatientModel friend);

  @Nullable
  public PatientModel getFriend() {
    // Null until a patient is set, or after null is passed.
    return mFriend;
  }

  @NonNull
  public static RvItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the row is not added to root but takes root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RvItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RvItemFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_friend, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RvItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument inflate with root null and attachToRoot false.
    return (RvItemFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_friend, null, false, component);
  }

  public static RvItemFriendBinding bind(@NonNull View view) {
    // view must be the root of an rv_item_friend hierarchy for the cast to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RvItemFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to create.
    return (RvItemFriendBinding)bind(component, view, R.layout.rv_item_friend);
  }
}
