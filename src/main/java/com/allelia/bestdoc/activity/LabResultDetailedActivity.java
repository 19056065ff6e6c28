/*
 * onCreate takes the LabModel from the retained instance after a configuration change, or else
 * takes it off the sticky bus. It closes the screen if neither has one. setViewData copies the
 * report's header fields into the text views, and setAdapter shows the result rows and hides the
 * progress bar. onRetainCustomNonConfigurationInstance hands the same model to the next instance
 * when the activity is recreated.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.LabResultDetailedAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.LabModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;

/**
 * One lab report: who it is for, who ordered it, where and when, and its result rows. The report
 * is the LabModel that LabResultsViewHolder posts sticky before starting this screen; without it
 * the screen closes.
 */
public class LabResultDetailedActivity extends BaseActivity {

    @BindView(R.id.txt_patient_name)
    TextView txt_patient_name;
    @BindView(R.id.txt_gender)
    TextView txt_gender;
    @BindView(R.id.txt_op_number)
    TextView txt_op_number;
    @BindView(R.id.txt_age)
    TextView txt_age;
    @BindView(R.id.txt_dr_name)
    TextView txt_dr_name;
    @BindView(R.id.txt_result_date)
    TextView txt_result_date;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.txt_collected_date)
    TextView txt_collected_date;
    @BindView(R.id.lin_lab_results)
    LinearLayout lin_lab_results;
    @BindView(R.id.txt_category_name)
    TextView txt_category_name;
    @BindView(R.id.txt_hosp_name)
    TextView txt_hosp_name;
    @BindView(R.id.listview_result)
    RecyclerView labResultRecycler;

    private LabModel labModel;
    private LabResultDetailedAdapter labResultDetailedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_result_detailed);
        ButterKnife.bind(this);
        setToolBar("Lab Result");

        // Checked first because the sticky copy is removed on the first create, so a recreated
        // screen can only get its report from here.
        labModel = (LabModel) getLastCustomNonConfigurationInstance();
        if (labModel == null) {
            // removeModel takes the report off the bus, so the next report opened does not find
            // this one.
            labModel = removeModel(LabModel.class);
        }
        if (labModel == null) {
            finish();
            // Returning stops setViewData and setAdapter from running without a model.
            return;
        }
        setViewData();
        setAdapter();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The model outlives recreation this way, since it is no longer on the bus.
        return labModel;
    }

    private void setViewData() {
        txt_patient_name.setText(Utils.getString(labModel.getPatientName()));
        txt_gender.setText(Utils.getString(labModel.getGender()));
        txt_op_number.setText(Utils.getString(labModel.getOpNumber()));
        txt_age.setText(Utils.getString(labModel.getAge()));
        txt_dr_name.setText(Utils.getString(labModel.getDoctorName()));
        txt_hosp_name.setText(Utils.getString(labModel.getLocation()));
        txt_category_name.setText(Utils.getString(labModel.getCategoryName()));
        // Both dates go through displayDate, so a missing date shows blank rather than reaching
        // the converter.
        txt_result_date.setText(displayDate(labModel.getGeneratedDate()));
        txt_collected_date.setText(displayDate(labModel.getCollectedDate()));
    }

    private String displayDate(String date) {
        // Only a date that Utils.isNotEmpty accepts is converted, and any other date gives "".
        return Utils.isNotEmpty(date) ? DateUtils.convertToDisplayDateFormat(date) : "";
    }

    private void setAdapter() {
        labResultDetailedAdapter = new LabResultDetailedAdapter(labResultRecycler, labModel.getLabResultDetails(), this);
        // All result rows arrive with the report, so the adapter is marked loaded before the list
        // is attached.
        labResultDetailedAdapter.setLoaded();
        labResultRecycler.setAdapter(labResultDetailedAdapter);
        // The progress bar is swapped for the results block only once the adapter is set.
        progressbar.setVisibility(View.GONE);
        lin_lab_results.setVisibility(View.VISIBLE);
    }
}
