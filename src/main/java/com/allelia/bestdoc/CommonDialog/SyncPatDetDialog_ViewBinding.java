/*
 * Assigns the dialog's list and progress bar fields from its view tree by id, and clears them in
 * unbind. The single-argument constructor searches the window's decor view, so the dialog's
 * content must be in place. Each lookup fails if a view is missing or has another type.
 */
package com.allelia.bestdoc.CommonDialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class SyncPatDetDialog_ViewBinding implements Unbinder {
  private SyncPatDetDialog target;

  @UiThread
  public SyncPatDetDialog_ViewBinding(SyncPatDetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncPatDetDialog_ViewBinding(SyncPatDetDialog target, View source) {
    this.target = target;

    target.recycler_view_sync_pat_dets = Utils.findRequiredViewAsType(source, R.id.recycler_view_sync_pat_dets, "field 'recycler_view_sync_pat_dets'", RecyclerView.class);
    target.progressbar_future_booking = Utils.findRequiredViewAsType(source, R.id.progressbar_future_booking, "field 'progressbar_future_booking'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncPatDetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws rather than running
    // twice.
    this.target = null;

    target.recycler_view_sync_pat_dets = null;
    target.progressbar_future_booking = null;
  }
}
