/*
 * Shows one location value in a list row and reports taps back to the adapter. bind sets the text
 * from the model and installs a listener that calls the adapter's OnClicksStatus with the position
 * given to that bind call.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.LocationListingAdapter;
import com.allelia.bestdoc.model.CommonIdValueModel;

public class LocationListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_location_fine_search)
    TextView txt_location_fine_search;

    public LocationListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final CommonIdValueModel commonIdValueModel, final LocationListingAdapter.OnClicksStatus onClicksStatus, final int position) {
        txt_location_fine_search.setText(commonIdValueModel.getValue());

        // The listener sits on the TextView only, so taps elsewhere in the row are not reported.
        // Each new bind replaces it.
        txt_location_fine_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClicksStatus.onButtonClick(position);
            }
        });
    }
}
