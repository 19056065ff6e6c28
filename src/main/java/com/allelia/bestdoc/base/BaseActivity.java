/*
 * Shared base for the app's screens. On creation it installs a crash handler, may lock portrait
 * orientation, caches preferences, builds a progress loader and captures the launch extras. When
 * both location permissions are granted, it also starts an asynchronous last-location lookup that
 * writes into static fields. Subclasses then call its helpers: toolbar setup,
 * showLoader/hideLoader around their work (onPause hides the loader with zero delay), typed
 * readers over the captured extras, navigation with slide transitions, and a version check that
 * either closes the task or hands control back through a callback. Model passing is delegated to
 * BusUtils, and login state and user type to SharedPref.
 */
package com.allelia.bestdoc.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.LoginActivity;
import com.allelia.bestdoc.interfaces.MyClicks;
import com.allelia.bestdoc.interfaces.RetryNetwork;
import com.allelia.bestdoc.model.AppDataModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.CommonDialogs;
import com.allelia.bestdoc.utils.ExceptionHandler;
import com.allelia.bestdoc.utils.LoaderUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements RetryNetwork {

    private Tracker mTracker;
    private ProgressDialog pDialog;
    private SharedPreferences prefs;
    private Bundle bundle;
    public Toolbar toolbar;
    /**
     * Static, so both coordinates are shared by every BaseActivity instance and carry over between
     * screens. They stay 0.0 until a location callback succeeds, and onCreate resets both to 0.0
     * whenever either location permission is missing.
     */
    private static double latitude;
    private static  double longitude;

    /**
     * Looks up R.id.toolbar in the current layout, so it must run after setContentView; if no
     * toolbar is found nothing happens. It enables the up arrow, which onOptionsItemSelected turns
     * into a back press.
     */
    public void setToolBar(String title) {
        try {
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(Utils.getString(title));
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the single-argument form plus a subtitle; both strings pass through Utils.getString.
     */
    public void setToolBar(String title, String subtitle) {
        try {
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(Utils.getString(title));
                toolbar.setSubtitle(Utils.getString(subtitle));
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title as given, without Utils.getString, and leaves the up arrow off.
     */
    public void setToolBarWithoutBack(String title) {
        try {
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(title);
                setSupportActionBar(toolbar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the concrete subclass name, then installs the crash handler.
        // setDefaultUncaughtExceptionHandler is process-wide, so each newly created screen
        // replaces the handler with one bound to itself.
        LogUtils.LOGE("------ Activity_name ------ ", getClass().getSimpleName());
        // this Line is used for Crash Error Detection
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // portrait_only is a boolean resource, so resource qualifiers can decide per device
        // configuration whether orientation is locked.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Preferences, loader and extras are all set up here, before a subclass's onCreate
        // continues after its super.onCreate call, so subclasses can use them right away.
        prefs = SharedPref.getAppSharedPref();
        setLoader();
        setBundle();
        // Both fine and coarse must be granted; otherwise coordinates left by another screen are
        // cleared to 0.0. Permission is only checked here, never requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLastLocation();
        }else {
            latitude =0.0;
            longitude=0.0;
        }
    }
    /**
     * Asks the fused provider for its cached location. The result arrives later on a listener, so
     * getLatAndLong called right after onCreate can still return earlier or zero values. A null
     * location leaves the fields unchanged, and a failure is only logged.
     */
    @SuppressLint("MissingPermission")
    protected void getLastLocation() {
        // Get last known location using Google Play Services
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // GPS location can be null if GPS is switched off
                        if (location != null) {
                            latitude =location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("MapDemoActivity", "Error trying to get last GPS location");
                        e.printStackTrace();
                    }
                });
    }
    /**
     * Returns a new two-element array {latitude, longitude} of boxed Doubles, e.g. {0.0, 0.0}
     * before any fix has arrived.
     */
    protected  Double[] getLatAndLong(){
        Double[] latandlongarray ={latitude,longitude};
        return latandlongarray;
    }

    /**
     * These four model helpers forward unchanged to BusUtils; BaseFragment offers the same four
     * names but calls EventBus directly.
     */
    protected <T> T removeModel(Class<T> type) {
        return BusUtils.removeModel(type);
    }

    protected <T> T getModel(Class<T> type) {
        return BusUtils.getModel(type);
    }

    protected <T> void postModelSticky(T t) {
        BusUtils.postModelSticky(t);
    }

    protected <T> void postModel(T t) {
        BusUtils.postModel(t);
    }

    /**
     * Creates a new dialog on every call and stores it in pDialog, replacing the previous
     * reference.
     */
    public void setLoader() {
        pDialog = LoaderUtils.setAppLoader(this);
    }

    /**
     * Extras are captured once at creation, so every getIntentData* reader sees the launching
     * intent's extras even if the intent is replaced later.
     */
    private void setBundle() {
        if (getIntent() != null)
            bundle = getIntent().getExtras();
    }


    /**
     * Builds the dialog lazily and returns early if it is already showing, so repeated calls don't
     * stack. It shows the dialog before setting the custom view, so that view replaces the
     * dialog's default content; the image in it gets the heartbeat animation.
     */
    public void showLoader() {
        if (pDialog == null) {
            setLoader();
        }
        if (pDialog.isShowing()) {
            return;
        }
        pDialog.show();
        LayoutInflater layoutInflater = getLayoutInflater();
        View view1 = layoutInflater.inflate(R.layout.custom_progress_dialog, null);

        ImageView imageView2 = view1.findViewById(R.id.imageView2);
        LoaderUtils.heartBeatAnimation(imageView2);
        pDialog.setContentView(view1);
    }


    /**
     * Default delay of 300 is handed to LoaderUtils.hideAppLoader. The overloads differ only in
     * the delay and in the optional callback passed on to LoaderUtils.
     */
    public void hideLoader() {
        hideBaseLoader(300, null);
    }

    public void hideLoader(long delayTime) {
        hideBaseLoader(delayTime, null);
    }

    public void hideLoader(long delayTime, MyClicks.OnHideLoader hideLoader) {
        hideBaseLoader(delayTime, hideLoader);
    }

    /**
     * Does nothing when no dialog exists, and any exception from hiding is printed rather than
     * thrown, so calls from lifecycle methods cannot fail here.
     */
    private void hideBaseLoader(long delayTime, MyClicks.OnHideLoader hideLoader) {
        try {
            if (pDialog != null) {
                LoaderUtils.hideAppLoader(pDialog, delayTime, hideLoader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends one screen-view hit through the tracker that the application object supplies.
     */
    private void setTracker() {
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();
        Log.i("", "Setting screen name: " + "Login");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Hides the loader with zero delay whenever the screen leaves the foreground, so a loader
     * shown here is not left over the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideLoader(0);
    }

    /**
     * Lazy fallback for when prefs has not yet been set by onCreate.
     */
    public SharedPreferences getSharedPref() {
        if (prefs == null) {
            prefs = SharedPref.getAppSharedPref();
        }
        return prefs;
    }

    /**
     * Not cancelable: back press and outside touches don't dismiss it; only the Ok button does.
     */
    protected void alertMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setMessage(msg).setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the soft keyboard before closing, so the keyboard does not remain open after this
     * screen is gone.
     */
    @Override
    public void onBackPressed() {
        hideKeyBoard();
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here. It is routed to onBackPressed so that up and back
        // behave the same; other items fall through to the superclass.
        int i = item.getItemId();
        if (i != android.R.id.home)
            return super.onOptionsItemSelected(item);
        onBackPressed();
        return true;
    }

    /**
     * The list helpers open screens with a push-up transition; onBackList closes with the matching
     * push-down transition.
     */
    protected void loadListActivity(Intent intent, int REQCODE) {
        startActivityForResult(intent, REQCODE);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    protected void loadListActivityForResult(Context context, Class activity, int REQCODE) {
        startActivityForResult(new Intent(context, activity), REQCODE);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    protected void loadListActivity(Context context, Class activity) {
        startActivity(new Intent(context, activity));
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    protected void onBackList() {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * Plain start without a custom transition; goToActivityWithAnimation here also sets no
     * transition, unlike BaseFragment's version.
     */
    protected void goToActivity(Class destination) {
        startActivity(new Intent(this, destination));
    }

    protected void goToActivityForResult(Class destination, int REQCODE) {
        startActivityForResult(new Intent(this, destination), REQCODE);
    }

    protected void goToActivityWithAnimation(Context context, Class activity) {
        startActivity(new Intent(context, activity));
    }

    protected void goToActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Starts the new screen, then finishes this one so it leaves the back stack.
     */
    protected void goToActivityFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    protected void goToActivityFinish(Class activity) {
        startActivity(new Intent(this, activity));
        finish();
    }

    /**
     * Opens LoginActivity, finishes this screen and slides left-to-right as when going back;
     * screens below it in the stack remain.
     */
    protected void goBackToLogin() {
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
    }

    public Boolean isLoggedIn() {
        return SharedPref.getLoggedIn_Status();
    }

    public int getUserType() {
        Log.e("", "getUserType:" + SharedPref.getUserType());
        return SharedPref.getUserType();
    }

    protected Boolean isConnected() {
        return Network.isConnected(this);
    }

    protected void hideKeyBoard() {
        Utils.hideSoftKeyboard(this);
    }

    /**
     * True only when the user type stored in SharedPref equals 5.
     */
    protected Boolean isType_Patient() {
        return SharedPref.getUserType() == 5;
    }

    /**
     * Shows the version dialog for an already fetched model. Status 1 from the dialog closes every
     * activity in this task via finishAffinity; any other status hands control to myListener.
     */
    protected void newVersionNotify(AppDataModel.AppVersionModel versionModel, final MyClicks.OnClicks myListener) {
        CommonDialogs.versionCheckDialog(BaseActivity.this, versionModel, new MyClicks.OnClicksStatusInt() {
            @Override
            public void onButtonClick(int status) {
                if (status == 1) {
                    finishAffinity();
                } else {
                    myListener.onButtonClick();
                }
            }
        });
    }

    /**
     * When offline it calls myListener at once. Otherwise it posts apptype 1 and the local version
     * number to the version URL. A true status is parsed into AppVersionModel and shown as in the
     * other overload. A false status, a JSON parse error or a Volley error all continue through
     * myListener. onNoConnection does nothing, so on that path myListener is never called.
     */
    protected void newVersionNotify(final MyClicks.OnClicks myListener) {
        if (!Network.isConnected(this)) {
            myListener.onButtonClick();
            return;
        }
        AppDataModel model = Utils.getVersionModel(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("apptype", "1");
        params.put("version_status", String.valueOf(model.getVersionNo()));
        VolleyResponse.postRequest(this, UriList.getVersionUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                try {
                    if (response.getStatus()) {
                        AppDataModel.AppVersionModel versionModel = new Gson().fromJson(response.getResponse(), AppDataModel.AppVersionModel.class);
                        CommonDialogs.versionCheckDialog(BaseActivity.this, versionModel, new MyClicks.OnClicksStatusInt() {
                            @Override
                            public void onButtonClick(int status) {
                                if (status == 1) {
                                    finishAffinity();
                                } else {
                                    myListener.onButtonClick();
                                }
                            }
                        });
                    } else {
                        myListener.onButtonClick();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    myListener.onButtonClick();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                myListener.onButtonClick();
            }

            @Override
            public void onNoConnection() {
            }
        });
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    @Override
    public void onRetry() {

    }

    /**
     * Returns the extra only when it is present and non-empty per Utils.isNotEmpty; otherwise it
     * returns an empty string.
     */
    protected String getIntentDataAsString(String key) {
        if (bundle != null && bundle.containsKey(key) && Utils.isNotEmpty(bundle.getString(key))) {
            return bundle.getString(key);
        }
        return "";
    }

    /**
     * Tests a string extra, not a stored boolean: it is true whenever the key holds a non-empty
     * string, e.g. "yes" or even "false".
     */
    protected Boolean getIntentDataAsBoolean(String key) {
        if (bundle != null && bundle.containsKey(key) && Utils.isNotEmpty(bundle.getString(key))) {
            return true;
        }
        return false;
    }

    /**
     * Missing keys give 0, and Bundle.getInt also gives 0 when the key holds another type, so use
     * intentHasKey to tell 0 apart from absent.
     */
    protected int getIntentDataAsInt(String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getInt(key);
        }
        return 0;
    }

    protected boolean intentHasKey(String key) {
        return bundle != null && bundle.containsKey(key);
    }

    protected boolean isForeignUser() {
        return Utils.isForeignUser(BaseActivity.this);
    }

    protected void setLoggedIn() {
        Utils.setLoggedIn(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the long display name of the device's default zone in the default locale, such as
     * "Central European Time", not an ID like "Europe/Paris".
     */
    protected String TimeZone() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        String displayName = tz.getDisplayName();
        return displayName;

    }

    protected int getColorFromResource(int id) {
        return Utils.getColor(this, id);
    }

    /**
     * Reads assets/countries.json into one buffer sized by available() and decodes it as UTF-8;
     * returns null on an I/O failure.
     */
    protected String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("countries.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Scans the countries array for entries whose Iso contains countryIsoCode as a substring and
     * takes their Phonelength; with several matches the last one wins. If none match or parsing
     * fails, regx keeps its last value (empty if nothing matched). The result is whatever
     * Validation.isGlobalNumber returns for that pattern and the field.
     */
    protected boolean GlobalNumberValidation( String countryIsoCode, TextInputLayout txtInputMobile) {
        String regx="";
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("countries");

            for (int k = 0; k < m_jArry.length(); k++) {
                JSONObject jo_inside = m_jArry.getJSONObject(k);

                if(jo_inside.getString("Iso").contains(countryIsoCode)){
                    regx = jo_inside.getString("Phonelength");
                    LogUtils.LOGE("countryvalreg",regx);
                } }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Validation.isGlobalNumber(txtInputMobile,regx);
    }
    /**
     * Requires a non-empty word, since substring(0, 1) throws on an empty string; e.g. "hELLO"
     * becomes "Hello".
     */
    protected String capitalizeFirstLetterOfAString(String word){
       return word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
    }
}
