/*
 * Lists favorite doctors in a RecyclerView, one rv_item_favorite row each, and binds every doctor
 * through DoctorFavoriteViewHolder with only the base adapter's context.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.viewholder.DoctorFavoriteViewHolder;

import java.util.List;

public class DoctorFavoriteAdapter extends BaseRecyclerViewAdapter<DoctorModel> {

    public DoctorFavoriteAdapter(RecyclerView recyclerView, List<DoctorModel> doctors, Context mContext) {
        super(recyclerView, doctors, mContext);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new DoctorFavoriteViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_favorite, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DoctorFavoriteViewHolder) holder).bind(items.get(position), context);
    }
}
