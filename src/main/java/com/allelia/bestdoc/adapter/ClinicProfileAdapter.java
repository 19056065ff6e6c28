/*
 * Feeds an expandable list of a clinic's doctors grouped under header titles, where each header
 * string is the key to a list of doctors in the child map, so every group or child lookup goes
 * through the header list first. Group rows show the title in bold and child rows show a doctor's
 * name and specialty. Tapping a child row, or its book view, stamps the doctor with today's date
 * and this clinic's location id and name. It then opens either the doctor's profile or the booking
 * screen with a slide transition. The header list and child map are kept by reference, so the
 * caller's later changes show up here.
 */
package com.allelia.bestdoc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.ProfileDoctorActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class ClinicProfileAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mListDataHeader; // header titles
    /**
     * Keyed by header title; every entry of mListDataHeader needs a non-null list here, or
     * getChildrenCount and getChild throw a NullPointerException.
     */
    private HashMap<String, List<DoctorModel>> mListDataChild;
    /**
     * Created once here and used by getChildView; it stays null when the constructor receives a
     * null context.
     */
    private LayoutInflater mLayoutInflater;
    private int mSpecialitySize;
    private int mOtherSize;
    /**
     * Location id and clinic name are copied onto a doctor only when one of its rows is tapped.
     */
    private int locId;
    private String clinicName;


    public ClinicProfileAdapter(Context context, List<String> listDataHeader, HashMap<String, List<DoctorModel>> listDataChild, int specialitysize, int othersize, int locId, String clinicName) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listDataChild;
        this.mSpecialitySize = specialitysize;
        this.mOtherSize = othersize;
        this.locId = locId;
        this.clinicName = clinicName;
        if (context != null) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getGroupCount() {
        return this.mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Maps the group to its title, then the title to its doctor list; with headers [A, B] and
        // B mapped to three doctors, group 1 reports 3.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids, so a child id is unique only within its own group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Inflates a header row only when no recycled view is offered; a recycled one keeps its
        // layout and only its text is reset below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.clinic_profile_group_header, parent, false);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.txt_speciality_header);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        if (groupPosition == 0) {
            lblListHeader.setText(headerTitle);
        } else {
            lblListHeader.setText(headerTitle);
        }


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final DoctorModel doctor = (DoctorModel) getChild(groupPosition, childPosition);
        // Recycled rows are reused as they are, so the text, visibility and both click listeners
        // are set again on every bind to keep a previous doctor from showing.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.rv_item_clinic_doctor, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView speciality = (TextView) convertView.findViewById(R.id.speciality);
        TextView book = (TextView) convertView.findViewById(R.id.book);

        name.setText(doctor.getDoctorName());
        // Hides the specialty line when the doctor has none and also clears its text, so a
        // recycled row never carries an old specialty.
        speciality.setVisibility(Utils.isNotEmpty(doctor.getSpecialty()) ? View.VISIBLE : View.GONE);
        speciality.setText(Utils.isNotEmpty(doctor.getSpecialty()) ? Utils.getString(doctor.getSpecialty()) : "");

        // The book view has its own listener, so a tap there starts booking for today instead of
        // reaching the row listener that opens the profile.
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the doctor in the child list in place, so the date, location and clinic
                // name stay on that model after the next screen opens.
                doctor.setDate(DateUtils.getTodayInSendFormat());
                doctor.setLocId(locId);
                doctor.setClinicName(clinicName);
                // The context is cast to Activity for the transition right after, so the adapter
                // must be built with an Activity context for these taps to work.
                CustomRecyclerViewActivity.start(mContext, DateUtils.getTodayInSendFormat(), doctor);
                ((Activity) mContext).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doctor.setDate(DateUtils.getTodayInSendFormat());
                doctor.setLocId(locId);
                doctor.setClinicName(clinicName);
                ProfileDoctorActivity.start(mContext, doctor);
                ((Activity) mContext).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and clicked.
        return true;
    }
}
