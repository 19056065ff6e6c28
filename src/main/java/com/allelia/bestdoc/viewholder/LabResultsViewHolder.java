/*
 * Shows one lab report in a list row and opens the detail screen when the row is tapped. bind
 * fills the date, category, doctor and location labels from a LabModel and logs the model as JSON
 * with its position. It then installs a click listener that hands the model over through BusUtils
 * before starting LabResultDetailedActivity. The holder is reused for different rows, so each bind
 * call replaces the previous listener.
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
import com.allelia.bestdoc.activity.LabResultDetailedActivity;
import com.allelia.bestdoc.model.LabModel;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.google.gson.Gson;

public class LabResultsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_lab_result_date)
    TextView txt_lab_result_date;
    @BindView(R.id.txt_lab_result_title)
    TextView txt_lab_result_title;
    @BindView(R.id.txt_lab_result_doc)
    TextView txt_lab_result_doc;
    @BindView(R.id.txt_lab_result_hosp)
    TextView txt_lab_result_hosp;

    private Context context;
    private LabModel labResultModel;

    public LabResultsViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor sets the annotated fields once per holder, before any bind
        // call uses them.
        ButterKnife.bind(this, itemView);
    }

    public void bind(LabModel labResultModel, Context context, int position) {
        int serialNumber = position + 1;
        // The raw generated date goes through DateUtils to get its display format.
        txt_lab_result_date.setText(DateUtils.convertToDisplayDateFormat(labResultModel.getGeneratedDate()));
        txt_lab_result_title.setText(labResultModel.getCategoryName());
        txt_lab_result_doc.setText(labResultModel.getDoctorName());
        txt_lab_result_hosp.setText(labResultModel.getLocation());
        this.context = context;
        this.labResultModel = labResultModel;
        LogUtils.LOGE("labResultModel_bind", new Gson().toJson(labResultModel) + " *** " + position);

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LabResultDetailedActivity.class);
                // The model is passed as a sticky bus post, not as an Intent extra, and it is
                // posted before startActivity runs.
                BusUtils.postModelSticky(labResultModel);
                context.startActivity(intent);
            }
        });
    }
}
