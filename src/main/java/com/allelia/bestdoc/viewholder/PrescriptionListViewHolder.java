/*
 * Shows one prescription in a list row and opens its details on tap. bind sets the formatted
 * creation date and the doctor's name. It then installs a row click listener that starts
 * PrescriptionDetailActivity with the prescription id as an Intent extra.
 */
package com.allelia.bestdoc.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.PrescriptionDetailActivity;
import com.allelia.bestdoc.model.PrescriptionListingModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;

public class PrescriptionListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_result_date)
    TextView txt_result_date;
    @BindView(R.id.txt_meds)
    TextView txt_meds;

    public PrescriptionListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final PrescriptionListingModel prescriptionModel, final Context context)
    {
        txt_result_date.setText(DateUtils.convertToDisplayDateFormat(prescriptionModel.getCreatedtime()));
        txt_meds.setText(com.allelia.bestdoc.utils.Utils.getString(prescriptionModel.getDoctorName()));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrescriptionDetailActivity.class);
                // The receiving screen must read the same "prescription_id" key. The id comes from
                // the model captured by the latest bind, so a recycled row opens the item it
                // currently shows.
                intent.putExtra("prescription_id", com.allelia.bestdoc.utils.Utils.getString(prescriptionModel.getPrescriptionId()));
                context.startActivity(intent);
            }
        });
    }
}
