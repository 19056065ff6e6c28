/*
 * Persists the app's user, patient and location settings in one private SharedPreferences file
 * through static getter/setter pairs, each tied to its own key field. Every accessor first goes
 * through getAppSharedPref, which opens the file once and caches the handle in the static prefs
 * field. Setters write with apply, which updates the in-memory map at once and saves to disk in
 * the background, so a getter called right after a setter sees the new value. Getters return a
 * fixed default when a key is absent, and clear wipes every key at once.
 */
package com.allelia.bestdoc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.allelia.bestdoc.MyApplication;

public final class SharedPref {

    /**
     * Cached handle to the preference file; null until the first getAppSharedPref call fills it.
     */
    private static SharedPreferences prefs;
    /**
     * Name of the preference file; the fields below are the keys inside it, held as non-final
     * statics so one of them can be reassigned at runtime.
     */
    private static String S_PREFS_NAME = "app_allelia_prefs";
    private static String S_PREFS_MOBILE = "mobile_number";
    private static String S_PREFS_ALREADY_LOGGED = "already_logged_in";
    private static String S_PREFS_USER_REG_ID = "user_reg_id";
    private static String S_PREFS_PATIENT_REG_ID = "pat_reg_id";
    private static String S_PREFS_USER_MOBILE = "user_mobile";
    private static String S_PREFS_CALL_CENTER_PATIENT_REG_ID = "call_pat_reg_id";
    private static String S_PREFS_PATIENT_NAME = "patient_name";
    private static String S_PREFS_PATIENT_AGE = "patient_age";
    private static String S_PREFS_USER_TYPE = "app_user_type";
    private static String S_PREFS_PATIENT_IMAGE = "patient_image";
    private static String S_PREFS_TEST_PATIENT_IMAGE = "test_patient_image";
    private static String S_PREFS_USER_EMAIL_ID = "user_email_id";
    private static String S_PREFS_GOOGLE_SIGNIN_OR_NOT = "googleornot";
    private static String S_PREFS_COUNTRY_CODE = "user_country_id";
    private static String S_PREFS_ALTERNATE_NUMBER = "alternate_mobile";
    private static String S_PREFS_PATIENT_LAB_RESULT = "lab_result";
    private static String S_PREFS_LOCATION = "location";
    private static String S_PREFS_DISTRICT_ID = "district_id";
    private static String S_PREFS_DISTRICT_NAME = "district_name";
    private static String S_PREFS_REGION_ID = "region_id";
    private static String S_PREFS_SPECIALITY = "speciality";

    /**
     * Opens the file in private mode from MyApplication.getInstance on the first call, then
     * returns the same cached instance on every later call.
     */
    public static SharedPreferences getAppSharedPref() {

        if (prefs == null) {

            prefs = MyApplication.getInstance().getSharedPreferences(S_PREFS_NAME, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static void setPatientImage(String image) {
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_PATIENT_IMAGE, image).apply();
    }

    // Changes the key under which the patient image is stored
    public static void setsPrefsPatientImage(String sPrefsPatientImage) {

        // After this runs, getPatientImage and setPatientImage use the new key, and a value stored
        // under the old key is no longer read, though it stays in the file until clear.
        S_PREFS_PATIENT_IMAGE = sPrefsPatientImage;
    }

    public static void setLabPermissionorNot(Boolean labPermissionorNot) {
        prefs = getAppSharedPref();
        // putBoolean takes a primitive, so passing a null Boolean here unboxes it and throws
        // NullPointerException.
        prefs.edit().putBoolean(S_PREFS_PATIENT_LAB_RESULT, labPermissionorNot).apply();
    }

    public static Boolean getLabPermissionorNot() {
        prefs = getAppSharedPref();
        // Returns false when nothing has been stored under lab_result.
        return prefs.getBoolean(S_PREFS_PATIENT_LAB_RESULT, false);
    }

    public static void setGoogleorNot(Boolean googleornot) {
        prefs = getAppSharedPref();
        prefs.edit().putBoolean(S_PREFS_GOOGLE_SIGNIN_OR_NOT, googleornot).apply();
    }

    public static Boolean getGoogleorNot() {
        prefs = getAppSharedPref();
        // Unlike the other flags this one defaults to true when the key is absent, including right
        // after clear.
        return prefs.getBoolean(S_PREFS_GOOGLE_SIGNIN_OR_NOT, true);
    }

    public static String getPatientImage() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_PATIENT_IMAGE, "");
    }

