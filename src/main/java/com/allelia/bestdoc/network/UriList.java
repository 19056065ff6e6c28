/*
 * Builds the server endpoint addresses the app calls. setEnvironment fills the mutable static
 * hosts and payment settings and must run before any getter, since each getter joins a host field
 * with a fixed path at call time. Most getters go through getBaseUrl, which appends the shared
 * PACKAGE segment to BASE_URL; the terms, version and single-registration getters use their own
 * host fields instead. A system property named by SERVER_SETTING, when present, replaces all four
 * host fields at once, so every endpoint can be pointed at another server.
 */
package com.allelia.bestdoc.network;

/**
 * Every member is static, so all callers in the process share one set of hosts; the public
 * non-final fields can also be overwritten by any other code.
 */
public class UriList {

    /**
     * setEnvironment assigns this to BASE_URL first, and none of its environment branches replaces
     * it, so only the server setting points BASE_URL elsewhere.
     */
    private static final String DEVELOPMENT_URL = "https://api.medbook.example/patientapp_v2_0_4/";
    private static final String PRODUCTION_URL = "https://api.medbook.example/patientapp_v2_0_4/prod_v7_4_8/";

    private static final String PRODUCTION_URL_SECURE = "https://api.medbook.example/patientapp_v2_0_4/prod_v7_4_8/";

    private static final String PRODUCTION_WAR_CONTEXT = "prod_v7_4_8/";

    /**
     * Copied into PAYMENT_SUCCESS_URL by the environment setters; the server setting leaves
     * payment addresses unchanged.
     */
    private static final String DEVELOPMENT_PAYMENT_SUCCESS_URL = "http://203.0.113.10:8080/dashboard_test/paymentsuccess";
    private static final String PRODUCTION_PAYMENT_SUCCESS_URL = "https://api.medbook.example/dashboard/paymentsuccess";

    /**
     * Set to 2 by setDevelopmentEnvironment and 0 by setProductionEnvironment; before
     * setEnvironment runs it holds the int default 0, the same as the production value.
     */
    public static int PAYMENT_ENVIRONMENT;
    /**
     * Null until setEnvironment runs, then one of the two payment success constants.
     */
    public static String PAYMENT_SUCCESS_URL;

    /**
     * Null until setEnvironment runs; since getters use string concatenation, an earlier call
     * returns a URL beginning with the text null instead of throwing.
     */
    public static String BASE_URL;
    /**
     * Joined straight after the host with no separator added, so every host value must end with a
     * slash.
     */
    public static final String PACKAGE = "webresources/";

    //static base url for single reg changes
    public static String BASE_URL_1 = "http://203.0.113.20:8090/api/";

    /**
     * Not final so setEnvironment can replace it with the server setting; only getVersionUrl reads
     * it.
     */
    private static String VERSION_HOST = "https://api.medbook.example/api/";

    /**
     * Read only by getTermsUrl; replaced by the server setting when that property is present.
     */
    private static String TERMS_HOST = "https://clinicportal.example/";

    /** The setting that points every base URL at another server, e.g. "http://127.0.0.1:8080/". */
    public static final String SERVER_SETTING = "bestdoc.server";


    /**
     * Must run before any getter; a server property set after this call has no effect until the
     * method is called again.
     */
    public static void setEnvironment() {

        // Assigned ahead of the branches so BASE_URL has a value whichever branch runs; the
        // branches only pick payment settings.
        BASE_URL = DEVELOPMENT_URL;

        // Both operands are fixed literals, so the debug and staging tests are always false and
        // only the last branch runs, applying the production payment settings.
        if ("release".contentEquals("debug")) {
            setDevelopmentEnvironment();
        } else if ("release".contentEquals("staging")) {
            setProductionEnvironment();
        } else if ("release".contentEquals("release")) {
            setProductionEnvironment();
        }

        // Checked after the branches so the property wins over them; its value replaces all four
        // host fields verbatim, with no slash added.
        String server = System.getProperty(SERVER_SETTING);
        if (server != null) {
            BASE_URL = server;
            BASE_URL_1 = server;
            VERSION_HOST = server;
            TERMS_HOST = server;
        }
    }

    private static void setDevelopmentEnvironment() {
        PAYMENT_SUCCESS_URL = DEVELOPMENT_PAYMENT_SUCCESS_URL;
        PAYMENT_ENVIRONMENT = 2;
    }

    private static void setProductionEnvironment() {
        PAYMENT_SUCCESS_URL = PRODUCTION_PAYMENT_SUCCESS_URL;
        PAYMENT_ENVIRONMENT = 0;
    }

