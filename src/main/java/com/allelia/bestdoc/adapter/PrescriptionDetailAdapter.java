/*
 * Shows prescription detail entries in a RecyclerView through the shared BaseRecyclerViewAdapter.
 * The list is given to the base constructor and also passed to setList. Each row inflates
 * rv_item_prescription, and PrescriptionDetailViewHolder.bind receives the model at that position
 * along with the context.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.PrescriptionDetailsModel;
import com.allelia.bestdoc.viewholder.PrescriptionDetailViewHolder;

import java.util.List;

public class PrescriptionDetailAdapter extends BaseRecyclerViewAdapter<PrescriptionDetailsModel> {

    public PrescriptionDetailAdapter(RecyclerView recyclerView, List<PrescriptionDetailsModel> list, Context context) {
        super(recyclerView, list, context);
        setList(list);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving it to RecyclerView to add the view.
        return new PrescriptionDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_prescription, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PrescriptionDetailViewHolder) holder).bind(items.get(position), context);
    }


}
