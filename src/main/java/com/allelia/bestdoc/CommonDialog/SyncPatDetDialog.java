/*
 * Shows a bottom sheet listing the patient records passed in, and hands the add callback through
 * to the list adapter for each row. The list is already in memory when the dialog is created. So
 * onCreate builds the adapter once and swaps the progress bar for the list straight away, instead
 * of waiting for a load.
 */
package com.allelia.bestdoc.CommonDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.SyncPatDetAdapter;
import com.allelia.bestdoc.model.HMSPatientModel;
import com.allelia.bestdoc.viewholder.SyncPatDetViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class SyncPatDetDialog extends BottomSheetDialog {

    @BindView(R.id.recycler_view_sync_pat_dets)
    RecyclerView recycler_view_sync_pat_dets;

    @BindView(R.id.progressbar_future_booking)
    ProgressBar progressbar_future_booking;


    private Context context;
    private List<HMSPatientModel> hmsPatientModels;
    private SyncPatDetAdapter syncPatDetAdapter;
    private SyncPatDetViewHolder.onAddClicked onAddClicked;

    public SyncPatDetDialog(Context context, int themeResId,  SyncPatDetViewHolder.onAddClicked onAddClicked, List<HMSPatientModel> hmsPatientModels) {
        super(context, themeResId);
        this.context = context;
        this.hmsPatientModels = hmsPatientModels;
        this.onAddClicked = onAddClicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request comes before setContentView, and binding follows it so that both
        // views exist for setSyncPatDetAdapter.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_sync_pat_det);
        ButterKnife.bind(this);
        setSyncPatDetAdapter();

    }

    private void setSyncPatDetAdapter(){
        syncPatDetAdapter = new SyncPatDetAdapter(recycler_view_sync_pat_dets, hmsPatientModels, onAddClicked, context);
        syncPatDetAdapter.setLoaded();
        // Fixed size tells the RecyclerView that changes to the adapter content do not alter its
        // own dimensions, so it can skip a full relayout.
        recycler_view_sync_pat_dets.setHasFixedSize(true);
        recycler_view_sync_pat_dets.setAdapter(syncPatDetAdapter);
        progressbar_future_booking.setVisibility(View.GONE);
        recycler_view_sync_pat_dets.setVisibility(View.VISIBLE);
    }

}