    /**
     * Shared prefix for most endpoints, rebuilt on each call from the current BASE_URL, so a later
     * setEnvironment changes every getter's result.
     */
    private static String getBaseUrl() {
        return BASE_URL + PACKAGE;
    }


    /** The terms page that TermsAndConditionsActivity shows. */
    public static String getTermsUrl() {
        // Skips PACKAGE, so the page sits directly under TERMS_HOST rather than under the
        // webresources segment.
        return TERMS_HOST + "termsandconditions.php";
    }

    public static String getBookingUrl() {
        // Worked case: with BASE_URL set to a host H ending in a slash, this returns H followed by
        // webresources/patient_booking.
        return getBaseUrl() + "patient_booking";
    }


    public static String getHMSBookingUrl() {
        return getBaseUrl() + "make_booking";
    }

    public static String getPaymentHashUrl() {
        return getBaseUrl() + "paymentgateway/gethashcode";
    }

    public static String getCheckBookingStatusUrl() {
        return getBaseUrl() + "booking/check_booking_exist";
    }

    public static String getDoctorSlotsUrl() {
        return getBaseUrl() + "view_doc_free_slot_patient";
    }

    public static String getDoctorsListUrl() {
        return getBaseUrl() + "view_location_doctors_by_locationid";
    }

    public static String getAddFeedbackUrl() {
        return getBaseUrl() + "feedback/addOrUpdateFeedback";
    }


    public static String getAppointmentHistoryUrl() {
        return getBaseUrl() + "patient_bookinglist";
    }

    public static String getDeleteProfilePictureUrl() {
        return getBaseUrl() + "image/imagedelete";
    }


    public static String getRegistrationUrl() {
        return getBaseUrl() + "patient_reg";
    }

    public static String getLoginUrl() {
        return getBaseUrl() + "patient_login";
    }

    public static String getSpecialtiesListUrl() {
        return getBaseUrl() + "department_speciality_list";
    }

    public static String getReferralCodeUrl() {
        return getBaseUrl() + "update_referral_code";
    }


    public static String getResendOtpUrl() {
        return getBaseUrl() + "resend_otp_patient";
    }


    public static String getCountryCodesUrl() {
        return getBaseUrl() + "view_country_details";
    }

    public static String getOtpWithResponse() {
        // Nested under the same path as getResendOtpUrl, with a get_otp segment appended.
        return getBaseUrl() + "resend_otp_patient/get_otp";
    }


    public static String getVerifyOtpUrl() {
        return getBaseUrl() + "confirm_pat_otp";
    }


    public static String getEmailVerifyOtpUrl() {
        return getBaseUrl() + "verification/email_otp_verify";
    }


    public static String getCancelAppointmentUrl() {
        return getBaseUrl() + "cancel_booking_patient";
    }


    public static String getAddFriendsUrl() {
        return getBaseUrl() + "addpatient_frndsndfamily";
    }


    public static String getFriendsUrl() {
        return getBaseUrl() + "patients_frndandfamily";
    }


    public static String getClinicsListUrl() {
        return getBaseUrl() + "clinic_search_by_name";
    }


    public static String getRegistrationCheckUrl() {
        return getBaseUrl() + "registration_one";
    }

    public static String getRegistrationForExistingUrl() {
        return getBaseUrl() + "registration_two";
    }

    public static String getClinicDetailsUrl() {
        return getBaseUrl() + "view_profile_clinic";
    }

    public static String getUserDetailsUrl() {
        return getBaseUrl() + "patient_details_view";
    }


    public static String getPostReviewUrl() {
        return getBaseUrl() + "add_doctor_feedback";
    }

    public static String getHMSAmountUrl() {
        return getBaseUrl() + "hms/get_amount_details";
    }

    public static String getLoginStatusUrl() {
        return getBaseUrl() + "otp_status_check";
    }


    public static String getLogOutUrl() {
        return getBaseUrl() + "logout_patient";
    }

    public static String getDoctorDetailsUrl() {
        return getBaseUrl() + "view_dr_profile_by_patient";
    }

    public static String getAddToFavoritesUrl() {
        return getBaseUrl() + "patient/add_or_remove_favorite_doctor";
    }

    public static String getFavoritesListUrl() {
        return getBaseUrl() + "patient/get_favorite_doctors";
    }


    public static String getPatientExistUrl() {
        return getBaseUrl() + "forgotpass_reset";
    }

