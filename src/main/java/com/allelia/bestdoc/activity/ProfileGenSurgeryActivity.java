/*
 * Shows a doctor's profile on a collapsing-toolbar screen. The doctor arrives through start's
 * sticky bus post, or from the JSON that onSaveInstanceState stored when the screen is recreated,
 * and is kept in mDoctor for every listener to use. onCreate wires the toolbar, slot, map, picture
 * and favorite handlers, then sends the details request with this activity as its callback.
 * onSuccessResponse merges some returned fields into mDoctor, fills the text views, builds the
 * review and clinic sections and finally reveals the scroll content. The favorite tap sends a
 * separate request whose reply decides whether the heart turns on or off, then posts a DoctorEvent
 * with the updated doctor.
 */
package com.allelia.bestdoc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.eventModels.DoctorEvent;
import com.allelia.bestdoc.eventModels.ImageEvent;
import com.allelia.bestdoc.model.ClinicModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.ImageModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.ReviewModel;
import com.allelia.bestdoc.model.TempDocModel;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileGenSurgeryActivity extends BaseActivity implements VolleyCallback {

    @BindView(R.id.txt_doc_name_doc_profile)
    TextView txtDocName;
    @BindView(R.id.txt_doc_speciality_doc_profile)
    TextView txtDocSpeciality;
    @BindView(R.id.txt_doc_qualifications_doc_profile)
    TextView txtDocQualifications;
    @BindView(R.id.txt_clinic_doctor_profile)
    TextView txtDocClinic;
    @BindView(R.id.txt_address_doctor_profile)
    TextView txtAddress;
    @BindView(R.id.txt_yrs_of_exp_doctor_profile)
    TextView txtYearsOfExperience;
    @BindView(R.id.txt_consult_fee_doctor_profile)
    TextView txtConsultationFee;
    @BindView(R.id.txtFeeDisclaimer)
    TextView txtFeeDisclaimer;
    @BindView(R.id.txt_rate_doctor)
    TextView txtRating;
    @BindView(R.id.txt_recommend_doctor)
    TextView txtRecommend;
    @BindView(R.id.txt_rate_doctor_two)
    TextView tvRatingTwo;
    @BindView(R.id.txt_recommend_doctor_two)
    TextView tvRecommendTwo;
    @BindView(R.id.txt_map_direction)
    TextView txtMapDirection;
    @BindView(R.id.txt_favorite_doctor)
    TextView txtFavorite;
    @BindView(R.id.txt_favorite_doctor_two)
    TextView tvFavoriteTwo;
    @BindView(R.id.scroll_doctor_profile)
    NestedScrollView scrollDoctorProfile;
    @BindView(R.id.progress_bar_doctor_profile)
    ProgressBar progressBar;
    @BindView(R.id.txt_view_slots_doctor_profile)
    Button btnViewSlots;
    @BindView(R.id.linear_layout_clinic_list)
    LinearLayout liClinicList;
    @BindView(R.id.collapse_toolbar_doctor_profile)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_doctor_profile)
    AppBarLayout appBarLayout;
    @BindView(R.id.lin_layout_review_doctor_profile)
    LinearLayout linLayoutReview;
    @BindView(R.id.liRatingAndRecommendation)
    RelativeLayout liRatingAndRecommendation;
    @BindView(R.id.pb_img)
    ProgressBar pbImg;
    @BindView(R.id.head_layout)
    LinearLayout linHead;
    @BindView(R.id.dr_image)
    ImageView ivProfilePic;
    @BindView(R.id.third)
    LinearLayout linFavourite;
    @BindView(R.id.viewone)
    View viewone;
    @BindView(R.id.second)
    LinearLayout linRecommendLayout;

    /**
     * The doctor on show, shared by all click handlers and both response callbacks; the details
     * response overwrites its favorite id, picture URL, rating, recommendation and coordinates.
     */
    private DoctorModel mDoctor;
    /**
     * Copied from the doctor in onCreate and passed on to the slot screen; it stays null when no
     * doctor was found.
     */
    private String date;
    /**
     * Set only when the details response has a "clinics" item; listClinics reads it, and so do its
     * row click handlers after it returns.
     */
    private List<ClinicModel> clinicList;
    int i = 0;

    /**
     * The model is posted sticky before the activity is started, so it is already on the bus when
     * onCreate asks removeModel for a DoctorModel.
     */
    public static void start(Context context, DoctorModel model) {
        Intent intent = new Intent(context, ProfileGenSurgeryActivity.class);
        BusUtils.postModelSticky(model);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "doctor", the key onCreate reads back when the bus yields no model.
        outState.putString("doctor", new Gson().toJson(mDoctor));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-expands the app bar each time the screen returns to the front, so the offset listener
        // starts again from the expanded, blank-title state.
        if (appBarLayout != null) appBarLayout.setExpanded(true);
    }
    private List<TempDocModel> docList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_gen_surgery);
        ButterKnife.bind(this);
        // Lets the layout draw behind the status bar while keeping the content insets stable,
        // which the collapsing header relies on.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);


        setToolBar("");

        showToast("GenSurgery");
        // Hidden until onSuccessResponse shows it. If the details call never succeeds, the
        // content stays hidden.
        scrollDoctorProfile.setVisibility(View.GONE);

        mDoctor = removeModel(DoctorModel.class);
        // A recreated screen reads its doctor back from its saved state.
        if (mDoctor == null && savedInstanceState != null)
            mDoctor = new Gson().fromJson(savedInstanceState.getString("doctor"), DoctorModel.class);

        if (mDoctor != null)
            date = mDoctor.getDate();

        // A single space serves as the blank title here and in the offset listener below, so the
        // name appears only when the bar is fully collapsed.
        collapsingToolbarLayout.setTitle(" ");

        try {
            createTempJSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // verticalOffset runs from 0 when expanded down to minus the total scroll range when
        // collapsed. With a range of 300, an offset of -300 gives a sum of 0 and the name is
        // shown; any later offset resets the blank title once. isShow keeps the title from being
        // reset on every scroll step while it is already blank.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback, when the layout has been measured, and
                // is cached from then on; -1 marks it as not yet read.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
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

        // The slot button gets a handler only when a doctor was found; it opens the slot list for
        // the stored date and this doctor.
        if (mDoctor != null)
            btnViewSlots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomRecyclerViewActivity.start(ProfileGenSurgeryActivity.this, date, mDoctor);
                }
            });

        txtMapDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the doctor's coordinates as they stand when tapped: the posted values
                // before the details reply arrives, the merged values after it.
                Utils.openGoogleMap(ProfileGenSurgeryActivity.this, mDoctor.getLatitude(), mDoctor.getLongitude(), mDoctor.getClinicName());
            }
        });

        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The single picture URL is wrapped in a one-item list and posted sticky as an
                    // ImageEvent before the full-screen activity starts, so it is already waiting
                    // when that screen opens.
                    if (validateProfilePicture()) {
                        //show profile pic in new screen
                        ImageModel imageModel = new ImageModel();
                        imageModel.setFileUrl(mDoctor.getFileUrl());

                        ArrayList<ImageModel> _list = new ArrayList<>();
                        _list.add(imageModel);

                        postModelSticky(new ImageEvent(_list));
                        //Start Post Activity for displaying full screen Image
                        Intent intent = new Intent(ProfileGenSurgeryActivity.this, ImageFullScreenActivity.class);
                        startActivity(intent);

                    } else {
                        showToast("Profile picture not available.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The favorite section and its divider show only for logged-in users, since the toggle
        // sends the stored patient registration id.
        linFavourite.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        viewone.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);

        linFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api_getfavoriteornot();
            }
        });
        // Sent last, after every handler is attached; the scroll content stays hidden until this
        // request succeeds.
        api_getDoctorDetails();
    }

    //validate profile picture
    private boolean validateProfilePicture() {
        // Gives false for a missing doctor, a null URL, or a URL that Utils.isNotEmpty rejects, so
        // the full-screen viewer opens only with a real address.
        if (mDoctor == null)
            return false;
        if (mDoctor.getFileUrl() == null)
            return false;
        return Utils.isNotEmpty(mDoctor.getFileUrl());
    }
    //Api call for updating fav doc
    private void api_getfavoriteornot() {
        // One endpoint both adds and removes a favorite. The doctor's current favorite id is sent,
        // and the reply decides the new state. For example, with id 0 a reply holding
        // patient_fav_doc_id 57 turns the heart on and stores 57; the next tap sends 57, and a
        // reply without that key resets the id to 0.
        showLoader();
        HashMap<String, String> map = new HashMap<>();
        map.put("pat_reg_id", Utils.getString(SharedPref.getPatientRegId()));
        map.put("userreg_id", Utils.getString(mDoctor.getUserRegId()));
        map.put("patient_fav_doc_id", Utils.getString(mDoctor.getFavDocId()));
        map.put("loc_user_id", Utils.getString(mDoctor.getLocUserId()));

        VolleyResponse.postRequest(this, UriList.getAddToFavoritesUrl(), map, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // The loader is hidden on every outcome; when the status is false, neither the
                // doctor nor the views change.
                hideLoader();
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
                    // Posted only after a successful toggle, carrying the doctor with the new
                    // favorite id for other subscribers.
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

    //onBackPressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow acts exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //getting doctor details
    private void api_getDoctorDetails() {

        // Returns with no request and no message when offline, so the progress bar keeps spinning
        // over hidden content.
        if (!Network.isConnected(this))
            return;

        HashMap<String, String> map = new HashMap<>();

        map.put("loc_user_id", Utils.getString(mDoctor.getLocUserId()));
        map.put("userreg_id", Utils.getString(mDoctor.getUserRegId()));
        map.put("loc_id", Utils.getString(mDoctor.getLocId()));

        // Guests send "0" as the patient id, while logged-in users send their stored id, which
        // lets the reply report favorite state for that patient.
        if (isLoggedIn()) {
            map.put("pat_reg_id", Utils.getString(SharedPref.getPatientRegId()));
        } else {
            map.put("pat_reg_id", "0");
        }


        // This activity is the callback, so onSuccessResponse, onErrorResponse and onNoConnection
        // below handle the reply.
        VolleyResponse.postRequest(this, UriList.getDoctorDetailsUrl(), map, this);

    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        hideLoader();

        try {
            if (response.getStatus()) {
                // Only the six fields copied into mDoctor below outlive this call. Name,
                // specialty, qualification, clinic, address, experience and fee are shown straight
                // from doctorModel and are not stored.
                DoctorModel doctorModel = new Gson().fromJson(response.getResponse(), DoctorModel.class);
                mDoctor.setFavDocId(doctorModel.getFavDocId());
                mDoctor.setFileUrl(doctorModel.getFileUrl());
                mDoctor.setRating(doctorModel.getRating());
                mDoctor.setRecommendation(doctorModel.getRecommendation());
                mDoctor.setLatitude(doctorModel.getLatitude());
                mDoctor.setLongitude(doctorModel.getLongitude());
                setProfilePicture();
                // A rating or recommendation of 0 hides both views for that value instead of
                // showing a zero.
                txtRating.setVisibility(mDoctor.getRating() == 0 ? View.GONE : View.VISIBLE);
                tvRatingTwo.setVisibility(mDoctor.getRating() == 0 ? View.GONE : View.VISIBLE);
                txtRecommend.setVisibility(mDoctor.getRecommendation() == 0 ? View.GONE : View.VISIBLE);
                tvRecommendTwo.setVisibility(mDoctor.getRecommendation() == 0 ? View.GONE : View.VISIBLE);
                txtRating.setText(String.valueOf(mDoctor.getRating()));
                txtRecommend.setText(String.valueOf((mDoctor.getRecommendation())));
                txtDocName.setText(Utils.getString(doctorModel.getDoctorName()));
                if (Utils.isNotEmpty(doctorModel.getSpecialty()))
                    txtDocSpeciality.setText(Utils.getString(doctorModel.getSpecialty()));
                else
                    txtDocSpeciality.setVisibility(View.GONE);
                txtDocQualifications.setText(Utils.getString(doctorModel.getQualification()));
                txtDocClinic.setText(Utils.getString(doctorModel.getClinicName()));
                txtAddress.setText(Utils.getString(doctorModel.getAddress().getAddress()));
                // The favorite state comes from the merged id, where 0 means not a favorite,
                // matching the value the toggle stores on removal.
                if (mDoctor.getFavDocId() == 0) {
                    txtFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_off, 0, 0, 0);
                    tvFavoriteTwo.setText("Add to Favorite");
                } else {
                    txtFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_on, 0, 0, 0);
                    tvFavoriteTwo.setText("Favorite Doctor");
                }
                setViewData();

                // Zero years hides the line, and one year uses the singular. For example, 5
                // renders as "5 Years Experience", with the number part in black.
                if (doctorModel.getYearsOfExp() == 0) {
                    txtYearsOfExperience.setVisibility(View.GONE);
                } else if (doctorModel.getYearsOfExp() == 1) {
                    txtYearsOfExperience.setText(Html.fromHtml("<font color=#000000>" + doctorModel.getYearsOfExp() + " Year</font> Experience"));
                } else {
                    txtYearsOfExperience.setText(Html.fromHtml("<font color=#000000>" + doctorModel.getYearsOfExp() + " Years</font> Experience"));
                }
                // The disclaimer starts hidden and is shown only in the free branch. Fees of 0 and
                // -1 both render as Free, -2 shows the unavailable string, and any other value,
                // say 500, renders as "Rs 500 Consultation Fee".
                txtFeeDisclaimer.setVisibility(View.GONE);
                if (doctorModel.getConsultationFee() == 0 || doctorModel.getConsultationFee() == -1) {
                    txtConsultationFee.setText(Html.fromHtml("<font color=#000000>Free</font> Consultation Fee"));
                    txtFeeDisclaimer.setVisibility(View.VISIBLE);
                } else if (doctorModel.getConsultationFee() == -2) {
                    txtConsultationFee.setText(getString(R.string.fee_unavailable));
                } else {
                    txtConsultationFee.setText(Html.fromHtml("<font color=#000000>Rs " + doctorModel.getConsultationFee() + "</font> Consultation Fee"));
                }

                Log.i("review0", response.getAsString("review"));
                // The review field is JSON text; its string value is the JSON array of ReviewModel.
                String s = response.getResponse().get("review").getAsString();
                Log.i("review", s);

                // If parsing throws, the catch below skips every later step, including showing the
                // scroll content, and shows a message instead.
                List<ReviewModel> reviews = Arrays.asList(new Gson().fromJson(s, ReviewModel[].class));
                setReviewView(reviews);

                // Clinic rows and their header appear only when there are two or more clinics; a
                // single clinic leaves the header hidden.
                if (response.hasItem("clinics")) {
                    clinicList = response.getAsList(ClinicModel[].class, "clinics");
                    if (clinicList != null && clinicList.size() > 1) {
                        linHead.setVisibility(View.VISIBLE);
                        listClinics();
                    }
                }

                // Reached only when every step above succeeded; any earlier throw jumps to the
                // catch below.
                progressBar.setVisibility(View.GONE);
                scrollDoctorProfile.setVisibility(View.VISIBLE);


            }
        } catch (Exception e) {

            // Any exception in the steps above ends here: the spinner stops, but the scroll
            // content stays hidden.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            showToast("Something went wrong");
        }

    }

    //temp method
    private void createTempJSON() throws JSONException {
        // Builds an object with a "doctor_details" array of three name and id entries and turns
        // the whole object into one string. The list passed on therefore has exactly one element.
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonOne = new JSONObject();
        JSONObject jsonTwo = new JSONObject();
        JSONObject jsonThree = new JSONObject();
        jsonOne.put("name", "Dr. Jane Roe");
        jsonOne.put("id", 3);
        jsonTwo.put("name", "Dr. John Doe");
        jsonTwo.put("id", 4);
        jsonThree.put("name", "Dr. Alex Smith");
        jsonThree.put("id", 5);
        jsonArray.put(jsonOne);
        jsonArray.put(jsonTwo);
        jsonArray.put(jsonThree);
        jsonObj.put("doctor_details", jsonArray);
        String myString = jsonObj.toString();
        List<String> myList = new ArrayList<>(Arrays.asList(myString));
        listDoctor(myList);
    }

    //temp method
    private void listDoctor(List<String> myList) {
        // Logs each string under the tag "docname"; with the input from createTempJSON that is one
        // line holding the whole JSON text.
        int size = myList.size();
        for (int i = 0; i < size; i++) {
            LogUtils.LOGE("docname", String.valueOf(myList.get(i)));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.LOGE("", "error" + error.getMessage());
        // Stops the spinner but leaves the scroll content hidden, so a failed details call shows
        // an empty screen.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNoConnection() {

    }


    /**
     * Inflates one row per clinic and appends it to the container. The container is not cleared
     * first, so each call adds rows after any that are already there.
     */
    private void listClinics() {
        int size = clinicList.size();
        for (int i = 0; i < size; i++) {
            // A final copy of the index, so each row's click handler reads its own clinic.
            final int position = i;

            LayoutInflater inflater = getLayoutInflater();
            // Inflating with the parent but without attaching gives the row the container's layout
            // params; it is added explicitly below.
            View llItemview = inflater.inflate(R.layout.clinic_list_item, liClinicList, false);
            TextView clinic_name = llItemview.findViewById(R.id.tv_clinic_name);
            TextView location = llItemview.findViewById(R.id.tv_clinic_location);
            TextView availability = llItemview.findViewById(R.id.tv_availability);

            clinic_name.setText(Utils.getString(clinicList.get(i).getClinicName()));
            location.setText(Utils.getString(clinicList.get(i).getLocality()));
            // The locality line is hidden when empty rather than shown blank.
            location.setVisibility(Utils.isNotEmpty(clinicList.get(i).getLocality()) ? View.VISIBLE : View.GONE);

            liClinicList.addView(llItemview);

            availability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Books for the tapped clinic: it keeps this doctor's registration id, fee and
                    // name, but uses the clinic's location user id, parsed from its string form,
                    // and that clinic's name.
                    DoctorModel doctorModel = new DoctorModel(mDoctor.getUserRegId(), mDoctor.getConsultationFee(), Integer.parseInt(clinicList.get(position).getLocuserid()), mDoctor.getDoctorName());
                    doctorModel.setClinicName(clinicList.get(position).getClinicName());
                    CustomRecyclerViewActivity.start(ProfileGenSurgeryActivity.this, date, doctorModel);
                }
            });

        }
    }

    //Reviews of a doctor
    private void setReviewView(List<ReviewModel> reviewList) {

        try {

            View viewToLoad;
            // Existing rows are cleared first, so a repeat call replaces the section instead of
            // stacking it.
            linLayoutReview.removeAllViews();

            int count = reviewList.size();
            // An empty list hides the section; the header, rows and "view all" steps below are all
            // skipped, since each needs a count above 0.
            if (count == 0)
                linLayoutReview.setVisibility(View.GONE);

            if (count > 0) {
                //title
                viewToLoad = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.item_more, linLayoutReview, false);
                TextView textView = viewToLoad.findViewById(R.id.txtMore);
                textView.setText(getString(R.string.reviews));
                linLayoutReview.addView(viewToLoad);
            }

            // Shows at most two reviews inline. With a count of 5 the section gets a header, two
            // rows and a "view all" row; with a count of 2 it gets a header and two rows only.
            for (int i = 0; i < (count > 2 ? 2 : count); i++) {

                viewToLoad = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.item_review, linLayoutReview, false);
                TextView txt_patientName = viewToLoad.findViewById(R.id.txt_patientName);
                TextView txt_reviewMsg = viewToLoad.findViewById(R.id.txt_reviewMsg);
                TextView txt_date = viewToLoad.findViewById(R.id.txt_date);
                ImageView img_patient = viewToLoad.findViewById(R.id.img_patient);

                // Every review row shows the default profile drawable; no picture is taken from
                // the review itself.
                Picasso.with(this).load(R.drawable.profile_pic).placeholder(R.drawable.profile_pic).into(img_patient);

                txt_patientName.setText(Utils.getString(reviewList.get(i).getPatientname()));
                txt_reviewMsg.setText(Utils.getString(reviewList.get(i).getFeedback()));
                txt_date.setText(Utils.getString(DateUtils.formatToReviewFormat(reviewList.get(i).getDate_time())));

                linLayoutReview.addView(viewToLoad);

            }

            if (count > 2) {
                //view all
                viewToLoad = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.item_more_reviews, linLayoutReview, false);
                TextView txtMore = viewToLoad.findViewById(R.id.txtMore);
                txtMore.setText(getString(R.string.viewallreviews));
                txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //show dialog
                        postModel(reviewList);
                        Dialog_reviews mydialog = new Dialog_reviews(ProfileGenSurgeryActivity.this, reviewList);
                        if (mydialog.getWindow() != null) {
                            mydialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Dialog;
                            mydialog.show();
                        }

                    }
                });
                linLayoutReview.addView(viewToLoad);
            }


        } catch (Exception e) {
            // An exception here is only logged, so any rows added before it stay on screen.
            e.printStackTrace();
        }

    }

    // Loading of profile pic of Doctor through Picasso library
    private void setProfilePicture() {
        try {
            // With a URL, the default picture serves as both placeholder and error image, and the
            // small progress bar hides whether the load succeeds or fails.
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
                // Without a URL, the default drawable is loaded and the small progress bar hides
                // at once.
                Picasso.with(this).load(R.drawable.profile_pic).into(ivProfilePic);
                pbImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRetry() {
        // Repeats only the details request, with the doctor's current ids; a failed favorite
        // toggle is not resent.
        api_getDoctorDetails();

    }
}
