/*
 * Shows a countdown of the estimated queue time and refreshes it from the server in a loop.
 * getWaitingStatus posts a request. A successful response cancels any running timer and pending
 * refresh, starts a fresh countdown that rewrites queue_desc every second, and posts runnable to
 * fetch again 30 s later; failures only post the retry. runnable, the refresh button and onDestroy
 * all cancel before fetching or leaving, so at most one CountDownTimer and one pending refresh
 * exist at a time. The destroyed flag keeps late network callbacks from rescheduling or starting a
 * timer.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.WaitingRoomStatusModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;

import java.util.HashMap;

public class QueueManagementActivity extends BaseActivity {

    @BindView(R.id.img_info)
    ImageView img_info;
    @BindView(R.id.queue_desc)
    TextView queue_desc;
    @BindView(R.id.txt_refresh)
    TextView txt_refresh;
    private String timer_string = "";
    private WaitingRoomStatusModel waitingRoomStatusModel;
    private CountDownTimer t;
    private Handler handler = new Handler();
    /**
     * Set in onDestroy and checked by every network callback. A request started before destruction
     * can still complete afterwards, and without this check it would restart the timer and the
     * refresh loop.
     */
    private boolean destroyed;

    /**
     * Posted 30 s after each status response. It cancels the running countdown before
     * fetching again, so only one timer writes to queue_desc. t is still null if no status
     * response has succeeded yet.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (t != null) {
                t.cancel();
            }
            getWaitingStatus();
        }
    };
    private SpannableString spannableString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_management);
        ButterKnife.bind(this);
        setToolBar("Queue Details");
        LogUtils.LOGE("oncreatecalled", "Called");
        // Runs after ButterKnife.bind, because the success path starts a timer that writes to
        // queue_desc.
        getWaitingStatus();
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QueueManagementActivity.this);
                builder.setMessage("We are showing the estimated consultation time with your doctor. It might vary. We are auto refreshing the details each minute.")
                        .setTitle("How queue works");
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


        txt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the countdown and the pending refresh before the manual fetch. If that
                // fetch fails, queue_desc keeps the last tick's text and only the 30 s retry is
                // scheduled.
                stopHandler();
                getWaitingStatus();

            }
        });

    }


    private void stopHandler() {
        // The timer only exists once the first status response has arrived
        if (t != null) {
            t.cancel();
        }
        handler.removeCallbacks(runnable);
    }


    /**
     * Only a response with status true starts the countdown and schedules the next refresh. On
     * error or no connection only the next refresh is scheduled.
     */
    private void getWaitingStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("booking_id", "38384");
        VolleyResponse.postRequest(this, UriList.getWaitingRoomStatus(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {

                if (destroyed) {
                    return;
                }
                if (response.getStatus()) {
                    showToast("Refresh Called");
                    waitingRoomStatusModel = response.getAsObject(WaitingRoomStatusModel.class, "waiting_room_status");
                    LogUtils.LOGE("response_data", waitingRoomStatusModel.getCheckinTime() + " " + Utils.getString(waitingRoomStatusModel.getTokenNo()));
                    // The countdown always restarts from 600000 ms with a 1000 ms tick, whatever
                    // the response contains.
                    long maxTimeInMilliseconds = 600000;
                    // Cancelling before startTimer matters because startTimer overwrites t, after
                    // which the old timer could no longer be reached to cancel it.
                    stopHandler();
                    startTimer(maxTimeInMilliseconds, 1000);
                    startHandler();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!destroyed) {
                    // Here the countdown has already been cancelled by runnable or the refresh
                    // button, if either started this request. queue_desc therefore stays frozen
                    // until a later success, and only the 30 s retry is scheduled.
                    startHandler();
                }
            }

            @Override
            public void onNoConnection() {
                if (!destroyed) {
                    showToast("Unable to refresh queue details");
                    startHandler();
                }
            }
        });


    }

    private void startHandler() {
        // Removing first keeps repeated calls from queuing more than one pending runnable.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 30 * 1000);
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before callbacks are removed, so a response that lands afterwards
        // returns early instead of posting runnable again.
        destroyed = true;
        stopHandler();
        super.onDestroy();
    }

    private void startTimer(long finish, int tick) {
        t = new CountDownTimer(finish, tick) {

            public void onTick(long millisUntilFinished) {

                // Example: millisUntilFinished 125400 gives 125 s and timer_string "2:5"; minutes
                // and seconds are not zero-padded.
                long remainedSecs = millisUntilFinished / 1000;
                timer_string = "" + (remainedSecs / 60) + ":" + (remainedSecs % 60);
                String not_found_string = getString(R.string.queue_desc, timer_string);
                spannableString = new SpannableString(not_found_string);
                // Both spans run from offset 48 to the end of the formatted R.string.queue_desc
                // text, so that text must be at least 48 characters long or setSpan throws.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 48, not_found_string.length(), 0);
                spannableString.setSpan(new RelativeSizeSpan(1.5f), 48, not_found_string.length(), 0); // set size
                queue_desc.setText(spannableString);
            }

            // timer_string is set but queue_desc is not redrawn, so it keeps the text of the last
            // tick.
            public void onFinish() {
                timer_string = "00:00:00";
                cancel();
            }
        }.start();
    }


}
