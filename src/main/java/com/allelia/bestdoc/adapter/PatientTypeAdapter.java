/*
 * Backs a spinner with a list of patient-type entries, inflating one text row per position and
 * showing each entry's description. Position 0 is treated as a prompt: it is drawn in grey and
 * isEnabled reports it as not selectable, while later rows are black and enabled. The drop-down
 * override only calls BaseAdapter's default, which builds drop-down rows through getView.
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

public class PatientTypeAdapter extends BaseAdapter {
    private List<CimarModel.PatientType> patientType_list;
    private Context context;
    private LayoutInflater inflater;

    public PatientTypeAdapter(List<CimarModel.PatientType> patientType_list, Context context)
    {
        this.patientType_list = patientType_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.patientType_list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.patientType_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored, so every call inflates a fresh spinner_xml row with no
        // parent.
        inflater = (LayoutInflater.from(context));
        View img_selected = inflater.inflate(R.layout.spinner_xml, null, false);
        TextView txt_spinner_sal = (TextView) img_selected.findViewById(R.id.txt_spinner);
        // The first entry is shown grey as a hint, which relies on the list placing a prompt item
        // at index 0.
        if (i == 0) {
            txt_spinner_sal.setTextColor(Color.GRAY);
        } else {
            txt_spinner_sal.setTextColor(Color.BLACK);
        }
        txt_spinner_sal.setText(patientType_list.get(i).getDescription());
        return img_selected;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is disabled so the prompt cannot be chosen from the drop-down; all later
        // positions are enabled.
        if (position == 0) {
            return false;
        } else {
            return true;
        }
    }
}
