package com.allelia.bestdoc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;

/**
 * The summary shown once a booking is made with a doctor whose app user type is 0: booking id,
 * doctor, clinic, date, time, token and patient. Opened by Booking/NewBooking.goToSummary with
 * the extra "booking_id" and the BookingModel posted sticky. Done and back go to LandingActivity.
 */
public class AppointmentSummaryManualActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_summary_manual);
        setToolBar("Appointment Booked");

        setText(R.id.txt_booking_id, "Booking ID", getIntentDataAsString("booking_id"));

        BookingModel booking = removeModel(BookingModel.class);
        if (booking != null) {
            setText(R.id.txt_doctor_name, "Doctor", booking.getDoctor().getDoctorName());
            setText(R.id.txt_clinic_name, "Clinic", booking.getDoctor().getClinicName());
            NewSlotModel slot = booking.getSlot();
            if (slot != null) {
                setText(R.id.txt_booking_date, "Date", Utils.isNotEmpty(slot.getBookingDate()) ? DateUtils.convertToDisplayDateFormat(slot.getBookingDate()) : "");
                // A session booking's slot keeps the model's "00:00:00" and "0": it has no time and
                // no token, so both are left out, as AppointmentSummaryActivity leaves out empty ones.
                String time = "00:00:00".equals(slot.getSlotTime()) ? "" : DateUtils.convertToDisplayTimeFormat(slot.getSlotTime());
                String token = "0".equals(slot.getTokenNumber()) ? "" : slot.getTokenNumber();
                setText(R.id.txt_booking_time, "Time", time);
                setText(R.id.txt_token, "Token", token);
                findViewById(R.id.txt_booking_time).setVisibility(Utils.isNotEmpty(time) ? View.VISIBLE : View.GONE);
                findViewById(R.id.txt_token).setVisibility(Utils.isNotEmpty(token) ? View.VISIBLE : View.GONE);
            }
            setText(R.id.txt_patient_name, "Patient", booking.getPatient() != null ? booking.getPatient().getName() : "");
        }

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setText(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + ": " + Utils.getString(value));
    }

    /**
     * Goes to LandingActivity as PaymentSummaryActivity does, closing the screens above it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
