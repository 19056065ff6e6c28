/*
 * Binds SessionFormatBookingActivity's six view fields by id and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view, and the other searches any
 * given root view. A lookup fails when its id is absent or the view has another type. unbind
 * clears target before the fields, so calling it twice throws IllegalStateException.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class SessionFormatBookingActivity_ViewBinding implements Unbinder {
  private SessionFormatBookingActivity target;

  @UiThread
  public SessionFormatBookingActivity_ViewBinding(SessionFormatBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionFormatBookingActivity_ViewBinding(SessionFormatBookingActivity target,
      View source) {
    this.target = target;

    target.txt_pat_name = Utils.findRequiredViewAsType(source, R.id.txt_pat_name, "field 'txt_pat_name'", TextView.class);
    target.txt_booking_date = Utils.findRequiredViewAsType(source, R.id.txt_booking_date, "field 'txt_booking_date'", TextView.class);
    target.txt_session_name = Utils.findRequiredViewAsType(source, R.id.txt_session_name, "field 'txt_session_name'", TextView.class);
    target.txt_doc_name = Utils.findRequiredViewAsType(source, R.id.txt_doc_name, "field 'txt_doc_name'", TextView.class);
    target.txt_doc_speciality = Utils.findRequiredViewAsType(source, R.id.txt_doc_speciality, "field 'txt_doc_speciality'", TextView.class);
    // Bound as a TextView, so any TextView subclass used for the button in the layout passes the
    // type check.
    target.btn_book_appointment = Utils.findRequiredViewAsType(source, R.id.btn_book_appointment, "field 'btn_book_appointment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionFormatBookingActivity target = this.target;
    // The null check on target is what makes a repeated unbind fail instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_pat_name = null;
    target.txt_booking_date = null;
    target.txt_session_name = null;
    target.txt_doc_name = null;
    target.txt_doc_speciality = null;
    target.btn_book_appointment = null;
  }
}
