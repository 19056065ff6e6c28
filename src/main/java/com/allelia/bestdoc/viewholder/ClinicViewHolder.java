/*
 * Fills one clinic row through data binding. The clinic model is set on the generated binding, and
 * then three things are set directly on views: the name (highlighted when there is a search key),
 * a distance label rounded up, and a picture loaded by Picasso. A row click opens
 * ProfileClinicActivity with the clinic's ids and the specialty values passed to bind, then plays
 * a slide transition. bind keeps the context as an Activity for setProfilePicture, so the context
 * must be an Activity.
 */
package com.allelia.bestdoc.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.ProfileClinicActivity;
import com.allelia.bestdoc.databinding.RvItemClinicBinding;
import com.allelia.bestdoc.model.ClinicModel;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ClinicViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created once from the item view in the constructor and reused for every row this holder
     * shows.
     */
    private RvItemClinicBinding binding;
    private Activity activity;

    public ClinicViewHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    public void bind(final ClinicModel clinic, final Context context, String searchKey, final String speciality_Id, final String speciality_type) {
        // Throws ClassCastException if the context is not an Activity; setProfilePicture reads
        // this field later in the same bind.
        activity = ((Activity) context);

        binding.setClinic(clinic);
        // Applies the model's bindings right away rather than on the next frame, so the direct
        // setText calls below run after them.
        binding.executePendingBindings();
        // When Utils.isNotEmpty accepts the key, the first case-insensitive match in the name is
        // coloured, for example "Care" in "CareWell" for the key "care". Otherwise the plain name
        // is shown.
        if (Utils.isNotEmpty(searchKey)) {
            Spannable text = new SpannableString(clinic.getClinicName());
            int start = clinic.getClinicName().toLowerCase().indexOf(searchKey.toLowerCase());

            if (start != -1) {
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)),
                        start, (start + searchKey.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.txtClinicBookedDetails.setText(text);
        } else
            binding.txtClinicBookedDetails.setText(clinic.getClinicName());
        binding.txtDistance.setText(getDistance(clinic.getDistance()));
        setProfilePicture(clinic.getFileUrl());
        LogUtils.LOGE("splid" + speciality_Id);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileClinicActivity = new Intent(context, ProfileClinicActivity.class);
                profileClinicActivity.putExtra("locId", clinic.getLocId());
                profileClinicActivity.putExtra("splId", speciality_Id);
                profileClinicActivity.putExtra("splType", speciality_type);
                profileClinicActivity.putExtra("clinicUserReg", clinic.getClinic_userregid());
                profileClinicActivity.putExtra("fileUrl", clinic.getFileUrl());
                profileClinicActivity.putExtra("clinicName", clinic.getClinicName());
                context.startActivity(profileClinicActivity);
                ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
            }
        });
    }

    /**
     * Formats with at most one decimal and rounds up. For example, 2.31 gives "2.4" and so "~2.4
     * kms", and 3.0 gives "3". Any value that formats to "0" gives an empty label. The decimal
     * separator follows the default locale.
     */
    private String getDistance(Double distance) {
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.CEILING);
        String dis = df.format(distance);
        if (!dis.equals("0")) {
            dis = "~" + dis + " kms";
            return dis;
        } else {
            return "";
        }
    }

    /**
     * A non-empty URL loads with the hospital icon as both placeholder and error image; an empty
     * URL loads the icon itself. Any exception is printed, and the image is left as it was.
     */
    private void setProfilePicture(String fileUrl) {
        try {
            if (Utils.isNotEmpty(fileUrl)) {
                LogUtils.LOGE("fileURLhospital", fileUrl);
                Picasso.with(activity)
                        .load(fileUrl)
                        .placeholder(R.mipmap.ic_launcher_hospital_clinic)
                        .error(R.mipmap.ic_launcher_hospital_clinic)
                        .into(binding.imgHospital);
            } else
                Picasso.with(activity).load(R.mipmap.ic_launcher_hospital_clinic).into(binding.imgHospital);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
