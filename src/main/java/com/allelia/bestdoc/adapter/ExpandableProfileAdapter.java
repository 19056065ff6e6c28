/*
 * Feeds an expandable list on the clinic profile screen: each group is a header string, and its
 * children are the DoctorModel entries stored under that same string in the map. Group rows show
 * the header with an arrow and a background that follow the expanded state. Child rows show a
 * doctor's name, specialities, unit doctors, fee and photo. Each child row has two click paths:
 * its button opens a web link, opens a slot screen or starts a dial, and the row itself opens the
 * doctor's profile. Both paths write values such as today's date and the location id into the
 * shared DoctorModel before launching.
 */
package com.allelia.bestdoc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.DoctorSlotsActivityV1;
import com.allelia.bestdoc.activity.ProfileClinicActivity;
import com.allelia.bestdoc.activity.ProfileDoctorActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableProfileAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mParentHeaderInformation;
    /**
     * Keyed by the entries of mParentHeaderInformation, and every header must be a key here,
     * because child counts and child lookups call get() on it and use the result directly.
     */
    private HashMap<String, ArrayList<DoctorModel>> mAllChildItems;
    private String clinicName;
    /**
     * Decides which slot screen the Book button opens: true goes to DoctorSlotsActivityV1, false
     * goes to CustomRecyclerViewActivity.
     */
    private boolean centralizedFlag;
    private int locId;
    /**
     * Holds the constructor's doctorfeeFlag. It gates how the fee is shown, and it is also written
     * into each bound doctor's integration status.
     */
    private boolean integration_flag;


    /**
     * The first parameter is a ProfileClinicActivity, so mContext is always an Activity, and the
     * Activity casts in the click handlers hold.
     */
    public ExpandableProfileAdapter(ProfileClinicActivity expandableListViewActivity, List<String> mParentHeaderInformation, HashMap<String, ArrayList<DoctorModel>> mAllChildItems, String clinicName, int locId, boolean centralizedFlag, boolean doctorfeeFlag) {
        this.mContext = expandableListViewActivity;
        this.mParentHeaderInformation = mParentHeaderInformation;
        this.mAllChildItems = mAllChildItems;
        this.clinicName = clinicName;
        this.locId = locId;
        this.centralizedFlag = centralizedFlag;
        this.integration_flag = doctorfeeFlag;
    }

    @Override
    public int getGroupCount() {
        return mParentHeaderInformation.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Resolves the group position to its header text and then to the map entry, so two groups
        // with the same header text share one child list.
        return mAllChildItems.get(mParentHeaderInformation.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return mParentHeaderInformation.get(i);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return mAllChildItems.get(mParentHeaderInformation.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are plain positions, which is why ids are not declared stable.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // A fresh view is inflated and its views are cached in a holder; a recycled view reuses
        // the holder stored in its tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.clinic_profile_group_header, viewGroup, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.parentItem = convertView.findViewById(R.id.txt_speciality_header);

            groupViewHolder.img_indicator = convertView.findViewById(R.id.img_indicator);
            groupViewHolder.rel_parent = convertView.findViewById(R.id.rel_parent);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final String parentHeader = (String) getGroup(i);
        // Both branches set the arrow and the background, because a recycled row may still carry
        // the other state.
        if (isExpanded) {
            groupViewHolder.img_indicator.setImageResource(R.drawable.ic_action_up_arrow_tt);
            groupViewHolder.rel_parent.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            groupViewHolder.img_indicator.setImageResource(R.drawable.ic_action_down_arrow_tt);
            groupViewHolder.rel_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        groupViewHolder.parentItem.setText(parentHeader);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final DoctorModel doctor = (DoctorModel) getChild(groupPosition, childPosition);
        // Writes the adapter-wide flag into the model on every bind, so the DoctorModel object
        // held in the map is itself changed.
        if (integration_flag) {
            doctor.setHms_intgrtion_status(true);
        } else {
            doctor.setHms_intgrtion_status(false);
        }
        // Serialises the whole doctor to JSON for the log on every bind.
        LogUtils.LOGE("DOCTOR MODEL", new Gson().toJson(doctor));
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.rv_item_clinic_doctor, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.name = convertView.findViewById(R.id.name);
            childViewHolder.speciality = convertView.findViewById(R.id.speciality);
            childViewHolder.txtdoctorfee = convertView.findViewById(R.id.txtdoctorfee);
            childViewHolder.book = convertView.findViewById(R.id.book);
            childViewHolder.unit_doctors = convertView.findViewById(R.id.unit_doctors);
            childViewHolder.img_dr_profile = convertView.findViewById(R.id.img_dr_profile);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.name.setText(doctor.getDoctorName());
        // Sets the button label: appbtnflag 2 or 3 shows Book, and any other value, e.g. 1, shows
        // Call. The click handler below follows the same split.
        if (doctor.getAppbtnflag() == 2 || doctor.getAppbtnflag() == 3) {
            childViewHolder.book.setText("Book");
        } else {
            childViewHolder.book.setText("Call");
        }


        // consultationFee is read only when the flag is on: -2 gives Fee not available, -1 or 0
        // gives Free, and any other value, e.g. 500, is passed through Utils.getString into the
        // summary_amount string.
        if (integration_flag) {
            if (doctor.getConsultationFee() == -2) {
                childViewHolder.txtdoctorfee.setText("Fee not available");
            } else if (doctor.getConsultationFee() == -1 || doctor.getConsultationFee() == 0) {
                childViewHolder.txtdoctorfee.setText("Free");
            } else {
                childViewHolder.txtdoctorfee.setText(mContext.getString(R.string.summary_amount, Utils.getString(doctor.getConsultationFee())));
            }
        } else {
            childViewHolder.txtdoctorfee.setText("Fee not available");
        }

        // Any exception from Picasso is only printed, and the image view keeps its previous
        // content.
        try {
            if (Utils.isNotEmpty(doctor.getFileUrl())) {
                Picasso.with(mContext).load(doctor.getFileUrl()).placeholder(R.drawable.profile_pic).error(R.drawable.profile_pic).into(childViewHolder.img_dr_profile);

            } else {
                Picasso.with(mContext).load(R.drawable.profile_pic).into(childViewHolder.img_dr_profile);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the unit doctors line when unitDoctorList() is empty; otherwise the same call
        // supplies the line's text.
        if (doctor.unitDoctorList().isEmpty()) {
            childViewHolder.unit_doctors.setVisibility(View.GONE);
        } else {
            childViewHolder.unit_doctors.setVisibility(View.VISIBLE);
            childViewHolder.unit_doctors.setText(doctor.unitDoctorList());

        }
        if (doctor.getSpecltyModels().size() == 0) {
            childViewHolder.speciality.setVisibility(View.GONE);
        } else {
            // Appends each non-empty speciality, with ", " in front once Utils.isNotEmpty reports
            // that listString already holds text.
            String listString = "";
            childViewHolder.speciality.setVisibility(View.VISIBLE);
            if (doctor.getSpecltyModels() != null) {
                for (String s : doctor.getSpecltyModels()) {
                    if (!s.isEmpty()) {
                        listString += (Utils.isNotEmpty(listString) ? ", " : "") + s;
                    }
                }
            }
            childViewHolder.speciality.setText(listString);
        }


        // A new listener is set on every bind, so a recycled button acts on the doctor that was
        // bound last.
        childViewHolder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flag 3 with a web plugin URL opens that URL through ACTION_VIEW. Flag 3 without
                // a URL falls through to in-app booking, the same as flag 2.
                if (doctor.getAppbtnflag() == 3 && doctor.getWebplugin_base_url() != null) {
                    String url = doctor.getWebplugin_base_url();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    mContext.startActivity(i);

                } else {
                    if (doctor.getAppbtnflag() == 2 || doctor.getAppbtnflag() == 3) {
                        // Stamps today's date and this clinic's location id and name onto the
                        // doctor before it is handed to the slot screen.
                        doctor.setDate(DateUtils.getTodayInSendFormat());
                        doctor.setLocId(locId);
                        doctor.setLocUserId(doctor.getLocUserId());
                        doctor.setDoctorName(doctor.getDoctorName());
                        doctor.setClinicName(clinicName);
                        doctor.setUserRegId(doctor.getUserRegId());

                        // Non-centralised clinics use CustomRecyclerViewActivity, and centralised
                        // ones use DoctorSlotsActivityV1 with a slide transition.
                        if (!centralizedFlag) {
                            CustomRecyclerViewActivity.start(mContext, DateUtils.getTodayInSendFormat(), doctor);
                        } else {
                            DoctorSlotsActivityV1.start(mContext, DateUtils.getTodayInSendFormat(), doctor);
                            ((Activity) mContext).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
                        }

                    } else {

                        // Any other flag opens the dialer pre-filled with this fixed number;
                        // ACTION_DIAL does not place the call itself.
                        String uri = "tel:5550100100";
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // A tap elsewhere on the row opens the doctor profile, carrying today's date and the
        // location id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctor.setDate(DateUtils.getTodayInSendFormat());
                doctor.setLocId(locId);
                doctor.setLocUserId(doctor.getLocUserId());
                doctor.setUserRegId(doctor.getUserRegId());
                ProfileDoctorActivity.start(mContext, doctor);
                ((Activity) mContext).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable through the list itself, so taps reach the rows only through
        // the listeners set in getChildView.
        return false;
    }

    /**
     * Holders cache the views found at inflation, so recycled rows skip findViewById.
     */
    private class GroupViewHolder {
        TextView parentItem;
        ImageView img_indicator;
        RelativeLayout rel_parent;
    }

    private class ChildViewHolder {
        TextView name, speciality, txtdoctorfee, book, unit_doctors;
        ImageView img_dr_profile;
    }
}
