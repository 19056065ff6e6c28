/*
 * Lets the user choose who a booking is for: themselves, or one of the people the server returns
 * for their account. onCreate fills the header from SharedPref, shows a two-step tutorial overlay
 * on the first visit only, wires the two clicks and posts the friends request, whose reply arrives
 * in onSuccessResponse and shows either the list or the empty view. Each way of choosing (a list
 * row, the self row, or a patient added through AddPatientActivity) ends with RESULT_OK and
 * finish, and the first two pass their PatientModel to postModelSticky first. Back calls
 * removeModel for BookingModel before leaving.
 */
package com.allelia.bestdoc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.FriendsAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivityChoosePatientBinding;
import com.allelia.bestdoc.interfaces.OnRecyclerItemClickListener;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;

public class ChoosePatientActivity extends BaseActivity implements VolleyCallback, OnRecyclerItemClickListener, View.OnClickListener {

    private ActivityChoosePatientBinding binding;
    /**
     * Counts taps on the tutorial overlay: 1 swaps the friends/family hint for the self-booking
     * hint, and 2 dismisses the dialog. It is never reset, so the steps advance once per activity
     * instance.
     */
    private int overlay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_patient);

        setToolBar(getString(R.string.title_choose_patient));
        LogUtils.LOGE("activity_name", getClass().getSimpleName());

        setOverlay();
        setContent();
        setClicks();
        getFriends();
    }

    private void setOverlay() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", 0);
        SharedPreferences.Editor editor = pref.edit();

        // The "MyPref" flag reads 0 until it is first written, so the overlay shows only then. It
        // is set to 1 on every call after that, which keeps later visits free of it.
        if (pref.getInt("first_time_choose_patient", 0) == 0) {
            showOverLay();
        }

        editor.putInt("first_time_choose_patient", 1);
        // apply writes asynchronously and returns at once.
        editor.apply();
    }

    private void setContent() {
        binding.userName.setText(Utils.capitalize(SharedPref.getPatientName()));
        binding.userAge.setText(getString(R.string.patient_age, SharedPref.getPatientAge()));
        // The age text is always set, but the line is hidden when the stored age is empty, so no
        // "age" label shows without a value.
        binding.userAge.setVisibility(Utils.isNotEmpty(SharedPref.getPatientAge()) ? View.VISIBLE : View.GONE);
    }

    private void setClicks() {
        binding.addFriend.setOnClickListener(this);
        binding.chooseUser.setOnClickListener(this);
    }

    private void showOverLay() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.overlay_choose_patient);
        LinearLayout overlayLayout = dialog
                .findViewById(R.id.overlay_Layout_choose_patient);
        final LinearLayout friendsFamilyLayout = dialog
                .findViewById(R.id.ol_friends_family);
        final LinearLayout selfBookingLayout = dialog
                .findViewById(R.id.ol_self_booking);

        // Each tap anywhere on the full-screen overlay moves one step forward, as the counter on
        // overlay shows.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlay++;
                if (overlay==1){
                    friendsFamilyLayout.setVisibility(View.GONE);
                    selfBookingLayout.setVisibility(View.VISIBLE);
                }else if (overlay==2){
                    selfBookingLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void getFriends(){
        // Offline, no request is sent and the views keep their layout defaults.
        if (!Network.isConnected(this))
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("userreg_id", SharedPref.getUserRegId());

        // This activity is the VolleyCallback, so the reply comes back through onSuccessResponse,
        // onErrorResponse or onNoConnection.
        VolleyResponse.postRequest(this, UriList.getFriendsUrl(), params, this);
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        try {
            // A false status leaves the views untouched. getAsList logs a malformed list and gives
            // null, which shows the no-friends view.
            if (response.getStatus()) {
                List<PatientModel> patients = response.getAsList(PatientModel[].class, "patient list");
                // Both a null list and an empty list take the no-friends path, and the return
                // means no adapter is created for them.
                if (patients == null || patients.size() == 0) {
                    showNoFriends();
                    return;
                }

                setAdapter(patients);
                showFriends();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError errorMsg) {

    }

    @Override
    public void onNoConnection() {

    }

    private void showNoFriends(){
        binding.progress.setVisibility(View.GONE);
        binding.friendsListing.setVisibility(View.GONE);
        binding.noFriends.setVisibility(View.VISIBLE);
    }

    private void showFriends(){
        binding.progress.setVisibility(View.GONE);
        binding.noFriends.setVisibility(View.GONE);
        binding.friendsListing.setVisibility(View.VISIBLE);
    }

    private void setAdapter(List<PatientModel> patients){
        binding.friendsListing.setHasFixedSize(true);
        binding.friendsListing.setAdapter(new FriendsAdapter(patients, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22 is the request code passed in onClick when opening AddPatientActivity. Only an OK
        // result closes this screen, and it closes with OK as well; a cancelled add leaves the
        // user here.
        if (requestCode == 22 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        removeModel(BookingModel.class);
        super.onBackPressed();
    }

    @Override
    public <T> void onItemClick(T item) {
        // item is the row object handed back by FriendsAdapter. It takes the same exit as choosing
        // oneself: pass the model on, report OK, finish.
        postModelSticky(item);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_friend:
                goToActivityForResult(AddPatientActivity.class, 22);
                break;

            case R.id.choose_user:
                // Builds the self entry from the stored patient reg id, user reg id and patient
                // name, so the caller receives a PatientModel on either path.
                postModelSticky(new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(), SharedPref.getPatientName()));
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
