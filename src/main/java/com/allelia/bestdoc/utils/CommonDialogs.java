package com.allelia.bestdoc.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.allelia.bestdoc.interfaces.MyClicks;
import com.allelia.bestdoc.model.AppDataModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * Dialogs that more than one screen shows.
 */
public final class CommonDialogs {

    /** The button status that closes the app: the user went to update it. */
    public static final int STATUS_UPDATE = 1;
    /** The button status that lets the user go on with this version. */
    public static final int STATUS_LATER = 0;

    private CommonDialogs() {
    }

    /**
     * Called once the referral dialog is done with, whether a code was sent or skipped.
     */
    public interface ReferralOnClickListener {
        void onButtonClick();
    }

    /**
     * Asks a newly registered user for the code of whoever referred them. A code given is sent
     * for the user SharedPref now holds; either way the listener then goes on.
     */
    public static Dialog referralDialog(final Activity activity, final ReferralOnClickListener listener) {
        final EditText code = new EditText(activity);
        code.setHint("Referral code");
        return new AlertDialog.Builder(activity)
                .setTitle("Referral code")
                .setMessage("Were you referred to BestDoc? Enter the referral code.")
                .setView(code)
                .setCancelable(false)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Utils.isEmpty(Utils.getString(code))) {
                            listener.onButtonClick();
                            return;
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("userreg_id", SharedPref.getUserRegId());
                        params.put("referral_code", Utils.getString(code));
                        VolleyResponse.postRequest(activity, UriList.getReferralCodeUrl(), params, new VolleyCallback() {
                            @Override
                            public void onSuccessResponse(ResponseModel response) {
                                listener.onButtonClick();
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                listener.onButtonClick();
                            }

                            @Override
                            public void onNoConnection() {
                                listener.onButtonClick();
                            }
                        });
                    }
                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtonClick();
                    }
                })
                .create();
    }

    /**
     * Tells the user that a newer version exists. Update opens the app's store page and answers
     * STATUS_UPDATE; an optional update also offers Later, which answers STATUS_LATER. A forced
     * update can't be dismissed any other way.
     */
    public static void versionCheckDialog(final Activity activity, AppDataModel.AppVersionModel versionModel,
                                          final MyClicks.OnClicksStatusInt listener) {
        String message = Utils.isNotEmpty(versionModel.getMessage()) ? versionModel.getMessage()
                : "A new version of the app is available.";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Update to version " + Utils.getString(versionModel.getVersionName()))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openStorePage(activity);
                        listener.onButtonClick(STATUS_UPDATE);
                    }
                });
        if (!versionModel.isForceUpdate()) {
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onButtonClick(STATUS_LATER);
                }
            });
        }
        builder.show();
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
