/*
 * Shows a push notification's title, message and optional picture on one screen. The first launch
 * and any later intent delivered to a running instance both go through onNewIntent into setView.
 * setView rebuilds the shared model from the intent extras, fills the text views and then calls
 * setPromoPicture. The picture is fetched only when validateProfilePicture accepts the model, and
 * the progress bar is shown until that load ends.
 */
package com.allelia.bestdoc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.PushNotificationModel;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class FcmPromotionActivity extends BaseActivity {
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.tv_Msg)
    TextView tvMsg;
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.pBar)
    ProgressBar pBar;
    /**
     * Replaced on every intent that carries extras; it stays null until one arrives, which
     * validateProfilePicture checks for.
     */
    private PushNotificationModel mPushNotificationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcm_promotion);
        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Sends the launch intent down the same path as later intents, so the screen is filled
        // here too.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.LOGE("FcmPromotionActivity onNewIntent");
        setView(intent);
    }

    private void setView(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            // With no extras, the screen and the previous model are left as they were.
            if (extras != null) {
                mPushNotificationModel = new PushNotificationModel();
                mPushNotificationModel.setTitle(extras.containsKey("title") ? extras.getString("title") : "");
                mPushNotificationModel.setMessage(extras.containsKey("msg") ? extras.getString("msg") : "");
                mPushNotificationModel.setImgUrl(extras.containsKey("imgUrl") ? extras.getString("imgUrl") : "");
                // Missing keys fall back to empty text and type -1. Since -1 never matches the
                // picture case, such a push shows text only.
                mPushNotificationModel.setType(extras.containsKey("status") ? extras.getInt("status") : -1);

                setToolBar("");
                tv_Title.setText(mPushNotificationModel.getTitle());
                tvMsg.setText(mPushNotificationModel.getMessage());
                LogUtils.LOGE("FcmPromotionActivity : " + new Gson().toJson(mPushNotificationModel));

                // Must run after the model is filled, because the picture decision reads the type
                // and URL stored just above.
                setPromoPicture();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPromoPicture() {
        try {

            if (validateProfilePicture()) {

                pBar.setVisibility(View.VISIBLE);

                // Both the memory cache and the network cache are bypassed, so the same URL is
                // downloaded again each time. A grey border drawable is shown if the load fails.
                Picasso.with(this).load(mPushNotificationModel.getImgUrl())
                        .error(R.drawable.border_box_grey)
                        .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imgView, new Callback() {
                            @Override
                            public void onSuccess() {
                                // Success and error both hide the spinner, so it is hidden
                                // whichever way the load ends.
                                pBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                pBar.setVisibility(View.GONE);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validateProfilePicture() {
        if (mPushNotificationModel == null) {
            return false;
        }

        // Only promotional pushes with an image (type 101) show a picture
        switch (mPushNotificationModel.getType()) {
            case 101:
                // For example, type 101 with a non-empty URL gives true, while type 101 with an
                // empty URL, or any other type such as -1, gives false.
                return Utils.isNotEmpty(mPushNotificationModel.getImgUrl());

        }
        return false;
    }
}
