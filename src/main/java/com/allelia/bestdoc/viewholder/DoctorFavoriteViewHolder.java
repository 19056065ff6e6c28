/*
 * Fills one row of the favourite-doctors list and sets up its button by appbtnflag. A flag of 2 or
 * 3 labels the button Book and leads to booking, or to a browser when the flag is 3 and there is a
 * web plugin URL. Any other flag labels it Call and opens the dialer with a fixed number. A row
 * click opens ProfileDoctorActivity. ButterKnife injects the views in the constructor. bind stores
 * the model, stamps today's date on it and fills the views, and the photo loads through Picasso
 * without caches, hiding the progress bar once the load ends.
 */
package com.allelia.bestdoc.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.DoctorSlotsActivityV1;
import com.allelia.bestdoc.activity.ProfileDoctorActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class DoctorFavoriteViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.dr_image_favorites)
    ImageView dr_image;
    @BindView(R.id.dr_name_favorites)
    TextView doctor_name;
    @BindView(R.id.dr_specialty_favorites)
    TextView speciality;
    @BindView(R.id.dr_qualifications_favorites)
    TextView qualification;
    @BindView(R.id.book_doc_search)
    Button book;
    @BindView(R.id.pb_img)
    ProgressBar pbImg;

    /**
     * Set from doctor at the start of each bind, so within one bind it is the same object that the
     * click listeners capture.
     */
    private DoctorModel doctorModel;

    public DoctorFavoriteViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final DoctorModel doctor, final Context context) {
        this.doctorModel = doctor;
        LogUtils.LOGE("fav_doc_model", new Gson().toJson(doctorModel));

        // The label uses the same flag test as the click handler below, so a Book label always
        // leads to a booking path or the web URL.
        if (doctor.getAppbtnflag() == 2 || doctor.getAppbtnflag() == 3) {
            book.setText("Book");
        } else {
            book.setText("Call");
        }

        setProfilePicture(doctor);
        doctor_name.setText(doctor.getDoctorName());


        speciality.setVisibility(Utils.isNotEmpty(doctor.getSpecialty()) ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, using the specialty as Utils.capitalize
        // returns it.
        speciality.setText(Utils.capitalize(doctor.getSpecialty()));
        qualification.setText(doctor.getQualification());
        // The date is stamped when the row is bound; the row click passes this model with that
        // date, and the booking paths also pass a newly computed date.
        doctor.setDate(DateUtils.getTodayInSendFormat());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDoctorActivity.start(context, doctor);
                ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
            }
        });

        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 3 with a URL opens it through ACTION_VIEW. Flag 3 with a null URL fails
                // both tests and ends in the last branch, the same as flag 2.
                if (doctor.getAppbtnflag() == 3 && doctor.getWebplugin_base_url() != null) {
                    String url = doctor.getWebplugin_base_url();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                } else if (doctor.getAppbtnflag() != 2 && doctor.getAppbtnflag() != 3) {
                    String phone = "5550100000";
                    String uri = "tel:" + phone;
                    Intent intentCall = new Intent(Intent.ACTION_DIAL);
                    intentCall.setData(Uri.parse(uri));
                    context.startActivity(intentCall);
                } else {
                    // The centralized-view flag decides the booking screen: true opens
                    // DoctorSlotsActivityV1, false opens CustomRecyclerViewActivity.
                    if (doctorModel.isCentralized_view_flag()) {
                        DoctorSlotsActivityV1.start(context, DateUtils.getTodayInSendFormat(), doctor);
                    } else {
                        CustomRecyclerViewActivity.start(context, DateUtils.getTodayInSendFormat(), doctor);
                    }
                }
            }
        });
    }

    /**
     * The progress bar is hidden in both Picasso callbacks and right after the default image is
     * queued, so the bar goes away whatever the result. An exception while starting the load is
     * printed, and the bar stays as it was.
     */
    private void setProfilePicture(DoctorModel doctor) {
        try {
            if (validateProfilePicture(doctor.getFileUrl())) {
                Picasso.with(itemView.getContext())
                        .load(doctor.getFileUrl())
                        .placeholder(R.drawable.profile_pic)
                        .error(R.drawable.profile_pic)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(dr_image, new Callback() {
                            @Override
                            public void onSuccess() {
                                pbImg.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                pbImg.setVisibility(View.GONE);
                            }
                        });
            } else {
                Picasso.with(itemView.getContext())
                        .load(R.drawable.profile_pic)
                        .into(dr_image);
                pbImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any string that Utils.isNotEmpty accepts counts as a picture URL; no format check is made.
     */
    private boolean validateProfilePicture(String uri) {
        return Utils.isNotEmpty(uri);
    }
}
