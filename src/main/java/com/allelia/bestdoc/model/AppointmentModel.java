/*
 * Holds one appointment as read from JSON through Gson field names, covering doctor, location,
 * patient, slot, payment and review data. Most members are plain accessors. The few with logic
 * derive display text and flags from the booking date, time slot, slot number, centralized token
 * and booking status. The two text builders call isTimeFlag, and isBookAgainEnabled and isRateable
 * call getBooking_status, so changing either of those alters every method that reads it.
 * isTimeFlag and getTimeInMillis also write to fields, so merely reading them can change the
 * object.
 */
package com.allelia.bestdoc.model;

import android.content.Context;

import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppointmentModel {
    @SerializedName("fileUrl")
    private String fileUrl;
    @SerializedName("user_reg_id")
    private int user_reg_id;
    @SerializedName("doctor_name")
    private String doctor_name;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("consultationfee")
    private int consultationfee;
    @SerializedName("qualification")
    private String qualification;
    @SerializedName("speciality")
    private String speciality;
    @SerializedName("location_name")
    private String location_name;
    @SerializedName("location_phoneno")
    private String location_phoneno;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("address")
    private String address;

    @SerializedName("rating")
    private int rating;

    @SerializedName("recommendation")
    private boolean recommendation;

    @SerializedName("review")
    private ReviewModel review;

    /**
     * Starts true and is only ever turned off, by isTimeFlag or getTimeInMillis; once cleared it
     * stays false until setTimeFlag resets it.
     */
    @SerializedName("timeFlag")
    private boolean timeFlag = true;


    /**
     * Token number; zero means no token, and both text builders then leave the token part out.
     */
    @SerializedName("slot_no")
    private int slotNo;
    @SerializedName("session_no")
    private String session_no;
    /**
     * Expected as yyyy-MM-dd, so that this value, a space and time_slot together match the parse
     * pattern used by getDateWithTime and getTimeInMillis.
     */
    @SerializedName("booking_date")
    private String bookingDate;
    /**
     * Time of day expected as HH:mm:ss; an empty value or "00:00:00" counts as no time for
     * isTimeFlag.
     */
    @SerializedName("time_slot")
    private String time_slot;
    /**
     * Raw status as received; getBooking_status returns a merged value, and the booking checks
     * below compare against that merged value, not this field.
     */
    @SerializedName("booking_status")
    private int booking_status;

    @SerializedName("doctor_id")
    private String doctor_id;
    @SerializedName("pat_reg_id")
    private int pat_reg_id;
    /**
     * Booking id kept as a String here, unlike the int bookingId in BookingModel.
     */
    @SerializedName("book_id")
    private String bookingId;
    @SerializedName("patient_name")
    private String patient_name;

    /**
     * Nested payment details; null when the JSON has no payment object, since Gson leaves absent
     * fields at their defaults.
     */
    @SerializedName("payment")
    private PaymentModel paymentModel;

    @SerializedName("loc_user_id")
    private String loc_user_id;
    @SerializedName("doc_user_reg_id")
    private int doc_user_reg_id;

    @SerializedName("hms_intgrtion_status")
    private boolean isHmsEnabled;

    @SerializedName("upcoming")
    private boolean upcoming;

    /**
     * Only together with a non-empty centralizedToken does this make the text builders show the
     * centralized token.
     */
    @SerializedName("centralized_view_flag")
    private boolean centralized_view_flag;

    @SerializedName("centralizedToken")
    private String centralizedToken;

    @SerializedName("patientName")
    private String patientName;

    @SerializedName("patientMobile")
    private String patientMobile;

    @SerializedName("locId")
    private int locId;

    @SerializedName("op_number")
    private String op_number;

    @SerializedName("datamateFlag")
    private int datamateFlag;

    @SerializedName("tokenFlag")
    private boolean tokenFlag;

    @SerializedName("bduserflag")
    private boolean bduserflag;

    @SerializedName("appbtnflag")
    private int appbtnflag;


    public int getAppbtnflag() {
        return appbtnflag;
    }

    public void setAppbtnflag(int appbtnflag) {
        this.appbtnflag = appbtnflag;
    }

    public boolean isBduserflag() {
        return bduserflag;
    }

    public void setBduserflag(boolean bduserflag) {
        this.bduserflag = bduserflag;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getOp_number() {
        return op_number;
    }

    public void setOp_number(String op_number) {
        this.op_number = op_number;
    }

    public String getCentralizedToken() {
        return centralizedToken;
    }

    public void setCentralizedToken(String centralizedToken) {
        this.centralizedToken = centralizedToken;
    }

    public boolean isCentralized_view_flag() {
        return centralized_view_flag;
    }

    public void setCentralized_view_flag(boolean centralized_view_flag) {
        this.centralized_view_flag = centralized_view_flag;
    }

    public int getDatamateFlag() {
        return datamateFlag;
    }

    public void setDatamateFlag(int datamateFlag) {
        this.datamateFlag = datamateFlag;
    }

    public PaymentModel getPaymentModel() {
        return paymentModel;
    }

    public void setPaymentModel(PaymentModel paymentModel) {
        this.paymentModel = paymentModel;
    }

    /**
     * Clears timeFlag when time_slot is empty or equals "00:00:00" ignoring case, then returns the
     * flag. It never sets the flag back to true, so a later valid time_slot still reports false
     * unless setTimeFlag(true) is called. Example: "10:30:00" with the default flag gives true;
     * "00:00:00" gives false and leaves the field false.
     */
    public boolean isTimeFlag() {
        if (!Utils.isNotEmpty(time_slot)) {
            timeFlag = false;
        } else {
            if (time_slot.equalsIgnoreCase("00:00:00")) {
                timeFlag = false;
            }
        }

        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    public boolean isTokenFlag() {
        return tokenFlag;
    }

    public void setTokenFlag(boolean tokenFlag) {
        this.tokenFlag = tokenFlag;
    }

    public boolean isHmsEnabled() {
        return isHmsEnabled;
    }

    public void setHmsEnabled(boolean hmsEnabled) {
        isHmsEnabled = hmsEnabled;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public int getDoc_user_reg_id() {
        return doc_user_reg_id;
    }

    public void setDoc_user_reg_id(int doc_user_reg_id) {
        this.doc_user_reg_id = doc_user_reg_id;
    }

    public boolean isUpcoming() {
        return upcoming;
    }

    public void setUpcoming(boolean upcoming) {
        this.upcoming = upcoming;
    }

    public String getLoc_user_id() {
        return loc_user_id;
    }

    public void setLoc_user_id(String loc_user_id) {
        this.loc_user_id = loc_user_id;
    }

    public ReviewModel getReview() {
        return review;
    }

    public void setReview(ReviewModel review) {
        this.review = review;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getPat_reg_id() {
        return pat_reg_id;
    }

    public void setPat_reg_id(int pat_reg_id) {
        this.pat_reg_id = pat_reg_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    /**
     * Joins bookingDate and time_slot with a space and parses them with yyyy-MM-dd HH:mm:ss in the
     * device time zone. If parsing fails, the stack trace is printed and the current time is
     * returned instead. This includes the case where either part is null and concatenates as
     * "null".
     */
    public Date getDateWithTime() {
        String myDate = bookingDate + " " + time_slot;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = sdf.parse(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the booking moment in epoch milliseconds, parsed the same way as getDateWithTime. An
     * empty time_slot is first replaced by "23:59:59" and timeFlag is cleared. Both changes stay
     * on the object, so getTime_slot later returns the substituted time. Example: a date with an
     * empty slot parses as that date at 23:59:59, the last second of the day. A parse failure
     * yields the current time.
     */
    public Long getTimeInMillis() {
        if (!Utils.isNotEmpty(time_slot)) {
            timeFlag = false;
            time_slot = "23:59:59";
        }
        String myDate = bookingDate + " " + time_slot;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = sdf.parse(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public int getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public String getSession_no() {
        return session_no;
    }

    public void setSession_no(String session_no) {
        this.session_no = session_no;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    /**
     * Any value other than 5, 7 or 8, such as 3 or 6, is returned unchanged.
     */
    public int getBooking_status() {
        int booking_status = this.booking_status;
        // statuses 7 and 8 are reported as status 5
        if(booking_status ==5 || booking_status == 7 || booking_status ==8)
            booking_status = 5;
      return booking_status;
    }

    public void setBooking_status(int booking_status) {
        this.booking_status = booking_status;
    }

    public int getUser_reg_id() {
        return user_reg_id;
    }

    public void setUser_reg_id(int user_reg_id) {
        this.user_reg_id = user_reg_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getConsultationfee() {
        return consultationfee;
    }

    public void setConsultationfee(int consultationfee) {
        this.consultationfee = consultationfee;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_phoneno() {
        return location_phoneno;
    }

    public void setLocation_phoneno(String location_phoneno) {
        this.location_phoneno = location_phoneno;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean isRecommendation() {
        return recommendation;
    }

    public void setRecommendation(boolean recommendation) {
        this.recommendation = recommendation;
    }

    /**
     * True only when the registration id stored in SharedPref equals pat_reg_id converted to a
     * string by Utils.getString.
     */
    public boolean isPatientUser(Context context) {
        return SharedPref.getPatientRegId().equals(Utils.getString(pat_reg_id));
    }

    /**
     * Builds one line in this order: the display date, then ", Centralized Token : X" when the
     * centralized flag is set and the token is non-empty, then " at " and the display time when
     * isTimeFlag is true, then ", Token N" when slotNo is non-zero. Example: flag off, time_slot
     * "09:15:00" and slotNo 4 give the date, " at ", the time and ", Token 4". The isTimeFlag call
     * may clear timeFlag.
     */
    public String dateTimeAndSlotSingleLine() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DateUtils.convertToDisplayDateFormat(getBookingDate()));
        if(isCentralized_view_flag() && Utils.isNotEmpty(getCentralizedToken())) {
            stringBuilder.append(", Centralized Token : ").append(getCentralizedToken());
        }
        if (isTimeFlag()) {
            stringBuilder.append(" at ").append(DateUtils.convertToDisplayTimeFormat(getTime_slot()));
        }
        if (getSlotNo() != 0) {
            stringBuilder.append(", Token ").append(Utils.getString(getSlotNo()));
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the token and time parts first and puts the display date on a second line. Each
     * separator is added only if the builder already holds text: ", " before the token and " at "
     * before the time. Example: no centralized token, slotNo 0 and time_slot "09:15:00" give just
     * the display time, a newline and the date. With slotNo 4 it becomes "Token 4 at " plus the
     * time. If every part is absent, the result starts with the newline.
     */
    public String dateTimeAndSlotNewLine() {
        StringBuilder stringBuilder = new StringBuilder();
        if(isCentralized_view_flag() && Utils.isNotEmpty(getCentralizedToken())) {
            stringBuilder.append("Centralized Token : ").append(getCentralizedToken());
        }
        if (getSlotNo() != 0) {
            if(Utils.isNotEmpty(stringBuilder.toString())) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("Token ").append(Utils.getString(getSlotNo()));
        }
        if (isTimeFlag()) {
            if(Utils.isNotEmpty(stringBuilder.toString())) {
                stringBuilder.append(" at ");
            }
            stringBuilder.append(DateUtils.convertToDisplayTimeFormat(getTime_slot()));
        }
        stringBuilder.append("\n").append(DateUtils.convertToDisplayDateFormat(getBookingDate()));
        return stringBuilder.toString();
    }

    /**
     * Payment details nested in the appointment JSON; as an inner non-static class, each instance
     * belongs to an enclosing AppointmentModel.
     */
    public class PaymentModel {
        @SerializedName("status")
        private int status;
        @SerializedName("date")
        private String date;
        @SerializedName("amount")
        private int amount;
        @SerializedName("payment_type")
        private int payment_type;
        @SerializedName("payment_flag")
        private boolean payment_flag;


        public boolean isPayment_flag() {
            return payment_flag;
        }

        public void setPayment_flag(boolean payment_flag) {
            this.payment_flag = payment_flag;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(int payment_type) {
            this.payment_type = payment_type;
        }
    }

    /**
     * True when the appointment is not upcoming, or when its merged status is 3, 5 or 6. Raw
     * statuses 7 and 8 also qualify, since getBooking_status maps them to 5. Example: upcoming
     * with raw status 8 gives true; upcoming with status 2 gives false. The two log calls only
     * record the inputs and the status test.
     */
    public boolean isBookAgainEnabled() {
        LogUtils.LOGE("isBookAgainEnabled", "upcoming: " + upcoming + "getBooking_status(): " +getBooking_status());
        LogUtils.LOGE("isBookAgainEnabled**** " + !upcoming + " getBooking_status(): " +(getBooking_status() ==5 || getBooking_status() == 6 || getBooking_status() ==3));

        return !upcoming || (getBooking_status() ==5 || getBooking_status() == 6 || getBooking_status() ==3);
    }
    /**
     * True only when the appointment is not upcoming and its merged status is 3; statuses 5, 7 and
     * 8 are never rateable.
     */
    public boolean isRateable() {
        LogUtils.LOGE("isRateable", "upcoming: " + upcoming + "getBooking_status(): " +getBooking_status());
        return !upcoming && getBooking_status() ==3;
    }

    /**
     * Returns Object's default text of class name and hash code, so logging an appointment shows
     * none of its fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
