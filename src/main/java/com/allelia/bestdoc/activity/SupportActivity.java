/*
 * Collects a support message and sends it to the feedback endpoint, with a shortcut to the support
 * number from both a button and a menu item. Choosing any radio option reveals the message
 * section. Logged-in users skip the mobile-number fields, and other users must pass
 * Validation.isMobileNumber before submitting. submitData shows a loader, rejects an empty
 * message, then posts the message with device, location and date details, and the callbacks hide
 * the loader again.
 */
package com.allelia.bestdoc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivitySupportBinding;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;

import java.util.HashMap;

/**
 * Component         :   Helpline Support
 * Usage             :   To provide a Bug reports,Feature request,Appointment issues,Application perfomance
 * issues,Remarks/Feedbacks
 * ClassName         :   SupportActivity
 */

public class SupportActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, VolleyCallback {

    private ActivitySupportBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support);
        binding.txtCallSupport.setOnClickListener(this);
        binding.txtSubmitSupport.setOnClickListener(this);
        binding.rgSupport.setOnCheckedChangeListener(this);
        setToolBar(getString(R.string.title_support));
        setViews();
        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());
    }

    private void setViews() {
        // The mobile number row shows only when no user is logged in, and onClick uses the same
        // check to decide whether to validate it.
        if (isLoggedIn())
            binding.linMobDets.setVisibility(View.GONE);
        else
            binding.linMobDets.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reveals the message section on the first selection, and later changes leave it visible.
        if (binding.liSupport.getVisibility() == View.GONE)
            binding.liSupport.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_call_support:
                String uri = "tel:5550100123";
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
                break;
            case R.id.txt_submit_support:
                // Logged-in users submit directly, while others submit only after the mobile
                // number validates.
                if (isLoggedIn())
                    submitData();
                else if (ValidateMobileNumber())
                    submitData();
                break;
        }
    }

    private boolean ValidateMobileNumber() {
        return Validation.isMobileNumber(binding.txtEnterMobileNumber);
    }

    private void submitData() {
        // The loader is shown before the checks, so each early return has to hide it, as the
        // empty-message branch does.
        showLoader();
        // Looked up from the group's checked id, and its tag becomes the feedback type when not
        // logged in.
        RadioButton rb = binding.rgSupport.findViewById(binding.rgSupport.getCheckedRadioButtonId());
        if (!Utils.isNotEmpty(binding.edtFeedback)) {
            hideLoader();
            Toast.makeText(this, "Please enter your comments", Toast.LENGTH_SHORT).show();
            return;
        }
        LocationModel location = getModel(LocationModel.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userRegId", SharedPref.getUserRegId());
        // Uses SharedPref.getLoggedIn_Status rather than isLoggedIn. When it is true, a fixed 7 is
        // sent; otherwise the checked button's tag is sent as a string.
        params.put("feedbackType", Utils.getString(SharedPref.getLoggedIn_Status() ? 7 : rb.getTag()));
        params.put("message", Utils.getString(binding.edtFeedback));
        params.put("userType", String.valueOf(5));
        params.put("manufacturer", Build.BRAND);
        params.put("modelNumber", Build.MODEL);
        // Sent as "latitude,longitude" from the stored LocationModel, so values 12.9 and 77.6
        // become "12.9,77.6".
        params.put("location", location.getLatitude() + "," + location.getLongitude());
        params.put("createdDate", DateUtils.getTodayInSendFormat());
        // The mobile field is sent even when it is hidden for logged-in users, with whatever it
        // holds.
        params.put("otherInfo", Utils.getString(binding.txtEnterMobileNumber));
        params.put("friendsAndFamilyFlag", "false");
        // feedbackId, bookingId and friendsAndFamilyFlag are the same for every submission from
        // this screen.
        params.put("feedbackId", "0");
        params.put("bookingId", "0");
        VolleyResponse.postRequest(this, UriList.getAddFeedbackUrl(), params, this);
    }

    /**
     * Closes the screen with the thank-you toast when the server took the feedback; otherwise the
     * server's message shows and the form stays.
     */
    @Override
    public void onSuccessResponse(ResponseModel response) {
        hideLoader();
        if (!response.getStatus()) {
            Toast.makeText(this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Thank you for your feedback, we will contact you shortly", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_support_activity, menu);
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the loader is hidden. No message appears, and the form keeps its input for another
        // try.
        hideLoader();
    }

    @Override
    public void onNoConnection() {
        hideLoader();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and action_call opens the same dialer as the call button; in
        // both cases super's result is returned.
        if (item.getItemId() == android.R.id.home)
            finish();
        else if (item.getItemId() == R.id.action_call) {
            String uri = "tel:5550100123";
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

}
