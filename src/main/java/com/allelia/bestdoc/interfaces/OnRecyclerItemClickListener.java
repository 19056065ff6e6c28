/*
 * Callback that receives a clicked item of any type, without its view.
 */
package com.allelia.bestdoc.interfaces;

public interface OnRecyclerItemClickListener {
    <T> void onItemClick(T obj);
}
