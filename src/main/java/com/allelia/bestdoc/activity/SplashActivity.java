/*
 * Runs the launch screen. It slides the logo in, then after a further second shows progress, sends
 * a login request for a stored user and checks the app version. It moves on to LandingActivity
 * only through the callback given to newVersionNotify, and nothing waits for the login response.
 * When that response carries patient details, the first entry is copied into a FeedBackModel and
 * posted sticky for later screens.
 */
package com.allelia.bestdoc.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.interfaces.MyClicks;
import com.allelia.bestdoc.model.AppDataModel;
import com.allelia.bestdoc.model.FeedBackModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.image_bestdoc)
    ImageView image_bestdoc;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private String latitude, longitude;
    private int resultfinelocation, resultcoarselocation;
    private FeedBackModel feedbackmodel;
    private List<FeedBackModel> patient_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        ButterKnife.bind(this);
        context = this;
        feedbackmodel = new FeedBackModel();

        Utils.getInfo(this);
        resultfinelocation = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        resultcoarselocation = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.slide_inleft);
        image_bestdoc.startAnimation(anim1);
        // The delay starts only when the slide-in ends, so the total wait is the animation length
        // plus one second.
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setTimeDelay();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void setTimeDelay() {
        progressBar.setVisibility(View.VISIBLE);
        // The login request and the version check start together; moveToNext runs only from the
        // version check's callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                autoLogin();
                newVersionNotify(new MyClicks.OnClicks() {
                    @Override
                    public void onButtonClick() {
                        moveToNext();
                    }
                });

            }
        }, 1000);
    }

    /**
     * Does nothing unless a user is logged in, and getLatAndLong is called once per coordinate.
     * Any exception while building the request is caught and only logged, for example
     * URLEncoder.encode given a null token. In that case no request is sent, but navigation still
     * goes on.
     */
    private void autoLogin() {
        try {
            if (isLoggedIn()) {
                latitude = String.valueOf(getLatAndLong()[0]);
                longitude = String.valueOf(getLatAndLong()[1]);
                LogUtils.LOGE("latitude", latitude);
                LogUtils.LOGE("longitude", longitude);
                final AppDataModel appModel = Utils.getVersionModel(context);
                LogUtils.LOGE("appModel : " + new Gson().toJson(appModel));

                HashMap<String, String> hMap = new HashMap<>();
                hMap.put("userreg_id", SharedPref.getUserRegId());
                hMap.put("versionno", String.valueOf(appModel.getVersionNo()));
                // The device token is URL-encoded as UTF-8 before it is put in the map.
                hMap.put("deveice_token", URLEncoder.encode(MyApplication.getInstance().getFcmDeviceToken(), "UTF-8"));
                hMap.put("device_model", appModel.getDeviceModel());
                hMap.put("device_os", appModel.getDeviceOsVersion());
                hMap.put("latitude", latitude);
                hMap.put("longitude", longitude);

                VolleyResponse.postRequest(context, UriList.autoLogin(), hMap, new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(ResponseModel response) {
                        // A false status, or a missing or empty patient_details list, posts
                        // nothing.
                        if (response.getStatus()) {
                            patient_list = response.getAsList(FeedBackModel[].class, "patient_details");
                            if (patient_list == null || patient_list.isEmpty()) {
                                return;
                            }

                            // Only the first patient entry is used. Its fields go into the single
                            // FeedBackModel made in onCreate, with the booking date converted to
                            // display format, and that model is posted sticky for a later screen
                            // to read.
                            feedbackmodel.setBooking_id(patient_list.get(0).getBooking_id());
                            feedbackmodel.setBooking_date(DateUtils.convertToDisplayDateFormat(patient_list.get(0).getBooking_date()));
                            feedbackmodel.setSlot_no(patient_list.get(0).getSlot_no());
                            feedbackmodel.setPatient_name(patient_list.get(0).getPatient_name());
                            feedbackmodel.setDoctor_name(patient_list.get(0).getDoctor_name());
                            feedbackmodel.setDepartment(patient_list.get(0).getDepartment());
                            feedbackmodel.setLocation(patient_list.get(0).getLocation());
                            postModelSticky(feedbackmodel);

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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToNext() {
        goToActivityFinish(LandingActivity.class);
        // The progress bar is hidden after the next activity has been requested.
        progressBar.setVisibility(View.GONE);
    }

}
