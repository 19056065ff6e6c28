/*
 * Gives fragments the same helpers as BaseActivity, most of them routed through the host activity.
 * onCreate reads the preferences file and builds the loader, and showLoader/hideLoader wrap
 * LoaderUtils. The model helpers call EventBus directly, and navigation starts screens from the
 * fragment, then sets transitions on the host. Every helper that calls getActivity() assumes the
 * fragment is attached; login state and user type come from SharedPref.
 */
package com.allelia.bestdoc.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.LoginActivity;
import com.allelia.bestdoc.interfaces.MyClicks;
import com.allelia.bestdoc.interfaces.RetryNetwork;
import com.allelia.bestdoc.utils.LoaderUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment implements RetryNetwork {
    private ProgressDialog pDialog;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "app_allelia_prefs" file directly. getActivity() is non-null here because
        // onCreate runs only after the fragment is attached.
        prefs = getActivity().getSharedPreferences("app_allelia_prefs", Context.MODE_PRIVATE);
        setLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lazy fallback that reads the same preferences file as onCreate.
     */
    public SharedPreferences getSharedPref() {
        if (prefs == null) {
            prefs = getActivity().getSharedPreferences("app_allelia_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Builds the dialog against the host activity; each call replaces the held reference.
     */
    public void setLoader() {
        pDialog = LoaderUtils.setAppLoader(getActivity());
    }

    /**
     * The custom view is inflated and animated before show() and set after it, so it replaces the
     * dialog's default content. An already showing loader returns early.
     */
    public void showLoader() {
        if (pDialog == null) {
            setLoader();
        }
        if (pDialog.isShowing()) {
            return;
        }
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view1 = layoutInflater.inflate(R.layout.custom_progress_dialog, null);

        ImageView imageView2 = view1.findViewById(R.id.imageView2);
        LoaderUtils.heartBeatAnimation(imageView2);

        pDialog.show();
        pDialog.setContentView(view1);
    }

    /**
     * Same delays as BaseActivity: 300 by default, with an optional callback passed to
     * LoaderUtils.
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

    private void hideBaseLoader(long delayTime, MyClicks.OnHideLoader hideLoader) {
        try {
            if (pDialog != null) {
                LoaderUtils.hideAppLoader(pDialog, delayTime, hideLoader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky events keep the latest instance per class. getModel reads it without removing it, and
     * removeModel removes and returns it. postModelSticky replaces it and also delivers it to
     * current subscribers, while postModel delivers without keeping it.
     */
    protected <T> T removeModel(Class<T> type) {
        return EventBus.getDefault().removeStickyEvent(type);
    }

    protected <T> T getModel(Class<T> type) {
        return EventBus.getDefault().getStickyEvent(type);
    }

    protected <T> void postModelSticky(T t) {
        EventBus.getDefault().postSticky(t);
    }

    protected <T> void postModel(T t) {
        EventBus.getDefault().post(t);
    }

    /**
     * Started from the fragment, so results come back to this fragment's onActivityResult; the
     * transition is applied on the host activity.
     */
    protected void loadListActivity(Intent intent, int REQCODE) {
        startActivityForResult(intent, REQCODE);
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    protected void loadListActivityForResult(Context context, Class activity, int REQCODE) {
        startActivityForResult(new Intent(context, activity), REQCODE);
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    protected void loadListActivity(Context context, Class activity) {
        startActivity(new Intent(context, activity));
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

    }

    /**
     * Finishes the whole host activity, not only this fragment.
     */
    protected void onBackList() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }


    /**
     * This overload waits for a result and slides right-to-left; the Context/Class overload below
     * starts with no custom transition.
     */
    protected void goToActivity(Intent intent, int REQCODE) {
        startActivityForResult(intent, REQCODE);
        getActivity().overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
    }

    protected void goToActivity(Context context, Class destination) {
        startActivity(new Intent(context, destination));
    }

    protected void goToActivityForResult(Context context, Class destination, int REQCODE) {
        startActivityForResult(new Intent(context, destination), REQCODE);
    }


    protected void goToActivityWithAnimation(Context context, Class activity) {
        startActivity(new Intent(context, activity));
        getActivity().overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
    }

    protected void goToActivity(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
    }

    /**
     * Starts the new screen, sets the transition, then finishes the host activity so it leaves the
     * back stack.
     */
    protected void goToActivityFinish(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
        getActivity().finish();
    }

    protected void goToActivityFinish(Context context, Class activity) {
        startActivity(new Intent(context, activity));
        getActivity().overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
        getActivity().finish();
    }

    /**
     * Finishes the host and slides left-to-right, the reverse of forward navigation.
     */
    protected void goBackToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
    }

    public Boolean isLoggedIn() {
        return SharedPref.getLoggedIn_Status();
    }

    public int getUserType() {
        Log.e("", "getUserType:" + SharedPref.getUserType());
        return SharedPref.getUserType();
    }

    /**
     * True only when the stored user type equals 5, as in BaseActivity.
     */
    protected Boolean isType_Patient() {
        return SharedPref.getUserType() == 5;
    }


    protected void hideKeyBoard() {
        Utils.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onRetry() {

    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
