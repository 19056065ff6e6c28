/*
 * Drives the account screens end to end against the local server started by the base class. Each
 * test opens screens from Landing or Login, types into fields, taps views, and polls the main
 * looper until the server's answers arrive, then checks the server's stored rows and SharedPref.
 * OTPs are read back from the server's outbox table, then typed in or delivered as an SMS
 * Retriever broadcast. Facebook and Google accounts are set through the ACCOUNT_SETTING system
 * properties of LoginManager and SignInHubActivity, which are cleared after each test. Each screen
 * is reached through next(), which builds it from the Intent the previous screen started.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The account jobs: sign in, register, verify the mobile number and email by OTP, reset the
 * password, and sign in through Facebook and Google.
 */
public class AccountTest extends StandInServerTest {

    /**
     * Set by openLogin and kept so that assertLandingShowsSignedIn can check the same Landing
     * instance; it is null until openLogin or signIn has run.
     */
    private ActivityController<LandingActivity> landing;

    @After
    public void signOutOfSocialAccounts() {
        // System properties outlive a test, so an account set by one social test would otherwise
        // reach the next one.
        System.clearProperty(LoginManager.ACCOUNT_SETTING);
        System.clearProperty(SignInHubActivity.ACCOUNT_SETTING);
    }

    /** A guest taps Landing's Login. */
    private LoginActivity openLogin() {
        landing = Robolectric.buildActivity(LandingActivity.class).setup();
        // Fires the toolbar item as if it were tapped; next() then fails unless Login was the
        // activity started.
        landing.get().toolbar.getMenu().performIdentifierAction(R.id.action_landing_profile, 0);
        return next(landing.get(), LoginActivity.class).get();
    }

