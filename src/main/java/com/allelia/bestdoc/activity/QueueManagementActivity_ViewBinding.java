/*
 * Binds QueueManagementActivity's info icon, queue description and refresh text fields from a root
 * view, and nulls them on unbind. The single-argument constructor searches the window's decor
 * view, so it must run after setContentView, as onCreate does.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class QueueManagementActivity_ViewBinding implements Unbinder {
  private QueueManagementActivity target;

  @UiThread
  public QueueManagementActivity_ViewBinding(QueueManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueueManagementActivity_ViewBinding(QueueManagementActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing or its view
    // is of the wrong class.
    target.img_info = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'img_info'", ImageView.class);
    target.queue_desc = Utils.findRequiredViewAsType(source, R.id.queue_desc, "field 'queue_desc'", TextView.class);
    target.txt_refresh = Utils.findRequiredViewAsType(source, R.id.txt_refresh, "field 'txt_refresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueManagementActivity target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_info = null;
    target.queue_desc = null;
    target.txt_refresh = null;
  }
}
