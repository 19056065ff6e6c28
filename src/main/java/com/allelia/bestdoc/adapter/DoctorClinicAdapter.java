/*
 * Lists the doctors of one clinic location. Each row is inflated through view binding, and
 * DoctorClinicViewHolder receives the doctor plus the location id and name that every row shares.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.databinding.RvItemClinicDoctorBinding;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.viewholder.DoctorClinicViewHolder;

import java.util.List;

public class DoctorClinicAdapter extends BaseRecyclerViewAdapter<DoctorModel> {
    private int mLocId;
    private String mName;

    public DoctorClinicAdapter(List<DoctorModel> clinicDoctors, int locId, Context mContext, String locationName) {
        // Uses the base constructor that takes no RecyclerView, unlike the other adapters here.
        super(clinicDoctors, mContext);
        mLocId = locId;
        mName = locationName;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        RvItemClinicDoctorBinding binding = RvItemClinicDoctorBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Only the binding's root view reaches the holder, so the holder does not get the binding
        // object itself.
        return new DoctorClinicViewHolder(binding.getRoot());
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DoctorClinicViewHolder) holder).bind(items.get(position), context, mLocId, mName);
    }
}
