/*
 * Shows the patient's favourite doctors and keeps the list in step with DoctorEvent posts.
 * onCreate requests the list once, and the activity serves as its own Volley callback. On success,
 * onSuccessResponse builds the adapter over the returned list, which onEvent then edits in place.
 * Events arrive between registration in onCreate and unregistration in onDestroy; any that come
 * before the list loads are dropped.
 */
package com.allelia.bestdoc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.DoctorFavoriteAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.eventModels.DoctorEvent;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoriteDoctorsActivity extends BaseActivity implements VolleyCallback {

    /**
     * Set in onCreate before the fetch that uses it, and passed to the connectivity check, the
     * request and the layout manager.
     */
    private Context context;
    @BindView(R.id.recycler_view_favorites)
    RecyclerView rvRecyclerView;
    @BindView(R.id.noFavorites)
    TextView tvNoFavorites;
    private DoctorFavoriteAdapter adapter;
    /**
     * Stays null when offline, on a request error, on malformed JSON, or when the response carries
     * a message key; onEvent checks for null to drop events in those cases.
     */
    private List<DoctorModel> doctors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_favorite);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_favorite_doctors));
        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        context = this;

        getfavoritelist();
        // The isRegistered check keeps EventBus from rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A DoctorEvent toggles membership. An unknown doctor is appended to the list. A known one is
     * removed from both the list and the adapter. contains() relies on DoctorModel equality. When
     * the list becomes empty the placeholder is shown, and an append hides it again.
     */
    @Subscribe
    public void onEvent(DoctorEvent event) {
        if (doctors == null)
            return;
        DoctorModel doctor = event.getDoctorModel();
        if (!doctors.contains(doctor)) {
            doctors.add(doctor);
            // An append refreshes the whole adapter and hides the placeholder; a removal is
            // applied to both the list and the adapter.
            adapter.notifyDataSetChanged();
            tvNoFavorites.setVisibility(View.GONE);
        } else {
            doctors.remove(doctor);
            adapter.remove(doctor);
        }

        // For example, removing the only favourite leaves size 0 and brings the placeholder back.
        if (doctors.size() == 0)
            tvNoFavorites.setVisibility(View.VISIBLE);
    }

    private void getfavoritelist() {
        // When offline, the method returns without a loader or a message, leaving the list
        // unloaded and the placeholder in its layout state.
        if (!Network.isConnected(context)) {
            return;
        }
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        params.put("pat_reg_id", SharedPref.getPatientRegId());
        // The other three keys are always sent as "0"; only the patient id comes from SharedPref.
        params.put("userreg_id", "0");
        params.put("patient_fav_doc_id", "0");
        params.put("loc_id", "0");

        VolleyResponse.postRequest(context, UriList.getFavoritesListUrl(), params, this);
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        hideLoader();
        if (response.getStatus()) {
            try {
                // A message key in a successful response counts as no favourites: the placeholder
                // shows, no adapter is set, and doctors stays null.
                if (response.getResponse().has("message")) {
                    tvNoFavorites.setVisibility(View.VISIBLE);
                    return;
                }

                // The doctors are parsed from the favorite_doctor array of the response body.
                doctors = response.getAsList(DoctorModel[].class, "favorite_doctor");
                LogUtils.LOGE("FAVORITE DOCTORS", new Gson().toJson(doctors));
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rvRecyclerView.setLayoutManager(layoutManager);
                rvRecyclerView.setHasFixedSize(true);
                adapter = new DoctorFavoriteAdapter(rvRecyclerView, doctors, this);
                rvRecyclerView.setAdapter(adapter);

            } catch (JsonSyntaxException e) {
                // Malformed JSON only prints a trace; the loader was already hidden at the top of
                // the method.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoader();
    }

    @Override
    public void onNoConnection() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }


}
