/*
 * Loads the user's bookings into a list held by the activity, then rebuilds a two-group expandable
 * list from it each time the data or the filter changes. The status and day filter lives only
 * here: the filter dialog gets it as arguments and returns it through onStatusSelected, which
 * redraws without a new request. Reloads come from the more-actions fragment's reload callback and
 * from the details screen's result.
 */
package com.allelia.bestdoc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.AppointmentsAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.fragment.AppointmentMoreFragment;
import com.allelia.bestdoc.fragment.FilterAppointmentsFragment;
import com.allelia.bestdoc.model.AppointmentModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's appointments (his own and his family's), in two groups: upcoming and past. A row
 * opens AppointmentDetailsActivity (request 13), its "more" button AppointmentMoreFragment; the
 * filter keeps only one status (1 confirmed, 2 pending, 5 cancelled) and/or one day.
 *
 * <p>Request: POST patient_bookinglist with userreg_id and pat_reg_id. Answer: "booking_list",
 * an array of AppointmentModel, each flagged "upcoming".
 */
public class AppointmentsActivity extends BaseActivity implements AppointmentMoreFragment.Callback,
        FilterAppointmentsFragment.Callback {

    /**
     * onActivityResult reloads only for this request code; a details screen started with another
     * code leaves the list as it is.
     */
    private static final int REQUEST_APPOINTMENT_DETAILS = 13;
    private static final String UPCOMING = "Upcoming";
    private static final String PAST = "Past";

    private ExpandableListView listAppointments;
    private ProgressBar progressBar;
    private TextView txtNoAppointments;
    private TextView txtFilter;

    /**
     * Holds the last fetched list unfiltered; the filter is applied in setAdapter, so changing it
     * never needs the server.
     */
    private List<AppointmentModel> appointments = new ArrayList<>();
    private boolean isFromPaymentSummary;
    /**
     * 0 for every status, else 1, 2 or 5.
     */
    private int status = 0;
    /**
     * "" for every day, else a day in the received date format (yyyy-MM-dd).
     */
    private String day = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointments);
        setToolBar("My Appointments");

        listAppointments = findViewById(R.id.list_appointments);
        progressBar = findViewById(R.id.progress_appointments);
        txtNoAppointments = findViewById(R.id.txt_no_appointments);
        txtFilter = findViewById(R.id.txt_filter_appointments);

        // Only changes what back does.
        isFromPaymentSummary = getIntent().getBooleanExtra("isFromPaymentSummary", false);

        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });

        getAppointments();
    }

    private void getAppointments() {
        progressBar.setVisibility(View.VISIBLE);
        txtNoAppointments.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        params.put("userreg_id", SharedPref.getUserRegId());
        params.put("pat_reg_id", SharedPref.getPatientRegId());

        VolleyResponse.postRequest(this, UriList.getAppointmentHistoryUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                progressBar.setVisibility(View.GONE);
                // The old list is dropped before parsing, so a false status, a missing
                // booking_list or a list that fails to parse all show the empty state.
                appointments = new ArrayList<>();
                if (response.getStatus() && response.getResponse() != null && response.hasItem("booking_list")) {
                    List<AppointmentModel> list = response.getAsList(AppointmentModel[].class, "booking_list");
                    if (list != null) {
                        appointments = list;
                    }
                }
                setAdapter();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On an error or with no connection the list is not reset, so the last loaded
                // appointments are drawn again with the current filter.
                progressBar.setVisibility(View.GONE);
                setAdapter();
            }

            @Override
            public void onNoConnection() {
                progressBar.setVisibility(View.GONE);
                showToast("No internet connection");
                setAdapter();
            }
        });
    }

    /**
     * Splits the appointments that pass the filter into the upcoming and past groups.
     */
    private void setAdapter() {
        List<AppointmentModel> upcoming = new ArrayList<>();
        List<AppointmentModel> past = new ArrayList<>();
        for (AppointmentModel appointment : appointments) {
            if (!passesFilter(appointment)) {
                continue;
            }
            if (appointment.isUpcoming()) {
                upcoming.add(appointment);
            } else {
                past.add(appointment);
            }
        }

        List<String> headers = new ArrayList<>();
        headers.add(UPCOMING);
        headers.add(PAST);
        HashMap<String, List<AppointmentModel>> children = new HashMap<>();
        children.put(UPCOMING, upcoming);
        children.put(PAST, past);

        // Both headers are always present, even when a group is empty, and the adapter also gets
        // each group's size.
        AppointmentsAdapter adapter = new AppointmentsAdapter(this, headers, children, upcoming.size(), past.size());
        listAppointments.setAdapter(adapter);
        // Every group starts expanded.
        for (int i = 0; i < headers.size(); i++) {
            listAppointments.expandGroup(i);
        }
        // The empty text also shows when bookings exist but none passes the filter.
        txtNoAppointments.setVisibility(upcoming.isEmpty() && past.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean passesFilter(AppointmentModel appointment) {
        // Status 0 lets every booking through; otherwise it must match exactly, so status 2 keeps
        // only bookings whose status is 2.
        if (status != 0 && appointment.getBooking_status() != status) {
            return false;
        }
        if (Utils.isNotEmpty(day)) {
            // A day filter drops bookings without a date; both sides are normalized before the
            // string compare, so "2020-03-5" from the picker can match a booking dated
            // "2020-03-05".
            return Utils.isNotEmpty(appointment.getBookingDate())
                    && sendFormat(appointment.getBookingDate()).equals(sendFormat(day));
        }
        return true;
    }

    /**
     * The picker gives days without a leading zero ("2020-03-5"), so both sides are parsed and
     * formatted again before they are compared.
     */
    private String sendFormat(String date) {
        return DateUtils.getString(DateUtils.getRecievedDateFormat(), DateUtils.getDate(DateUtils.getRecievedDateFormat(), date));
    }

    private void showFilter() {
        FilterAppointmentsFragment filter = new FilterAppointmentsFragment();
        Bundle bundle = new Bundle();
        // The dialog gets the current status and day as its arguments.
        bundle.putInt("status", status);
        bundle.putString("day", day);
        filter.setArguments(bundle);
        filter.show(getSupportFragmentManager(), "filterfragment");
    }

    @Override
    public void onStatusSelected(int status, String day) {
        this.status = status;
        // A null day from the dialog means every day, stored as the empty string that passesFilter
        // skips.
        this.day = day == null ? "" : day;
        setAdapter();
    }

    @Override
    public void reload() {
        // Reached through the AppointmentMoreFragment callback; the whole list is fetched again
        // rather than edited in place.
        getAppointments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen answers RESULT_OK after a cancellation and 14 when it was closed
        // through a screen it started: either way the list may have changed.
        if (requestCode == REQUEST_APPOINTMENT_DETAILS && (resultCode == RESULT_OK || resultCode == 14)) {
            getAppointments();
        }
    }

    @Override
    public void onBackPressed() {
        if (isFromPaymentSummary) {
            // The payment summary finished itself, so back leads home as it would have from there.
            Intent intent = new Intent(this, LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Otherwise the normal back behaviour returns to the screen below.
        super.onBackPressed();
    }
}
