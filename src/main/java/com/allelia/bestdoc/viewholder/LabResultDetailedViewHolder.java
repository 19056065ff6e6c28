/*
 * Fills one row of a detailed lab result list from a LabResultDetails entry: the category name,
 * the result with its unit, and the normal range. The position passed to bind is used only for
 * logging.
 */
package com.allelia.bestdoc.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.LabModel;
import com.allelia.bestdoc.utils.LogUtils;
import com.google.gson.Gson;

public class LabResultDetailedViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private LabModel labResultModel;

    @BindView(R.id.txt_component)
    TextView txt_component;

    @BindView(R.id.txt_sub_component)
    TextView txt_sub_component;

    @BindView(R.id.txt_lab_results)
    TextView txt_lab_result;

    @BindView(R.id.txt_normal_range)
    TextView txt_normal_range;




    public LabResultDetailedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public void bind(final LabModel.LabResultDetails labResultDetails, final Context context, final int position) {

        // Logs the bound row position on every bind.
        LogUtils.LOGE("labResultModel_bind",String.valueOf(position));

        txt_component.setText(labResultDetails.getCategoryName());
        // Result and unit are joined with a single space, so "13.5" and "g/dL" show as "13.5
        // g/dL".
        txt_lab_result.setText(labResultDetails.getTestResult()+" "+labResultDetails.getUnitName());
        txt_normal_range.setText(labResultDetails.getNormalValue());
        // The sub-component text is fixed and does not depend on the entry being bound.
        txt_sub_component.setText("Haemogram");



    }
}
