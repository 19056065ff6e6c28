/*
 * Feeds a sticky-header grid of booking slots, where each session in sessionList is a header and
 * the flat slots list supplies the cells. getNumHeaders and getCountForHeader tell the grid how
 * many cells fall under each session, using each session's own getNewSlotModels size. getCount
 * returns the size of slots, so slots must list every session's cells in sessionList order for
 * headers and cells to line up. Each cell shows a zero-padded token and a formatted time, greyed
 * when the slot is not bookable. The two boolean flags choose whether the token, the time or both
 * appear, and headers show the session's start and end times.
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
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.model.SessionModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NewGridSlotAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    private Context context;
    public ArrayList<NewSlotModel> slots;
    public List<SessionModel> sessionList;
    private String sessionEndTime;
    private String sessionStartTime;
    private String sessionNumber;
    /**
     * true means show: smsTokenFlag controls the token view and smsTimeFlag controls the time
     * view; with both false no styling branch runs.
     */
    private boolean smsTimeFlag, smsTokenFlag;


    public NewGridSlotAdapter(Context context, ArrayList<NewSlotModel> slots, List<SessionModel> sessionList, boolean smsTimeFlag, boolean smsTokenFlag) {
        this.context = context;
        this.slots = slots;
        this.sessionList = sessionList;
        this.smsTimeFlag = smsTimeFlag;
        this.smsTokenFlag = smsTokenFlag;
        LogUtils.LOGE("sess_grid_list", new Gson().toJson(sessionList));
        // The constructor reads sessionList.get(0), so an empty session list throws
        // IndexOutOfBoundsException while the adapter is being built.
        LogUtils.LOGE("startandendtime", sessionList.get(0).getSessionStartTime() + " " +
                sessionList.get(0).getSessionEndTime());
    }

    @Override
    public int getCount() {
        // The session count is only logged. The returned value counts slot cells across all
        // sessions, and header rows are not included.
        LogUtils.LOGE("sessionList.size ", Utils.getString(sessionList.size()));
        return slots.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the slot; callers that need the NewSlotModel use
        // getItemObject instead.
        return position;
    }

    public NewSlotModel getItemObject(int position) {
        return slots.get(position);
    }

    /**
     * Indexes sessionList by header position, not by cell position, so passing a cell index here
     * selects the wrong session or goes out of range.
     */
    public SessionModel getSessionNumber(int position) {
        return sessionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            SlotViewHolder viewHolder;
            // The holder is created and stored in the tag only when a new row is inflated;
            // recycled rows reuse their holder so findViewById runs once per view.
            if (convertView == null) {
                viewHolder = new SlotViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_slots, parent, false);
                viewHolder.slotToken = convertView.findViewById(R.id.booking_slot_text);
                viewHolder.slotTime = convertView.findViewById(R.id.booking_section_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SlotViewHolder) convertView.getTag();
            }
            NewSlotModel model = slots.get(position);
            // Any exception during binding is caught and printed, so the row is still returned,
            // keeping whatever it showed before.
            checkSlotandTimeStatusAndSetVisibilityAndBg(viewHolder, model);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private void checkSlotandTimeStatusAndSetVisibilityAndBg(SlotViewHolder viewHolder, NewSlotModel model) {
        viewHolder.slotToken.setText(getToken(model.getTokenNumber()));
        viewHolder.slotTime.setText(getTime(model.getSlotTime()));

        // Non-short-circuit & gives the same result as && for booleans here. Visibility is only
        // set to GONE in the single-flag branches; because the flags are fixed at construction,
        // every recycled view takes the same branch and is never hidden by one branch and then
        // needed by another.
        if (smsTokenFlag & smsTimeFlag) {   //true=show,false=hide
            //for token number
            viewHolder.slotToken.setTextColor(ContextCompat.getColor(context, R.color.white));
            // A non-bookable slot gets a light grey token background instead of the primary
            // colour, and its time text is greyed to match.
            viewHolder.slotToken.setBackgroundColor(ContextCompat.getColor(context, model.notBookable() ? R.color.greylight : R.color.colorPrimary));
            //for time
            viewHolder.slotTime.setTextColor(ContextCompat.getColor(context, !model.notBookable() ? R.color.textColorPrimary : R.color.greylight));

        } else if (!smsTimeFlag & smsTokenFlag) {
            //for token number
            viewHolder.slotToken.setTextColor(ContextCompat.getColor(context, R.color.white));
            // Token-only mode: the token is styled as in the combined case, and the time view is
            // removed from the layout.
            viewHolder.slotToken.setBackgroundColor(ContextCompat.getColor(context, model.notBookable() ? R.color.greylight : R.color.colorPrimary));
            //for time
            viewHolder.slotTime.setVisibility(View.GONE);

        } else if (!smsTokenFlag & smsTimeFlag) {
            //for token number
            viewHolder.slotToken.setVisibility(View.GONE);
            //for time
            viewHolder.slotTime.setVisibility(View.VISIBLE);
            // Time-only mode: the token is hidden and the time is forced visible with padding so
            // it fills the cell on its own, using the lighter text colour when the slot is
            // bookable.
            viewHolder.slotTime.setPadding(5, 5, 5, 5);
            viewHolder.slotTime.setTextColor(ContextCompat.getColor(context, !model.notBookable() ? R.color.text_color_light : R.color.greylight));

        }
    }

    private String getToken(String slotTokenNumber) {
        // A token of length 0 or 1 gets a leading "0", so "7" becomes "07" while "12" is left as
        // is. A null token throws NullPointerException at length(), and getView catches it.
        String sTokenNumber = slotTokenNumber.length() > 1 ? Utils.getString(slotTokenNumber) : "0" + Utils.getString(slotTokenNumber);
        return sTokenNumber;
    }

    private String getTime(String time) {
        // Formatting is left to DateUtils.convertToDisplayTimeFormat after the raw value passes
        // through Utils.getString.
        String sTime = DateUtils.convertToDisplayTimeFormat(Utils.getString(time));
        return sTime;
    }


    @Override
    public int getCountForHeader(int header) {
        // The cell count under a header is the size of that session's own slot list, independent
        // of the flat slots list used by getCount.
        return sessionList.get(header).getNewSlotModels().size();
    }

    @Override
    public int getNumHeaders() {
        return sessionList.size();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        try {
            HeaderViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new HeaderViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_header, parent, false);
                viewHolder.sessionTime = convertView.findViewById(R.id.header1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HeaderViewHolder) convertView.getTag();
            }
            // Each header shows the interval of the session at the same index in sessionList.
            viewHolder.sessionTime.setText(getSessionInterval(sessionList.get(position).getSessionStartTime(), sessionList.get(position).getSessionEndTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class SlotViewHolder {
        TextView slotToken, slotTime;
    }

    private static class HeaderViewHolder {
        TextView sessionTime;
    }


    private String getSessionInterval(String sessionStartTime, String sessionEndTime) {
        String startTime = DateUtils.convertToDisplayTimeFormat(sessionStartTime);
        String endTime = DateUtils.convertToDisplayTimeFormat(sessionEndTime);
        // Builds "<start> - <end> IST" from the two formatted times. The " IST" suffix is fixed
        // text and does not follow the device time zone.
        String session = startTime + " - " + endTime + " IST";
        return session;
    }

}
