/*
 * Binds LabModel.LabResultDetails items to rows inflated from rv_labresult_list_layout. Each bind
 * passes the item, the base class's context and the row's position to LabResultDetailedViewHolder.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.LabModel;
import com.allelia.bestdoc.viewholder.LabResultDetailedViewHolder;

import java.util.List;

public class LabResultDetailedAdapter extends BaseRecyclerViewAdapter<LabModel.LabResultDetails> {

    public LabResultDetailedAdapter(RecyclerView recyclerView, List<LabModel.LabResultDetails> items, Context context) {
        // Gives the RecyclerView, the items and the context to the base class, and then calls
        // setList with the same items.
        super(recyclerView, items, context);
        setList(items);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new LabResultDetailedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_labresult_list_layout, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((LabResultDetailedViewHolder) viewHolder).bind(items.get(position), context, position);
    }

}
