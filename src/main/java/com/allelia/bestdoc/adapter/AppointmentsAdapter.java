/*
 * Fills an expandable list of appointments grouped under headers, one row per booking with doctor,
 * clinic, date, patient, a status badge and a pay control. Group titles come from a list, and each
 * title keys its own child list in a map; the first group shows the upcoming count and every other
 * group the past count. Tapping the pay button builds a BookingModel from that row's appointment
 * and calls getAmount, which asks the server for the fee and then either shows a free-visit dialog
 * or posts the booking sticky on the bus and opens PaymentActivity. Tapping the row or its menu
 * posts the appointment sticky before opening the details screen or the more dialog.
 */
package com.allelia.bestdoc.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.CommonDialog.freeVisitDialog;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.AppointmentDetailsActivity;
import com.allelia.bestdoc.activity.PaymentActivity;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.fragment.AppointmentMoreFragment;
import com.allelia.bestdoc.model.AppointmentModel;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.FeeModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;
import com.payu.india.Model.PaymentParams;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The context is cast to Activity for fragments and activity results, and to BaseActivity for the
 * loader, so it must be an Activity that extends BaseActivity.
 */
public class AppointmentsAdapter extends BaseExpandableListAdapter {
  private Context mContext;
  /**
   * Group titles in display order; each one must be a key of mListDataChild, or getChild and
   * getChildrenCount fail on a null list.
   */
  private List<String> mListDataHeader;
  private HashMap<String, List<AppointmentModel>> mListDataChild;
  /**
   * Counts shown in the group headers, mUpcomingSize for group 0 and mPastSize for every other
   * group; they are passed in and not derived from the child lists.
   */
  private int mUpcomingSize, mPastSize;
  private LayoutInflater mLayoutInflater;
  /**
   * Reassigned on each pay tap, so it holds the booking of the row tapped last.
   */
  private BookingModel booking;
  private freeVisitDialog freeVisitDialog;
  private boolean online = true;
  private boolean offline = false;
  private boolean pay;
  private PaymentParams mPaymentParams;
  /**
   * Set from the amount response in getAmount; its consultation fee decides between the free-visit
   * dialog and the payment screen.
   */
  FeeModel fee;
  DateFormat dateFormat;
  /**
   * Today's date as yyyy-MM-dd, recomputed on every child bind and compared with the appointment's
   * booking date.
   */
  String today;

