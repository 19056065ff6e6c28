/*
 * Backs a spinner with a list of marital-status entries, inflating one text row per position and
 * showing each entry's description. Position 0 acts as a prompt entry: it is drawn in grey and
 * isEnabled reports it as not selectable, while every other row is black and enabled. The
 * drop-down override only calls BaseAdapter's default, which builds drop-down rows through
 * getView.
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

public class MartialStatusAdapter extends BaseAdapter {
    private List<CimarModel.MartialStatus> martialStatuse_list;
    private Context context;
    private LayoutInflater inflater;


    public MartialStatusAdapter(List<CimarModel.MartialStatus> martialStatuse_list, Context context) {
        this.martialStatuse_list = martialStatuse_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.martialStatuse_list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.martialStatuse_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is not used, so each call inflates a new spinner_xml row with
        // no parent attached.
        inflater = (LayoutInflater.from(context));
        View img_selected = inflater.inflate(R.layout.spinner_xml, null, false);
        TextView txt_spinner_sal = (TextView) img_selected.findViewById(R.id.txt_spinner);
        // Index 0 is styled grey so the first list entry reads as a hint; this assumes the caller
        // puts a prompt item first.
        if (i == 0) {
            txt_spinner_sal.setTextColor(Color.GRAY);
        } else {
            txt_spinner_sal.setTextColor(Color.BLACK);
        }
        txt_spinner_sal.setText(martialStatuse_list.get(i).getDescription());
        return img_selected;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for position 0 keeps the prompt entry from being picked in the
        // drop-down, and any higher index is selectable.
        if (position == 0) {
            return false;
        } else {
            return true;
        }
    }
}
