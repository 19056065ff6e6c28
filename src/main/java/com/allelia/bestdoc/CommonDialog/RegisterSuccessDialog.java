/*
 * Shows a dialog that puts the given op number into the op_num_dets string and has a finish label
 * whose tap calls the listener's onButtonClicked. The dialog does not dismiss itself.
 */
package com.allelia.bestdoc.CommonDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;

public class RegisterSuccessDialog extends Dialog {

    @BindView(R.id.txt_op_number)
    TextView txt_op_number;

    @BindView(R.id.txt_finish)
    TextView txt_finish;


    private String op_number;
    private onItemClick onItemClick;
    private Context context;

    public RegisterSuccessDialog(@NonNull Context context, String op_number, onItemClick onItemClick) {
        super(context);
        this.op_number = op_number;
        this.context = context;
        this.onItemClick = onItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_reg_success_dialog);

        // Bound only after setContentView, since the lookups need the inflated layout.
        ButterKnife.bind(this);
        // The op number is passed as the format argument of the op_num_dets resource, using the
        // context kept from the constructor.
        txt_op_number.setText(context.getString(R.string.op_num_dets, op_number));

        txt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onButtonClicked();
            }
        });

    }

    public interface onItemClick {
        void onButtonClicked();
    }

}