    /**
     * Only submits the form: the answer arrives asynchronously, so callers wait for Login to
     * finish or for an error to show.
     */
    private LoginActivity signIn(String user, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.userNameLogin, user);
        type(login, R.id.passwordLogin, password);
        login.findViewById(R.id.buttonLogin).performClick();
        return login;
    }

    private void assertLandingShowsSignedIn() {
        // Cycles Landing through pause and resume before reading its menu, so the check sees the
        // state after sign-in rather than the menu built when Landing was first created.
        landing.pause().resume();
        assertEquals("Profile", landing.get().toolbar.getMenu().findItem(R.id.action_landing_profile).getTitle().toString());
        assertTrue(landing.get().toolbar.getMenu().findItem(R.id.action_landing_logout).isVisible());
    }

    private static void type(Activity activity, int id, String text) {
        // Takes either a TextInputLayout id, writing into its inner EditText, or the id of a
        // TextView itself.
        View view = activity.findViewById(id);
        ((TextView) (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : view)).setText(text);
    }

    /** The last OTP the server sent to the number or email, as the phone or mailbox shows it. */
    private static String otpSentTo(String to) {
        // Matches outbox rows on the recipient. The last match is taken, so when several OTPs were
        // sent to one address the newest is used.
        List<JsonObject> sent = server.state().where("otp_outbox", m -> m.get("to").getAsString().equals(to));
        // Fails with the address named instead of an index error on the empty list.
        assertFalse("no OTP sent to " + to, sent.isEmpty());
        return sent.get(sent.size() - 1).get("otp").getAsString();
    }

    /** The SMS Retriever hands the OTP's SMS to the app. */
    private static void receiveSms(String otp) {
        // The extra holds the full SMS body. The forgot-password test checks that the OTP inside
        // it lands in the code field.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + otp + " is your BestDoc OTP. Do not share it."));
        // Idling delivers the broadcast on the main looper before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a button of the last dialog, a framework or an AppCompat AlertDialog. */
    private static void tapDialogButton(int which) {
        // The cast picks getButton for either dialog class; a dialog of any other type throws
        // ClassCastException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        // Runs the work that the click posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the referral dialog: the loader before it, a ProgressDialog, is an AlertDialog too. */
    private static void waitForReferralDialog() {
        // String.valueOf turns a null title into "null", so a loader without a title never
        // matches.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Referral code".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    /** Waits while the app's clock runs too, for what an answer starts late (an animation, a postDelayed). */
    private static void waitWithClock(BooleanSupplier condition) {
        // Each poll moves the app's clock 100 ms while waitUntil sleeps about 20 ms of real time,
        // so delayed work can run well within the 10-second real-time limit.
        waitUntil(() -> {
            advance(100);
            return condition.getAsBoolean();
        });
    }

    /** Types into the text field of the last dialog. */
    private static void typeInDialog(String text) {
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText(text);
    }

    /**
     * Searches depth first, checking the root itself before its children, and returns the first
     * match or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The ViewGroup check sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sends the OTP to the email shown and enters it from the mailbox. */
    private static void verifyEmail(EmailVerifyOTPActivity verify, String email) {
        verify.findViewById(R.id.txt_send_otp).performClick();
        // The OTP row shows only after the server has answered the send, so the outbox is read
        // after this wait.
        waitUntil(() -> verify.findViewById(R.id.lin_optView).getVisibility() == View.VISIBLE);
        type(verify, R.id.otp_number, otpSentTo(email));
        verify.findViewById(R.id.btn_verify).performClick();
        // Finishing the screen is the sign that the server accepted the OTP.
        waitUntil(verify::isFinishing);
    }

    private static JsonObject patientWithMobile(String mobile) {
        // Looks up a patient row by its mobile_number column.
        return server.state().find("patients", "mobile_number", mobile);
    }

    // ---- sign in ----

    @Test
    public void signInShowsThePatientOnLanding() {
        LoginActivity login = signIn("anita", "anita@123");
        // Login finishes only after a successful answer, so this wait marks the end of the
        // sign-in.
        waitUntil(login::isFinishing);

        assertEquals("Successfully LoggedIn.", ShadowToast.getTextOfLatestToast());
        assertEquals("101", SharedPref.getUserRegId());
        assertEquals("Anita Menon", SharedPref.getPatientName());
        // Besides the app's state, the server's own row must record the sign-in.
        assertTrue(server.state().find("patients", "userreg_id", "101").get("logged_in").getAsBoolean());
        assertLandingShowsSignedIn();
    }

    @Test
    public void emptyUsernameAndWrongPasswordAreRefused() {
        LoginActivity login = signIn("", "anita@123");
        // The empty field is refused on the device: the error is shown and no patient_login
        // request reaches the server.
        assertEquals("Please enter the Username", ((TextInputLayout) login.findViewById(R.id.tilUsernameLogin)).getError().toString());
        assertNull(server.lastRequest("patient_login"));

        type(login, R.id.userNameLogin, "anita");
        type(login, R.id.passwordLogin, "anita@321");
        login.findViewById(R.id.buttonLogin).performClick();
        // The server's refusal shows as visible text, and Login stays open.
        waitUntil(() -> visibleTexts(login.getWindow().getDecorView()).contains("Invalid login credentials."));

        assertFalse(login.isFinishing() || SharedPref.getLoggedIn_Status());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsOtp() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.userForget).performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class).get();
        // The country code shows India only once the country list has loaded, so the fields are
        // filled after it.
        waitUntil(() -> ((TextView) forgot.findViewById(R.id.txtCountryCode)).getText().toString().equals("IND (+91)"));
        type(forgot, R.id.ET_email_id, "anita@mail.example");
        type(forgot, R.id.ET_phone_number, "5550102030");
        forgot.findViewById(R.id.btn_submit).performClick();
        // The Edit button appears when the screen moves to the OTP step.
        waitUntil(() -> forgot.findViewById(R.id.btn_Edit).getVisibility() == View.VISIBLE);

        // The broadcast should fill the code field on its own, which the next line checks against
        // the outbox.
        receiveSms(otpSentTo("5550102030"));
        assertEquals(otpSentTo("5550102030"), ((EditText) forgot.findViewById(R.id.ET_verify_code)).getText().toString());
        type(forgot, R.id.ET_new_password, "kochi#2027");
        type(forgot, R.id.ET_confirm_password, "kochi#2027");
        forgot.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Tapping OK finishes the screen at once, so no wait is needed.
        assertTrue(forgot.isFinishing());

        // Signing in with the mobile number and the new password proves that the reset reached the
        // server.
        LoginActivity again = signIn("5550102030", "kochi#2027");
        waitUntil(again::isFinishing);
        assertLandingShowsSignedIn();
    }

    // ---- registration ----

    /** Login's register link; the country list has loaded and India is picked. */
    private RegistrationCheckActivity openRegistrationCheck() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.userRegister).performClick();
        RegistrationCheckActivity check = next(login, RegistrationCheckActivity.class).get();
        waitUntil(() -> ((TextView) check.findViewById(R.id.txtCountryCode)).getText().toString().equals("IND (+91)"));
        return check;
    }

    /** The number and email, which the server doesn't know yet, lead to the form. */
    private RegistrationActivity checkNewNumber(String mobile, String email) {
        RegistrationCheckActivity check = openRegistrationCheck();
        type(check, R.id.txt_mobile_number, mobile);
        type(check, R.id.ac_email_id, email);
        check.findViewById(R.id.btn_next_new_registration).performClick();
        // The check screen finishes only when the server finds both the number and the email new.
        waitUntil(check::isFinishing);
        return next(check, RegistrationActivity.class).get();
    }

    private static void fillForm(RegistrationActivity form, String username, String password, String name) {
        type(form, R.id.tiluserName, username);
        type(form, R.id.tilPassword, password);
        type(form, R.id.tilfirstName, name);
        // Typed as day-month-year; the registration test expects the server to store it as
        // year-month-day.
        type(form, R.id.date_of_birth, "15-08-1994");
        type(form, R.id.gender, "Male");
        type(form, R.id.tiladdressRegister, "12 Marine Drive, Kochi");
        form.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void newPatientRegistersVerifiesTheNumberBySmsAndSignsIn() {
        RegistrationActivity form = checkNewNumber("9447012345", "rahul.nair@mail.example");
        fillForm(form, "rahuln", "tide&sand9", "Rahul Nair");
        waitForReferralDialog();
        // The referral code typed here is checked below as the new row's referred_by.
        typeInDialog("ANITA101");
        tapDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil(form::isFinishing);
        assertEquals("Successfully Registered.", ShadowToast.getTextOfLatestToast());

        NumberVerifyOTPActivity verify = next(form, NumberVerifyOTPActivity.class).get();
        assertEquals("9447012345", ((TextView) verify.findViewById(R.id.txt_mobile_no)).getText().toString());
        // The SMS fills the code field, so verify is tapped without typing.
        receiveSms(otpSentTo("9447012345"));
        verify.findViewById(R.id.btn_verify).performClick();
        waitUntil(verify::isFinishing);
        assertEquals("mobile verified successfully", ShadowToast.getTextOfLatestToast());

        JsonObject patient = patientWithMobile("9447012345");
        assertEquals("Rahul Nair", patient.get("first_name").getAsString());
        assertEquals("tide&sand9", patient.get("password").getAsString());
        assertEquals("1994-08-15", patient.get("date_of_birth").getAsString());
        assertEquals(1, patient.get("phone_otp_verify").getAsInt());
        assertEquals(101, patient.get("referred_by").getAsInt());
        // After verification SharedPref holds the new account's user id.
        assertEquals(SharedPref.getUserRegId(), patient.get("userreg_id").getAsString());

        // Clearing SharedPref signs the app out, so the next sign-in has to rely on the stored
        // username and password.
        SharedPref.clear();
        LoginActivity login = signIn("rahuln", "tide&sand9");
        waitUntil(login::isFinishing);
        assertEquals(patient.get("userreg_id").getAsString(), SharedPref.getUserRegId());
        assertLandingShowsSignedIn();
    }

    @Test
    public void familyRecordOfTheNumberIsClaimedWithItsOtp() {
        // A patient record with no userreg_id, added by user 101, stands for a family member
        // registered under another account.
        JsonObject mother = new JsonObject();
        mother.addProperty("patreg_id", 251);
        mother.addProperty("first_name", "Lakshmi Menon");
        mother.addProperty("mobile_number", "9447100200");
        mother.addProperty("inserted_userid", 101);
        server.state().table("patients").add(mother);
        // The row count is kept to show later that claiming the record adds no new row.
        int patients = server.state().table("patients").size();
        RegistrationCheckActivity check = openRegistrationCheck();
        type(check, R.id.txt_mobile_number, "9447100200");
        type(check, R.id.ac_email_id, "lakshmi.m@mail.example");
        check.findViewById(R.id.btn_next_new_registration).performClick();
        // The OTP row shows through delayed work, so the app's clock has to run during the wait.
        waitWithClock(() -> check.findViewById(R.id.lin_layout_otp_new_registration).getVisibility() == View.VISIBLE);
        // The predicate matches every row, so exactly one OTP was sent in total.
        assertEquals(1, server.state().where("otp_outbox", m -> true).size());
        receiveSms(otpSentTo("9447100200"));
        check.findViewById(R.id.btn_next_new_registration).performClick();
        // After the OTP is accepted, the container lists the records that carry the number.
        waitUntil(() -> visibleTexts(check.findViewById(R.id.lin_layout_rg_container)).contains("Lakshmi Menon"));
        // The first RadioButton in the container is taken as the record to claim.
        find(check.findViewById(R.id.lin_layout_rg_container), RadioButton.class).performClick();
        check.findViewById(R.id.btn_next_new_registration).performClick();
        RegistrationActivity form = next(check, RegistrationActivity.class).get();
        // The form is prefilled from the claimed record's name.
        waitUntil(() -> Utils.getString((TextInputLayout) form.findViewById(R.id.tilfirstName)).equals("Lakshmi Menon"));

        fillForm(form, "lakshmim", "onam2026!", "Lakshmi Menon");
        waitForReferralDialog();
        tapDialogButton(AlertDialog.BUTTON_NEGATIVE);

        // The form finishes signed in and starts no further screen, since the number was already
        // verified by OTP on the check screen.
        assertTrue(form.isFinishing() && SharedPref.getLoggedIn_Status());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(patients, server.state().table("patients").size());
        // mother is the same object that was added to the table, so these checks read the server's
        // in-place update of the claimed record.
        assertEquals("lakshmim", mother.get("username").getAsString());
        assertEquals(1, mother.get("phone_otp_verify").getAsInt());
        assertEquals("251", SharedPref.getPatientRegId());
        assertEquals(mother.get("userreg_id").getAsString(), SharedPref.getUserRegId());
    }

    @Test
    public void aNumberThatHasAnAccountCannotRegisterAgain() {
        RegistrationCheckActivity check = openRegistrationCheck();
        type(check, R.id.txt_mobile_number, "5550102030");
        type(check, R.id.ac_email_id, "someone.else@mail.example");
        check.findViewById(R.id.btn_next_new_registration).performClick();
        // The server's refusal is shown as text, and the check screen stays open.
        waitUntil(() -> visibleTexts(check.getWindow().getDecorView()).contains("User Already Exists"));

        assertFalse(check.isFinishing());
        // Only the seed account has a userreg_id, so no second account was created.
        assertEquals(1, server.state().where("patients", p -> p.has("userreg_id")).size());
    }

    @Test
    public void foreignPatientVerifiesTheEmailByOtp() {
        RegistrationCheckActivity check = openRegistrationCheck();
        check.findViewById(R.id.txtCountryCode).performClick();
        ListView countries = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks position 1 of the picker's list, which the next line expects to be the UAE entry.
        countries.performItemClick(null, 1, 1);
        assertEquals("UAE (+971)", ((TextView) check.findViewById(R.id.txtCountryCode)).getText().toString());
        type(check, R.id.txt_mobile_number, "501234567");
        type(check, R.id.ac_email_id, "sara.k@mail.example");
        check.findViewById(R.id.btn_next_new_registration).performClick();
        waitUntil(check::isFinishing);
        RegistrationActivity form = next(check, RegistrationActivity.class).get();
        // Filled before fillForm submits; the server stores it as alternate_indian_no.
        type(form, R.id.input_alternate_mobile, "9846011122");
        fillForm(form, "sarak", "dunes#42", "Sara Khan");
        waitForReferralDialog();
        tapDialogButton(AlertDialog.BUTTON_NEGATIVE);

        // For this foreign number the form leads to email verification instead of the SMS screen.
        EmailVerifyOTPActivity verify = next(form, EmailVerifyOTPActivity.class).get();
        assertEquals("sara.k@mail.example", ((TextView) verify.findViewById(R.id.txt_email_id)).getText().toString());
        verifyEmail(verify, "sara.k@mail.example");

        JsonObject patient = patientWithMobile("501234567");
        // The country picked in the dialog is stored as its id, in string form.
        assertEquals("2", patient.get("country_id").getAsString());
        assertEquals("9846011122", patient.get("alternate_indian_no").getAsString());
        assertEquals("1", patient.get("email_otp_verify_status").getAsString());
        assertTrue(SharedPref.getLoggedIn_Status());
    }

    @Test
    public void numberEditedOnTheOtpScreenIsTheOneVerified() {
        // Marks the seed patient's number unverified, so the sign-in leads to the number
        // verification screen.
        server.state().find("patients", "userreg_id", "101").addProperty("phone_otp_verify", 0);
        LoginActivity login = signIn("anita", "anita@123");
        waitUntil(login::isFinishing);
        NumberVerifyOTPActivity verify = next(login, NumberVerifyOTPActivity.class).get();

        verify.findViewById(R.id.txt_edit_no).performClick();
        typeInDialog("9895123456");
        tapDialogButton(AlertDialog.BUTTON_POSITIVE);
        // The shown number changes only after the server answers, and only then is an OTP waiting
        // in the outbox for the new number.
        waitUntil(() -> ((TextView) verify.findViewById(R.id.txt_mobile_no)).getText().toString().equals("9895123456"));
        type(verify, R.id.otp_number, otpSentTo("9895123456"));
        verify.findViewById(R.id.btn_verify).performClick();
        waitUntil(verify::isFinishing);

        JsonObject anita = server.state().find("patients", "userreg_id", "101");
        assertEquals("9895123456", anita.get("mobile_number").getAsString());
        assertEquals(1, anita.get("phone_otp_verify").getAsInt());
        // The edited number also replaces the one kept in SharedPref.
        assertEquals("9895123456", SharedPref.getUserMobile());
    }

    @Test
    public void wrongOtpLeavesTheNumberUnverified() {
        server.state().find("patients", "userreg_id", "101").addProperty("phone_otp_verify", 0);
        LoginActivity login = signIn("anita", "anita@123");
        waitUntil(login::isFinishing);
        NumberVerifyOTPActivity verify = next(login, NumberVerifyOTPActivity.class).get();
        // The typed code always differs from the one sent: 222222 if the real OTP is 111111,
        // otherwise 111111.
        type(verify, R.id.otp_number, otpSentTo("5550102030").equals("111111") ? "222222" : "111111");
        verify.findViewById(R.id.btn_verify).performClick();
        // Both conditions are required, so the toast is known to follow the server's answer to
        // confirm_pat_otp.
        waitUntil(() -> server.lastRequest("confirm_pat_otp") != null && "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(verify.isFinishing() || SharedPref.getLoggedIn_Status());
        // The failed attempt leaves the server's flag at 0.
        assertEquals(0, server.state().find("patients", "userreg_id", "101").get("phone_otp_verify").getAsInt());
    }

    // ---- Facebook and Google ----

    /** On the social screen: the number, its SMS OTP, the referral dialog skipped. */
    private EmailVerifyOTPActivity finishSocialRegistration(LoginWithSocialMediaActivity social, String mobile) {
        // linMiddle holds the number entry and shows once the social screen has loaded.
        waitUntil(() -> social.findViewById(R.id.linMiddle).getVisibility() == View.VISIBLE);
        type(social, R.id.et_phone_number, mobile);
        social.findViewById(R.id.button_submit).performClick();
        // The OTP field appears after the first submit has sent the SMS OTP.
        waitUntil(() -> social.findViewById(R.id.etOtp).getVisibility() == View.VISIBLE);
        receiveSms(otpSentTo(mobile));
        social.findViewById(R.id.button_submit).performClick();
        waitForReferralDialog();
        tapDialogButton(AlertDialog.BUTTON_NEGATIVE);
        // The screen finishes after delayed work, so the app's clock is moved on before waiting.
        advance(2000);
        waitUntil(social::isFinishing);
        return next(social, EmailVerifyOTPActivity.class).get();
    }

    @Test
    public void facebookAccountRegistersAndVerifiesItsEmail() {
        // The value holds the account's name, email and id separated by commas, as the checks on
        // first_name, email and facebook_id below show.
        System.setProperty(LoginManager.ACCOUNT_SETTING, "Meera Pillai,meera.p@mail.example,fb-20417");
        LoginActivity login = openLogin();
        login.findViewById(R.id.fake_btn_fb).performClick();
        waitUntil(login::isFinishing);
        LoginWithSocialMediaActivity social = next(login, LoginWithSocialMediaActivity.class).get();
        // The greeting upper-cases the account name.
        assertEquals("Hi MEERA PILLAI", ((TextView) social.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("You have Successfully logged in with Facebook", ((TextView) social.findViewById(R.id.txtLoggedinVia)).getText().toString());

        EmailVerifyOTPActivity verify = finishSocialRegistration(social, "9061234567");
        verifyEmail(verify, "meera.p@mail.example");

        JsonObject patient = patientWithMobile("9061234567");
        assertEquals("fb-20417", patient.get("facebook_id").getAsString());
        assertEquals("Meera Pillai", patient.get("first_name").getAsString());
        assertEquals(1, patient.get("phone_otp_verify").getAsInt());
        assertEquals("1", patient.get("email_otp_verify_status").getAsString());
        assertEquals(patient.get("userreg_id").getAsString(), SharedPref.getUserRegId());
        assertTrue(SharedPref.getLoggedIn_Status());
    }

    /** Google's button, and the sign-in screen it starts answers Login. */
    private static LoginWithSocialMediaActivity signInWithGoogle(LoginActivity login) {
        login.findViewById(R.id.fake_google_button).performClick();
        // Runs the sign-in Intent that Login started for a result in SignInHubActivity, then hands
        // its result code and Intent back to Login as the activity result.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        shadowOf(login).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        return next(login, LoginWithSocialMediaActivity.class).get();
    }

    @Test
    public void googleAccountRegistersSkippingTheEmailAndSignsInAgain() {
        System.setProperty(SignInHubActivity.ACCOUNT_SETTING, "Arun Das,arun.das@mail.example,g-88213");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        LoginActivity login = openLogin();
        LoginWithSocialMediaActivity social = signInWithGoogle(login);
        assertEquals("You have Successfully logged in with Google Plus", ((TextView) social.findViewById(R.id.txtLoggedinVia)).getText().toString());

        EmailVerifyOTPActivity verify = finishSocialRegistration(social, "7012345678");
        // Skipping finishes the screen at once and leaves the email unverified, which shows as "0"
        // below.
        verify.findViewById(R.id.txt_skip).performClick();
        assertTrue(verify.isFinishing());
        JsonObject patient = patientWithMobile("7012345678");
        assertEquals("g-88213", patient.get("google_id").getAsString());
        assertEquals("0", patient.get("email_otp_verify_status").getAsString());

        // With SharedPref cleared, the second Google sign-in with the same account should finish
        // the social screen by itself and restore the same user id, with no registration step.
        SharedPref.clear();
        LoginActivity again = openLogin();
        LoginWithSocialMediaActivity returning = signInWithGoogle(again);
        waitWithClock(returning::isFinishing);
        assertEquals(patient.get("userreg_id").getAsString(), SharedPref.getUserRegId());
    }
}
