/*
 * Connects the favourites screen's list and placeholder fields to views by id, and clears them on
 * unbind. Each view must exist with the stated type, and a second unbind throws
 * IllegalStateException.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class FavoriteDoctorsActivity_ViewBinding implements Unbinder {
  private FavoriteDoctorsActivity target;

  @UiThread
  public FavoriteDoctorsActivity_ViewBinding(FavoriteDoctorsActivity target) {
    // Searches the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteDoctorsActivity_ViewBinding(FavoriteDoctorsActivity target, View source) {
    this.target = target;

    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_favorites, "field 'rvRecyclerView'", RecyclerView.class);
    target.tvNoFavorites = Utils.findRequiredViewAsType(source, R.id.noFavorites, "field 'tvNoFavorites'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteDoctorsActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerView = null;
    target.tvNoFavorites = null;
  }
}
