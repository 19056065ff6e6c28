/*
 * Shows specialities in a RecyclerView through BaseRecyclerViewAdapter. It uses the two-argument
 * base constructor, with no RecyclerView argument and no setList call. Rows come from
 * RvItemSpecialityBinding, and each bound SpecialityViewHolder gets its model and the click
 * listener.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.databinding.RvItemSpecialityBinding;
import com.allelia.bestdoc.interfaces.OnRecyclerItemClickListener;
import com.allelia.bestdoc.model.SpecialityModel;
import com.allelia.bestdoc.viewholder.SpecialityViewHolder;

import java.util.List;

public class SpecialityAdapter extends BaseRecyclerViewAdapter<SpecialityModel> {

    /**
     * Held for the adapter's lifetime and passed to every row on bind, so each row reports clicks
     * to the same listener.
     */
    private OnRecyclerItemClickListener mListener;

    public SpecialityAdapter(List<SpecialityModel> list, Context context, OnRecyclerItemClickListener listener) {
        super(list,context);
        this.mListener=listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Only the binding's root view reaches the holder, so SpecialityViewHolder has to locate
        // its own child views.
        RvItemSpecialityBinding binding= RvItemSpecialityBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new SpecialityViewHolder(binding.getRoot());
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SpecialityViewHolder) holder).bind(items.get(position),mListener);
    }
}
