/*
 * Fills the booked-appointment layout from a BookingModel taken with removeModel and puts the
 * booking id extra in the toolbar. setViews copies the doctor, clinic, slot and patient values
 * into the bound views and hides rows that have nothing to show; setDoctorPicture then loads the
 * photo.
 */
package com.allelia.bestdoc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivityAppointmentBookedDetailsNewBinding;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * The summary shown once a booking is made: doctor, clinic, date and time, token and patient,
 * with the booking id in the toolbar. Opened by Booking/NewBooking.goToSummary with the extra
 * "booking_id" and the BookingModel posted sticky. Back goes to LandingActivity.
 */
public class AppointmentSummaryActivity extends BaseActivity {

    private ActivityAppointmentBookedDetailsNewBinding binding;
    private BookingModel booking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_appointment_booked_details_new);
        setToolBar("Appointment Booked", "Booking ID: " + getIntentDataAsString("booking_id"));

        // Without a model no view is filled and the layout's own content stays.
        booking = removeModel(BookingModel.class);
        if (booking != null) {
            setViews();
        }
    }

    private void setViews() {
        DoctorModel doctor = booking.getDoctor();
        binding.tvDoctorName.setText(Utils.getString(doctor.getDoctorName()));
        binding.tvDoctorSpecialty.setText(Utils.getString(doctor.getSpecialty()));
        binding.tvDoctorSpecialty.setVisibility(Utils.isNotEmpty(doctor.getSpecialty()) ? View.VISIBLE : View.GONE);
        binding.tvClinicName.setText(Utils.getString(doctor.getClinicName()));
        // A missing address object is treated as an empty address, which hides the row.
        String address = doctor.getAddress() != null ? doctor.getAddress().getAddress() : null;
        binding.tvClinicAddress.setText(Utils.getString(address));
        binding.tvClinicAddress.setVisibility(Utils.isNotEmpty(address) ? View.VISIBLE : View.GONE);

        NewSlotModel slot = booking.getSlot();
        // Date and time are joined only when both exist: both give "date, time", a time alone
        // gives just the time with no leading comma, and no slot gives an empty line.
        String when = slot != null && Utils.isNotEmpty(slot.getBookingDate()) ? DateUtils.convertToDisplayDateFormat(slot.getBookingDate()) : "";
        if (slot != null && Utils.isNotEmpty(slot.getSlotTime())) {
            when += (Utils.isNotEmpty(when) ? ", " : "") + DateUtils.convertToDisplayTimeFormat(slot.getSlotTime());
        }
        binding.tvDate.setText(when);
        String token = slot != null ? slot.getTokenNumber() : null;
        // The token line is the token string resource with the number filled in; an empty or
        // missing token hides the row.
        binding.tvToken.setText(Utils.isNotEmpty(token) ? getString(R.string.token, Utils.getString(token)) : "");
        binding.tvToken.setVisibility(Utils.isNotEmpty(token) ? View.VISIBLE : View.GONE);

        binding.tvPatientName.setText(booking.getPatient() != null ? Utils.getString(booking.getPatient().getName()) : "");

        setDoctorPicture(doctor.getFileUrl());
    }

    private void setDoctorPicture(String fileUrl) {
        // The progress bar is hidden on both success and error, so it never stays visible; both
        // cases fall back to the profile_pic drawable.
        if (Utils.isNotEmpty(fileUrl)) {
            Picasso.with(this).load(fileUrl)
                    .placeholder(R.drawable.profile_pic)
                    .error(R.drawable.profile_pic)
                    .into(binding.imageDoctorImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            binding.pbImg.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            binding.pbImg.setVisibility(View.GONE);
                        }
                    });
        } else {
            // With no URL the default picture is set directly and no load is started.
            binding.imageDoctorImage.setImageResource(R.drawable.profile_pic);
            binding.pbImg.setVisibility(View.GONE);
        }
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
