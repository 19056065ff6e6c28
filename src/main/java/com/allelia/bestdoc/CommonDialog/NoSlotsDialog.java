/*
 * Shows a titleless dialog that gives the reason no slot is available and offers the next
 * available date. Each user action becomes one of four callbacks. The constructor only stores the
 * listener, the raw date and the message, and onCreate builds the text from them. The date is
 * formatted for display before it goes into the string resource. Back presses use a two-step
 * confirmation whose timestamp is static, so every instance of this dialog shares it.
 */
package com.allelia.bestdoc.CommonDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.utils.DateUtils;

public class NoSlotsDialog extends Dialog {

    private dateClickListener dateClickListener;
    private String next_available_date;
    private String error_message;
    private RelativeLayout rel_date_dets, rel_choose_another_date;
    /**
     * Time of the last back press in milliseconds. It starts at zero, so the first press after the
     * class loads always takes the hint branch.
     */
    private static long back_pressed;
    private final static int TIME_DELAY = 2000;
    private TextView txt_title, desc_next_available_date, txt_nxt_available_day;
    private ImageView img_close;

    private Context mContext;

    public NoSlotsDialog(Context context, dateClickListener dateClickListener, String nxt_available_date, String error_message) {
        super(context);
        this.dateClickListener = dateClickListener;
        this.next_available_date = nxt_available_date;
        this.error_message = error_message;
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_new_no_slots_dialog);

        rel_date_dets = findViewById(R.id.rel_date_dets);
        rel_choose_another_date = findViewById(R.id.rel_choose_another_date);
        desc_next_available_date = findViewById(R.id.desc_next_available_date);
        txt_title = findViewById(R.id.txt_title);

        desc_next_available_date = findViewById(R.id.desc_next_available_date);
        img_close = findViewById(R.id.img_close);
        txt_title.setText(error_message);
        desc_next_available_date.setText(mContext.getString(R.string.next_available_date, DateUtils.convertToDisplayDateFormat(next_available_date)));

        rel_date_dets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateClickListener.onDateClicked();
            }
        });

        rel_choose_another_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateClickListener.onCalendarClicked();
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateClickListener.onCloseClicked();
            }
        });
    }

    // A second back press within TIME_DELAY ms triggers the callback; the first only shows a hint.
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms after one at 9000 ms gives 11000 > 10000, so the callback
        // fires. A press at 12500 ms gives 11000 > 12500, which is false, so only the hint toast
        // shows.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            dateClickListener.onBackPressedClicked();
        } else {
            Toast.makeText(mContext, "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // The timestamp is updated on both branches, so each hint press starts a fresh window.
        // Another quick press after the callback fires it again.
        back_pressed = System.currentTimeMillis();
    }

    public interface dateClickListener {
        void onBackPressedClicked();
        void onDateClicked();
        void onCalendarClicked();
        void onCloseClicked();
    }


}
