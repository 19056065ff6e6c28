/*
 * Lets a patient write, send and then edit feedback on a doctor for one appointment. onCreate
 * takes the appointment handed over through removeModel and shows the doctor's name, specialty and
 * photo. It then sets up the screen from any review already stored on that appointment. Approved
 * feedback is read-only with no button, and unapproved feedback is read-only behind an Edit
 * button. The button either unlocks the text or posts it to the review URL, as a new review or as
 * an edit of the stored review's id, and each success locks the text again.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.AppointmentModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.ReviewModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class ReviewActivity extends BaseActivity {

    /**
     * Counter label under the review box, updated on every change by mTextEditorWatcher.
     */
    @BindView(R.id.ET_limit)
    TextView etTextView;
    @BindView(R.id.doctor_name)
    TextView tvDrname;
    @BindView(R.id.doctor_specialty)
    TextView tvDrspecialty;
    /**
     * Tells the user whether the existing review is approved or still waiting.
     */
    @BindView(R.id.txtReviewUserRemainder)
    TextView tvWarning;
    @BindView(R.id.ET_review)
    EditText etReview;
    @BindView(R.id.btn_submit_review)
    Button btnSubmit;
    @BindView(R.id.review_dr_image)
    ImageView review_dr_image;
    @BindView(R.id.pb_img)
    ProgressBar pbImg;
    /**
     * The appointment being reviewed. It also supplies the doctor, booking and loc_user ids sent
     * with every post.
     */
    private AppointmentModel appointment;
    /**
     * Review attached to the appointment. Null means nothing has been posted yet, so the next post
     * creates one with id 0.
     */
    private ReviewModel review;
    /**
     * 1 when the text is locked and the button reads Edit, so the next click unlocks the text
     * instead of posting. 0 when the next click posts.
     */
    private int edit = 0;
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Shows how many of the 160 characters are left
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count is 160 minus the current length and is not clamped. For example, 25 typed
            // characters give 135 followed by the remainingReview string.
            etTextView.setText(String.valueOf(160 - s.length()) + getString(R.string.remainingReview));
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_review));
        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        // Added before any setText below, so prefilled feedback also updates the counter.
        etReview.addTextChangedListener(mTextEditorWatcher);
        appointment = removeModel(AppointmentModel.class);
        // Either value may be null. When the appointment is missing, the doctor views keep their
        // layout defaults.
        review = appointment != null ? appointment.getReview() : null;

        if (appointment != null) {
            tvDrname.setText(appointment.getDoctor_name());
            tvDrspecialty.setText(appointment.getSpeciality());
            setProfilePicture();
        }

        if (review != null) {
            // Only a review that already has feedback text locks the box here. How it locks
            // depends on whether the doctor made the review public.
            if (review.getFeedback() != null) {
                etReview.setText(review.getFeedback());
                etReview.setEnabled(false);
                // A public review cannot be changed, so the button is removed entirely.
                if (review.isDoctor_public_flag()) {
                    btnSubmit.setVisibility(View.GONE);
                    tvWarning.setText(getString(R.string.alreadyApproved));
                } else {
                    // Unapproved text stays locked until the Edit button is pressed, which sets
                    // edit back to 0.
                    edit = 1;
                    btnSubmit.setText(getString(R.string.edit));
                    tvWarning.setText(getString(R.string.notApproved));
                }
            } else if (Utils.isNotEmpty(review.getFeedback())) {
                LogUtils.LOGI("not null feedback ", "editable");
                etReview.setText(review.getFeedback());
            }
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, a press only re-enables the box and relabels the button Submit.
                // The post happens on the next press.
                if (edit == 1) {
                    edit = 0;
                    btnSubmit.setText(getString(R.string.submit));
                    etReview.setEnabled(true);
                } else {
                    // The moment of submission, sent as date_time in both branches below.
                    String timestamp = DateUtils.getTodayAsString(DateUtils.getDateFull());
                    HashMap<String, String> params = new HashMap<>();

                    // With no review yet, id 0 is sent as doctor_feed_back_id to create one.
                    // Otherwise the stored review's id is sent so that review is updated.
                    if (review == null) {
                        params.put("doctor_feed_back_id", "0");
                        params.put("pat_reg_id", SharedPref.getPatientRegId());
                        params.put("doctor_id", appointment.getDoctor_id());
                        params.put("booking_detail_id", appointment.getBookingId());
                        params.put("feedback", Utils.getString(etReview));
                        params.put("loc_user_id", appointment.getLoc_user_id());
                        params.put("date_time", timestamp);
                        // The error and no-connection callbacks do nothing, so a failed post
                        // leaves the box editable and the button unchanged.
                        VolleyResponse.postRequest(ReviewActivity.this, UriList.getPostReviewUrl(), params, new VolleyCallback() {
                            @Override
                            public void onSuccessResponse(ResponseModel response) {
                                try {
                                    if (response.getStatus()) {
                                        // Later posts edit this review instead of adding another.
                                        review = response.getAsObject(ReviewModel.class, "review");
                                        appointment.setReview(review);
                                        // Returns to the same locked state as an unapproved review
                                        // loaded at start.
                                        btnSubmit.setText(getString(R.string.edit));
                                        edit = 1;
                                        etReview.setEnabled(false);
                                        Toast.makeText(ReviewActivity.this, "Thank You. Your feedback has been sent for approval", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onNoConnection() {

                            }
                        });
                    } else {
                        // A fresh map replaces the empty one made above. Its keys match the create
                        // branch; only the id value differs.
                        params = new HashMap<>();
                        params.put("doctor_feed_back_id", "" + review.getDoctor_feedback_id());
                        params.put("pat_reg_id", SharedPref.getPatientRegId());
                        params.put("doctor_id", appointment.getDoctor_id());
                        params.put("booking_detail_id", appointment.getBookingId());
                        params.put("feedback", etReview.getText().toString());
                        params.put("loc_user_id", appointment.getLoc_user_id());
                        params.put("date_time", timestamp);

                        LogUtils.LOGI("params", params.toString());
                        VolleyResponse.postRequest(ReviewActivity.this, UriList.getPostReviewUrl(), params, new VolleyCallback() {
                            @Override
                            public void onSuccessResponse(ResponseModel response) {
                                try {
                                    if (response.getStatus()) {
                                        // A flag of -1 means the edit was refused because an
                                        // approved feedback already exists, and the text stays
                                        // editable.
                                        if (response.getAsInt("flag") == -1) {
                                            Toast.makeText(ReviewActivity.this, "Sorry, Your already have an approved feedback", Toast.LENGTH_SHORT).show();
                                        } else {
                                            btnSubmit.setText(getString(R.string.edit));
                                            edit = 1;
                                            etReview.setEnabled(false);
                                            // Brings the in-memory review text in line with what
                                            // was sent, since the review object is not replaced in
                                            // this branch.
                                            review.setFeedback(etReview.getText().toString());
                                            Toast.makeText(ReviewActivity.this, "Thank You. Your feedback has been sent for approval", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onNoConnection() {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads the doctor's photo with Picasso, using profile_pic both as the placeholder and on
     * failure. The progress bar is hidden whether the load succeeds or fails.
     */
    private void setProfilePicture() {

        try {
            if (Utils.isNotEmpty(appointment.getFileUrl())) {
                Picasso.with(this)
                        .load(appointment.getFileUrl())
                        .placeholder(R.drawable.profile_pic)
                        .error(R.drawable.profile_pic).into(review_dr_image, new Callback() {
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
                // Without a URL, the default picture is loaded and the spinner is hidden straight
                // away.
                Picasso.with(this).load(R.drawable.profile_pic).into(review_dr_image);
                pbImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while starting the load is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
