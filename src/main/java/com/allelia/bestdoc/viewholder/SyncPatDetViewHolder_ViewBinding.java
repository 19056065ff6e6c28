/*
 * Attaches the sync-patient row's op-number, name and add views to the holder by id. In unbind it
 * nulls all three and rejects any second call with IllegalStateException.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class SyncPatDetViewHolder_ViewBinding implements Unbinder {
  private SyncPatDetViewHolder target;

  @UiThread
  public SyncPatDetViewHolder_ViewBinding(SyncPatDetViewHolder target, View source) {
    this.target = target;

    target.txt_op_number = Utils.findRequiredViewAsType(source, R.id.txt_op_number, "field 'txt_op_number'", TextView.class);
    target.txt_pat_name = Utils.findRequiredViewAsType(source, R.id.txt_pat_name, "field 'txt_pat_name'", TextView.class);
    // The add control is also looked up as a TextView, so the layout must declare it as one or the
    // lookup fails.
    target.txt_add = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txt_add'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SyncPatDetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_op_number = null;
    target.txt_pat_name = null;
    target.txt_add = null;
  }
}