  public AppointmentsAdapter(Context context, List<String> listDataheader, HashMap<String,
          List<AppointmentModel>> listDataChild, int upcomingSize, int pastSize) {
    mContext = context;
    mListDataHeader = listDataheader;
    mListDataChild = listDataChild;
    mUpcomingSize = upcomingSize;
    mPastSize = pastSize;
    // With a null context the inflater stays null, and getChildView then fails on the first row it
    // has to inflate.
    if (context != null) {
      mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    LogUtils.LOGE("child", new Gson().toJson(mListDataChild));
  }

  @Override
  public Object getChild(int groupPosition, int childPosititon) {
    // Resolves the group title first, then indexes that title's list; group 0, child 2 is the
    // third appointment under the first header.
    return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).get(childPosititon);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
                           boolean isLastChild, View convertView, ViewGroup parent) {

    // Final so that the click listeners created below capture this row's own appointment.
    final AppointmentModel appointmentModel = (AppointmentModel) getChild(groupPosition, childPosition);

    // Rows are recycled: a non-null convertView was bound to another appointment before, which is
    // why every text view is cleared and every visibility is set again below.
    if (convertView == null) {
      convertView = mLayoutInflater.inflate(R.layout.row_appointment_history_child, parent, false);
    }

    // setting views
    ImageView imgView = (ImageView) convertView.findViewById(R.id.imgDoctorBookedDetails);
    ProgressBar pbImg = (ProgressBar) convertView.findViewById(R.id.pb_img);
    TextView txtDate = (TextView) convertView.findViewById(R.id.booking_date);
    TextView txtDoctor = (TextView) convertView.findViewById(R.id.dr_name);
    TextView txtSpecialty = (TextView) convertView.findViewById(R.id.dr_specialty);
    TextView txtAddress = (TextView) convertView.findViewById(R.id.dr_clinic);
    TextView bookingStatus = (TextView) convertView.findViewById(R.id.booking_status);
    TextView txtPatientName = (TextView) convertView.findViewById(R.id.txt_patient_name_appointment_history_child);
    ImageButton imgbtnMore = (ImageButton) convertView.findViewById(R.id.img_btn_more);
    LinearLayout lin_pay_details = (LinearLayout) convertView.findViewById(R.id.lin_pay_details);
    TextView total_paid = (TextView) convertView.findViewById(R.id.total_paid);
    Button btn_pay = (Button) convertView.findViewById(R.id.btn_pay);



    // resetting all views
    txtDate.setText("");
    txtDoctor.setText("");
    txtSpecialty.setText("");
    txtAddress.setText("");
    bookingStatus.setText("");
    txtPatientName.setText("");


    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Formatted in the yyyy-MM-dd pattern and then passed to DateUtils.compareTwoDates together
    // with the booking date.
    today = dateFormat.format(Calendar.getInstance().getTime());

    // A new listener is set on every bind, replacing the one left over from the row's previous
    // appointment.
    btn_pay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        booking = new BookingModel();

        // Integer.parseInt throws NumberFormatException if loc_user_id, or the booking id below,
        // is null or not numeric, and the tap then fails before any request is sent.
        DoctorModel doc = new DoctorModel((appointmentModel.getUser_reg_id()), appointmentModel.getConsultationfee(),Integer.parseInt(appointmentModel.getLoc_user_id()),appointmentModel.getDoctor_name());
        doc.setClinicName(appointmentModel.getLocation_name());
        doc.setSpecialty(appointmentModel.getSpeciality());
        doc.setUserRegId(appointmentModel.getDoc_user_reg_id());
        doc.setLocId(appointmentModel.getLocId());

        NewSlotModel slotModel = new NewSlotModel();
        slotModel.setBookingDate(appointmentModel.getBookingDate());
        slotModel.setSlotTime(appointmentModel.getTime_slot());
        slotModel.setTokenNumber(String.valueOf(appointmentModel.getSlotNo()));
        slotModel.setSessionNumber(appointmentModel.getSession_no());

        PatientModel patientModel = new PatientModel();
        patientModel.setMobile(appointmentModel.getMobile());
        patientModel.setOpNumber(appointmentModel.getOp_number());
        patientModel.setPatRegId(appointmentModel.getPat_reg_id());

        booking.setDoctor(doc);
        booking.setSlot(slotModel);
        booking.setPatient(patientModel);
        booking.setHMSEnabled(appointmentModel.isHmsEnabled());
        booking.setFromAppointment(true);
        booking.setBookingId(Integer.parseInt(appointmentModel.getBookingId()));
        // getAmount sends the fee request asynchronously, so the log below runs before any
        // response arrives.
        getAmount(appointmentModel,booking);

        LogUtils.LOGE("BOOKING MODEL",new Gson().toJson(booking));
      }
    });

    if (appointmentModel.getPaymentModel().isPayment_flag()) {

      // Payment type 2 with status 3 is shown as paid online: the summary is visible and the pay
      // button is hidden.
      if (appointmentModel.getPaymentModel().getPayment_type() == 2 && appointmentModel.getPaymentModel().getStatus() == 3) {
        lin_pay_details.setVisibility(View.VISIBLE);
        total_paid.setText("Paid Online");
        btn_pay.setVisibility(View.GONE);
      }
      else
      {
        boolean comp = DateUtils.compareTwoDates(today, appointmentModel.getBookingDate());
        LogUtils.LOGE("COMPARE TWO DATES", String .valueOf(comp));
        LogUtils.LOGE("DATE",today+"------"+appointmentModel.getBookingDate());
        lin_pay_details.setVisibility(View.GONE);

        // The pay button needs a positive consultation fee and a false result from
        // compareTwoDates(today, bookingDate); any other combination hides it.
        if (appointmentModel.getPaymentModel().isPayment_flag() && appointmentModel.getConsultationfee() > 0 && !DateUtils.compareTwoDates(today, appointmentModel.getBookingDate())) {

          // Only booking statuses 1 and 2, shown as confirmed and unconfirmed by the badge switch
          // below, keep the button; for example fee 300, status 1 and a false comparison give a
          // visible button, while status 5 hides it.
          if (appointmentModel.getBooking_status() == 2 || appointmentModel.getBooking_status() == 1)
            {
              btn_pay.setVisibility(View.VISIBLE);
            }
            else
              {
                btn_pay.setVisibility(View.GONE);
              }
        }
        else
        {
          btn_pay.setVisibility(View.GONE);
        }
      }
    }
    else
    {
      lin_pay_details.setVisibility(View.GONE);
      btn_pay.setVisibility(View.GONE);
    }

    setProfilePicture(imgView, pbImg, appointmentModel);
    // The name line is hidden when isPatientUser is true for this context; otherwise it names the
    // patient the booking is for, as "( For <patient name> )".
    if(appointmentModel.isPatientUser(mContext)){
      txtPatientName.setVisibility(View.GONE);
    }else {
      txtPatientName.setVisibility(View.VISIBLE);
      txtPatientName.setText("( For " +appointmentModel.getPatient_name() +" )");
    }
    txtDoctor.setText(Utils.capitalize(appointmentModel.getDoctor_name()));
    txtAddress.setText(Utils.capitalize(appointmentModel.getLocation_name()));
    txtDate.setText(appointmentModel.dateTimeAndSlotSingleLine());

    // The specialty line collapses when the specialty is empty, so it takes no space in the row.
    if (Utils.isNotEmpty(appointmentModel.getSpeciality())) {
      txtSpecialty.setVisibility(View.VISIBLE);
      txtSpecialty.setText(Utils.capitalize(appointmentModel.getSpeciality()));
    } else txtSpecialty.setVisibility(View.GONE);


    // mContext must be an Activity to reach the fragment manager; the appointment is posted sticky
    // before show, so it is already on the bus when the dialog fragment starts.
    imgbtnMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FragmentManager fm = ((Activity) mContext).getFragmentManager();
        AppointmentMoreFragment dialogFragment = new AppointmentMoreFragment();
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        BusUtils.postModelSticky(appointmentModel);
        dialogFragment.show(fm, "morefragment");
      }
    });

    // Opens AppointmentDetailsActivity with request code 13, which the hosting activity can match
    // in its result handling; the appointment travels as a sticky bus event, not as an Intent
    // extra.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        LogUtils.LOGE("Alex " + appointmentModel.getDoctor_name());
        BusUtils.postModelSticky(appointmentModel);
        ((Activity) mContext).startActivityForResult(new Intent(mContext, AppointmentDetailsActivity.class), 13);
      }
    });

    // The badge background must be a GradientDrawable or this cast throws; each case below sets a
    // 2 px border in the same colour as the text.
    GradientDrawable gradientDrawable = (GradientDrawable) bookingStatus.getBackground();
    switch (appointmentModel.getBooking_status()) {
      case 1:
        bookingStatus.setText(R.string.booking_confirmed);
        gradientDrawable.setStroke(2, Utils.getColor(mContext, R.color.colorPrimary));
        bookingStatus.setTextColor(Utils.getColor(mContext, R.color.colorPrimary));
        break;
      case 2:
        bookingStatus.setText(R.string.booking_unconfirmed);
        gradientDrawable.setStroke(2, Utils.getColor(mContext, R.color.lightgreyishblack));
        bookingStatus.setTextColor(Utils.getColor(mContext, R.color.lightgreyishblack));
        break;
      case 3:
        bookingStatus.setText(R.string.booking_visited);
        gradientDrawable.setStroke(2, Utils.getColor(mContext, R.color.colorPrimaryDark));
        bookingStatus.setTextColor(Utils.getColor(mContext, R.color.colorPrimaryDark));
        break;
      case 4:
        bookingStatus.setText(R.string.booking_checked_in);
        gradientDrawable.setStroke(2, Utils.getColor(mContext, R.color.textColorSecondary));
        bookingStatus.setTextColor(Utils.getColor(mContext, R.color.textColorSecondary));
        break;
      // Statuses 5 and 6 share the cancelled colour and differ only in their label.
      case 5:
        bookingStatus.setText(R.string.booking_cancelled);
        gradientDrawable.setStroke(2, Utils.getColor(mContext, R.color.bookingCancelled));
        bookingStatus.setTextColor(Utils.getColor(mContext, R.color.bookingCancelled));
        break;
      case 6:
        bookingStatus.setText(R.string.booking_deleted);
        gradientDrawable.setStroke(2, Utils.getColor(mContext, R.color.bookingCancelled));
        bookingStatus.setTextColor(Utils.getColor(mContext, R.color.bookingCancelled));
        break;
      // Any other status leaves the text empty from the reset above and does not touch the stroke.
      default:
        break;
    }

    return convertView;

  }

  @Override
  public int getChildrenCount(int groupPosition) {

    // Logs the group title as JSON on every call; the count is the size of that title's child
    // list.
    LogUtils.LOGE("childcount", new Gson().toJson(mListDataHeader.get(groupPosition)));
    return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return this.mListDataHeader.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return this.mListDataHeader.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
                           View convertView, ViewGroup parent) {
    String headerTitle = (String) getGroup(groupPosition);
    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) mContext
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = infalInflater.inflate(R.layout.row_appointment_history_heading, parent, false);
    }

    TextView lblListHeader = (TextView) convertView
            .findViewById(R.id.txtHeading);
    lblListHeader.setTypeface(null, Typeface.BOLD);
    // A header "Past" in group 1 with mPastSize 4 reads "Past (4) Last 6 months", while group 0
    // gets only the upcoming count in brackets.
    if (groupPosition == 0)
      lblListHeader.setText(headerTitle + " (" + mUpcomingSize + ")");
    else {
      lblListHeader.setText(headerTitle + " (" + mPastSize + ") Last 6 months");
    }
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    // Ids are positions, so they stay stable only while the header list and the child lists are
    // not changed in place.
    return true;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Loads the doctor photo with profile_pic as placeholder and fallback, and hides the row's
   * progress bar on success, on error, or at once when there is no URL; any exception is printed
   * and ignored, so the rest of the row still binds.
   */
  private void setProfilePicture(ImageView imgView, final ProgressBar pbImg,
                                 AppointmentModel appointmentModel) {
    try {
      if (Utils.isNotEmpty(appointmentModel.getFileUrl())) {
        Picasso.with(mContext)
                .load(appointmentModel.getFileUrl())
                .placeholder(R.drawable.profile_pic).error(R.drawable.profile_pic)
                .into(imgView, new com.squareup.picasso.Callback() {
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
        Picasso.with(mContext).load(R.drawable.profile_pic).into(imgView);
        pbImg.setVisibility(View.GONE);
      }
    } catch (Exception pE) {
      pE.printStackTrace();
    }
  }

  /**
   * Posts loc_user_id, op_number (empty string when absent), patientreg_id and booking_date to the
   * HMS amount endpoint. mContext must be a BaseActivity. The loader is hidden once the request
   * completes, whatever the outcome.
   */
  private void getAmount(AppointmentModel appointmentModel, BookingModel booking) {
    ((BaseActivity) mContext).showLoader();
    HashMap<String, String> params = new HashMap<>();
    params.put("loc_user_id", Utils.getString(appointmentModel.getLoc_user_id()));
    params.put("op_number", Utils.isNotEmpty(appointmentModel.getOp_number()) ? appointmentModel.getOp_number() : "");
    params.put("patientreg_id", Utils.getString(appointmentModel.getPat_reg_id()));
    params.put("booking_date", appointmentModel.getBookingDate());

    VolleyCallback amountCallback = new VolleyCallback() {
      @Override
      public void onSuccessResponse(ResponseModel response) {
        ((BaseActivity) mContext).hideLoader();
        // A false status shows a retry toast; only a true status reads amount_details.
        if (response.getStatus()) {

          // The fee comes from the server, so a row whose own fee was positive enough to show the
          // pay button can still end in the free-visit dialog if the server returns zero.
          fee = response.getAsObject(FeeModel.class, "amount_details");
          LogUtils.LOGE("FEE",new Gson().toJson(fee));
          if (fee.getConsultationFee() == 0) {
            // The dialog's click callback only dismisses it; nothing is posted or started in the
            // free case.
            freeVisitDialog = new freeVisitDialog(mContext, new freeVisitDialog.onItemClicked() {
              @Override
              public void onClicked() {
                freeVisitDialog.dismiss();
              }
            });
            // The window is sized and its background made transparent before show, so only the
            // dialog's layout is visible over the full screen.
            freeVisitDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            freeVisitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            freeVisitDialog.show();
          }
          else
          {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            // The sticky post comes before startActivity so that the booking is already on the bus
            // when PaymentActivity starts.
            BusUtils.postModelSticky(booking);
            mContext.startActivity(intent);
          }
        } else {
          Toast.makeText(mContext, "Unable to fetch the amount. Please try again.", Toast.LENGTH_SHORT).show();
        }
      }

      // A failed request only hides the loader and shows no message.
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        ((BaseActivity) mContext).hideLoader();
      }

      @Override
      public void onNoConnection() {
        ((BaseActivity) mContext).hideLoader();
        Toast.makeText(mContext, "No internet connection. Please try again.", Toast.LENGTH_SHORT).show();
      }
    };
    // Sent as a POST with the params above; the callback runs later on response, so nothing after
    // this call sees the fee.
    VolleyResponse.postRequest(mContext, UriList.getHMSAmountUrl(), params, amountCallback);
  }
}
