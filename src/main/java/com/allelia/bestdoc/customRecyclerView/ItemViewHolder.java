/*
 * Holds one slot row, caching its root view as the click target and two TextViews for token and
 * time, looked up once per holder rather than on each bind.
 */
package com.allelia.bestdoc.customRecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;

final class ItemViewHolder extends RecyclerView.ViewHolder {
    final View rootView;
    final TextView slotToken;
    final TextView slotTime;

    ItemViewHolder(@NonNull View itemView) {

        super(itemView);
        this.rootView = itemView;
        this.slotToken = itemView.findViewById(R.id.booking_slot_text);
        this.slotTime = itemView.findViewById(R.id.booking_section_text);
    }

}
