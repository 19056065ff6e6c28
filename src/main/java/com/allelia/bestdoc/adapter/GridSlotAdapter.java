/*
 * Supplies booking slots to a sticky-header grid: each cell shows a slot's token and time,
 * coloured by whether the slot can be booked, and each header shows a session interval. Cells with
 * the same session number get the same header id. Both view methods reuse a holder stored in the
 * view's tag for recycled views, and they print binding errors instead of rethrowing them.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.SlotModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;

public class GridSlotAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    /**
     * Public and indexed by position; getView, getHeaderView and getHeaderId all read it with the
     * position they are given.
     */
    public ArrayList<SlotModel> slots;
    private Context context;

    public GridSlotAdapter(Context context,
                           ArrayList<SlotModel> slotModelArrayList) {
        this.context = context;
        slots = slotModelArrayList;

    }

    @Override
    public int getCount() {
        return slots.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the slot; getItemObject returns the SlotModel.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SlotModel getItemObject(int position) {
        return slots.get(position);

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SlotViewHolder holder;
        // Binding errors are printed, and the row's slot fields are cleared before the view is returned.
        try {

            if (view == null) {
                holder = new SlotViewHolder();

                View bookingRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_booking_slots, viewGroup, false);
                holder.slotToken = (TextView) bookingRow.findViewById(R.id.booking_slot_text);
                holder.slotTime = (TextView) bookingRow.findViewById(R.id.booking_section_text);

                view = bookingRow;

                view.setTag(holder);
            } else {
                holder = (SlotViewHolder) view.getTag();
            }


            SlotModel slotModel = slots.get(i);

            setTextAndColor(holder, slotModel);

        } catch (Exception e) {
            e.printStackTrace();
            // The tag check covers a view that never got a holder, e.g. when inflation itself
            // threw and view is still null.
            if (view != null && view.getTag() instanceof SlotViewHolder) {
                SlotViewHolder failed = (SlotViewHolder) view.getTag();
                failed.slotToken.setText("");
                failed.slotTime.setText("");
                failed.slotToken.setBackgroundColor(ContextCompat.getColor(context, R.color.greylight));
                failed.slotTime.setTextColor(ContextCompat.getColor(context, R.color.greylight));
            }
        }

        return view;
    }

    private void setTextAndColor(SlotViewHolder holder, SlotModel slotModel) {
        holder.slotToken.setText(getToken(slotModel.getSlotToken()));
        holder.slotTime.setText(getTime(slotModel.getSlotTime()));

        holder.slotToken.setTextColor(ContextCompat.getColor(context, R.color.white));

        // Slots that are not bookable get a grey token background and grey time text; bookable
        // slots use the primary colour and the primary text colour.
        holder.slotToken.setBackgroundColor(ContextCompat.getColor(context, slotModel.notBookable() ? R.color.greylight : R.color.colorPrimary));
        holder.slotTime.setTextColor(ContextCompat.getColor(context, slotModel.notBookable() ? R.color.greylight : R.color.textColorPrimary));

    }

    private String getToken(String token) {
        // Tokens of length 0 or 1 get a leading 0 in front of Utils.getString's result. length()
        // runs before Utils.getString, so a null token throws, and getView's catch then blanks the
        // row.
        return token.length() > 1 ? Utils.getString(token) : "0" + Utils.getString(token);
    }

    private String getTime(String slotTime) {
        // Passes the time through Utils.getString before DateUtils converts it to the display
        // format.
        return DateUtils.convertToDisplayTimeFormat(Utils.getString(slotTime));
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        try {

            if (view == null) {
                headerViewHolder = new HeaderViewHolder();

                View headerRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_header, viewGroup, false);
                headerViewHolder.sessionTime = (TextView) headerRow.findViewById(R.id.header1);
                view = headerRow;
                view.setTag(headerViewHolder);

            } else {
                headerViewHolder = (HeaderViewHolder) view.getTag();
            }
            // Each header shows the session interval of the slot at position i.
            SlotModel slotModel = slots.get(i);

            headerViewHolder.sessionTime.setText(slotModel.getSessionInterval());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }

    @Override
    public long getHeaderId(int i) {
        // Parses the session number, e.g. "2" gives header id 2. A non-numeric value throws
        // NumberFormatException, which this method does not catch.
        return Integer.parseInt(slots.get(i).getSlotSessionNo());
    }


    private static class SlotViewHolder {
        TextView slotToken;
        TextView slotTime;
    }

    private static class HeaderViewHolder {
        TextView sessionTime;
    }
}
