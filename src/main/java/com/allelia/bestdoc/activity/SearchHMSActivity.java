/*
 * Sets the search layout through data binding and registers the activity as the click listener of
 * the search view. getPatientDetails posts an empty parameter map through VolleyResponse, with
 * this activity as the callback. The switch in onClick has no cases, and the three callback
 * methods have empty bodies.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.databinding.ActivitySearchHmsBinding;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;

import java.util.HashMap;

public class SearchHMSActivity extends AppCompatActivity implements View.OnClickListener, VolleyCallback {

    private ActivitySearchHmsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil both sets the content view and returns the binding whose search view
        // receives the listener.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_hms);
        binding.search.setOnClickListener(this);
    }

    private void getPatientDetails() {
        String url = null;

        HashMap<String, String> params = new HashMap<>();

        VolleyResponse.postRequest(this, url, params, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onSuccessResponse(ResponseModel responseModel) {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

    @Override
    public void onNoConnection() {

    }
}
