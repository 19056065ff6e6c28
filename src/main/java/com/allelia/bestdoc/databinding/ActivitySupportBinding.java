/*
 * Gives typed access to the views of the activity_support layout: three LinearLayout fields, a
 * RadioGroup, three RadioButton fields, two EditText fields, two Button fields and a toolbar view.
 * Static inflate and bind factories go through ViewDataBinding, using the default component when
 * none is passed. The subclass fills the final fields through the protected constructor, and they
 * are never reassigned.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;

public abstract class ActivitySupportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activitySupport;

  @NonNull
  public final EditText edtFeedback;

  @NonNull
  public final LinearLayout liSupport;

  @NonNull
  public final LinearLayout linMobDets;

  @NonNull
  public final RadioButton rbBugReportSupport;

  @NonNull
  public final RadioButton rbFeatureRequestSupport;

  @NonNull
  public final RadioButton rbFeedbackSupport;

  /**
   * getCheckedRadioButtonId on this group returns -1 while no button in it is checked.
   */
  @NonNull
  public final RadioGroup rgSupport;

  /**
   * Plain View type; it must be cast to use toolbar methods.
   */
  @NonNull
  public final View toolbar;

  /**
   * Typed as Button; its text and click listener are left to callers, since the binding sets
   * neither.
   */
  @NonNull
  public final Button txtCallSupport;

  /**
   * getText() returns the current Editable, which is empty rather than null when nothing has been
   * typed.
   */
  @NonNull
  public final EditText txtEnterMobileNumber;

  @NonNull
  public final Button txtSubmitSupport;

  /**
   * Views arrive already found in the inflated tree; _localFieldCount goes to the base class as
   * the number of observed fields.
   */
  protected ActivitySupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activitySupport, EditText edtFeedback, LinearLayout liSupport,
      LinearLayout linMobDets, RadioButton rbBugReportSupport, RadioButton rbFeatureRequestSupport,
      RadioButton rbFeedbackSupport, RadioGroup rgSupport, View toolbar, Button txtCallSupport,
      EditText txtEnterMobileNumber, Button txtSubmitSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySupport = activitySupport;
    this.edtFeedback = edtFeedback;
    this.liSupport = liSupport;
    this.linMobDets = linMobDets;
    this.rbBugReportSupport = rbBugReportSupport;
    this.rbFeatureRequestSupport = rbFeatureRequestSupport;
    this.rbFeedbackSupport = rbFeedbackSupport;
    this.rgSupport = rgSupport;
    this.toolbar = toolbar;
    this.txtCallSupport = txtCallSupport;
    this.txtEnterMobileNumber = txtEnterMobileNumber;
    this.txtSubmitSupport = txtSubmitSupport;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySupportBinding>inflateInternal(inflater, R.layout.activity_support, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the returned root carries no parent layout parameters.
    return ViewDataBinding.<ActivitySupportBinding>inflateInternal(inflater, R.layout.activity_support, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_support tree.
   */
  public static ActivitySupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySupportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySupportBinding)bind(component, view, R.layout.activity_support);
  }
}
