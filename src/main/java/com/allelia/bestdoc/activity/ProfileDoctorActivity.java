/*
 * Shows one doctor's profile screen. The DoctorModel arrives as a sticky event posted by start(),
 * or from saved state after the screen is recreated. The model's appbtnflag and next-available
 * date set the main button's label and where a tap leads. A details request follows, and its
 * response arrives in onSuccessResponse through VolleyCallback. That response fills ratings, fee,
 * reviews and the lists of other doctors or clinics, then reveals the scroll view. mDoctor is the
 * shared state: the response overwrites several of its fields, and the later button, map,
 * favourite and picture taps read those updated values.
 */
package com.allelia.bestdoc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.eventModels.DoctorEvent;
import com.allelia.bestdoc.eventModels.ImageEvent;
import com.allelia.bestdoc.model.ClinicModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.DoctorProfileModel;
import com.allelia.bestdoc.model.ImageModel;
import com.allelia.bestdoc.model.NewReviewModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Dialog_reviews;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * Serves as the VolleyCallback only for the details request. The favourite toggle passes its own
 * anonymous callback, so its replies never reach onSuccessResponse, onErrorResponse or
 * onNoConnection here.
 */
public class ProfileDoctorActivity extends BaseActivity implements VolleyCallback {

    @BindView(R.id.app_bar_doctor_profile)
    AppBarLayout appBarLayout;
    @BindView(R.id.progress_bar_doctor_profile)
    ProgressBar progressBar;
    @BindView(R.id.scroll_doctor_profile)
    NestedScrollView scrollDoctorProfile;
    @BindView(R.id.collapse_toolbar_doctor_profile)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.dr_image)
    ImageView ivProfilePic;
    @BindView(R.id.pb_img)
    ProgressBar pbImg;
    @BindView(R.id.img_clinic_doctor_profile)
    ImageView img_clinic_doctor_profile;
    @BindView(R.id.txt_doc_name_doc_profile)
    TextView txtDocName;
    @BindView(R.id.txtFeeDisclaimer)
    TextView txtFeeDisclaimer;
    @BindView(R.id.txt_doc_speciality_doc_profile)
    TextView txtDocSpeciality;
    @BindView(R.id.txt_doc_qualifications_doc_profile)
    TextView txtDocQualifications;
    @BindView(R.id.txt_clinic_doctor_profile)
    TextView txtDocClinic;
    @BindView(R.id.txt_rate_doctor)
    TextView txtRating;
    @BindView(R.id.txt_recommend_doctor)
    TextView txtRecommend;
    @BindView(R.id.txt_rate_doctor_two)
    TextView tvRatingTwo;
    @BindView(R.id.txt_recommend_doctor_two)
    TextView tvRecommendTwo;
    @BindView(R.id.txt_address_doctor_profile)
    TextView txtAddress;
    @BindView(R.id.txt_favorite_doctor)
    TextView txtFavorite;
    @BindView(R.id.txt_map_direction)
    TextView txtMapDirection;
    @BindView(R.id.txt_yrs_of_exp_doctor_profile)
    TextView txtYearsOfExperience;
    @BindView(R.id.txt_consult_fee_doctor_profile)
    TextView txtConsultationFee;
    @BindView(R.id.txt_view_slots_doctor_profile)
    Button btnViewSlots;
    @BindView(R.id.lin_layout_review_doctor_profile)
    LinearLayout linLayoutReview;
    @BindView(R.id.linear_layout_clinic_list)
    LinearLayout liClinicList;
    @BindView(R.id.clinic_hours)
    TextView clinic_hours;
    @BindView(R.id.viewone)
    View viewone;
    @BindView(R.id.txt_other_clinics)
    TextView txt_other_clinics;
    @BindView(R.id.third)
    LinearLayout linFavourite;
    @BindView(R.id.second)
    LinearLayout linRecommendLayout;
    @BindView(R.id.head_layout)
    LinearLayout linHead;
    @BindView(R.id.txt_favorite_doctor_two)
    TextView tvFavoriteTwo;
    @BindView(R.id.liRatingAndRecommendation)
    RelativeLayout liRatingAndRecommendation;


    private List<ClinicModel> clinicList;
    private List<DoctorModel> doctorList;

    /**
     * The single model every handler reads. onSuccessResponse updates its favourite id, picture
     * URL, rating, coordinates, fee and centralized flag, and onSaveInstanceState stores it as
     * JSON under "doctor".
     */
    private DoctorModel mDoctor;
    /**
     * Copied from the incoming model once in onCreate. It is passed unchanged to the slot screens,
     * including for the per-clinic models built in listClinics.
     */
    private String date;
    int i = 0;

    /**
     * The doctor travels as a sticky bus event, not as an Intent extra. It is posted before the
     * launch so it is already waiting when onCreate calls removeModel.
     */
    public static void start(Context context, DoctorModel doctor) {
        Intent starter = new Intent(context, ProfileDoctorActivity.class);
        BusUtils.postModelSticky(doctor);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile);
        ButterKnife.bind(this);
        // Stable, fullscreen layout flags let the collapsing header draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setToolBar("");
        // Kept hidden until onSuccessResponse has bound the profile fields; a failed or missing
        // response leaves it hidden.
        scrollDoctorProfile.setVisibility(View.GONE);

        // Takes the DoctorModel that start() posted sticky; everything below reads from this
        // instance. A recreated screen reads it back from its saved state.
        mDoctor = removeModel(DoctorModel.class);
        // The saved JSON is only used when no sticky model was waiting. The "doctor" key must
        // match the one written in onSaveInstanceState.
        if (mDoctor == null && savedInstanceState != null)
            mDoctor = new Gson().fromJson(savedInstanceState.getString("doctor"), DoctorModel.class);
        LogUtils.LOGE("DOCTOR MODEL", new Gson().toJson(mDoctor));
        if (mDoctor != null)
            date= mDoctor.getDate();

         // A single space keeps the expanded header free of text. The offset listener below swaps
         // in the doctor's name only when the bar is fully collapsed.
         collapsingToolbarLayout.setTitle(" ");
        // A next-available date later than now always gives CALL, whatever the flag. Otherwise
        // flags 2 and 3 give BOOK and any other flag gives CALL. For example, flag 2 with an empty
        // date gives BOOK, but flag 2 with tomorrow's date gives CALL.
        if(Utils.isNotEmpty(mDoctor.getNextAvailableDate()) && DateUtils.getDate(DateUtils.getRecievedDateFormat(),mDoctor.getNextAvailableDate()).after(new Date()))
        {
            btnViewSlots.setText("CALL");
        }
        else
        {
            if(mDoctor.getAppbtnflag() == 2 || mDoctor.getAppbtnflag() == 3)
            {
                btnViewSlots.setText("BOOK");
            }
            else
            {
                btnViewSlots.setText("CALL");
            }
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 marks "not measured yet"; the real range is read on the first offset callback and
            // then kept.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is 0 when expanded and falls to minus the total range when fully
                // collapsed. With a range of 400, an offset of -400 sums to 0 and shows the name.
                // isShow makes the reset to a blank title happen once on leaving that state, not
                // on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(mDoctor.getDoctorName());
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });

        toolbar.setTitle(mDoctor.getDoctorName());
        if (mDoctor != null) {
            btnViewSlots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An analytics event is logged before routing, so it records every tap
                    // whatever the destination.
                    MyApplication.getInstance().firebase_analytics("Doctor", mDoctor.getDoctorName(), "");
                    // Routing: flag 3 with a web URL opens that URL through ACTION_VIEW. Flags 2
                    // and 3 otherwise open a slot screen chosen by the centralized flag, which the
                    // details response may have updated. Any other flag opens the dialer.
                    // ACTION_DIAL only fills in the dialer and places no call.
                    if(mDoctor.getAppbtnflag() == 3 && mDoctor.getWebplugin_base_url() != null)
                    {
                        String url = mDoctor.getWebplugin_base_url();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                    else {
                        if (mDoctor.getAppbtnflag() == 2 || mDoctor.getAppbtnflag() == 3) {
                            if (!mDoctor.isCentralized_view_flag()) {
                                CustomRecyclerViewActivity.start(ProfileDoctorActivity.this, date, mDoctor);
                            } else {
                                DoctorSlotsActivityV1.start(ProfileDoctorActivity.this, date, mDoctor);
                            }
                        } else {
                            String uri = "tel:5550100100";
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(uri));
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        txtMapDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude and longitude come from the details response once it has arrived;
                // before that they are whatever the incoming model carried.
                Utils.openGoogleMap(ProfileDoctorActivity.this, mDoctor.getLatitude(), mDoctor.getLongitude(), mDoctor.getClinicName());
            }
        });

        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The full-screen viewer gets the picture as a one-item ImageEvent posted
                    // sticky before the launch, not through the Intent.
                    if (validateProfilePicture()) {
                        ImageModel imageModel = new ImageModel();
                        imageModel.setFileUrl(mDoctor.getFileUrl());
                        ArrayList<ImageModel> _list = new ArrayList<>();
                        _list.add(imageModel);
                        postModelSticky(new ImageEvent(_list));
                        Intent intent = new Intent(ProfileDoctorActivity.this, ImageFullScreenActivity.class);
                        startActivity(intent);
                    } else {
                        showToast("Profile picture not available.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The favourite row and its divider appear only for logged-in users, since the toggle
        // sends the stored patient registration id.
        linFavourite.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        viewone.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        linFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends one toggle request; the server's reply decides whether the doctor
                // was added or removed.
                api_getfavoriteornot();
            }
        });

        // This listener is replaced in onSuccessResponse by one that opens the clinic hours from
        // the loaded sessions.
        clinic_hours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getClinicHours();
            }
        });
        // Sent last, so every view, listener and the model are ready before a reply can arrive.
        api_getDoctorDetails();
    }

    private void getClinicHours() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the model as it is now, including fields copied from the details response, so a
        // recreated screen starts from them.
        outState.putString("doctor", new Gson().toJson(mDoctor));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume expands the bar again, which brings the offset listener back to a blank
        // title.
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    /**
     * Returns false for a missing model, a null URL, or a URL that Utils.isNotEmpty rejects; only
     * then can the full-screen viewer open.
     */
    private boolean validateProfilePicture() {
        if (mDoctor == null)
            return false;
        if (mDoctor.getFileUrl() == null)
            return false;
        return Utils.isNotEmpty(mDoctor.getFileUrl());
    }

    /**
     * Sends the patient id, the doctor's ids and the current favourite id. The reply tells which
     * way the toggle went: if it carries patient_fav_doc_id the doctor was added, and if not the
     * id is reset to 0. onSuccessResponse uses the same 0 to mean "not a favourite".
     */
    private void api_getfavoriteornot() {
        // The loader is hidden on every callback path: success, error and no connection.
        showLoader();
        HashMap<String, String> map = new HashMap<>();
        map.put("pat_reg_id", Utils.getString(SharedPref.getPatientRegId()));
        map.put("userreg_id", Utils.getString(mDoctor.getUserRegId()));
        map.put("patient_fav_doc_id", Utils.getString(mDoctor.getFavDocId()));
        map.put("loc_user_id", Utils.getString(mDoctor.getLocUserId()));
        VolleyResponse.postRequest(this, UriList.getAddToFavoritesUrl(), map, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                // A false status only hides the loader; the model, the heart icon and the text
                // stay as they were, and no toast is shown.
                if (response.getStatus()) {
                    if (response.getResponse().has("patient_fav_doc_id")) {
                        mDoctor.setFavDocId(response.getResponse().get("patient_fav_doc_id").getAsInt());
                        txtFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_on, 0, 0, 0);
                        tvFavoriteTwo.setText(getString(R.string.favorite_doctor));
                        showToast("Doctor added to favorites");
                    } else {
                        mDoctor.setFavDocId(0);
                        txtFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_off, 0, 0, 0);
                        tvFavoriteTwo.setText(getString(R.string.add_to_favorite));
                        showToast("Doctor removed from favorites");
                    }
                    // The updated model is published as a DoctorEvent so listeners elsewhere can
                    // pick up the new favourite id.
                    postModel(new DoctorEvent(mDoctor));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
                showToast(getString(R.string.no_connection_message));
            }
        });
    }

    private void setViewData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void api_getDoctorDetails() {
        // With no connection this returns without a request, so nothing reveals the content;
        // onRetry calls this again.
        if (!Network.isConnected(this))
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("loc_user_id", Utils.getString(mDoctor.getLocUserId()));
        map.put("userreg_id", Utils.getString(mDoctor.getUserRegId()));
        map.put("loc_id", Utils.getString(mDoctor.getLocId()));
        // Guests are sent "0" as the patient id so the server still receives the key.
        if (isLoggedIn())
            map.put("pat_reg_id", Utils.getString(SharedPref.getPatientRegId()));
        else
            map.put("pat_reg_id", "0");
        // Passing this routes the reply to this class's onSuccessResponse and onErrorResponse.
        VolleyResponse.postRequest(this, UriList.getNewDoctorDetailsUrl(), map, this);
    }

    /**
     * The content becomes visible only after the profile fields are bound; an exception while
     * binding is caught and printed, and the progress bar gives way to a message.
     */
    @Override
    public void onSuccessResponse(ResponseModel response) {
        // The loader is hidden first. If the status is false, nothing else runs and the content
        // stays hidden.
        hideLoader();
        Gson gson ;
        try {
            if (response.getStatus()) {
                gson = new Gson();
                final DoctorProfileModel doctorProfileModel = gson.fromJson(response.getResponse(), DoctorProfileModel.class);
                LogUtils.LOGE("doctorProfileModel", new Gson().toJson(doctorProfileModel));
                // These fields are copied into mDoctor before the images and labels are set,
                // because setProfilePicture and later taps read them from the model.
                mDoctor.setFavDocId(doctorProfileModel.getDoctorProfile().getFavourate_docid());
                mDoctor.setFileUrl(doctorProfileModel.getDoctorProfile().getFileUrl());
                mDoctor.setRating(doctorProfileModel.getDoctorProfile().getRating());
                mDoctor.setRecommendation(doctorProfileModel.getDoctorProfile().getRecommendation());
                mDoctor.setLatitude(doctorProfileModel.getDoctorProfile().getLatitude());
                mDoctor.setLongitude(doctorProfileModel.getDoctorProfile().getLongitude());
                mDoctor.setConsultationFee(doctorProfileModel.getDoctorProfile().getConsult_fee());
                mDoctor.setCentralized_view_flag(doctorProfileModel.getDoctorProfile().getCentralized_view_flag());
                // Must run after the file URL has been copied, since both picture methods read
                // mDoctor.getFileUrl().
                setProfilePicture();
                // A value of 0 hides both the rating views, and the same rule applies to the
                // recommendation views below.
                txtRating.setVisibility(mDoctor.getRating() == 0 ? View.GONE : View.VISIBLE);
                tvRatingTwo.setVisibility(mDoctor.getRating() == 0 ? View.GONE : View.VISIBLE);
                txtRecommend.setVisibility(mDoctor.getRecommendation() == 0 ? View.GONE : View.VISIBLE);
                tvRecommendTwo.setVisibility(mDoctor.getRecommendation() == 0 ? View.GONE : View.VISIBLE);
                txtRating.setText(String.valueOf(mDoctor.getRating()));
                txtRecommend.setText(String.valueOf(mDoctor.getRecommendation()));
                txtDocName.setText(Utils.getString(doctorProfileModel.getDoctorProfile().getDoctor_name()));

                // An empty speciality hides its view instead of showing a blank line.
                if (Utils.isNotEmpty(doctorProfileModel.getDoctorProfile().getSpeciality())) {
                    txtDocSpeciality.setText(Utils.getString(doctorProfileModel.getDoctorProfile().getSpeciality()));
                } else {
                    txtDocSpeciality.setVisibility(View.GONE);
                }
                txtDocQualifications.setText(Utils.getString(doctorProfileModel.getDoctorProfile().getQualification()));
                txtDocClinic.setText(Utils.getString(doctorProfileModel.getDoctorProfile().getLocation_name()));
                txtAddress.setText(Utils.getString(doctorProfileModel.getDoctorProfile().getAddressOfDoctor().getAddress()));

                // A favourite id of 0 means not a favourite; any other id shows the filled heart.
                if (mDoctor.getFavDocId() == 0) {
                    txtFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_off, 0, 0, 0);
                    tvFavoriteTwo.setText("Add to Favorite");
                } else {
                    txtFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_on, 0, 0, 0);
                    tvFavoriteTwo.setText("Favorite Doctor");
                }
                setViewData();
                // 0 years hides the line, 1 uses "Year" and anything else "Years". For example, 5
                // gives "5 Years Experience", with the number part in black through Html.fromHtml.
                if (doctorProfileModel.getDoctorProfile().getYears_of_exp() == 0) {
                    txtYearsOfExperience.setVisibility(View.GONE);
                } else if (doctorProfileModel.getDoctorProfile().getYears_of_exp() == 1)
                    txtYearsOfExperience.setText(Html.fromHtml("<font color=#000000>" + doctorProfileModel.getDoctorProfile().getYears_of_exp() + " Year</font> Experience"));
                else
                    txtYearsOfExperience.setText(Html.fromHtml("<font color=#000000>" + doctorProfileModel.getDoctorProfile().getYears_of_exp() + " Years</font> Experience"));
                // The disclaimer starts hidden and is shown only for a fee of 0 or -1.
                txtFeeDisclaimer.setVisibility(View.GONE);
                // The integration flag comes from the incoming model, not the details response.
                // When it is false, the fee always reads fee_unavailable. When it is true, 0 or -1
                // gives "Consultation Fee unavailable" plus the disclaimer, -2 gives
                // fee_unavailable, and any other value is shown as an amount. For example, 500
                // gives "Rs 500 Consultation Fee".
                if (!mDoctor.isHms_intgrtion_status()) {
                    txtConsultationFee.setText(getString(R.string.fee_unavailable));
                } else {
                    if (doctorProfileModel.getDoctorProfile().getConsult_fee() == 0 || doctorProfileModel.getDoctorProfile().getConsult_fee() == -1) {
                        txtConsultationFee.setText(Html.fromHtml("<font color=#000000>Consultation Fee</font> unavailable"));
                        txtFeeDisclaimer.setVisibility(View.VISIBLE);
                    } else if (doctorProfileModel.getDoctorProfile().getConsult_fee() == -2)
                        txtConsultationFee.setText(getString(R.string.fee_unavailable));
                    else
                        txtConsultationFee.setText(Html.fromHtml("<font color=#000000>Rs " + doctorProfileModel.getDoctorProfile().getConsult_fee() + "</font> Consultation Fee"));
                }
                // Reviews are only built when the list is non-empty, so the review layout keeps
                // its default state otherwise.
                if (!doctorProfileModel.getDoctorProfile().getReviewArrayList().isEmpty())
                    setReviewView(doctorProfileModel.getDoctorProfile().getReviewArrayList());
                // Other doctors and other clinics are both appended to the same liClinicList,
                // doctors first. The heading layout is shown if either list has entries.
                if (!doctorProfileModel.getDoctorProfile().getDoctorModels().isEmpty()) {
                    linHead.setVisibility(View.VISIBLE);
                    listDoctors(doctorProfileModel.getDoctorProfile().getDoctorModels());
                }
                progressBar.setVisibility(View.GONE);
                // The content is revealed here, after the doctor rows are added; the clinic rows
                // follow below.
                scrollDoctorProfile.setVisibility(View.VISIBLE);

                if (!doctorProfileModel.getDoctorProfile().getClinicModels().isEmpty()) {
                    linHead.setVisibility(View.VISIBLE);
                    listClinics(doctorProfileModel.getDoctorProfile().getClinicModels());
                }

                progressBar.setVisibility(View.GONE);
                scrollDoctorProfile.setVisibility(View.VISIBLE);

                // Timing view
                clinic_hours.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!doctorProfileModel.getDoctorProfile().getSessionModels().isEmpty()) {
                            postModelSticky(doctorProfileModel);
                            Intent intent = new Intent(ProfileDoctorActivity.this, ClinicHoursActivity.class);
                            startActivity(intent);
                        } else {
                            showToast("No Timings available currently");
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A parse or binding failure hides the progress bar but leaves the content hidden, so
            // the user sees only the toast.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            showToast("Something went wrong");
        }
    }

    /**
     * Inflates one row per doctor into liClinicList and sets the shared heading to "Doctors in
     * this unit". Each row lists that doctor's session times one per line.
     */
    private void listDoctors(ArrayList<DoctorModel> doctorModels) {

        for (int i = 0; i < doctorModels.size(); i++) {
            txt_other_clinics.setText("Doctors in this unit");
            String time = "";
            View view = getLayoutInflater().inflate(R.layout.doctor_list_item, liClinicList, false);
            TextView doctor_name = (TextView) view.findViewById(R.id.txt_doctor_name);
            ImageView drpropic = (ImageView) view.findViewById(R.id.dr_image);
            TextView txt_session_time = (TextView) view.findViewById(R.id.txt_session_time);
            doctor_name.setText(Utils.getString(doctorModels.get(i).getDoctorName()));

            for(int k=0;k<doctorModels.get(i).getSessionModels().size();k++)
            {
                // The newline is added only once time is non-empty, so there is no leading break.
                // For example, sessions "9-12" and "5-8" give "9-12\n5-8".
                time = time + (Utils.isNotEmpty(time) ? "\n" : "") + doctorModels.get(i).getSessionModels().get(k).getCombineTime();
            }
            txt_session_time.setText(time);

            // Rows with an image URL load it with the profile placeholder for both loading and
            // error. Rows without one get the placeholder directly.
            if (Utils.isNotEmpty(doctorModels.get(i).getClinic_dr_img())) {
                Picasso.with(this).load(doctorModels.get(i).getClinic_dr_img())
                        .placeholder(R.drawable.profile_pic)
                        .error(R.drawable.profile_pic).into(drpropic);
            } else {
                Picasso.with(this).load(R.drawable.profile_pic).into(drpropic);
                // pbImg is the activity's spinner for the main profile picture, bound above, not a
                // view inside this row.
                pbImg.setVisibility(View.GONE);
            }
            liClinicList.addView(view);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs the error and hides the progress bar; the content stays hidden.
        LogUtils.LOGE("", "error" + error.getMessage());
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNoConnection() {

    }

    /**
     * Inflates one row per clinic, with a button labelled BOOK for flag 2 and CALL for anything
     * else. Unlike the main button, flag 3 gets CALL here.
     */
    private void listClinics(ArrayList<ClinicModel> clinicModels) {

        for (int i = 0; i < clinicModels.size(); i++) {
            // position and finalI both capture the loop index, because the loop variable i cannot
            // be used inside the listener.
            final int position = i;
            View view = getLayoutInflater().inflate(R.layout.clinic_list_item, liClinicList, false);
            TextView clinic_name = (TextView) view.findViewById(R.id.tv_clinic_name);
            TextView location = (TextView) view.findViewById(R.id.tv_clinic_location);
            TextView availability = (TextView) view.findViewById(R.id.tv_availability);
            if(clinicModels.get(i).getAppbtnflag() == 2)
                availability.setText("BOOK");
            else
                availability.setText("CALL");
            clinic_name.setText(Utils.getString(clinicModels.get(i).getClinicName()));
            location.setText(Utils.getString(clinicModels.get(i).getLocality()));
            location.setVisibility(Utils.isNotEmpty(clinicModels.get(i).getLocality()) ? View.VISIBLE : View.GONE);
            liClinicList.addView(view);
            final int finalI = i;
            availability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clinicModels.get(finalI).getAppbtnflag() == 2) {
                        // Builds a fresh model with the main doctor's registration id, fee and
                        // name, plus this clinic's locuserid. Integer.parseInt throws
                        // NumberFormatException on a non-numeric id, and nothing in this listener
                        // catches it.
                        DoctorModel doctor = new DoctorModel(
                                mDoctor.getUserRegId(),
                                mDoctor.getConsultationFee(),
                                Integer.parseInt(clinicModels.get(position).getLocuserid()), mDoctor.getDoctorName());
                        doctor.setClinicName(clinicModels.get(position).getClinicName());
                        // The slot screen is chosen by the main doctor's centralized flag, not by
                        // anything on the clinic.
                        if (!mDoctor.isCentralized_view_flag()) {
                            CustomRecyclerViewActivity.start(ProfileDoctorActivity.this, date, doctor);
                        } else {
                            DoctorSlotsActivityV1.start(ProfileDoctorActivity.this, date, doctor);
                        }
                    }
                    else {
                        String uri = "tel:5550100100";
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the review section as a "reviews" header, at most two review rows, and a "view all"
     * row when there are more than two. For example, 5 reviews give the header, 2 rows and the
     * link; 2 reviews give the header and 2 rows.
     */
    private void setReviewView(final ArrayList<NewReviewModel> reviews) {
        try {
            // Clearing first keeps repeated calls from stacking duplicate rows.
            linLayoutReview.removeAllViews();
            int reviewCount = reviews.size();
            if (reviewCount == 0) {
                linLayoutReview.setVisibility(View.GONE);
            }

            if (reviewCount > 0) {
                View viewToLoad = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_more, linLayoutReview, false);
                TextView txtMore = (TextView) viewToLoad.findViewById(R.id.txtMore);
                txtMore.setText(getString(R.string.reviews));
                linLayoutReview.addView(viewToLoad);
            }

            // The bound is the smaller of reviewCount and 2, so a single review gives one row.
            for (int i = 0; i < (reviewCount > 2 ? 2 : reviewCount); i++) {
                View viewToLoad = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_review, linLayoutReview, false);
                TextView txt_patientName = (TextView) viewToLoad.findViewById(R.id.txt_patientName);
                TextView txt_reviewMsg = (TextView) viewToLoad.findViewById(R.id.txt_reviewMsg);
                TextView txt_date = (TextView) viewToLoad.findViewById(R.id.txt_date);
                ImageView img_patient = (ImageView) viewToLoad.findViewById(R.id.img_patient);


                // Every review row shows the generic profile drawable; no patient image is loaded.
                Picasso.with(this).load(R.drawable.profile_pic)
                        .placeholder(R.drawable.profile_pic)
                        .into(img_patient);

                txt_patientName.setText(Utils.getString(reviews.get(i).getPatientname()));
                txt_reviewMsg.setText(Utils.getString(reviews.get(i).getFeedback()));
                txt_date.setText(Utils.getString(DateUtils.formatToReviewFormat(reviews.get(i).getDate_time())));
                linLayoutReview.addView(viewToLoad);
            }

            if (reviewCount > 2) {
                View viewToLoad = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_more_reviews, linLayoutReview, false);
                TextView txtMore = (TextView) viewToLoad.findViewById(R.id.txtMore);
                txtMore.setText(getString(R.string.viewallreviews));
                txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full list is posted on the bus and also handed directly to the
                        // dialog, which is shown only when it has a window.
                        postModel(reviews);
                        Dialog_reviews mydialog = new Dialog_reviews(ProfileDoctorActivity.this, reviews);
                        if (mydialog.getWindow() != null) {
                            mydialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Dialog;
                            mydialog.show();
                        }
                    }
                });
                linLayoutReview.addView(viewToLoad);
            }
        } catch (Exception e) {
            // A failure part way through leaves the rows added so far in place.
            e.printStackTrace();
        }
    }

    /**
     * Both images read mDoctor's file URL, so this is only called after the details response has
     * set it.
     */
    private void setProfilePicture() {
        setDoctorProfilePicture();
        setBackGroundImage();
    }

    /**
     * Loads the doctor's picture into the header background, then blurs it with radius 10 and
     * sampling 8. Blurry captures whatever the view shows at that moment and writes the blurred
     * result back asynchronously. An empty URL hides the background view.
     */
    private void setBackGroundImage() {
        try {
            if (Utils.isNotEmpty(mDoctor.getFileUrl())) {
                Picasso.with(this).load(mDoctor.getFileUrl()).into(img_clinic_doctor_profile);
                Blurry.with(this)
                        .radius(10)
                        .sampling(8)
                        .async()
                        .capture(findViewById(R.id.img_clinic_doctor_profile))
                        .into((ImageView) findViewById(R.id.img_clinic_doctor_profile));
            } else {
                img_clinic_doctor_profile.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a URL, the profile placeholder shows while loading and on error, and the spinner is
     * hidden in both Picasso callbacks. Without a URL, the placeholder is set directly and the
     * spinner is hidden at once.
     */
    private void setDoctorProfilePicture() {
        try {
            if (Utils.isNotEmpty(mDoctor.getFileUrl())) {
                Picasso.with(this).load(mDoctor.getFileUrl())
                        .placeholder(R.drawable.profile_pic)
                        .error(R.drawable.profile_pic)
                        .into(ivProfilePic, new Callback() {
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
                Picasso.with(this)
                        .load(R.drawable.profile_pic)
                        .into(ivProfilePic);
                pbImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the details request, including its connectivity check, so a retry with no connection
     * again does nothing.
     */
    @Override
    public void onRetry() {
        api_getDoctorDetails();
    }
}
