/*
 * Finds the four add-patient form views in a view tree and stores them in AddFriendActivity's
 * fields; unbind nulls them again and works only once per binding.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds AddFriendActivity's fields to its layout views and clears them again in unbind().
 */
public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.inputName = Utils.findRequiredViewAsType(source, R.id.til_input_name, "field 'inputName'", TextInputLayout.class);
    target.inputGender = Utils.findRequiredViewAsType(source, R.id.tie_input_gender, "field 'inputGender'", TextInputEditText.class);
    target.inputDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tie_input_dob, "field 'inputDateOfBirth'", TextInputEditText.class);
    target.btnAddPatient = Utils.findRequiredViewAsType(source, R.id.btn_add_patient, "field 'btnAddPatient'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before its fields are nulled.
    this.target = null;

    target.inputName = null;
    target.inputGender = null;
    target.inputDateOfBirth = null;
    target.btnAddPatient = null;
  }
}
