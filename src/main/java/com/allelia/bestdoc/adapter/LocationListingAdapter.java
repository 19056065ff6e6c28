/*
 * Lists CommonIdValueModel entries using one of two row layouts, chosen by flag. Taps are
 * forwarded through OnClicksStatus, which each holder receives together with the row's position.
 */
package com.allelia.bestdoc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.model.CommonIdValueModel;
import com.allelia.bestdoc.viewholder.LocationListViewHolder;

import java.util.List;

public class LocationListingAdapter extends BaseRecyclerViewAdapter<CommonIdValueModel> {

    private OnClicksStatus onClicksStatus;
    private List<CommonIdValueModel> list;
    private int flag;

    public LocationListingAdapter(RecyclerView recyclerView, List<CommonIdValueModel> items, OnClicksStatus onClicksStatus, int flag) {
        this.list = items;
        this.onClicksStatus = onClicksStatus;
        this.flag = flag;
        // Registers the base class's scroll handling on the given RecyclerView before the items
        // are set.
        setOnScrollListener(recyclerView);
        setList(items);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // flag 0 uses text_location, and any other value, e.g. 1, uses text_location_district.
        if (flag == 0)
            return new LocationListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_location, parent, false));
        else
            return new LocationListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_location_district, parent, false));
    }

    /**
     * Reads from the list reference kept in this class, which is the same list that was passed to
     * setList.
     */
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((LocationListViewHolder) viewHolder).bind(list.get(position), onClicksStatus, position);
    }

    /**
     * Callback that receives the tapped row's position.
     */
    public interface OnClicksStatus {
        void onButtonClick(int position);
    }

}
