/*
 * Shows one appointment's details and lets the user act on it: cancel it, book again or phone to
 * book, rate the doctor from one to five, toggle a recommendation, open reviews, get map
 * directions, dial, and share a text summary. onCreate takes the appointment model, fills the
 * layout through data binding, picks the status label and colour, and decides which buttons
 * appear. setClicks then routes every click to onClick. Each network action posts form parameters
 * through VolleyResponse and changes the appointment object and the views only when the server
 * reports success, so the in-memory model feeds later requests such as the recommendation toggle.
 */
package com.allelia.bestdoc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.databinding.ActivityAppointmentNewBinding;
import com.allelia.bestdoc.model.AppointmentModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.widgets.SquareRatingBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class AppointmentDetailsActivity extends BaseActivity implements View.OnClickListener, VolleyCallback {

    /**
     * Generated binding for activity_appointment_new; every view access in this class goes through
     * it, so it must be set before anything touches a view.
     */
    private ActivityAppointmentNewBinding binding;

    /**
     * Copied from the model in onCreate and set to false after a successful cancel; together with
     * isHmsEnabled it decides whether the cancel button is hidden.
     */
    private boolean isUpcoming;
    private AppointmentModel appointment;
    /**
     * Star count last picked in the rating dialog, 0 until the user picks a non-zero value;
     * rate_doctor sends this field, not the model's rating.
     */
    private int rating_value = 0;
    /**
     * 0 by default and 1 after a successful cancel; onBackPressed reads it to choose the result
     * returned to the caller.
     */
    private int cancelled;
    /**
     * Heading view of the rating dialog, looked up again each time the dialog opens; setValue
     * writes to it, so setValue only works once a dialog has bound it.
     */
    private TextView tvRateHeading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_appointment_new);
        // Every later step assumes the model is non-null; isUpcoming() is the first call that
        // dereferences it.
        appointment = removeModel(AppointmentModel.class);
        LogUtils.LOGE("appdets", new Gson().toJson(appointment));
        binding.setAppointment(appointment);
        isUpcoming = appointment.isUpcoming();
        setToolBar(getString(R.string.title_appointment_activity));
        // The label starts from bookOrCancel. When that is book-again, appbtnflag picks the final
        // text, and onClick checks the same flag, so label and action match. For example,
        // appbtnflag 2 shows the book-again resource and a tap opens slot booking; any other value
        // shows the call text and a tap opens the dialer.
        binding.btnCancel.setText(bookOrCancel());
        // bookOrCancel returns one of two resource ids, so comparing the ids is enough to tell
        // which branch applies.
        if (bookOrCancel() == R.string.book_again) {
            if (appointment.getAppbtnflag() == 2) {
                binding.btnCancel.setText(R.string.book_again);
            } else {
                binding.btnCancel.setText("Call to Book Again");

            }
        }
        setStatus(appointment.getBooking_status());
        binding.txtDoctorTime.setText(appointment.dateTimeAndSlotNewLine());
        //show payment details only when payment type is 2 and payment status is 3
        if (appointment.getPaymentModel().isPayment_flag()) {
            // Both checks must pass. For example, type 2 with status 1 hides the payment row even
            // though payment_flag is true.
            if (appointment.getPaymentModel().getPayment_type() == 2 && appointment.getPaymentModel().getStatus() == 3) {
                binding.relPayment.setVisibility(View.VISIBLE);
                // The amount is formatted into the appointment_fee string resource rather than
                // shown raw.
                binding.txtTotalAmount.setText(getString(R.string.appointment_fee, appointment.getPaymentModel().getAmount()));
            } else {
                binding.relPayment.setVisibility(View.GONE);
            }
        } else {
            binding.relPayment.setVisibility(View.GONE);
        }

        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        setProfilePicture();
        LogUtils.LOGE("binding", DateUtils.getTimeOnDate(appointment.getTime_slot(), appointment.getBookingDate()));
        //if upcoming is true and HMS is enabled then don't show cancel option
        if (isUpcoming && appointment.isHmsEnabled()) {
            // This only hides the button; otherwise it stays visible with whichever text was
            // chosen above.
            binding.btnCancel.setVisibility(View.GONE);
        }
        // Only rateable appointments get the review and recommend controls and the request for an
        // earlier rating.
        if (appointment.isRateable()) {
            adjustButtons();
        }
        setClicks();
    }

    /**
     * Shows the review and recommend views and starts getRatingDetails; the star-rate button is
     * made visible only inside that request's success callback.
     */
    private void adjustButtons() {
        binding.btnReview.setVisibility(View.VISIBLE);
        getRatingDetails(appointment);
        binding.btnRecommend.setVisibility(View.VISIBLE);
        binding.txtRecommend.setVisibility(View.VISIBLE);
        binding.txtDescAddRating.setVisibility(View.VISIBLE);
    }

    private void setStatus(int bookingStatus) {
        int color;
        int statusString;
        // Maps each status code to a colour and a label. Codes 5 and 6 share the bookingCancelled
        // colour but differ in text. Any code outside 1 to 6 falls back to the confirmed label in
        // white. For example, 6 gives the deleted label in the cancelled colour.
        switch (bookingStatus) {

            case 1:
                color = ContextCompat.getColor(this, R.color.colorPrimary);
                statusString = R.string.booking_confirmed;
                break;
            case 2:
                color = ContextCompat.getColor(this, R.color.lightgreyishblack);
                statusString = R.string.pending_confirmation;
                break;
            case 3:
                color = ContextCompat.getColor(this, R.color.colorPrimaryDark);
                statusString = R.string.booking_visited;
                break;
            case 4:
                color = ContextCompat.getColor(this, R.color.textColorSecondary);
                statusString = R.string.booking_checked_in;
                break;
            case 5:
                color = ContextCompat.getColor(this, R.color.bookingCancelled);
                statusString = R.string.booking_cancelled;
                break;
            case 6:
                color = ContextCompat.getColor(this, R.color.bookingCancelled);
                statusString = R.string.booking_deleted;
                break;
            default:
                color = ContextCompat.getColor(this, R.color.white);
                statusString = R.string.booking_confirmed;
        }
        setStatusStroke(color, statusString);

    }

    /**
     * Applies one colour to the text and to a 2 px border. The cast requires the view's background
     * to be a GradientDrawable, otherwise it throws ClassCastException. The cancel callback also
     * calls this directly to show the cancelled state without going through setStatus.
     */
    private void setStatusStroke(int color, int string) {
        binding.txtBookingStatus.setText(getString(string));
        binding.txtBookingStatus.setTextColor(color);
        ((GradientDrawable) binding.txtBookingStatus.getBackground()).setStroke(2, color);
    }


    /**
     * Returns a string resource id, not text; onCreate uses it both as the button label and as the
     * branch test.
     */
    private int bookOrCancel() {
        return appointment.isBookAgainEnabled() ? R.string.book_again : R.string.cancel_booking;
    }


    /**
     * All seven views share this activity as their listener and onClick dispatches by view id, so
     * a new clickable view needs both a registration here and a case there.
     */
    private void setClicks() {
        binding.btnReview.setOnClickListener(this);
        binding.mobileNo.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.txtMapDirection.setOnClickListener(this);
        binding.btnStarRate.setOnClickListener(this);
        binding.shareDetails.setOnClickListener(this);
        binding.linBtnReccomend.setOnClickListener(this);

    }


    /**
     * Loads the user's earlier rating and recommendation of the doctor.
     */
    private void getRatingDetails(AppointmentModel appointment) {
        final HashMap<String, String> params = new HashMap<>();
        // When isPatientUser is false the stored patient id from SharedPref is sent; otherwise the
        // appointment's own pat_reg_id is sent. rate_doctor and changeRecommendStatus use the same
        // rule.
        params.put("patRegId", !appointment.isPatientUser(this) ? SharedPref.getPatientRegId() : appointment.getPat_reg_id() + "");
        params.put("userRegId", appointment.getDoc_user_reg_id() + "");
        //call rating api to check whether user has rated earlier or not
        VolleyResponse.postRequest(this, UriList.getRatingDoctorUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {

                // Any successful HTTP reply shows the star-rate button, whether its status flag is
                // true or false.
                binding.btnStarRate.setVisibility(View.VISIBLE);
                if (!response.getStatus()) {
                }
                //only when response is true then only variables has to be
                // filled others hide.
                else {
                    hideLoader();
                    //checking response size
                    if (response.getResponse().entrySet().size() != 0) {
                        // A rating of 0 means not rated. Any other value is copied into the model,
                        // so the rating dialog opens preset to it and changeRecommendStatus
                        // resends it. For example, 4 shows "4" on the solid badge and the dialog
                        // opens at four stars headed Good.
                        if (response.getAsInt("rating") != 0) {
                            appointment.setRating(response.getAsInt("rating"));
                            binding.ratingSimple.setVisibility(View.GONE);
                            binding.ratingSolid.setVisibility(View.VISIBLE);
                            binding.ratingSolid.setText(Utils.getString(response.getAsInt("rating")));
                        } else {
                            binding.ratingSimple.setVisibility(View.VISIBLE);
                            binding.ratingSolid.setVisibility(View.GONE);
                        }
                        // A true recommendation is stored and the icon switches to the like_on
                        // drawable; false leaves both the model and the icon untouched.
                        if (response.getAsBoolean("recommendation")) {
                            appointment.setRecommendation(true);
                            change_recommend_icon(false);
                        }
                        //response is empty
                    } else {
                        binding.ratingSimple.setVisibility(View.VISIBLE);
                        binding.ratingSolid.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError response) {
                // A failed request only hides the loader; the rating views keep their layout
                // state.
                hideLoader();
            }

            @Override
            public void onNoConnection() {

            }
        });
    }

    private void rate_doctor(AppointmentModel appointmentModel) {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        // Flag 1 marks this as a rating request. It sends the dialog's rating_value with
        // recommendation fixed to "false". friendsAndFamilyFlag is the negated isPatientUser as
        // "true" or "false", and friendsAndFamilyId is always the appointment's pat_reg_id.
        params.put("ratingRecommendationFlag", "1");
        params.put("patRegId", !appointmentModel.isPatientUser(this) ? SharedPref.getPatientRegId() : appointmentModel.getPat_reg_id() + "");
        params.put("userRegId", appointmentModel.getDoc_user_reg_id() + "");
        params.put("rating", rating_value + "");
        params.put("friendsAndFamilyFlag", !appointmentModel.isPatientUser(this) + "");
        params.put("friendsAndFamilyId", appointmentModel.getPat_reg_id() + "");
        params.put("recommendation", "false");
        params.put("ratingRecommendationDate", DateUtils.getTodayInSendFormat());
        LogUtils.LOGI("params", params.toString());
        VolleyResponse.postRequest(this, UriList.getRateDoctorUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {

                hideLoader();
                try {
                    // On success the model and the solid badge take the new value, so a reopened
                    // dialog starts from it; a false status only hides the loader.
                    if (response.getStatus()) {
                        appointmentModel.setRating(rating_value);
                        binding.ratingSimple.setVisibility(View.GONE);
                        binding.ratingSolid.setVisibility(View.VISIBLE);
                        binding.ratingSolid.setText(Utils.getString(rating_value));
                        Snackbar.make(binding.relative, "Thanks for your feedback", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError response) {
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
            }
        });
    }

    /*Check Booking Status , Cancelled / Deleted */

    private boolean isBookOrCancel() {
        // True when the appointment is past or its status is cancelled (5) or deleted (6). For
        // example, an upcoming appointment with status 5 still returns true.
        return !isUpcoming || appointment.getBooking_status() == 5 || appointment.getBooking_status() == 6;
    }


    /**
     * When ratingRecommendationFlag=2 it will change on/off status
     */
    private void changeRecommendStatus(AppointmentModel appointmentModel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ratingRecommendationFlag", "2");
        params.put("patRegId", !appointmentModel.isPatientUser(this) ? SharedPref.getPatientRegId() : appointmentModel.getPat_reg_id() + "");
        // Sends the model's current rating back unchanged, either the one loaded earlier or 0 if
        // none.
        params.put("rating", appointmentModel.getRating() + "");
        // Sends the opposite of the current value. The model is flipped only after the server
        // confirms, so until a reply arrives it still holds the old value.
        params.put("recommendation", !appointmentModel.isRecommendation() + "");
        params.put("ratingRecommendationDate", DateUtils.getTodayInSendFormat());
        params.put("friendsAndFamilyFlag", !appointmentModel.isPatientUser(this) + "");
        // Unlike rate_doctor, this sends "0" as the family id when the appointment is the user's
        // own.
        params.put("friendsAndFamilyId", !appointmentModel.isPatientUser(this) ? appointmentModel.getPat_reg_id() + "" : "0");
        params.put("userRegId", appointmentModel.getDoc_user_reg_id() + "");
        VolleyResponse.postRequest(this, UriList.getRateDoctorUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                try {
                    if (response.getStatus()) {
                        appointmentModel.setRecommendation(!appointmentModel.isRecommendation());
                        // After the flip, false shows the like_off icon and true shows like_on.
                        // For example, a recommendation that was true becomes false and shows the
                        // off icon.
                        if (!appointmentModel.isRecommendation()) {
                            change_recommend_icon(true);
                            Snackbar.make(binding.relative, "Thanks for your feedback", Snackbar.LENGTH_SHORT).show();
                        } else {
                            change_recommend_icon(false);
                            Snackbar.make(binding.relative, "Thanks for your feedback", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // Errors and lost connection leave the model and the icon unchanged; this request
            // shows no loader, so there is none to hide.
            @Override
            public void onErrorResponse(VolleyError response) {
            }

            @Override
            public void onNoConnection() {
            }
        });
    }

    // Changing the Recommend Icon based on their recommendation status
    public void change_recommend_icon(Boolean status) {
        Drawable img;

        // true selects the off icon and false the on icon, so callers pass the negation of the
        // recommendation state. The boxed Boolean is unboxed here, so a null argument would throw.
        if (status) {
            img = ContextCompat.getDrawable(this, R.drawable.ic_action_like_off);
        } else {
            img = ContextCompat.getDrawable(this, R.drawable.ic_action_like_on);
        }
        binding.btnRecommend.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }

    /*Option Item Selected */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up arrow goes through onBackPressed, so it also returns RESULT_OK after a
                // cancel.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Activity Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, as are request codes other than 14 and 20.
        if (resultCode == RESULT_OK) {
            if (requestCode == 14) {
                // Passes result code 14 on to this activity's caller and closes.
                setResult(14);
                finish();
            } else if (requestCode == 20) {
                // Assumes data and its extras are non-null. Integer.parseInt throws on non-numeric
                // text. For example, "3" sets the model rating to 3 and the badge to "3".
                if (Utils.isNotEmpty(data.getExtras().getString("rated_value"))) {
                    appointment.setRating(Integer.parseInt(data.getExtras().getString("rated_value")));
                    binding.ratingSimple.setVisibility(View.GONE);
                    binding.ratingSolid.setVisibility(View.VISIBLE);
                    binding.ratingSolid.setText(data.getExtras().getString("rated_value"));
                }
            }
        }
    }

    /*Cancel Booking Dialog box */

    private void buildAlertMessageCancel(final AppointmentModel appointmentModel) {
        // Without a connection it returns silently and no dialog appears.
        if (!Network.isConnected(this))
            return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) means only Yes or No can close the dialog.
        builder.setMessage("Are you sure want to cancel your appointment?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        showLoader();
                        HashMap<String, String> params = new HashMap<>();
                        String pat_reg_id;
                        // A pat_reg_id of 0 falls back to the stored patient id. This differs from
                        // the rating requests, which decide with isPatientUser.
                        pat_reg_id = appointmentModel.getPat_reg_id() == 0 ? SharedPref.getPatientRegId() : Utils.getString(appointmentModel.getPat_reg_id());
                        params.put("booking_id", appointmentModel.getBookingId());
                        params.put("pat_reg_id", pat_reg_id);
                        params.put("booked_date", appointmentModel.getBookingDate());
                        params.put("booktime", appointmentModel.getTime_slot());
                        params.put("sectn_slot", Utils.getString(appointmentModel.getSlotNo()));
                        // 5 is the code setStatus shows as cancelled.
                        params.put("booking_status", "5");
                        params.put("userreg_id", SharedPref.getUserRegId());
                        params.put("locuser_id", appointmentModel.getLoc_user_id());
                        VolleyResponse.postRequest(AppointmentDetailsActivity.this, UriList.getCancelAppointmentUrl(), params, new VolleyCallback() {
                            @Override
                            public void onSuccessResponse(ResponseModel response) {
                                // A refusal leaves the booking as it was, without the loader.
                                hideLoader();
                                try {
                                    if (response.getStatus()) {
                                        /*set logs for analytics*/
                                        MyApplication.getInstance().trackEvent("Booking", "Booking Cancel", "");
                                        MyApplication.getInstance().firebase_analytics("Booking", "Booking Cancel", "");

                                        // After success, the cancelled flag, isUpcoming, the
                                        // status badge, the button label and the model's status
                                        // are all moved to the cancelled state together.
                                        cancelled = 1;
                                        Toast.makeText(getApplicationContext(), "Cancelled appointment", Toast.LENGTH_SHORT).show();
                                        isUpcoming = false;
                                        setStatusStroke(ContextCompat.getColor(AppointmentDetailsActivity.this, R.color.bookingCancelled), R.string.booking_cancelled);
                                        binding.btnCancel.setText(R.string.book_again);
                                        appointmentModel.setBooking_status(5);

                                        hideLoader();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError response) {
                                // Server errors show a toast; lost connection only hides the
                                // loader.
                                Toast.makeText(getApplicationContext(), "Server error",
                                        Toast.LENGTH_SHORT).show();
                                hideLoader();
                            }

                            @Override
                            public void onNoConnection() {
                                hideLoader();
                            }
                        });
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                // No simply closes the dialog; nothing is sent.
                dialog.cancel();
                hideLoader();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a successful cancel; otherwise any result set earlier, or
        // the default, goes back.
        if (cancelled == 1) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    public void bookAgain() {
        // loc_user_id is a String parsed to int, so non-numeric text throws NumberFormatException
        // before any screen opens.
        DoctorModel doctorModel = new DoctorModel(appointment.getDoc_user_reg_id(), Integer.parseInt(appointment.getLoc_user_id()),
                appointment.getDoctor_name(), appointment.getLocation_name(), appointment.getConsultationfee());
        // When centralized_view_flag is false, the slot list opens for today and this screen stays
        // on the back stack. When it is true, DoctorSlotsActivityV1 opens and this screen
        // finishes.
        if (!appointment.isCentralized_view_flag()) {
            CustomRecyclerViewActivity.start(this, DateUtils.getTodayInSendFormat(), doctorModel);
        } else {
            DoctorSlotsActivityV1.start(this, DateUtils.getTodayInSendFormat(), doctorModel);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_review:
                // Go To Reviews Page
                Intent reviewIntent = new Intent(this, ReviewActivity.class);
                // The appointment is handed over through postModelSticky before ReviewActivity
                // starts. Request code 15 is not handled in onActivityResult, so its result is
                // ignored.
                postModelSticky(appointment);
                startActivityForResult(reviewIntent, 15);
                break;

            case R.id.btn_star_rate:
                // A fresh dialog is built on every tap, and tvRateHeading is rebound to it.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //set view before Using It
                dialog.setContentView(R.layout.activity_rate_and_review);
                SquareRatingBar rb = (SquareRatingBar) dialog.findViewById(R.id.square_rating_bar);
                tvRateHeading = dialog.findViewById(R.id.tv_rate_heading);
                final TextView txt_submit = dialog.findViewById(R.id.txt_submit);
                rb.setNumStars(0);
                // The bar is preset before the listener is attached, so presetting does not fire
                // it. setValue finds no case for a rating of 0, so the heading keeps its layout
                // text.
                rb.setRating(appointment.getRating());
                setValue(appointment.getRating());

                rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // A rating of 0 clears the heading but leaves rating_value and the submit
                        // button as they were. Other values are truncated by the cast, for example
                        // 4.5 becomes 4, Good.
                        if (ratingBar.getRating() == 0) {
                            tvRateHeading.setText("");
                        } else {
                            setValue((int) ratingBar.getRating());
                            rating_value = (int) ratingBar.getRating();
                            txt_submit.setVisibility(View.VISIBLE);
                        }
                    }
                });

                txt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // rate_doctor reads the rating_value field, which persists across dialogs
                        // until the next pick.
                        rate_doctor(appointment);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    // The size is applied after show(), once the dialog's window is in use.
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;

            case R.id.lin_btn_reccomend:
                // Sends straight away, without confirmation or loader.
                changeRecommendStatus(appointment);
                break;

            case R.id.mobile_no:
                String mobile_no = "tel:5550100000";
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. Request code 1 is ignored by onActivityResult.
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse(mobile_no));
                startActivityForResult(dial, 1);
                break;

            case R.id.btn_cancel:

                // This is the same test and flag used to choose the label in onCreate, so the tap
                // does what the label says.
                if (appointment.isBookAgainEnabled()) {
                    if (appointment.getAppbtnflag() == 2) {
                        bookAgain();
                    } else {
                        callBook();
                    }
                } else {
                    buildAlertMessageCancel(appointment);
                }

                break;


            case R.id.txt_map_direction:
                // Directions open only when Utils.isMapEnabled allows it; otherwise the tap does
                // nothing.
                if (Utils.isMapEnabled(this))
                    Utils.openGoogleMap(this, appointment.getLatitude(), appointment.getLongitude(), appointment.getLocation_name());
                break;

            case R.id.share_details:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text is built from model fields, with the status converted to text by
                // Utils.bookingStatus, and sent as text/plain through ACTION_SEND.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Dear " + appointment.getPatient_name() + ", Appointment with " + appointment.getDoctor_name() + " on" + DateUtils.getTimeOnDateTwo(appointment.getTime_slot(), appointment.getBookingDate()) + " Token: " + appointment.getSlotNo() + "  at " + appointment.getLocation_name() + "," + appointment.getAddress() + " " + Utils.bookingStatus(appointment.getBooking_status()) + " RefNo: " + appointment.getBookingId() + ", BestDoc support @ +915550100000");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
    }

    private void callBook() {
        // Same dial as the mobile_no case, but started without a request code.
        String mobile_no = "tel:5550100000";
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse(mobile_no));
        startActivity(dial);
    }

    private void setValue(int X) {
        // Maps 1 to 5 onto a label and colour. Any other value, including 0, leaves the heading
        // unchanged. It needs tvRateHeading from an open dialog, otherwise it throws.
        switch (X) {
            case 1:
                tvRateHeading.setText("Poor");
                tvRateHeading.setTextColor(Color.parseColor("#F44336"));
                break;
            case 2:
                tvRateHeading.setText("Average");
                tvRateHeading.setTextColor(Color.parseColor("#B71C1C"));
                break;
            case 3:
                tvRateHeading.setText("Above Average");
                tvRateHeading.setTextColor(Color.parseColor("#FF8F00"));
                break;
            case 4:
                tvRateHeading.setText("Good");
                tvRateHeading.setTextColor(Color.parseColor("#00a79d"));
                break;
            case 5:
                tvRateHeading.setText("Excellent");
                tvRateHeading.setTextColor(Color.parseColor("#1B5E20"));
                break;

        }
    }

    /**
     * The activity's own callbacks do nothing; every request here supplies its own anonymous
     * VolleyCallback instead.
     */
    @Override
    public void onSuccessResponse(ResponseModel response) {

    }

    @Override
    public void onErrorResponse(VolleyError response) {

    }

    @Override
    public void onNoConnection() {

    }

    private void setProfilePicture() {

        LogUtils.LOGE("Reached set " + appointment.getFileUrl());
        try {
            // With a URL, Picasso shows profile_pic while loading and on failure, and both
            // callbacks hide the progress bar. Without a URL the default image loads and the bar
            // is hidden at once.
            if (Utils.isNotEmpty(appointment.getFileUrl())) {
                Picasso.with(this).load(appointment.getFileUrl()).placeholder(R.drawable.profile_pic).error(R.drawable.profile_pic).into(binding.doctorProfilePic, new Callback() {
                    @Override
                    public void onSuccess() {
                        binding.pbImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        binding.pbImg.setVisibility(View.GONE);
                    }
                });
            } else {
                Picasso.with(this).load(R.drawable.profile_pic).into(binding.doctorProfilePic);
                binding.pbImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
