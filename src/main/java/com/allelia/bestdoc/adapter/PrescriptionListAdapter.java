/*
 * Shows prescription list entries in a RecyclerView through the shared BaseRecyclerViewAdapter.
 * The list goes to the base constructor and also to setList. Each row inflates rv_item_pres_list
 * and is filled by PrescriptionListViewHolder.bind, using the model at its position and the
 * context.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.PrescriptionListingModel;
import com.allelia.bestdoc.viewholder.PrescriptionListViewHolder;

import java.util.List;

public class PrescriptionListAdapter extends BaseRecyclerViewAdapter<PrescriptionListingModel> {

    public PrescriptionListAdapter(RecyclerView recyclerView, List<PrescriptionListingModel> list, Context context) {
        super(recyclerView, list, context);
        setList(list);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {

        // The parent is passed for layout params only; attachToRoot is false because RecyclerView
        // attaches rows itself.
        return new PrescriptionListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_pres_list, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PrescriptionListViewHolder) holder).bind(items.get(position), context);
    }


}
