/*
 * Callback that receives a clicked view together with its item of any type.
 */
package com.allelia.bestdoc.interfaces;

import android.view.View;

public interface OnItemClickListener {
    <T>void onItemClick(View view, T item);
}
