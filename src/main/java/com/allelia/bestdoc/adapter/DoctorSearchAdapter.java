/*
 * Shows doctor search results, one rv_item_doctor_search row each, and passes each doctor with the
 * base adapter's context and the search hint to DoctorSearchViewHolder.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.viewholder.DoctorSearchViewHolder;

import java.util.List;

public class DoctorSearchAdapter extends BaseRecyclerViewAdapter<DoctorModel> {
    /**
     * Set once at construction; unlike ClinicSearchAdapter this adapter has no setter, so a new
     * hint needs a new adapter.
     */
    private String hint;

    public DoctorSearchAdapter(RecyclerView recyclerView, List<DoctorModel> doctorModels, Context context, String hint) {
        super(recyclerView, doctorModels, context);
        this.hint = hint;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new DoctorSearchViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_doctor_search, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DoctorSearchViewHolder) holder).bind(items.get(position), context, hint);
    }
}
