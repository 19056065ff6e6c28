/*
 * Shows a patient's op number and name in a row and reports taps on the add view through the
 * nested onAddClicked callback. bind fills both labels and sets the listener. On a tap, the
 * listener passes the op-number view's value, read at click time, together with the position from
 * the same bind call.
 */
package com.allelia.bestdoc.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.HMSPatientModel;
import com.allelia.bestdoc.utils.Utils;

public class SyncPatDetViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_op_number)
    TextView txt_op_number;
    @BindView(R.id.txt_pat_name)
    TextView txt_pat_name;
    @BindView(R.id.txt_add)
    TextView txt_add;

    public SyncPatDetViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(HMSPatientModel hmsPatientModel, final onAddClicked onAddClicked, final int position, final Context context) {
        txt_op_number.setText(hmsPatientModel.getOp_number());
        txt_pat_name.setText(hmsPatientModel.getName());

        txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The op number is read back from the TextView through Utils.getString, not from
                // the model.
                onAddClicked.onButtonClicked(Utils.getString(txt_op_number), position);
            }
        });
    }

    /**
     * The row's owner implements this callback to receive the op string and the row position.
     */
    public interface onAddClicked {
        void onButtonClicked(String op, int position);
    }
}
