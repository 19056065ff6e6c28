/*
 * Shows a doctor's clinic sessions. onCreate binds the views with ButterKnife and fetches the
 * DoctorProfileModel through removeModel. When the profile has sessions, its doctor name and
 * session list fill the header and ClinicHoursAdapter; otherwise the no-clinics text appears. The
 * back arrow goes through onBackPressed, which hides the keyboard before leaving.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.ClinicHoursAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.DoctorProfileModel;
import com.allelia.bestdoc.utils.LogUtils;
import com.google.gson.Gson;

public class ClinicHoursActivity extends BaseActivity {

    private DoctorProfileModel doctorprofilemodel ;
    @BindView(R.id.progressBarClinicListing) ProgressBar progressBar;
    @BindView(R.id.recycler_view_clinics) RecyclerView recyclerView;
    @BindView(R.id.noClinicsText) TextView noClinicsText;
    @BindView(R.id.txt_doctor_name)TextView txt_doctor_name;
    @BindView(R.id.img_back)ImageView img_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clinic_hours);
        LogUtils.LOGE("activity_name",getClass().getSimpleName());
        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout. The bound fields are null until this line, and setSessionModel uses them right
        // after.
        ButterKnife.bind(this);

        setSessionModel();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void setSessionModel(){
        doctorprofilemodel  = removeModel(DoctorProfileModel.class);

        LogUtils.LOGE("doctorprofilemodel", new Gson().toJson(doctorprofilemodel));

        // The doctor name is set only on the branch with sessions. With an empty list the header
        // keeps its layout text.
        if (!doctorprofilemodel.getDoctorProfile().getSessionModels().isEmpty()) {
            txt_doctor_name.setText(doctorprofilemodel.getDoctorProfile().getDoctor_name());
            setAdapter();
        } else {
            noClinicsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        finish();
        super.onBackPressed();
    }

    private void setAdapter() {

        ClinicHoursAdapter adapter = new ClinicHoursAdapter(recyclerView, doctorprofilemodel.getDoctorProfile().getSessionModels(),this);
        adapter.setLoaded();
        // On this path the empty text is hidden and the progress bar is swapped for the list, so
        // the screen ends up showing only the sessions.
        noClinicsText.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
