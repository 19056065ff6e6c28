/*
 * Lays out slot times in a staggered-grid RecyclerView where position 0 is a full-width header and
 * every later position is a slot cell. Both kinds read from the same slotTimeModel list, so the
 * first element stands behind the header and is not shown as a slot, and the header text is the
 * fixed "1". Cells show the token and time, greyed when the slot has timed out. Clicks pass the
 * adapter position to the listener supplied by the activity.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.DoctorSessionFormatSlotsActivity;
import com.allelia.bestdoc.model.SlotTimeModel;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;

import java.util.List;

public class StaggeredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view-type ids returned by getItemViewType: 1 for slot cells and 0 for the header.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private List<SlotTimeModel> slotTimeModel;
    private Context mContext;
    private myOnClickListener myListener;

    /**
     * The activity serves as the context for colour lookups.
     */
    public StaggeredAdapter(DoctorSessionFormatSlotsActivity doctorSessionFormatSlotsActivity, List<SlotTimeModel> slotTimeModel, myOnClickListener myListener) {
        this.mContext = doctorSessionFormatSlotsActivity;
        this.slotTimeModel = slotTimeModel;
        this.myListener = myListener;
    }

    public class VHItem extends RecyclerView.ViewHolder {
        TextView booking_slot_text;
        TextView booking_section_text;

        public VHItem(View itemView) {
            super(itemView);
            booking_slot_text = (TextView) itemView.findViewById(R.id.booking_slot_text);
            booking_section_text = (TextView) itemView.findViewById(R.id.booking_section_text);
        }
    }

    public class VHHeader extends RecyclerView.ViewHolder {
        TextView header1;

        public VHHeader(View itemView) {
            super(itemView);
            header1 = (TextView) itemView.findViewById(R.id.header1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Slot cells reuse the same item_booking_slots layout and ids as the grid slot adapter;
        // the header uses grid_header.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_slots, parent, false);
            VHItem vhItem = new VHItem(v);
            return vhItem;
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_header, parent, false);
            VHHeader vhHeader = new VHHeader(v);
            return vhHeader;
        }
        // Reached only for a view type other than the two constants, and getItemViewType returns
        // only those two.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The element is read before the type check, so position 0 also loads the first list entry
        // even though the header does not display it.
        final SlotTimeModel dataItem = getItem(position);
        if (holder instanceof VHItem) {
            ((VHItem) holder).booking_slot_text.setText(Utils.getString(dataItem.getTokenNumber()));
            ((VHItem) holder).booking_section_text.setText(dataItem.getSlotTime());

            ((VHItem) holder).booking_slot_text.setBackgroundColor(ContextCompat.getColor(mContext, dataItem.isTimedOut() ? R.color.greylight : R.color.colorPrimary));
            ((VHItem) holder).booking_section_text.setTextColor(ContextCompat.getColor(mContext, !dataItem.isTimedOut() ? R.color.textColorPrimary : R.color.greylight));

            // The reported position includes the header, so the first slot cell reports 1 and its
            // index in slotTimeModel is also 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myListener.onItemClick(position);
                }
            });

        } else if (holder instanceof VHHeader) {
            ((VHHeader) holder).header1.setText("1");
            // The cast requires this adapter to run under a StaggeredGridLayoutManager.
            // setFullSpan stretches the header across every column.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size with no extra row added for the header, because the header
        // takes the place of element 0.
        LogUtils.LOGE("slotTimeModel.size()", Utils.getString(slotTimeModel.size()));
        return slotTimeModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header, so there is exactly one header at the top of a non-empty
        // list.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public SlotTimeModel getItem(int position) {
        return slotTimeModel.get(position);
    }

    /**
     * Implemented by the hosting screen to receive the adapter position of a tapped slot cell.
     */
    public interface myOnClickListener {
        void onItemClick(int pos);
    }
}
