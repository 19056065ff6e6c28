/*
 * Holds a section header row for the slot list and caches its title TextView, looked up by id once
 * when the holder is created.
 */
package com.allelia.bestdoc.customRecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;

final class HeaderViewHolder extends RecyclerView.ViewHolder 
{
    final TextView tvTitle;
    HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        this.tvTitle = itemView.findViewById(R.id.header1);
    }
}
