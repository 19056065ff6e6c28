/*
 * Shows the signed-in user's friends-and-family patient list and lets the user add, edit or delete
 * entries. onCreate binds the views and sends a POST for the list, and onSuccessResponse fills the
 * shared patients field and builds the adapter over it. Adding and editing both open
 * AddFriendActivity with request code 18, and onActivityResult merges the returned PatientModel
 * into that same list. Deletion goes through a confirmation dialog, then a POST whose own callback
 * removes the entry locally. After each local change to patients the code calls
 * notifyDataSetChanged on the existing adapter.
 */
package com.allelia.bestdoc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.FriendsAndFamilyAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.interfaces.OnItemClickListener;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own callback for the list request, the add-button click and adapter row clicks, so
 * all three route back into this instance.
 */
public class FriendsAndFamilyActivity extends BaseActivity implements VolleyCallback, View.OnClickListener, OnItemClickListener {

    @BindView(R.id.recycler_view_choose_patient)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar_choose_patient)
    ProgressBar progressBar;
    @BindView(R.id.txt_no_patients_choose_patient)
    TextView txtNoFriends;
    @BindView(R.id.txt_add_friend_choose_patient)
    TextView txtAddFriend;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Null until the list request succeeds or a result returns from AddFriendActivity; both of
     * those paths replace null with an empty list before use.
     */
    private List<PatientModel> patients;

    /**
     * Built in onSuccessResponse, or in onActivityResult when no list response has arrived yet.
     */
    private FriendsAndFamilyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after setContentView so the views exist, and before listFriends so the
        // callbacks can use the bound fields.
        setContentView(R.layout.activity_list_friends_and_family);

        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_friends_and_family));

        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());
        listFriends();

        txtAddFriend.setOnClickListener(this);

    }


    private void listFriends() {

        // With no connection no request goes out, so no callback ever arrives for this load.
        if (!Network.isConnected(this)) return;

        HashMap<String, String > params = new HashMap<>();
        // The list is keyed by the registration id kept in SharedPref; passing this activity as
        // callback sends the reply to onSuccessResponse or onErrorResponse below.
        params.put("userreg_id", SharedPref.getUserRegId());

        VolleyResponse.postRequest(this, UriList.getFriendsUrl(), params, this);
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {

        try {
            // A false status leaves the screen as it is, including the progress bar.
            if (response.getStatus()) {

                // Reads the array under the "patient list" key; a null result is replaced so the
                // adapter is always given a list.
                patients = response.getAsList(PatientModel[].class, "patient list");
                if (patients == null) patients = new ArrayList<>();

                // An empty list shows the no-friends text, but the adapter is still attached below
                // so a later add can show rows in it.
                if (patients == null || patients.size() == 0) {
                    progressBar.setVisibility(View.GONE);
                    txtNoFriends.setVisibility(View.VISIBLE);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setHasFixedSize(true);

                progressBar.setVisibility(View.GONE);

                // A new adapter is built on every successful load, replacing any earlier one.
                adapter = new FriendsAndFamilyAdapter(patients, this);
                recyclerView.setAdapter(adapter);

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure only the spinner is hidden; patients and adapter stay as they were, possibly
        // null.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNoConnection() {

    }

    /**
     * Shows a loader and posts the patient's id with the user's id; an anonymous callback handles
     * this reply, so the list callbacks above are not reused.
     */
    private void deleteFnf(PatientModel patient) {
        showLoader();

        HashMap<String, String> params = new HashMap<>();
        params.put("patreg_id", patient.getPatRegId()+"");
        params.put("insertedid", SharedPref.getUserRegId());

        VolleyResponse.postRequest(this, UriList.getDeleteFriendsUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                try {
                    // A true status means the server removed the entry; the local list is then
                    // updated to match without a reload.
                    if (response.getStatus()) {


                        hideLoader();

                        showToast("Deleted successfully");

                        // Removal goes through PatientModel's equals, so the tapped object must
                        // match an entry in patients.
                        patients.remove(patient);

                        // drop a trailing entry that has no name
                        if (patients.size() != 0)
                            if (!Utils.isNotEmpty(patients.get(patients.size()-1).getName())) {
                                patients.remove(patients.get(patients.size() - 1));

                            }

                        adapter.notifyDataSetChanged();
                    } else {

                        // A false status is treated as a refused delete, and the message puts that
                        // down to upcoming appointments.
                        new AlertDialog.Builder(FriendsAndFamilyActivity.this)
                                .setTitle("Sorry")
                                .setMessage("Cannot delete friends and family member " + patient.getName()  + " having upcoming appointments !")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                    }
                } catch (JsonSyntaxException e) {

                    hideLoader();
                    e.printStackTrace();

                }
                // Runs after either branch, so the loader is also hidden on the refusal path.
                hideLoader();

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure only hides the loader; the list is left untouched.
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Request code 18 is shared with editing from a row, so onActivityResult handles new and
        // changed members the same way.
        if (view.getId() == R.id.txt_add_friend_choose_patient) {
            Intent intent = new Intent(this, AddFriendActivity.class);
            startActivityForResult(intent, 18);
        }
    }

    @Override
    public <T> void onItemClick(View view, T t) {


        // Tapping a row's select view posts that item with postModelSticky and opens
        // AddFriendActivity; tapping its delete view asks for confirmation first.
        if (view.getId() == R.id.txt_select_view_friends) {

            Intent intent = new Intent(this, AddFriendActivity.class);
            postModelSticky(t);
            startActivityForResult(intent, 18);


        } else if (view.getId() == R.id.txt_delete_fnf) {

            confirmDeletion((PatientModel) t);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled results are ignored, so only a RESULT_OK return changes the list.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 18:
                try {
                    // Any exception in this block is caught and printed, leaving the list as it
                    // was at that step.
                    PatientModel model = removeModel(PatientModel.class);
                    if (patients == null) patients = new ArrayList<>();

                    // contains relies on PatientModel's equals: an edited entry equal to an
                    // existing one is not added again, but one that no longer matches appears as a
                    // new row.
                    if (!patients.contains(model)) patients.add(model);
                    // When the list never loaded, for example offline, no adapter exists yet, so
                    // one is created here over patients.
                    if (adapter == null) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        adapter = new FriendsAndFamilyAdapter(patients, this);
                        recyclerView.setAdapter(adapter);
                    }
                    progressBar.setVisibility(View.GONE);
                    // Once the add step succeeds the list holds at least that model, so the empty
                    // text is hidden.
                    txtNoFriends.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The delete request is sent only from the positive button; the negative button cancels the
     * dialog and nothing is posted.
     */
    private void confirmDeletion(PatientModel t) {
        new AlertDialog.Builder(this)
                .setTitle("Confirm Deletion")
                .setMessage("Are you sure you want to delete " + t.getName() + " from your friends and family list?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        deleteFnf(t);

                    }

                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                })
                .show();
    }
}