    public static void setLocation(String location) {
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_LOCATION, location).apply();
    }

    public static String getLocation() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_LOCATION, "");
    }

    public static void setDistrict(String location) {
        prefs = getAppSharedPref();
        // Stored under the district_name key, separate from the location entry even though the
        // parameter is named location.
        prefs.edit().putString(S_PREFS_DISTRICT_NAME, location).apply();
    }

    public static String getDistrict() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_DISTRICT_NAME, "");
    }

    public static void setDistrictId(int districtId) {
        prefs = getAppSharedPref();
        prefs.edit().putInt(S_PREFS_DISTRICT_ID, districtId).apply();
    }

    public static int getDistrictId() {
        prefs = getAppSharedPref();
        // A missing district id reads as 0, so a stored 0 cannot be told apart from one that was
        // never set; getRegionId behaves the same way.
        return prefs.getInt(S_PREFS_DISTRICT_ID, 0);
    }

    public static void setRegionId(int regionId) {
        prefs = getAppSharedPref();
        prefs.edit().putInt(S_PREFS_REGION_ID, regionId).apply();
    }

    public static int getRegionId() {
        prefs = getAppSharedPref();
        return prefs.getInt(S_PREFS_REGION_ID, 0);
    }

    public static void setTestPatientImage(String testImage) {
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_TEST_PATIENT_IMAGE, testImage).apply();
    }

    public static String getTestPatientImage() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_TEST_PATIENT_IMAGE, "");
    }

    public static void setPatientName(String name) {
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_PATIENT_NAME, name).apply();
    }

    public static String getPatientName() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_PATIENT_NAME, "");
    }

    public static String getUserMobile() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_USER_MOBILE, "");
    }

    public static String getAlternateMobile() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_ALTERNATE_NUMBER, "");
    }

    public static void setAlternatetMobile(String mobile) {
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_ALTERNATE_NUMBER, mobile).apply();
    }

    public static void setPatientAge(String age) {
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_PATIENT_AGE, age).apply();
    }

    public static String getPatientAge() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_PATIENT_AGE, "");
    }



    public static void setLoggedIn_Status(Boolean status) {
        prefs = getAppSharedPref();
        prefs.edit().putBoolean(S_PREFS_ALREADY_LOGGED, status).apply();
    }

    public static Boolean getLoggedIn_Status() {
        prefs = getAppSharedPref();
        // Returns false after clear or on a fresh install, since the key is then absent.
        return prefs.getBoolean(S_PREFS_ALREADY_LOGGED, false);
    }

    public static void setUserType(int type) {
        prefs = getAppSharedPref();
        prefs.edit().putInt(S_PREFS_USER_TYPE, type).apply();
    }

    public static int getUserType() {
        prefs = getAppSharedPref();
        // Defaults to 0 when no user type has been stored.
        return prefs.getInt(S_PREFS_USER_TYPE, 0);
    }

    public static void setUserRegId(String userRegId) {
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_USER_REG_ID, userRegId).apply();
    }

    public static void setUserMobile(String mobile) {
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_USER_MOBILE, mobile).apply();
    }

    public static String getUserRegId() {
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_USER_REG_ID, "");
    }


    public static void setPatientRegId(String userRegId){
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_PATIENT_REG_ID, userRegId).apply();

    }

    public static String getPatientRegId(){
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_PATIENT_REG_ID, "");

    }

    public static void setPatientEmail(String useremail){
        prefs = getAppSharedPref();
        prefs.edit().putString(S_PREFS_USER_EMAIL_ID, useremail).apply();

    }

    public static String getPatientEmail(){
        prefs = getAppSharedPref();
        return prefs.getString(S_PREFS_USER_EMAIL_ID, "");

    }

    public static void setCountryCode(int countrycode){
        prefs = getAppSharedPref();
        // String.valueOf on a String returns the same text, so this writes under user_country_id,
        // the key getCountryCode reads.
        prefs.edit().putInt(String.valueOf(S_PREFS_COUNTRY_CODE), countrycode).apply();

    }

    public static int getCountryCode(){
        prefs = getAppSharedPref();
        // Defaults to 1, not 0 like the other integer getters, when no country code has been
        // stored.
        return prefs.getInt(S_PREFS_COUNTRY_CODE, 1);

    }

    public static void clear() {
        prefs = getAppSharedPref();
        // Removes every entry in the file, so the login flag and country code read as their
        // defaults afterwards; it does not restore a patient image key changed by
        // setsPrefsPatientImage.
        prefs.edit().clear().apply();
    }
}
