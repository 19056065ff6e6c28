/*
 * Shows the signed-in patient's profile screen and sends its entries to other screens. Views are
 * bound in onCreateView. onActivityCreated then requests patient details from the server, attaches
 * click handlers and connects a Google API client that logout uses for Google sign-out. Name,
 * number and photo are filled from SharedPref in onResume, from UserModel posts received over
 * EventBus, and after the details request, which also writes the photo URL back into SharedPref.
 * Most actions first pass checkLogin, which closes the host activity when the session is gone.
 * Logout clears SharedPref only after the server reports success.
 */
package com.allelia.bestdoc.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.CommonDialog.UserAgreementLabDialog;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.AppointmentsActivity;
import com.allelia.bestdoc.activity.EditProfileActivity;
import com.allelia.bestdoc.activity.FavoriteDoctorsActivity;
import com.allelia.bestdoc.activity.FriendsAndFamilyActivity;
import com.allelia.bestdoc.activity.LabResultsActivity;
import com.allelia.bestdoc.activity.PrescriptionListActivity;
import com.allelia.bestdoc.activity.SettingsActivity;
import com.allelia.bestdoc.activity.SupportActivity;
import com.allelia.bestdoc.base.BaseFragment;
import com.allelia.bestdoc.eventModels.UserEvent;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.UserModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields stay null until ButterKnife.bind in onCreateView fills them through
     * ProfileUserFragment_ViewBinding.
     */
    @BindView(R.id.test_user_name)
    TextView name;
    @BindView(R.id.test_user_number)
    TextView number;
    @BindView(R.id.test_user_image)
    ImageView image;
    @BindView(R.id.test_user_favorites)
    TextView favorites;
    @BindView(R.id.txt_test_fnf)
    TextView fnf;
    @BindView(R.id.li_profile)
    LinearLayout profile;
    @BindView(R.id.test_contact_us)
    TextView contactus;
    @BindView(R.id.test_user_logout)
    TextView logout;
    @BindView(R.id.txt_appointment_history)
    TextView appoinment_history;
    @BindView(R.id.edit_profile_rel_layout)
    RelativeLayout edit_profile_rel_layout;
    @BindView(R.id.test_user_settings)
    TextView settings;
    @BindView(R.id.pb_img)
    ProgressBar pbImg;
    @BindView(R.id.txt_lab_results)
    TextView txt_lab_results;

    @BindView(R.id.txt_prescription)
    TextView txt_prescription;

    /**
     * Set only when the details request succeeds, so the edit-profile event and setProfilePicture
     * can still see null before then.
     */
    private UserModel user;
    /**
     * Captured in onActivityCreated and used as the context for the details request and the
     * picture load, which run in callbacks after that method returns.
     */
    private Activity activity;
    private String regId;
    private String user_type;
    /**
     * Built and connected in onActivityCreated, disconnected and cleared in onDestroyView;
     * googleLogOut signs out through it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private UserAgreementLabDialog userAgreementLabDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_test_profile, container, false);

        ButterKnife.bind(this, view);
        LogUtils.LOGE("fragment_name", getClass().getSimpleName());

        // Hides logout and the profile block for guests. onResume shows them again once the login
        // flag is set, and onActivityResult reveals the profile block after request 21 returns OK.
        if (!SharedPref.getLoggedIn_Status()) {
            logout.setVisibility(View.GONE);
            profile.setVisibility(View.GONE);
        }
        // The guard stops a second registration, which EventBus rejects with an exception;
        // onDestroyView undoes this one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Subscribe
    public void onEvent(UserModel user) {
        if (user != null) {
            LogUtils.LOGD("testing", new Gson().toJson(user));
            if (Utils.isNotEmpty(user.getName())) {
                name.setText(user.getName());
            }
            if (Utils.isNotEmpty(user.getMobileNo())) {
                number.setText(user.getMobileNo());
            }
            if (Utils.isNotEmpty(user.getUserLoggedInVia())) {
                user_type = String.valueOf(user.getUserLoggedInVia());
            }
            // With a stored URL, the default image is the placeholder and the spinner hides when
            // Picasso succeeds or fails. Without one, the default drawable is set and the spinner
            // hides at once.
            if (Utils.isNotEmpty(SharedPref.getPatientImage()))
            {
                LogUtils.LOGE("Hey_1");
                Picasso.with(getActivity()).load(SharedPref.getPatientImage()).placeholder(R.drawable.user_logout_image).into(image, new Callback() {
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
                LogUtils.LOGE("Hey_2");
                Picasso.with(getActivity()).load(R.drawable.user_logout_image).into(image);
                pbImg.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onResume() {
        // This only shows these views; hiding them for guests is done once in onCreateView.
        if (SharedPref.getLoggedIn_Status()) {
            logout.setVisibility(View.VISIBLE);
            profile.setVisibility(View.VISIBLE);
        }

        if (Utils.isNotEmpty(SharedPref.getPatientName())) {
            name.setText(SharedPref.getPatientName());
        }
        if (Utils.isNotEmpty(SharedPref.getUserMobile())) {
            number.setText(SharedPref.getUserMobile());
        }


        if (Utils.isNotEmpty(SharedPref.getPatientImage()))
        {
            Picasso.with(getActivity()).load(SharedPref.getPatientImage()).placeholder(R.drawable.user_logout_image).into(image, new Callback() {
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
            Picasso.with(getActivity()).load(R.drawable.user_logout_image).into(image);
            pbImg.setVisibility(View.GONE);

        }

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            // Clearing the field lets the next onActivityCreated build a fresh client for a
            // recreated view.
            mGoogleApiClient = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Starts the asynchronous details request before any listener is attached; its result
        // later fills the name, number and photo.
        api_getDetails();

        fnf.setOnClickListener(this);
        favorites.setOnClickListener(this);
        contactus.setOnClickListener(this);
        edit_profile_rel_layout.setOnClickListener(this);
        settings.setOnClickListener(this);

        // Appointment history is gated by checkLogin like the shared onClick cases, but it has its
        // own listener.
        appoinment_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    Intent intent = new Intent(getActivity(), AppointmentsActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Lab results are offered only when logged in, yet the click handler below does not check
        // the session itself.
        if(isLoggedIn())
        {
            txt_lab_results.setVisibility(View.VISIBLE);
        }
        else
            txt_lab_results.setVisibility(View.GONE);

        txt_lab_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // The stored consent flag picks the path: true opens lab results directly,
                    // false shows the agreement dialog first. Cancel stores false. Agree stores
                    // true and continues to the results, so the dialog is skipped from then on
                    // until logout resets the flag.
                    if (SharedPref.getLabPermissionorNot()) {
                        Intent intent = new Intent(getActivity(), LabResultsActivity.class);
                        startActivity(intent);
                    } else {
                        userAgreementLabDialog = new UserAgreementLabDialog(getActivity(), new UserAgreementLabDialog.onItemClicked()
                        {
                            @Override
                            public void onCancelClicked() {

                                SharedPref.setLabPermissionorNot(false);
                                userAgreementLabDialog.dismiss();
                            }
                            @Override
                            public void onAgreedClicked() {

                                SharedPref.setLabPermissionorNot(true);
                                userAgreementLabDialog.dismiss();
                                Intent intent = new Intent(getActivity(), LabResultsActivity.class);
                                startActivity(intent);
                            }
                        });

                        // Size and background are set before show, so the dialog spans the screen
                        // width, fits its height to its content and draws on a transparent window
                        // background.
                        userAgreementLabDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        userAgreementLabDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        userAgreementLabDialog.show();
                    }
            }
        });


        // Prescriptions open without any session check.
        txt_prescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrescriptionListActivity.class);
                startActivity(intent);
            }
        });

        // Email is requested on top of default sign-in; googleLogOut later signs out of the client
        // built here.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();

        // Cancels every notification the app has posted, starts the server logout, then resets the
        // lab consent flag. The reset runs at once and does not wait for the server's reply.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkLogin()) {
                    // The FacebookSdk application context is used only as a Context to fetch the
                    // notification service.
                    NotificationManager notificationManager = (NotificationManager) FacebookSdk.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    api_logOut();
                    SharedPref.setLabPermissionorNot(false);
                }
            }
        });
    }

    /*
     * True if user is logged in.
     */
    private boolean checkLogin() {
        // Besides returning false, this shows a toast and finishes the host activity, so the
        // caller skips its action and the screen closes.
        if (!isLoggedIn()) {
            showToast("Your session has expired. Please login again.");
            getActivity().finish();
            return false;
        }

        return true;
    }


    /**
     * Posts the stored patient registration id. On success the "patient" object is parsed into
     * user, then the text and photo are refreshed. A malformed body is only printed, and network
     * errors or no connection leave the screen unchanged.
     */
    private void api_getDetails() {
        regId = SharedPref.getPatientRegId();

        HashMap<String, String> params = new HashMap<>();
        params.put("pat_reg_id", regId);
        VolleyResponse.postRequest(activity, UriList.getUserDetailsUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                try {
                    user = response.getAsObject(UserModel.class, "patient");
                    setDetails(user);
                    setProfilePicture();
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

    /**
     * Fills both text views from SharedPref; the passed model is not read.
     */
    private void setDetails(UserModel user) {
        name.setText(SharedPref.getPatientName());
        number.setText(SharedPref.getUserMobile());
    }

    /**
     * Picks the photo source through validateProfilePicture, which also stores the URL. A
     * non-empty URL loads with Picasso's memory and disk caches skipped, so a replaced photo at
     * the same URL is fetched again. Otherwise the default drawable shows, the spinner hides and
     * the stored test image value is reset. Exceptions are only printed.
     */
    private void setProfilePicture() {
        try {
            if (validateProfilePicture()) {
                LogUtils.LOGE("Hey_5");
                Log.e("", "getFileUrl: " + user.getImageModel().getFileUrl());
                Picasso.with(activity).load(user.getImageModel().getFileUrl()).placeholder(R.drawable.profile_pic).error(R.drawable.profile_pic).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(image, new Callback() {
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
                LogUtils.LOGE("Hey_6");
                Picasso.with(activity).load(R.drawable.profile_pic).into(image);
                pbImg.setVisibility(View.GONE);
                SharedPref.setTestPatientImage(Utils.getString(""));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Returns false without writing anything when user or its image model is null. Example: a
     * model whose file URL is empty still has that empty value written to SharedPref, then returns
     * false, so the default image is shown.
     */
    private boolean validateProfilePicture() {
        if (user == null)
            return false;

        if (user.getImageModel() == null)
            return false;

        // The write happens before the emptiness check, so onResume and onEvent later read
        // whatever URL the server sent, an empty one included.
        SharedPref.setPatientImage(Utils.getString(user.getImageModel().getFileUrl()));
        return Utils.isNotEmpty(user.getImageModel().getFileUrl());
    }

    @Override
    public void onClick(View v) {
        // Every case needs a live session; a tap while logged out closes the screen through
        // checkLogin instead.
        if (checkLogin()) {
            switch (v.getId()) {

                case R.id.edit_profile_rel_layout:
                    Intent editProfileScreen = new Intent(getActivity(), EditProfileActivity.class);
                    // Posts the current user as a UserEvent before the editor starts. user is
                    // still null if the details request has not succeeded yet.
                    postModelSticky(new UserEvent(user));
                    startActivity(editProfileScreen);
                    break;
                case R.id.test_contact_us:
                    Intent contactUs = new Intent(activity, SupportActivity.class);
                    startActivity(contactUs);
                    break;
                case R.id.test_user_favorites:
                    // Only the favourites and friends-and-family entries log an analytics event,
                    // before navigating.
                    MyApplication.getInstance().firebase_analytics("Favorite doctor","selected","");
                    Intent favs = new Intent(getActivity(), FavoriteDoctorsActivity.class);
                    startActivity(favs);
                    break;
                case R.id.test_user_settings:
                    Intent settings = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(settings);
                    break;

                case R.id.txt_test_fnf:
                    MyApplication.getInstance().firebase_analytics("Friends and family","selected","");
                    Intent family = new Intent(getActivity(), FriendsAndFamilyActivity.class);
                    startActivity(family);
                    break;
                // Clicks on views with other ids are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * With no connection nothing happens: no loader and no message. Once shown, the loader is
     * hidden on every callback path and when sending throws.
     */
    private void api_logOut() {
        try {
            if (Network.isConnected(getActivity())) {

                showLoader();

                HashMap<String, String> hMap = new HashMap<>();
                hMap.put("userreg_id", SharedPref.getUserRegId());
                VolleyResponse.postRequest(getActivity(), UriList.getLogOutUrl(), hMap, new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(ResponseModel response) {
                        try {
                            // A false status keeps all stored data and shows a retry message. A
                            // true status clears SharedPref, signs out of Google when the stored
                            // Google flag reads true, then finishes the host activity.
                            if (response.getStatus()) {
                                setLoggedOut();
                                if (SharedPref.getGoogleorNot())
                                    googleLogOut();

                                Toast.makeText(getActivity(), "Successfully Logged Out", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            } else {
                                Toast.makeText(getActivity(), "Request not completed. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Placed after the try block so the loader hides even when handling the
                        // response throws.
                        hideLoader();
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
        } catch (Exception e) {
            hideLoader();
        }
    }

    private void googleLogOut() {
        // The sign-out result is ignored, so a failed Google sign-out is neither reported nor
        // retried.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
            }
        });

    }

    private void setLoggedOut() {
        try {
            // Removes every stored preference value; a failure here is only printed.
            SharedPref.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 21 reveals the profile block; any other result leaves its
        // visibility unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 21) {
            profile.setVisibility(View.VISIBLE);
        }
    }
}
