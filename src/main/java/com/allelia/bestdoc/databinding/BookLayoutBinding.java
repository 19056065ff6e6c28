/*
 * Provides typed access to the six views of the book_layout layout, each held in a final field set
 * once by the constructor. The static inflate and bind methods create instances: the short forms
 * add the default DataBindingComponent and delegate to deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.book_layout and cast the result to this
 * type. The layout declares no variables, so callers only use the exposed views.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;

/**
 * Abstract, so instances come only from a subclass, obtained through the factories below.
 */
public abstract class BookLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookLayout;

  /**
   * The Time slot.
   */
  @NonNull
  public final Button bookSlot;

  /**
   * The Choose patient.
   */
  @NonNull
  public final Button choosePatient;

  /**
   * Consultation Fee.
   */
  @NonNull
  public final TextView consultationFee;

  /**
   * The Patient name.
   */
  @NonNull
  public final TextView patientName;

  /**
   * The Token number.
   */
  @NonNull
  public final TextView tokenNo;

  protected BookLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bookLayout, Button bookSlot, Button choosePatient, TextView consultationFee,
      TextView patientName, TextView tokenNo) {
    // _localFieldCount is the number of observable fields the base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookLayout = bookLayout;
    this.bookSlot = bookSlot;
    this.choosePatient = choosePatient;
    this.consultationFee = consultationFee;
    this.patientName = patientName;
    this.tokenNo = tokenNo;
  }

  @NonNull
  public static BookLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static BookLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (BookLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.book_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static BookLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return (BookLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.book_layout, null, false, component);
  }

  public static BookLayoutBinding bind(@NonNull View view) {
    // view must be the root of a hierarchy inflated from book_layout, since the cast below assumes
    // that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static BookLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class pick the binding class to build for this view.
    return (BookLayoutBinding)bind(component, view, R.layout.book_layout);
  }
}
