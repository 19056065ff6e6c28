/*
 * Binds LabModel entries to rows inflated from rv_item_lab_result. Each bind passes the item, the
 * base class's context and the row's position to LabResultsViewHolder.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.LabModel;
import com.allelia.bestdoc.viewholder.LabResultsViewHolder;

import java.util.List;

public class LabResultsAdapter extends BaseRecyclerViewAdapter<LabModel> {

    public LabResultsAdapter(RecyclerView recyclerView, List<LabModel> items, Context context) {
        // Gives the base class the RecyclerView, the items and the context, then calls setList
        // with the same list.
        super(recyclerView, items, context);
        setList(items);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new LabResultsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_lab_result, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((LabResultsViewHolder) viewHolder).bind(items.get(position), context, position);
    }

}
