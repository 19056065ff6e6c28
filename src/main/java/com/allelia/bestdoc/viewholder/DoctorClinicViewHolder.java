/*
 * Fills one doctor row in a clinic's doctor list: the name, the specialty (shown only when
 * present), a fee label chosen by the fee value, and a photo loaded by Picasso without caches. The
 * Book button and a row click both stamp the doctor model with today's date and with the clinic's
 * locId and name. The button then opens CustomRecyclerViewActivity and the row opens
 * ProfileDoctorActivity, each with a slide transition, which needs the context to be an Activity.
 */
package com.allelia.bestdoc.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.ProfileDoctorActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.databinding.RvItemClinicDoctorBinding;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class DoctorClinicViewHolder extends RecyclerView.ViewHolder {

    private RvItemClinicDoctorBinding binding;

    public DoctorClinicViewHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    public void bind(final DoctorModel doctor, final Context context, final int locId, final String name) {


        binding.name.setText(doctor.getDoctorName());

        // The text is set to "" when there is no specialty, so a recycled row never shows the
        // previous doctor's specialty.
        binding.speciality.setVisibility(Utils.isNotEmpty(doctor.getSpecialty()) ? View.VISIBLE : View.GONE);
        binding.speciality.setText(Utils.isNotEmpty(doctor.getSpecialty()) ? Utils.getString(doctor.getSpecialty()) : "");

        // Fee codes: -2 shows "Fee not available", and -1 or 0 shows "Free". Any other value goes
        // through Utils.getString into the summary_amount string.
        if (doctor.getConsultationFee() == -2) {
            binding.txtdoctorfee.setText("Fee not available");
        } else if (doctor.getConsultationFee() == -1 || doctor.getConsultationFee() == 0) {
            binding.txtdoctorfee.setText("Free");
        } else {
            binding.txtdoctorfee.setText(context.getString(R.string.summary_amount, Utils.getString(Integer.valueOf(doctor.getConsultationFee()))));
        }

        try {
            if (Utils.isNotEmpty(doctor.getClinic_dr_img())) {
                // With NO_CACHE for memory and network, Picasso skips its memory and disk caches,
                // so each bind fetches the photo again.
                Picasso.with(context)
                        .load(doctor.getClinic_dr_img())
                        .placeholder(R.drawable.profile_pic)
                        .error(R.drawable.profile_pic)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(binding.imgDrProfile);
            } else {
                Picasso.with(context)
                        .load(R.drawable.profile_pic)
                        .into(binding.imgDrProfile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model passed to bind is changed in place, so the date, locId and clinic name
                // stay on that same object after the click.
                doctor.setDate(DateUtils.getTodayInSendFormat());
                doctor.setLocId(locId);
                doctor.setClinicName(name);
                CustomRecyclerViewActivity.start(context, DateUtils.getTodayInSendFormat(), doctor);
                ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the same changes to the model as the Book button, so the profile screen
                // gets the date and clinic details too.
                doctor.setDate(DateUtils.getTodayInSendFormat());
                doctor.setLocId(locId);
                doctor.setClinicName(name);
                ProfileDoctorActivity.start(context, doctor);
                ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
            }
        });
    }
}
