/*
 * Shows a titleless two-choice dialog and forwards each tap to the listener given at construction.
 * The not-now label calls onNotNowClicked and the book label calls onBookClicked. Neither tap
 * dismisses the dialog here, so closing it is left to the listener.
 */
package com.allelia.bestdoc.CommonDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.HMSActivity;

public class FriendsAndFamilyAlertDialog extends Dialog {

    private onButtonClicked onButtonClicked;

    @BindView(R.id.txt_book)
    TextView txt_book;

    @BindView(R.id.txt_not_now)
    TextView txt_not_now;



    public FriendsAndFamilyAlertDialog(HMSActivity hmsActivity, FriendsAndFamilyAlertDialog.onButtonClicked onButtonClicked) {
        super(hmsActivity);
        this.onButtonClicked = onButtonClicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_frnds_fam_alert_dialog);

        // Binding must follow setContentView so that both labels exist in the window when they are
        // looked up.
        ButterKnife.bind(this);


        txt_not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked.onNotNowClicked();
            }
        });
        txt_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked.onBookClicked();
            }
        });
    }

    public interface onButtonClicked {
        void onNotNowClicked();
        void onBookClicked();
    }

}
