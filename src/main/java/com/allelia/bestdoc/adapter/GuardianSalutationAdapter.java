/*
 * The list is kept as given. getView inflates a new spinner row for every position and colours the
 * prompt at entry 0 grey, and isEnabled keeps that entry from being picked.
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

/**
 * Spinner adapter over salutations (Mr, Mrs, S/O, ...). Entry 0 is a prompt: it is drawn grey
 * and cannot be selected.
 */
public class GuardianSalutationAdapter extends BaseAdapter {
    /**
     * Kept as given and not copied, so a change to the caller's list shows in the spinner once the
     * adapter is notified.
     */
    private List<CimarModel.Salutation> salutation_list;
    private Context context;
    private LayoutInflater inflater;

    public GuardianSalutationAdapter(List<CimarModel.Salutation> salutation_list, Context context) {
        this.salutation_list = salutation_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return salutation_list.size();
    }

    @Override
    public Object getItem(int i) {
        return salutation_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflation uses the context passed to the constructor, and the recycled view passed in is
        // not reused.
        inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.spinner_xml, null, false);
        TextView txt_spinner = (TextView) row.findViewById(R.id.txt_spinner);
        // Grey marks the prompt at entry 0, and every other row is black.
        txt_spinner.setTextColor(i == 0 ? Color.GRAY : Color.BLACK);
        txt_spinner.setText(salutation_list.get(i).getDescription());
        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // Entry 0 cannot be chosen, so a pick always lands on a real salutation from index 1 on.
        return position != 0;
    }
}
