/*
 * Holds final references to the views of the activity_payment_details layout and offers static
 * factories that either inflate that layout or bind an already inflated view. The factories
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the matching
 * overload, which calls into ViewDataBinding. The concrete subclass then fills every field through
 * the protected constructor. Fields are set once and never reassigned, so a binding stays tied to
 * a single view tree.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;

public abstract class ActivityPaymentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityPaymentDetails;

  @NonNull
  public final Button booknowdr;

  @NonNull
  public final Button btnBookWithoutPay;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final LinearLayout btnlayout;

  @NonNull
  public final TextView consFee;

  @NonNull
  public final TextView convFee;

  @NonNull
  public final LinearLayout feeLayout;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentDrAddress;

  @NonNull
  public final TextView paymentDrBookDate;

  @NonNull
  public final TextView paymentDrClinic;

  @NonNull
  public final TextView paymentDrDesig;

  @NonNull
  public final TextView paymentDrName;

  @NonNull
  public final Button proceed;

  @NonNull
  public final TextView registrationFee;

  @NonNull
  public final TextView revisit;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView timeSaveTip;

  @NonNull
  public final TextView tknNumber;

  @NonNull
  public final TextView tknTime;

  /**
   * Typed as plain View rather than a toolbar class, so callers that need toolbar methods must
   * cast it or look up its children.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView totalFee;

  /**
   * Subclasses pass views already found in the inflated tree; _localFieldCount is the number of
   * observed fields the base class tracks, which the payment details subclass sets to 0.
   */
  protected ActivityPaymentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityPaymentDetails, Button booknowdr, Button btnBookWithoutPay, Button btnOk,
      Button btnPay, LinearLayout btnlayout, TextView consFee, TextView convFee,
      LinearLayout feeLayout, TextView paymentAmount, TextView paymentDrAddress,
      TextView paymentDrBookDate, TextView paymentDrClinic, TextView paymentDrDesig,
      TextView paymentDrName, Button proceed, TextView registrationFee, TextView revisit,
      ScrollView scrollView, TextView timeSaveTip, TextView tknNumber, TextView tknTime, View toolbar,
      TextView totalFee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPaymentDetails = activityPaymentDetails;
    this.booknowdr = booknowdr;
    this.btnBookWithoutPay = btnBookWithoutPay;
    this.btnOk = btnOk;
    this.btnPay = btnPay;
    this.btnlayout = btnlayout;
    this.consFee = consFee;
    this.convFee = convFee;
    this.feeLayout = feeLayout;
    this.paymentAmount = paymentAmount;
    this.paymentDrAddress = paymentDrAddress;
    this.paymentDrBookDate = paymentDrBookDate;
    this.paymentDrClinic = paymentDrClinic;
    this.paymentDrDesig = paymentDrDesig;
    this.paymentDrName = paymentDrName;
    this.proceed = proceed;
    this.registrationFee = registrationFee;
    this.revisit = revisit;
    this.scrollView = scrollView;
    this.timeSaveTip = timeSaveTip;
    this.tknNumber = tknNumber;
    this.tknTime = tknTime;
    this.toolbar = toolbar;
    this.totalFee = totalFee;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument overload below, both handing the same
    // layout id to inflateInternal.
    return ViewDataBinding.<ActivityPaymentDetailsBinding>inflateInternal(inflater, R.layout.activity_payment_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root gets no layout parameters from a container until
   * it is added to one.
   */
  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityPaymentDetailsBinding>inflateInternal(inflater, R.layout.activity_payment_details, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_payment_details tree.
   */
  public static ActivityPaymentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the layout id passed here selects this binding class.
    return (ActivityPaymentDetailsBinding)bind(component, view, R.layout.activity_payment_details);
  }
}
