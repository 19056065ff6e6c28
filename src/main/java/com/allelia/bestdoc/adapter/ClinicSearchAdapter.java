/*
 * Shows clinic search results in a RecyclerView, inflating one rv_item_clinic_search row per
 * clinic. Each clinic is handed to ClinicSearchViewHolder to fill, together with the base
 * adapter's context, the search hint and the specialty id and type.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.ClinicModel;
import com.allelia.bestdoc.viewholder.ClinicSearchViewHolder;

import java.util.List;

public class ClinicSearchAdapter extends BaseRecyclerViewAdapter<ClinicModel> {

    private String hint;
    private String splId;
    private String splType;

    public ClinicSearchAdapter(RecyclerView recyclerView, List<ClinicModel> models, Context mContext, String hint, String splId, String splType) {
        super(recyclerView, models, mContext);
        this.hint = hint;
        this.splId = splId;
        this.splType = splType;
    }

    /**
     * Changes the hint only for rows bound after this call; rows already on screen keep the old
     * hint until they are bound again.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ClinicSearchViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_clinic_search, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ClinicSearchViewHolder) holder).bind(items.get(position), context, hint, splId, splType);
    }
}
