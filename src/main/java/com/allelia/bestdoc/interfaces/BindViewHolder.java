/*
 * Callback that fills a RecyclerView holder for a list position and returns it.
 */
package com.allelia.bestdoc.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface BindViewHolder {
    RecyclerView.ViewHolder onBind(RecyclerView.ViewHolder holder, int position);
}
