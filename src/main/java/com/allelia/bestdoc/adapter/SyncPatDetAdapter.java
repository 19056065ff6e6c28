/*
 * Lists HMS patient records in a RecyclerView through BaseRecyclerViewAdapter. The constructor
 * stores the add-click callback before calling setList. Each bound SyncPatDetViewHolder receives
 * the row's model, that callback, its position and the context, so the holder can report which
 * row's add action was used.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.HMSPatientModel;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.viewholder.SyncPatDetViewHolder;

import java.util.List;

public class SyncPatDetAdapter extends BaseRecyclerViewAdapter<HMSPatientModel> {

    /**
     * This callback is shared by every row and is handed to the view holder on each bind.
     */
    private SyncPatDetViewHolder.onAddClicked onAddClicked;

    public SyncPatDetAdapter(RecyclerView recyclerView, List<HMSPatientModel> list, SyncPatDetViewHolder.onAddClicked onAddClicked, Context context) {
        super(recyclerView, list, context);
        // Logged once per adapter construction.
        LogUtils.LOGE("insidesetFutureAdapter", "called");
        this.onAddClicked = onAddClicked;
        setList(list);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Rows use rv_sync_pat_dets and are inflated against the parent without attaching, which
        // leaves attachment to RecyclerView.
        return new SyncPatDetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_sync_pat_dets, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SyncPatDetViewHolder) holder).bind(items.get(position), onAddClicked, position, context);
    }


}
