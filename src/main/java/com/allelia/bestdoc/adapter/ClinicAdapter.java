/*
 * Adapts a list of clinics to a RecyclerView through the shared base adapter, which supplies the
 * items list and the context. Each row is a ClinicViewHolder created from the RvItemClinicBinding
 * layout. It is bound with its clinic plus the search key and the specialty id and type given at
 * construction.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.databinding.RvItemClinicBinding;
import com.allelia.bestdoc.model.ClinicModel;
import com.allelia.bestdoc.viewholder.ClinicViewHolder;

import java.util.List;

public class ClinicAdapter extends BaseRecyclerViewAdapter<ClinicModel> {
    private String searchKey;
    private String speciality_Id;
    private String speciality_type;

    public ClinicAdapter(RecyclerView recyclerView, List<ClinicModel> clinicList,
                         Context context, String key, String speciality_Id, String speciality_type) {
        super(recyclerView, clinicList, context);
        searchKey = key;
        this.speciality_Id = speciality_Id;
        this.speciality_type = speciality_type;
    }

    /**
     * Replaces the search key used by later binds; rows already bound keep the old key until they
     * are bound again.
     */
    public void setHint(String hint) {
        searchKey = hint;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the row itself.
        RvItemClinicBinding binding = RvItemClinicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ClinicViewHolder(binding.getRoot());
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ClinicViewHolder) viewHolder).bind(items.get(position),context,searchKey,speciality_Id,speciality_type);
    }
}
