/*
 * Looks up the dialog's two labels by id, stores them in its fields, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it only works once the
 * dialog's content is set.
 */
package com.allelia.bestdoc.CommonDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class FriendsAndFamilyAlertDialog_ViewBinding implements Unbinder {
  private FriendsAndFamilyAlertDialog target;

  @UiThread
  public FriendsAndFamilyAlertDialog_ViewBinding(FriendsAndFamilyAlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsAndFamilyAlertDialog_ViewBinding(FriendsAndFamilyAlertDialog target, View source) {
    this.target = target;

    // This is a required lookup: a missing view, or a view of another type, fails here instead of
    // leaving a null field.
    target.txt_not_now = Utils.findRequiredViewAsType(source, R.id.txt_not_now, "field 'txt_not_now'", TextView.class);
    target.txt_book = Utils.findRequiredViewAsType(source, R.id.txt_book, "field 'txt_book'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsAndFamilyAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_not_now = null;
    target.txt_book = null;
  }
}
