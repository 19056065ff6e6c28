/*
 * Collects the state of one booking in progress: fees, payment and card details, flags, patient
 * registration details, and the chosen doctor, patient and slot. It is filled through setters and
 * carries no JSON annotations. Several getters hold no data of their own and read through the
 * doctor, patient and slot objects. Those three must be set before getDocUserRegId,
 * getDocLocUserId, getPatRegId, getTime or getDate is called, or a NullPointerException follows.
 */
package com.allelia.bestdoc.model;

import java.util.Date;

public class BookingModel {

    private int registration_fee;
    private int booking_fee;
    private int consultation_fee;
    private int collected_amount;
    private boolean isPayable;
    private int bookingId;
    private boolean isHMSEnabled;
    /**
     * Starts as an empty string rather than null, so reading it before setTxnId never returns
     * null.
     */
    private String txnId = "";
    private boolean isDataMate;
    private boolean isTimeAvailable;
    /**
     * Stored as text, starting as "false", rather than as a boolean; isPayment_flag and
     * getPayment_flag both return this same string.
     */
    private String payment_flag ="false";
    /**
     * Defaults to 2 until setBook_status_type_id replaces it.
     */
    private int book_status_type_id = 2;
    private boolean isBDOffline;

    /**
     * Stored as given, without the non-empty token check that AppointmentModel applies when
     * showing a centralized token.
     */
    private boolean centralized_view_flag;
    private String centralizedToken;

    /**
     * fromAppointment and newPatient default to false, and paymentMode defaults to an empty
     * string.
     */
    private boolean fromAppointment = false;
    private boolean newPatient = false;
    private String paymentMode = "";
    private String expiryYear;
    private String expiryMonth;

    private String referenceNo;
    /**
     * The setter and getter pass the same Date reference through, so changes made to that Date
     * elsewhere show up here.
     */
    private Date ndate;


    /**
     * Plain SMS flags and salutation, defaulting to false and null.
     */
    private boolean smsTokenFlag;
    private boolean smsTimeFlag;
    private String salutation;

    public boolean isSmsTokenFlag() {
        return smsTokenFlag;
    }

    public void setSmsTokenFlag(boolean smsTokenFlag) {
        this.smsTokenFlag = smsTokenFlag;
    }

    public boolean isSmsTimeFlag() {
        return smsTimeFlag;
    }

    public void setSmsTimeFlag(boolean smsTimeFlag) {
        this.smsTimeFlag = smsTimeFlag;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public Date getNdate() {
        return ndate;
    }

    public void setNdate(Date ndate) {
        this.ndate = ndate;
    }

    /**
     * Patient registration details kept as plain strings with no format checks.
     */
    private String area_code;
    private String marital_status;
    private String pincode;
    private String co_guardian;
    private String guardian_name;

    public boolean isNewPatient() {
        return newPatient;
    }

    public void setNewPatient(boolean newPatient) {
        this.newPatient = newPatient;
    }

    public boolean isFromAppointment() {
        return fromAppointment;
    }

    public void setFromAppointment(boolean fromAppointment) {
        this.fromAppointment = fromAppointment;
    }

    public boolean isBDOffline() {
        return isBDOffline;
    }

    public void setBDOffline(boolean BDOffline) {
        isBDOffline = BDOffline;
    }

    public boolean isCentralized_view_flag() {
        return centralized_view_flag;
    }

    public void setCentralized_view_flag(boolean centralized_view_flag) {
        this.centralized_view_flag = centralized_view_flag;
    }

    public String getCentralizedToken() {
        return centralizedToken;
    }

    public void setCentralizedToken(String centralizedToken) {
        this.centralizedToken = centralizedToken;
    }

    public int getBook_status_type_id() {
        return book_status_type_id;
    }

    public void setBook_status_type_id(int book_status_type_id) {
        this.book_status_type_id = book_status_type_id;
    }

    /**
     * Returns the String payment_flag despite the is prefix, the same value as getPayment_flag, so
     * callers must compare it as text.
     */
    public String isPayment_flag() {
        return payment_flag;
    }

    public void setPayment_flag(String payment_flag) {
        this.payment_flag = payment_flag;
    }

    public boolean isDataMate() {
        return isDataMate;
    }

    public void setDataMate(boolean dataMate) {
        isDataMate = dataMate;
    }

    public boolean isTimeAvailable() {
        return isTimeAvailable;
    }

    public void setTimeAvailable(boolean timeAvailable) {
        isTimeAvailable = timeAvailable;
    }

    public int getRegistration_fee() {
        return registration_fee;
    }

    public void setRegistration_fee(int registration_fee) {
        this.registration_fee = registration_fee;
    }

    public int getBooking_fee() {
        return booking_fee;
    }

    public void setBooking_fee(int booking_fee) {
        this.booking_fee = booking_fee;
    }

    public int getConsultation_fee() {
        return consultation_fee;
    }

    public void setConsultation_fee(int consultation_fee) {
        this.consultation_fee = consultation_fee;
    }

    public int getCollected_amount() {
        return collected_amount;
    }

    public void setCollected_amount(int collected_amount) {
        this.collected_amount = collected_amount;
    }

    public boolean isPayable() {
        return isPayable;
    }

    public void setPayable(boolean payable) {
        isPayable = payable;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public boolean isHMSEnabled() {
        return isHMSEnabled;
    }

    public void setHMSEnabled(boolean HMSEnabled) {
        isHMSEnabled = HMSEnabled;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    /**
     * The three linked objects read by the delegating getters below; each is null until its setter
     * runs.
     */
    private DoctorModel doctor;

    private PatientModel patient;

    private NewSlotModel slot;

    public DoctorModel getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorModel doctor) {
        this.doctor = doctor;
    }

    public PatientModel getPatient() {
        return patient;
    }

    public void setPatient(PatientModel patient) {
        this.patient = patient;
    }

    public NewSlotModel getSlot() {
        return slot;
    }

    public void setSlot(NewSlotModel slot) {
        this.slot = slot;
    }

    /**
     * Reads the id from the doctor object; throws NullPointerException if setDoctor has not been
     * called.
     */
    public int getDocUserRegId() {
        return doctor.getUserRegId();
    }

    /**
     * Reads the location user id from doctor and follows the same null rule as getDocUserRegId.
     */
    public int getDocLocUserId() {
        return doctor.getLocUserId();
    }

    /**
     * Delegates to patient, which must be set first.
     */
    public int getPatRegId() {
        return patient.getPatRegId();
    }

    /**
     * Both the time and the date come from the slot object, so setSlot must run before either
     * getter.
     */
    public String getTime() {
        return slot.getSlotTime();
    }

    public String getDate() {
        return slot.getBookingDate();
    }

    /**
     * Returns the same string as isPayment_flag.
     */
    public String getPayment_flag() {
        return payment_flag;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCo_guardian() {
        return co_guardian;
    }

    public void setCo_guardian(String co_guardian) {
        this.co_guardian = co_guardian;
    }

    public String getGuardian_name() {
        return guardian_name;
    }

    public void setGuardian_name(String guardian_name) {
        this.guardian_name = guardian_name;
    }
}
