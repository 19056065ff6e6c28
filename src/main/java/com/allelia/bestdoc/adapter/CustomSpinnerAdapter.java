/*
 * Supplies location entries to a spinner and shows each entry's area name in one text view. The
 * closed spinner and its drop-down use the same row, because getDropDownView delegates to getView.
 * The list is kept by reference, so the count and the items follow whatever the caller's list
 * holds when the spinner asks for them.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.LocationModel2;
import com.allelia.bestdoc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<LocationModel2>
{
    private Context mContext;
    private List<LocationModel2> locationModelList;

    public CustomSpinnerAdapter(@NonNull Context context, int listitems_layout, int txt_title, List<LocationModel2> locationModelList)
    {
        // The list is also given to ArrayAdapter, but count, items and ids are answered below from
        // the field instead.
        super(context, listitems_layout, locationModelList);

        mContext = context;

        this.locationModelList = locationModelList;

        // Serializes the whole list to JSON with Gson and logs it each time an adapter is built.
        LogUtils.LOGE("locationModelList", new Gson().toJson(this.locationModelList));
    }

    @NonNull @Override public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        View listItem = convertView;
        if(listItem == null)
        {
            // Inflates the listitems_layout resource named here and finds txt_title in it, not the
            // layout and id passed to the constructor.
            listItem = LayoutInflater.from(mContext).inflate(R.layout.listitems_layout, parent,false);
        }

        LocationModel2 spinnerModelList = locationModelList.get(position);

        TextView name = listItem.findViewById(R.id.txt_title);
        name.setText(locationModelList.get(position).getAreaName());

        // Logs the area name again on every row bind.
        LogUtils.LOGE("getAreaName", locationModelList.get(position).getAreaName());

        return listItem;
    }

    @Override public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getView(position, convertView, parent);
    }

    @Override public int getCount() {
        return locationModelList.size();
    }

    @Override
    public LocationModel2 getItem(int position)
    {
        return locationModelList.get(position);
    }

    @Override public long getItemId(int position)
    {
        // The position doubles as the id.
        return position;
    }
}
