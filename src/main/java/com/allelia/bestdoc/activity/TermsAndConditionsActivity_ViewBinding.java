/*
 * Finds the web view and the progress bar under a root view and stores them in
 * TermsAndConditionsActivity's fields, and unbind() nulls them again.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

/**
 * Binds TermsAndConditionsActivity's fields to its layout views and clears them again in unbind().
 */
public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind().
   */
  private TermsAndConditionsActivity target;

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target) {
    // Uses the decor view as the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target, View source) {
    this.target = target;

    // The field and id names differ here: myWebView is the view with id webview.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
    // progressBar takes the view with id progressBarClinicListing, so the layout must have a view
    // with that id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarClinicListing, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    // A repeated unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.progressBar = null;
  }
}
