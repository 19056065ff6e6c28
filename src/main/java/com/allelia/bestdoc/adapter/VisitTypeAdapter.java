/*
 * Backs a spinner with a list of visit-type entries, inflating one text row per position and
 * showing each entry's description. Position 0 is a prompt, drawn in grey and reported as
 * disabled, while later rows are black and selectable. There is no drop-down override, so
 * BaseAdapter's default builds drop-down rows through getView.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.CimarModel;

import java.util.List;

public class VisitTypeAdapter extends BaseAdapter

{
    private List<CimarModel.VisitType> visitType_list;
    private Context context;
    private LayoutInflater inflater;

    public VisitTypeAdapter(List<CimarModel.VisitType> visitType_list, Context context)
    {
        this.visitType_list = visitType_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.visitType_list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.visitType_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new spinner_xml row with no parent, and the recycled view argument
        // is left unused.
        inflater = (LayoutInflater.from(context));
        View img_selected = inflater.inflate(R.layout.spinner_xml, null, false);
        TextView txt_spinner_sal = (TextView) img_selected.findViewById(R.id.txt_spinner);
        // Grey text at index 0 marks the expected prompt entry; real choices start at index 1.
        if (i == 0) {
            txt_spinner_sal.setTextColor(Color.GRAY);
        } else {
            txt_spinner_sal.setTextColor(Color.BLACK);
        }
        txt_spinner_sal.setText(visitType_list.get(i).getDescription());
        return img_selected;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling position 0 stops the prompt from being selected in the drop-down, while every
        // other index stays enabled.
        if (position == 0) {
            return false;
        } else {
            return true;
        }
    }
}
