/*
 * Binds one row of rv_item_friends_family. It holds six views as final fields, among them a
 * RelativeLayout and a delete text view, plus a bindable PatientModel. The constructor assigns the
 * views, and subclasses implement setFriend. getFriend returns the protected mFriend field. Static
 * factories inflate the row or bind an existing view. Short forms add the default
 * DataBindingComponent and call deprecated overloads, which pass R.layout.rv_item_friends_family
 * to ViewDataBinding.inflateInternal or bind and cast to this type.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.PatientModel;

/**
 * Abstract; setFriend comes from the subclass the factories return.
 */
public abstract class RvItemFriendsFamilyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linViewFriends;

  /**
   * Extra container absent from the plain friend row binding, which exposes only four views.
   */
  @NonNull
  public final RelativeLayout rel;

  /**
   * Contains the age of the member.
   */
  @NonNull
  public final TextView txtAgeChoosePatient;

  /**
   * Delete button to delete a friend and family.
   */
  @NonNull
  public final TextView txtDeleteFnf;

  /**
   * Contains the name of the family member.
   */
  @NonNull
  public final TextView txtNameChoosePatient;

  @NonNull
  public final TextView txtSelectViewFriends;

  @Bindable
  protected PatientModel mFriend;

  protected RvItemFriendsFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linViewFriends, RelativeLayout rel, TextView txtAgeChoosePatient,
      TextView txtDeleteFnf, TextView txtNameChoosePatient, TextView txtSelectViewFriends) {
    // _localFieldCount tells the base class how many observable fields to watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.linViewFriends = linViewFriends;
    this.rel = rel;
    this.txtAgeChoosePatient = txtAgeChoosePatient;
    this.txtDeleteFnf = txtDeleteFnf;
    this.txtNameChoosePatient = txtNameChoosePatient;
    this.txtSelectViewFriends = txtSelectViewFriends;
  }

  /**
   * Sets the row's patient; getFriend reads the stored mFriend back.
   */
  public abstract void setFriend(@Nullable PatientModel friend);

  @Nullable
  public PatientModel getFriend() {
    // Null before any setFriend call, or after null is passed.
    return mFriend;
  }

  @NonNull
  public static RvItemFriendsFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the row is added to root or only sized with root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RvItemFriendsFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RvItemFriendsFamilyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_friends_family, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemFriendsFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RvItemFriendsFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with root null and attachToRoot false.
    return (RvItemFriendsFamilyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_friends_family, null, false, component);
  }

  public static RvItemFriendsFamilyBinding bind(@NonNull View view) {
    // view must come from rv_item_friends_family, because the overload casts to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RvItemFriendsFamilyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class choose the binding class for the view.
    return (RvItemFriendsFamilyBinding)bind(component, view, R.layout.rv_item_friends_family);
  }
}
