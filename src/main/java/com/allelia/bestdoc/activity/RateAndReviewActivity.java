/*
 * Lets the user rate the doctor of an appointment obtained through the base activity's
 * removeModel, and posts each rating change to the rate-doctor endpoint as form parameters. The
 * server response only drives toasts; the rating bar itself is never reset or locked here.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.AppointmentModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.widgets.SquareRatingBar;

import java.util.HashMap;

public class RateAndReviewActivity extends BaseActivity {


    @BindView(R.id.square_rating_bar)
    SquareRatingBar squareRatingBar;
    private AppointmentModel appointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_and_review);
        ButterKnife.bind(this);
        appointment = removeModel(AppointmentModel.class);
        setToolBar("Rate and Review");
        squareRatingBar.setNumStars(0);
        squareRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                showToast("Current rating is  " + ratingBar.getRating());
                // The listener ignores fromUser, so any rating change posts a request. The int
                // cast truncates, so 3.5 stars is sent as "3".
                rateDoctor((int) ratingBar.getRating());
            }
        });


    }

    private void rateDoctor(int rating) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ratingRecommendationFlag", "1");
        // When isPatientUser is false, patRegId comes from SharedPref, friendsAndFamilyFlag is
        // "true", and the appointment's pat_reg_id goes only in friendsAndFamilyId. When it is
        // true, both ids are the appointment's pat_reg_id and the flag is "false".
        map.put("patRegId", (appointment.isPatientUser(this) ? ("" + appointment.getPat_reg_id()) : SharedPref.getPatientRegId()));
        map.put("userRegId", ("" + appointment.getDoc_user_reg_id()));
        map.put("rating", ("" + rating));
        map.put("friendsAndFamilyFlag", ("" + !appointment.isPatientUser(this)));
        map.put("friendsAndFamilyId", ("" + appointment.getPat_reg_id()));
        // recommendation is always sent as "false" from this screen.
        map.put("recommendation", "false");
        map.put("ratingRecommendationDate", DateUtils.getTodayInSendFormat());
        VolleyResponse.postRequest(this, UriList.getRateDoctorUrl(), map, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                if (response.getStatus()) {
                    showToast("Rating saved");
                }
            }

            // An error response shows nothing to the user.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onNoConnection() {
                showToast("No connection, rating not saved");
            }
        });

    }
}
