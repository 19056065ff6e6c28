/*
 * Renders one doctor in a list and routes its taps. bind highlights the search match in the name
 * and shows rating, recommendations, specialty, unit doctors and a combined experience, fee and
 * distance line. It then loads the photo and chooses which of the book, next-availability and call
 * views are visible, based on the next available date and the appointment button flag. One
 * listener is shared by the row and the three buttons and branches on the tapped view. The context
 * is cast to Activity and kept for the image loader, so bind must be given an Activity.
 */
package com.allelia.bestdoc.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.DoctorSlotsActivityV1;
import com.allelia.bestdoc.activity.ProfileDoctorActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;

public class DoctorViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.dr_name)
    TextView txtName;
    @BindView(R.id.dr_specialty)
    TextView txtSpecialty;
    @BindView(R.id.dr_clinic)
    TextView txtClinic;
    @BindView(R.id.noslots)
    TextView btnNoSlots;

    @BindView(R.id.imgDoctorBookedDetails)
    ImageView imgProfile;

    @BindView(R.id.btnBookDoctorList)
    Button btnBook;
    @BindView(R.id.call_doctor)
    Button imgBtnCall;
    @BindView(R.id.txt_rating_average)
    TextView txtRatingAverage;
    @BindView(R.id.txt_recommending_count)
    TextView txtRecommendingCount;
    @BindView(R.id.pb_img)
    ProgressBar pbImg;
    @BindView(R.id.txt_yrs_of_exp_view_doctor)
    TextView txtYrsOfExp;

    /**
     * Set on each bind from the passed context. setProfilePicture reads it, which is why the cast
     * happens before the photo is loaded.
     */
    private Activity activity;

    @BindView(R.id.unit_doctors)
    TextView unit_doctors;

    public DoctorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final DoctorModel doctor, final Context context,
                     final String date, String searchKey) {
        // The highlight is applied only for a non-empty key; otherwise the plain name is shown.
        // The first case-insensitive match is tinted: the key "rao" in "Dr Anita Rao" colours
        // characters 9 to 12.
        if (Utils.isNotEmpty(searchKey)) {

            final Spannable wordtoSpan = new SpannableString(doctor.getDoctorName());

            int l = doctor.getDoctorName().toLowerCase().indexOf(searchKey.toLowerCase());
            if (l != -1) {
                wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), l, l + searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            txtName.setText(wordtoSpan);

        } else
            txtName.setText(doctor.getDoctorName());

        activity = (Activity) context;

        // A zero rating or a zero recommendation count hides its view. The text is still set, with
        // two trailing spaces as padding.
        txtRatingAverage.setVisibility(doctor.getRating() == 0 ? View.GONE : View.VISIBLE);
        txtRatingAverage.setText(Utils.getString(doctor.getRating()) + "  ");
        txtRecommendingCount.setVisibility(doctor.getRecommendation() == 0 ? View.GONE : View.VISIBLE);
        txtRecommendingCount.setText(Utils.getString(doctor.getRecommendation()) + "  ");
        txtSpecialty.setVisibility(Utils.isNotEmpty(doctor.getSpecialty()) ? View.VISIBLE : View.GONE);
        txtSpecialty.setText(Utils.isNotEmpty(Utils.getString(doctor.getSpecialty())) ?
                doctor.getSpecialty() : "");
        txtYrsOfExp.setText(getConsultationDetails(doctor.getYearsOfExp(), doctor.getConsultationFee(), doctor.getDistance(),doctor));
        txtClinic.setText(Utils.getString(doctor.getClinicName()));
        // The default picture is set first so that a recycled row does not keep the previous
        // doctor's photo while the new one loads.
        imgProfile.setImageResource(R.drawable.profile_pic);

        // The unit doctors text is hidden when the list text is empty and shown with that text
        // otherwise.
        if(doctor.unitDoctorList().isEmpty()){
            unit_doctors.setVisibility(View.GONE);
        }
        else {
            unit_doctors.setVisibility(View.VISIBLE);
            unit_doctors.setText(doctor.unitDoctorList());
        }

        setProfilePicture(doctor.getFileUrl());

        // This branch runs only when the next available date is non-empty and, parsed in the
        // received format, lies after now. Flag 3 shows only the book button, flag 2 shows only
        // the next-availability text, and any other flag hides both of them.
        if (Utils.isNotEmpty(doctor.getNextAvailableDate()) && DateUtils.getDate(
                DateUtils.getRecievedDateFormat(), doctor.getNextAvailableDate()).after(new Date())) {
            btnNoSlots.setText(context.getString(R.string.next_doctor_availablity,
                    DateUtils.convertToDisplayDateFormat(doctor.getNextAvailableDate())));

            if(doctor.getAppbtnflag()==3) {
                btnNoSlots.setVisibility(View.GONE);
                btnBook.setVisibility(View.VISIBLE);
                imgBtnCall.setVisibility(View.GONE);
            }
            else if(doctor.getAppbtnflag()==2) {

                btnNoSlots.setVisibility(View.VISIBLE);
                btnBook.setVisibility(View.GONE);
                imgBtnCall.setVisibility(View.GONE);

            }
            else{

                btnBook.setVisibility(View.GONE);
                btnNoSlots.setVisibility(View.GONE);

            }

        } else {

            // With no future date the next-availability text is always hidden. Flags 2 and 3 show
            // the book button; any other flag shows the call button instead.
            btnNoSlots.setVisibility(View.GONE);

            if (doctor.getAppbtnflag() == 2  || doctor.getAppbtnflag() == 3) {
                imgBtnCall.setVisibility(View.GONE);
                btnBook.setVisibility(View.VISIBLE);
                btnNoSlots.setVisibility(View.GONE);
            } else {
                btnBook.setVisibility(View.GONE);
                btnNoSlots.setVisibility(View.GONE);
                imgBtnCall.setVisibility(View.VISIBLE);
            }
        }

        // One listener serves the row and all three buttons. A tap on the row itself opens the
        // profile with a slide animation, and button taps are routed by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().firebase_analytics("Friends and family", "selected", "");

                if (v.equals(itemView)) {
                    ProfileDoctorActivity.start(context, doctor);
                    ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);


                } else {
                    switch (v.getId()) {
                        case R.id.btnBookDoctorList:
                            MyApplication.getInstance().firebase_analytics("Doctor", doctor.getDoctorName(), "");

                            // Flag 3 together with a web plugin base URL opens that URL in a
                            // browser. Otherwise the centralized view flag picks the screen:
                            // DoctorSlotsActivityV1 when it is true and CustomRecyclerViewActivity
                            // when it is false, both for the date passed to bind.
                            if(doctor.getAppbtnflag()==3 && doctor.getWebplugin_base_url()!=null){
                                String base_url=doctor.getWebplugin_base_url();
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(base_url));
                                context.startActivity(browserIntent);

                            }else {
                                if (!doctor.isCentralized_view_flag()) {

                                    CustomRecyclerViewActivity.start(context, date, doctor);

                                } else {

                                    DoctorSlotsActivityV1.start(context, date, doctor);
                                }
                            }

                            break;
                        case R.id.call_doctor:
                            LogUtils.LOGE("CALL", "CLICKED");
                            // The dialer opens only when the doctor has a non-empty contact
                            // number.
                            if (Utils.isNotEmpty(doctor.getContactNumber())) {
                                String uri = "tel:" + "5550100100";
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse(uri));
                                context.startActivity(intent);
                            }


                            break;
                        // Uses the same screen choice as booking, but for the doctor's next
                        // available date instead of the bind date.
                        case R.id.noslots:

                            if (!doctor.isCentralized_view_flag()) {

                                CustomRecyclerViewActivity.start(context, doctor.getNextAvailableDate(),
                                        doctor);

                            } else {

                                DoctorSlotsActivityV1.start(context, doctor.getNextAvailableDate(), doctor);
                            }
                            break;
                    }
                }
            }
        };

        btnBook.setOnClickListener(onClickListener);
        btnNoSlots.setOnClickListener(onClickListener);
        imgBtnCall.setOnClickListener(onClickListener);

        itemView.setOnClickListener(onClickListener);
        // The model's date is set after the listeners are attached. Because the listeners hold the
        // same doctor object, any later tap sees this date.
        doctor.setDate(date);
    }

    /**
     * Joins experience, fee and distance, with the fee and distance parts each prefixed by a
     * bullet separator. For 0 years, an integrated fee of 500 and 2.34 km, the joined text is "  •
     * ₹ 500  •  ~2.4 kms". Its bullet at index 2 causes the first separator to be removed, leaving
     * "₹ 500  •  ~2.4 kms". The fee part is never empty, so the string is always long enough to
     * read index 2.
     */
    private String getConsultationDetails(int yrsOfExp, int amount,
                                          double kms, DoctorModel doctorModel1) {
        String string = getYrsOfExp(yrsOfExp) + getFee(amount, doctorModel1) + getDistance(kms);
        // Without years of experience the text starts with a separator, which is dropped
        if (string.charAt(2) == '•')
            return string.replaceFirst("  •  ", "");
        else
            return string;
    }

    /**
     * Rounds up to one decimal, so 2.31 becomes "2.4" and 0.01 becomes "0.1". Only a distance that
     * formats as "0" is left out.
     */
    private String getDistance(double kms) {
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.CEILING);
        String dis = df.format(kms);
        return dis.equals("0") ? "" : ("  •  ~" + dis + " kms");
    }

    /**
     * Without HMS integration the fee is never shown, whatever its value. With integration, -2
     * means not available, -1 and 0 both read as free, and any other value is shown in rupees.
     */
    private String getFee(int fee, DoctorModel doctorModel) {
        if(!doctorModel.isHms_intgrtion_status()){

            return "  •  Fee not available";
        }
        else if (fee == -2) {

            return "  •  Fee not available";
        } else if (fee == -1 || fee == 0)
            return "  •  Free";
        else
            return "  •  ₹ " + fee;
    }

    /**
     * Zero years gives an empty string, which is what makes getConsultationDetails strip its
     * leading separator.
     */
    private String getYrsOfExp(int yrs) {
        return yrs != 0 ? (yrs + " yrs exp") : "";
    }

    /**
     * With a URL, the placeholder and error images are the default picture, and the progress bar
     * is hidden once loading succeeds or fails. Without a URL, the default picture is loaded and
     * the bar is hidden at once. Any exception is printed and swallowed, leaving the bar in
     * whatever state it was in.
     */
    private void setProfilePicture(String url) {
        try {
            if (Utils.isNotEmpty(url)) {
                Picasso
                        .with(activity)
                        .load(""
                                + url)
                        .placeholder(R.drawable.profile_pic)
                        .error(R.drawable.profile_pic)
                        .into(imgProfile, new Callback() {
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
                Picasso.with(activity).load(R.drawable.profile_pic).into(imgProfile);
                pbImg.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
