/*
 * Fills one medicine row of a prescription from a PrescriptionDetailsModel. bind writes the
 * medicine name through Html so that it renders in black, and the frequency with a "per day"
 * suffix. It writes the course length with a "days" or "day" suffix and a "Prescribed by" line
 * with the doctor's name.
 */
package com.allelia.bestdoc.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.PrescriptionDetailsModel;
import com.allelia.bestdoc.utils.Utils;

public class PrescriptionDetailViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.txt_med_name)
    TextView txt_med_name;
    @BindView(R.id.txt_frequency)
    TextView txt_frequency;
    @BindView(R.id.txt_course)
    TextView txt_course;
    @BindView(R.id.txt_instructions)
    TextView txt_instructions;
    @BindView(R.id.txt_doc)
    TextView txt_doc;
    private String frequency;

    public PrescriptionDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(PrescriptionDetailsModel prescriptionModel, Context context) {
        txt_med_name.setText(Html.fromHtml("<font color=#000000>" + prescriptionModel.getHmsMedicineName()));
        // For example, a frequency of "2" shows as "2 per day".
        txt_frequency.setText(Utils.getString(prescriptionModel.getFrequency()) + " per day");
        txt_course.setText(Utils.getString(prescriptionModel.getDuration()) + " days");
        // Singular case: a duration of "3" stays "3 days", while "1" is rewritten to "1 day".
        // Calling equals on the literal means a null from getString simply fails the test.
        if ("1".equals(Utils.getString(prescriptionModel.getDuration()))) {
            txt_course.setText(Utils.getString(prescriptionModel.getDuration()) + " day");
        }
        txt_doc.setText("Prescribed by " + prescriptionModel.getDoctorName());
    }
}
