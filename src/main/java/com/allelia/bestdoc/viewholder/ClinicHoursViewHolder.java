/*
 * Shows one row of a clinic's opening hours in a RecyclerView: the day name and its session times,
 * separated by blank lines, or a fixed message when the day has no sessions. ButterKnife injects
 * the two text views in the constructor, and bind runs for each row. Because a holder is reused
 * across rows, bind first resets the timings colour and then sets colours again.
 */
package com.allelia.bestdoc.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.SessionListModel;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;

public class ClinicHoursViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_day)
    TextView txt_day;

    @BindView(R.id.txt_timings)
    TextView txt_timings;

    private final ColorStateList defaultTimingsColor;


    public ClinicHoursViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Read once, before bind changes any colour, so every bind can restore the layout's own
        // timings colour on a recycled holder.
        defaultTimingsColor = txt_timings.getTextColors();
    }

    public void bind(SessionListModel sessionListModel, int position, Context context) {
        // Logs the whole model as JSON on every bind.
        LogUtils.LOGE("SessionListModel sessionListModel", (new Gson().toJson(sessionListModel)));

        // The timings colour is first reset to the layout default. Colours are then set here only
        // for the first row. For other rows, only the empty case below sets a colour.
        txt_timings.setTextColor(defaultTimingsColor);
        if (position == 0) {
            txt_day.setTextColor(Color.parseColor("#212121"));
            if (!sessionListModel.getTime().isEmpty()) {
                txt_timings.setTextColor(Color.parseColor("#212121"));
            } else {
                txt_timings.setTextColor(Color.parseColor("#F44336"));
            }
        }
        txt_day.setText(sessionListModel.getDay());
        if (!sessionListModel.getTime().isEmpty()) {
            String times = "";
            for (String time :
                    sessionListModel.getTime()) {
                // The separator is added only after times already holds text, so ["9-12", "5-8"]
                // becomes "9-12\n\n5-8" with no leading blank lines.
                times += (Utils.isNotEmpty(times) ? "\n\n" : "") + time;
            }
            txt_timings.setText(times);
        } else {
            // This text and this colour apply to every row with no sessions, not just the first
            // row.
            txt_timings.setText("No Session Available");
            txt_timings.setTextColor(Color.parseColor("#F44336"));
        }
    }
}
