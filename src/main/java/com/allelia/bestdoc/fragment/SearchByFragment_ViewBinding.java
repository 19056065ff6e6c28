/*
 * Binds three text views of a search-by screen into SearchByFragment's name, mobile and op fields,
 * and clears them again in unbind. Unbind may run only once per instance.
 */
package com.allelia.bestdoc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class SearchByFragment_ViewBinding implements Unbinder {
  private SearchByFragment target;

  @UiThread
  public SearchByFragment_ViewBinding(SearchByFragment target, View source) {
    this.target = target;

    // Each view is required, so an absent id or a view that is not a TextView throws while
    // binding.
    target.name = Utils.findRequiredViewAsType(source, R.id.search_by_name, "field 'name'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.search_by_mobile, "field 'mobile'", TextView.class);
    target.op = Utils.findRequiredViewAsType(source, R.id.search_by_op, "field 'op'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchByFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mobile = null;
    target.op = null;
  }
}