    public static String getChangePasswordUrl() {
        return getBaseUrl() + "forgotpasschange";
    }


    public static String getVersionUrl() {
        String url;

        // The literal comparison is always false, so url is always VERSION_HOST; the result
        // therefore ignores BASE_URL and follows only VERSION_HOST or the server setting.
        if ("release".contentEquals("debug")) {
            url = "https://api.dev.medbook.example/dev6/";
        } else url = VERSION_HOST;

        return url + PACKAGE + "version";
    }

    public static String getRateDoctorUrl() {
        return getBaseUrl() + "rating_recommendation";
    }


    public static String getRatingDoctorUrl() {
        return getBaseUrl() + "view_rating_recommendation";
    }

    public static String getDistrictsListUrl() {
        return getBaseUrl() + "viewlocation/districtsbystateid";
    }

    public static String getRegionsListUrl() {
        return getBaseUrl() + "viewlocation/regionsbydistricts";
    }

    public static String getUpdateDeviceTokenUrl() {
        return getBaseUrl() + "device_token_update";
    }

    public static String getSocialLoginUrl() {
        return getBaseUrl() + "socialnetwork/authenticate_login";
    }

    public static String getSocialRegistrationUrl() {
        return getBaseUrl() + "socialnetwork/registration";
    }

    public static String getDeleteFriendsUrl() {
        // Nested under the add path used by getAddFriendsUrl.
        return getBaseUrl() + "addpatient_frndsndfamily/delete_pat_friendsandFamily";
    }

    public static String getHmsPatientSearchUrl() {
        return getBaseUrl() + "hms/get_patient_details";
    }

    public static String getHmsPatientDetailsUrl() {
        return getBaseUrl() + "details/list_patient_details";
    }

    public static String getHmsUpdatePatientDetailstUrl() {
        return getBaseUrl() + "add_patient_details";
    }

    public static String getHmsOpNumberUrl() {
        return getBaseUrl() + "get_opno";
    }


    public static String autoLogin() {
        return getBaseUrl() + "auto_login";
    }

    public static String postFeedback() {
        return getBaseUrl() + "patient_feed_back/add_feedback";
    }

    public static String getDeptList() {
        return getBaseUrl() + "view_all_departments/list_departments_in_clinic";
    }

    public static String getDoctorDeptList() {
        return getBaseUrl() + "view_all_departments/list_doctors_in_department";
    }

    public static String getDepartmentsInClinic() {
        return getBaseUrl() + "departments/getDepartmentsInClinic";
    }

    public static String getSessionAndSlots() {
        return getBaseUrl() + "viewSessions";
    }

    public static String getNewDoctorDetailsUrl() {
        return getBaseUrl() + "doctor_profile_by_patient";
    }

    public static String getNewHmsBookingUrl() {
        return getBaseUrl() + "make_booking_new";
    }

    public static String getOpValidation() {
        return getBaseUrl() + "hms/opno_validation";
    }

    public static String getWaitingRoomStatus() {
        return getBaseUrl() + "queue_management/waiting_room_status";
    }

    public static String getHalfOpNumberResult() {
        return getBaseUrl() + "hms/search_patient_half_opno";
    }

    public static String getRenewal() {
        return getBaseUrl() + "hms/renew_patient";
    }

    public static String getSingleReg() {
        // Built on BASE_URL_1 without PACKAGE, so it ignores BASE_URL; the server setting moves it
        // together with the other hosts.
        return BASE_URL_1 + "patients/register";
    }
    public static String getLabResults() {
        return getBaseUrl()+"lab-result/app-lab-result";
    }

    public static String getPrescriptionList(){
        return getBaseUrl()+"medical-prescription/listing";
    }
    public static String getPrescriptionDetails(){
        return getBaseUrl()+"medical-prescription/details";
    }

    public static String getAddAgentBooking() {
        // Concatenates BASE_URL and PACKAGE directly, giving the same prefix getBaseUrl would
        // return.
        return BASE_URL + PACKAGE + "addpatient_agent";
    }

    public static String getNewMakeBooking() {
        return BASE_URL + PACKAGE + "make_booking_new/payment";
    }

    public static String getRazorPayOrderId() {
        return BASE_URL + PACKAGE + "paymentgateway/order";
    }

    public static String getRestructuredAmount() {
        // Same prefix as getBaseUrl; shares the paymentgateway segment with getPaymentHashUrl and
        // getRazorPayOrderId, so all three move together when BASE_URL changes.
        return BASE_URL + PACKAGE + "paymentgateway/get_amount_details";
    }
}
