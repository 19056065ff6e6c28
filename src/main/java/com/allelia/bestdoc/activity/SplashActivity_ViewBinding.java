/*
 * Finds the splash image and the progress bar under a root view and stores them in
 * SplashActivity's fields. unbind() sets both fields back to null.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

/**
 * Binds SplashActivity's fields to its layout views and clears them again in unbind().
 */
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind() has run, which makes a repeat call throw.
   */
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looks in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException naming the quoted
    // field.
    target.image_bestdoc = Utils.findRequiredViewAsType(source, R.id.image_bestdoc, "field 'image_bestdoc'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as used before the fields go null.
    this.target = null;

    target.image_bestdoc = null;
    target.progressBar = null;
  }
}
