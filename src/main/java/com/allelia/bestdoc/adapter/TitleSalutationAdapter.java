/*
 * The list is kept as given. getView inflates a new spinner row for each position and shows entry
 * 0 as a grey prompt, and isEnabled makes that entry unselectable.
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
 * Spinner adapter over name titles (Mr, Mrs, Ms, ...). Entry 0 is a prompt: it is drawn grey and
 * cannot be selected.
 */
public class TitleSalutationAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself rather than a copy.
     */
    private List<CimarModel.TitleSalutation> title_list;
    private Context context;
    private LayoutInflater inflater;

    public TitleSalutationAdapter(List<CimarModel.TitleSalutation> title_list, Context context) {
        this.title_list = title_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return title_list.size();
    }

    @Override
    public Object getItem(int i) {
        return title_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row from the constructor's context, and the recycled view
        // argument is ignored.
        inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.spinner_xml, null, false);
        TextView txt_spinner = (TextView) row.findViewById(R.id.txt_spinner);
        // Entry 0 is drawn grey as the prompt, and every real title is drawn black.
        txt_spinner.setTextColor(i == 0 ? Color.GRAY : Color.BLACK);
        txt_spinner.setText(title_list.get(i).getDescription());
        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only entries from index 1 on can be picked, so entry 0 stays a prompt.
        return position != 0;
    }
}
