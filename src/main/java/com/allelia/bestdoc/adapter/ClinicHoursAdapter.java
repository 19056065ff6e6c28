/*
 * Shows a clinic's session list in a RecyclerView through the shared base adapter, with the
 * ClinicHoursActivity serving as the context. Each row inflates clinic_hours_item into a
 * ClinicHoursViewHolder, which is bound with its session, its position and that context.
 */
package com.allelia.bestdoc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.ClinicHoursActivity;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.SessionListModel;
import com.allelia.bestdoc.viewholder.ClinicHoursViewHolder;

import java.util.ArrayList;

public class ClinicHoursAdapter extends BaseRecyclerViewAdapter<SessionListModel> {

    public ClinicHoursAdapter(RecyclerView recyclerView, ArrayList<SessionListModel> sessionModels, ClinicHoursActivity clinicHoursActivity) {
        super(recyclerView,sessionModels,clinicHoursActivity);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView adds the row itself.
        return new ClinicHoursViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.clinic_hours_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ClinicHoursViewHolder) viewHolder).bind(items.get(position),position,context);
    }
}
