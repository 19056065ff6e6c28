/*
 * Binds the four text views of a SelectImageFromFragment from an inflated view and clears them
 * again. The constructor looks up each view by id through Butter Knife, which fails if a view is
 * missing or of the wrong type. unbind must then run once to null all four fields and drop the
 * target.
 */
package com.allelia.bestdoc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class SelectImageFromFragment_ViewBinding implements Unbinder {
  private SelectImageFromFragment target;

  @UiThread
  public SelectImageFromFragment_ViewBinding(SelectImageFromFragment target, View source) {
    this.target = target;

    target.txtGallery = Utils.findRequiredViewAsType(source, R.id.txtGallery, "field 'txtGallery'", TextView.class);
    target.txtCamera = Utils.findRequiredViewAsType(source, R.id.txtCamera, "field 'txtCamera'", TextView.class);
    target.txtRemoveImg = Utils.findRequiredViewAsType(source, R.id.txtRemoveImg, "field 'txtRemoveImg'", TextView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageFromFragment target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtGallery = null;
    target.txtCamera = null;
    target.txtRemoveImg = null;
    target.txtMsg = null;
  }
}
