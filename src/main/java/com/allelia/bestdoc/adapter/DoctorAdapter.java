/*
 * Lists doctors in a RecyclerView, one rv_item_doctor row each, and passes every doctor with the
 * base adapter's context, a date and a search key to DoctorViewHolder, which fills the row.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.viewholder.DoctorViewHolder;

import java.util.List;

public class DoctorAdapter extends BaseRecyclerViewAdapter<DoctorModel> {
    /**
     * Fixed at construction and applied to every row; with no setter, a different date or search
     * key needs a new adapter.
     */
    private String date;
    private String searchKey;

    public DoctorAdapter(RecyclerView recyclerView, List<DoctorModel> doctors, Context mContext, String date, String searchKey) {
        super(recyclerView, doctors, mContext);
        this.date = date;
        this.searchKey = searchKey;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new DoctorViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_doctor, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DoctorViewHolder) holder).bind(items.get(position), context, date, searchKey);
    }
}
