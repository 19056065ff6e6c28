/*
 * Attaches the location row's single TextView to its holder by id and clears it again in unbind,
 * which throws if called twice.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class LocationListViewHolder_ViewBinding implements Unbinder {
  private LocationListViewHolder target;

  @UiThread
  public LocationListViewHolder_ViewBinding(LocationListViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks this id or the view is not a
    // TextView.
    target.txt_location_fine_search = Utils.findRequiredViewAsType(source, R.id.txt_location_fine_search, "field 'txt_location_fine_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_location_fine_search = null;
  }
}
