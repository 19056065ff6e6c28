/*
 * Shows a booking summary built from five string extras in the starting intent: doctor name and
 * speciality, patient name, session and booking date. onCreate must bind the views before calling
 * getPassedData, because that method ends in setViews, which writes into the bound TextViews.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;

public class SessionFormatBookingActivity extends BaseActivity {

    @BindView(R.id.txt_pat_name)
    TextView txt_pat_name;
    @BindView(R.id.txt_booking_date)
    TextView txt_booking_date;
    @BindView(R.id.txt_session_name)
    TextView txt_session_name;
    @BindView(R.id.txt_doc_name)
    TextView txt_doc_name;
    @BindView(R.id.txt_doc_speciality)
    TextView txt_doc_speciality;
    @BindView(R.id.btn_book_appointment)
    TextView btn_book_appointment;
    private String doctorName;
    private String doctorSpeciality;
    private String patientName;
    private String session;
    private String bookingDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_format_booking);
        ButterKnife.bind(this);
        getPassedData();
        setToolBar("Take Booking");
        btn_book_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void getPassedData() {
        doctorName = getIntentDataAsString("doctorName");
        doctorSpeciality = getIntentDataAsString("doctorSpeciality");
        // Only the speciality is logged, right after it is read.
        LogUtils.LOGE("doctorSpeciality",doctorSpeciality);
        patientName = getIntentDataAsString("patientName");
        session = getIntentDataAsString("session");
        bookingDate = getIntentDataAsString("bookingDate");

        setViews();
    }

    private void setViews() {
        txt_doc_name.setText(doctorName);
        txt_doc_speciality.setText(doctorSpeciality);
        txt_pat_name.setText(patientName);
        // Only the session name is capitalized; the names show exactly as passed.
        txt_session_name.setText(Utils.capitalize(session));
        // The booking date is expected in the format DateUtils.convertToDisplayDateFormat reads,
        // and it is shown in display form.
        txt_booking_date.setText(DateUtils.convertToDisplayDateFormat(bookingDate));
    }

}
