/*
 * Fills the dialog's op-number and finish label fields from its view tree by id, and nulls them on
 * unbind. With one argument the root is the window's decor view, so the dialog must already have
 * its content.
 */
package com.allelia.bestdoc.CommonDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class RegisterSuccessDialog_ViewBinding implements Unbinder {
  private RegisterSuccessDialog target;

  @UiThread
  public RegisterSuccessDialog_ViewBinding(RegisterSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessDialog_ViewBinding(RegisterSuccessDialog target, View source) {
    this.target = target;

    target.txt_op_number = Utils.findRequiredViewAsType(source, R.id.txt_op_number, "field 'txt_op_number'", TextView.class);
    target.txt_finish = Utils.findRequiredViewAsType(source, R.id.txt_finish, "field 'txt_finish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSuccessDialog target = this.target;
    // Unbind works only once: the target reference is cleared first, so a second call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_op_number = null;
    target.txt_finish = null;
  }
}
