/*
 * Shows a full-width action dialog for one appointment taken from BusUtils, anchored at the bottom
 * of the screen. Its options are cancel, directions, call, book again and review.
 * onActivityCreated chooses which options are visible from the appointment's upcoming flag,
 * booking status and HMS flag. onClick then sends each option to a cancel request, a map, the
 * dialer or another activity. The host must implement Callback, which onAttach checks, and it gets
 * reload() after a successful cancel or a matching activity result. Every handler reads the
 * appointment field, which is set only in onActivityCreated.
 */
package com.allelia.bestdoc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.DoctorSlotsActivityV1;
import com.allelia.bestdoc.activity.ReviewActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.AppointmentModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;

import java.util.HashMap;

public class AppointmentMoreFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.txt_cancel_appointment)
    TextView txtCancel;
    @BindView(R.id.txt_directions_appointment)
    TextView txtDirections;
    @BindView(R.id.txt_call_appointment)
    TextView txtCall;
    @BindView(R.id.txt_book_appointment)
    TextView txtBook;
    @BindView(R.id.txt_review_appointment)
    TextView txtReview;
    /**
     * Set from BusUtils in onActivityCreated and read by every click handler and by bookAgain.
     */
    private AppointmentModel appointment;
    /**
     * The host activity, cast in onAttach; it is told to reload after the appointment changes.
     */
    private Callback mCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_more, container, false);
        ButterKnife.bind(this, view);
        LogUtils.LOGE("fragment_name", getClass().getSimpleName());
        // Gravity is set on the window's live attributes so the dialog sits at the bottom centre,
        // and onResume later widens it.
        WindowManager.LayoutParams params = getDialog().getWindow() != null
                ? getDialog().getWindow().getAttributes() : null;

        if (params != null) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        txtCancel.setOnClickListener(this);
        txtDirections.setOnClickListener(this);
        txtCall.setOnClickListener(this);
        txtBook.setOnClickListener(this);
        txtReview.setOnClickListener(this);
        // The appointment must be handed to BusUtils before this dialog opens; a null here throws
        // at the isUpcoming check below.
        appointment = BusUtils.removeModel(AppointmentModel.class);

        // A past appointment always offers book again, never offers cancel, and offers review only
        // for booking status 3. An upcoming one never shows review. For status 1 or 2 it hides
        // booking and shows cancel unless the appointment is HMS-enabled. For any other status it
        // shows booking and hides cancel.
        if (!appointment.isUpcoming()) {
            LogUtils.LOGE("!appointment.isUpcoming()", "txtBook.setVisibility(View.VISIBLE)");
            txtBook.setVisibility(View.VISIBLE);
            txtCancel.setVisibility(View.GONE);
            txtReview.setVisibility(appointment.getBooking_status() == 3 ? View.VISIBLE : View.GONE);
        } else {

            txtReview.setVisibility(View.GONE);
            if (appointment.getBooking_status() == 2 || appointment.getBooking_status() == 1) {
                LogUtils.LOGE("(appointment.getBooking_status()", "txtBook.setVisibility(View.GONE)");
                txtBook.setVisibility(View.GONE);
                txtCancel.setVisibility(appointment.isHmsEnabled() ? View.GONE : View.VISIBLE);
            } else {
                LogUtils.LOGE("else_case", "txtBook.setVisibility(View.VISIBLE)");
                txtBook.setVisibility(View.VISIBLE);
                txtCancel.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Slide animation style that matches the bottom position set in onCreateView.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottom;
        }
        return dialog;
    }

    @Override
    public void onResume() {
        // Each time the dialog resumes, its window is set to the screen width with wrapped height;
        // the attributes must be set back on the window to take effect.
        ViewGroup.LayoutParams params = getDialog().getWindow() != null
                ? getDialog().getWindow().getAttributes() : null;
        if (params == null) {
            return;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        // With an activity host, the framework's onAttach(Context) forwards to the
        // onAttach(Activity) override below, so the same check and assignment can run twice with
        // the same result.
        super.onAttach(context);
        LogUtils.LOGE("callback", "callback");
        if (context instanceof Callback) {
            LogUtils.LOGE("callback1", "callback1");
            mCallback = (Callback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement Callback");
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        LogUtils.LOGE("callback", "callback");
        if (context instanceof Callback) {
            LogUtils.LOGE("callback1", "callback1");
            mCallback = (Callback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement Callback");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel_appointment:
                cancelAppointment();
                break;
            case R.id.txt_directions_appointment:
                // Directions open only when Utils.isMapEnabled allows it; otherwise the tap does
                // nothing and the dialog stays open.
                if (Utils.isMapEnabled(getActivity())) {
                    dismiss();
                    Utils.openGoogleMap(getActivity(), appointment.getLatitude(), appointment.getLongitude(), appointment.getLocation_name());
                }
                break;
            case R.id.txt_call_appointment: {
                // Opens the dialer with a fixed number filled in; ACTION_DIAL leaves the call to
                // the user, so no call permission is needed.
                String phone = "tel:5550000000";
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(phone));
                startActivityForResult(intent,1);
                break;
            }
            case R.id.txt_book_appointment:
                dismiss();
                bookAgain();
                break;
            case R.id.txt_review_appointment:
                dismiss();
                // The appointment is posted sticky so that ReviewActivity can pick it up after it
                // starts.
                BusUtils.postModelSticky(appointment);
                startActivity(new Intent(getActivity(), ReviewActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Posts a cancel request for the shown appointment; booking_status is sent as 5, and the same
     * value is written into the local model on success.
     */
    private void cancelAppointment() {
        HashMap<String, String> params = new HashMap<>();
        // A pat_reg_id of 0 falls back to the patient id saved in SharedPref. For example, 0 sends
        // the saved id and 42 sends "42".
        String patient_id = appointment.getPat_reg_id() == 0
                ? SharedPref.getPatientRegId() : Utils.getString(appointment.getPat_reg_id());

        params.put("booking_id", appointment.getBookingId());
        params.put("pat_reg_id", patient_id);
        params.put("booked_date", appointment.getBookingDate());
        params.put("booktime", appointment.getTime_slot());
        params.put("sectn_slot", Utils.getString(appointment.getSlotNo()));
        params.put("booking_status", "5");
        params.put("userreg_id", SharedPref.getUserRegId());
        params.put("locuser_id", appointment.getLoc_user_id());

        VolleyResponse.postRequest(getActivity(), UriList.getCancelAppointmentUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel responseModel) {
                // A false status leaves the dialog open and the appointment unchanged.
                if (!responseModel.getStatus()) {
                    return;
                }
                dismiss();
                // The shared appointment object is updated in place, so anything holding it sees
                // status 5 before the host reloads.
                appointment.setBooking_status(5);
                if (mCallback != null) {
                    mCallback.reload();
                }
            }

            // On a refusal, an error or no connection, the dialog stays open and nothing changes.
            @Override
            public void onErrorResponse(VolleyError error) {
                //No used here
            }

            @Override
            public void onNoConnection() {
                //No used here
            }
        });
    }

    /**
     * Rebuilds a DoctorModel from the appointment and opens a slot screen starting from today.
     */
    public void bookAgain() {
        // parseInt throws NumberFormatException if loc_user_id is not a plain integer, and the
        // dialog is already dismissed by then.
        DoctorModel doctor = new DoctorModel(appointment.getDoc_user_reg_id(),
                Integer.parseInt(appointment.getLoc_user_id()), appointment.getDoctor_name(),
                appointment.getLocation_name(), appointment.getConsultationfee());
        // A false centralized view flag opens CustomRecyclerViewActivity and a true one opens
        // DoctorSlotsActivityV1, each with today's date in the send format.
        if (appointment.isCentralized_view_flag() != true) {
            CustomRecyclerViewActivity.start(getActivity(), DateUtils.getTodayInSendFormat(), doctor);
        } else {
            DoctorSlotsActivityV1.start(getActivity(), DateUtils.getTodayInSendFormat(), doctor);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, even when its result code is OK.
        if (data==null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 14 with RESULT_OK reloads the host and closes the dialog.
            if (requestCode == 14) {
                if (mCallback != null) {
                    mCallback.reload();
                }
                this.dismiss();
            }
        }
    }

    /**
     * Implemented by the host activity to refresh its appointment data.
     */
    public interface Callback {
        void reload();
    }
}
