/*
 * Turns a layout resource id and an inflated root view into the matching typed binding object, and
 * translates between tag strings, layout ids and bindable-name ids. The static block fills
 * INTERNAL_LAYOUT_ID_LOOKUP, which maps each of 21 R.layout ids to a local number from 1 to 21.
 * getDataBinder looks that number up, checks the root view's tag against the expected string and
 * constructs the binding class for that layout. getLayoutId and convertBrIdToString read two
 * holder maps that are built on first use, and collectDependencies adds the mapper from the base
 * adapters library.
 */
package com.allelia.bestdoc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.databinding.ActivityAboutUsBindingImpl;
import com.allelia.bestdoc.databinding.ActivityAddPatientBindingImpl;
import com.allelia.bestdoc.databinding.ActivityAppointmentBookedDetailsNewBindingImpl;
import com.allelia.bestdoc.databinding.ActivityAppointmentNewBindingImpl;
import com.allelia.bestdoc.databinding.ActivityChoosePatientBindingImpl;
import com.allelia.bestdoc.databinding.ActivityClinicProfileBindingImpl;
import com.allelia.bestdoc.databinding.ActivityDistrictSelectBindingImpl;
import com.allelia.bestdoc.databinding.ActivityDoctorSlotsBindingImpl;
import com.allelia.bestdoc.databinding.ActivityPaymentDetailsBindingImpl;
import com.allelia.bestdoc.databinding.ActivityRegionSelectBindingImpl;
import com.allelia.bestdoc.databinding.ActivitySearchHmsBindingImpl;
import com.allelia.bestdoc.databinding.ActivitySupportBindingImpl;
import com.allelia.bestdoc.databinding.BookLayoutBindingImpl;
import com.allelia.bestdoc.databinding.BookNewLayoutBindingImpl;
import com.allelia.bestdoc.databinding.FragmentDoctorsBindingImpl;
import com.allelia.bestdoc.databinding.RvItemClinicBindingImpl;
import com.allelia.bestdoc.databinding.RvItemClinicDoctorBindingImpl;
import com.allelia.bestdoc.databinding.RvItemFriendBindingImpl;
import com.allelia.bestdoc.databinding.RvItemFriendsFamilyBindingImpl;
import com.allelia.bestdoc.databinding.RvItemSpecialityBindingImpl;
import com.allelia.bestdoc.databinding.SlotGridSlideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 21 layouts is known here under three keys that must stay consistent: its R.layout
 * id, its local number from 1 to 21, and its tag string. Adding a layout means adding it to the
 * static block, to the switch in getDataBinder and to InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps R.layout ids to local numbers. The capacity of 21 equals the number of entries put in
     * the static block, and 0 is never stored as a value, so a 0 from get means the layout is not
     * one of these.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);
    /**
     * Local numbers for the layouts. The case labels in getDataBinder and the values in the static
     * block use the same numbers as literals, so all three places must agree.
     */
    private static final int LAYOUT_ACTIVITYABOUTUS = 1;
    private static final int LAYOUT_ACTIVITYADDPATIENT = 2;
    private static final int LAYOUT_ACTIVITYAPPOINTMENTBOOKEDDETAILSNEW = 3;
    private static final int LAYOUT_ACTIVITYAPPOINTMENTNEW = 4;
    private static final int LAYOUT_ACTIVITYCHOOSEPATIENT = 5;
    private static final int LAYOUT_ACTIVITYCLINICPROFILE = 6;
    private static final int LAYOUT_ACTIVITYDISTRICTSELECT = 7;
    private static final int LAYOUT_ACTIVITYDOCTORSLOTS = 8;
    private static final int LAYOUT_ACTIVITYPAYMENTDETAILS = 9;
    private static final int LAYOUT_ACTIVITYREGIONSELECT = 10;
    private static final int LAYOUT_ACTIVITYSEARCHHMS = 11;
    private static final int LAYOUT_ACTIVITYSUPPORT = 12;
    private static final int LAYOUT_BOOKLAYOUT = 13;
    private static final int LAYOUT_BOOKNEWLAYOUT = 14;
    private static final int LAYOUT_FRAGMENTDOCTORS = 15;
    private static final int LAYOUT_RVITEMCLINIC = 16;
    private static final int LAYOUT_RVITEMCLINICDOCTOR = 17;
    private static final int LAYOUT_RVITEMFRIEND = 18;
    private static final int LAYOUT_RVITEMFRIENDSFAMILY = 19;
    private static final int LAYOUT_RVITEMSPECIALITY = 20;
    private static final int LAYOUT_SLOTGRIDSLIDE = 21;

    public DataBinderMapperImpl() {
    }

    /**
     * Builds the binding for a single root view. The layout id picks a local number, the view's
     * tag must match that layout's expected string, and the matching binding class is constructed
     * with the given component and view.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any layout id not registered in the
        // static block yields 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Unregistered layouts skip the tag check entirely and fall through to the final return
        // null without reading the view.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A registered layout whose root view has no tag is an error, and it is thrown before
            // any case is tried.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                // Each case accepts exactly one tag string, compared with equals, so a tag that is
                // not that String never matches. For example, a layoutId of
                // R.layout.rv_item_friend gives local number 18, and case 18 needs the tag
                // layout/rv_item_friend_0 or it throws IllegalArgumentException naming
                // rv_item_friend.
                switch(localizedLayoutId) {
                    case 1:
                        if ("layout/activity_about_us_0".equals(tag)) {
                            return new ActivityAboutUsBindingImpl(component, view);
                        }

                        // Any tag other than the exact expected string ends here, and the message
                        // includes the received tag so the mismatch can be traced.
                        throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
                    case 2:
                        if ("layout/activity_add_patient_0".equals(tag)) {
                            return new ActivityAddPatientBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_add_patient is invalid. Received: " + tag);
                    case 3:
                        if ("layout/activity_appointment_booked_details_new_0".equals(tag)) {
                            return new ActivityAppointmentBookedDetailsNewBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_appointment_booked_details_new is invalid. Received: " + tag);
                    case 4:
                        if ("layout/activity_appointment_new_0".equals(tag)) {
                            return new ActivityAppointmentNewBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_appointment_new is invalid. Received: " + tag);
                    case 5:
                        if ("layout/activity_choose_patient_0".equals(tag)) {
                            return new ActivityChoosePatientBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_choose_patient is invalid. Received: " + tag);
                    case 6:
                        if ("layout/activity_clinic_profile_0".equals(tag)) {
                            return new ActivityClinicProfileBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_clinic_profile is invalid. Received: " + tag);
                    case 7:
                        if ("layout/activity_district_select_0".equals(tag)) {
                            return new ActivityDistrictSelectBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_district_select is invalid. Received: " + tag);
                    case 8:
                        if ("layout/activity_doctor_slots_0".equals(tag)) {
                            return new ActivityDoctorSlotsBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_doctor_slots is invalid. Received: " + tag);
                    case 9:
                        if ("layout/activity_payment_details_0".equals(tag)) {
                            return new ActivityPaymentDetailsBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_payment_details is invalid. Received: " + tag);
                    case 10:
                        if ("layout/activity_region_select_0".equals(tag)) {
                            return new ActivityRegionSelectBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_region_select is invalid. Received: " + tag);
                    case 11:
                        if ("layout/activity_search_hms_0".equals(tag)) {
                            return new ActivitySearchHmsBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_search_hms is invalid. Received: " + tag);
                    case 12:
                        if ("layout/activity_support_0".equals(tag)) {
                            return new ActivitySupportBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
                    case 13:
                        if ("layout/book_layout_0".equals(tag)) {
                            return new BookLayoutBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for book_layout is invalid. Received: " + tag);
                    case 14:
                        if ("layout/book_new_layout_0".equals(tag)) {
                            return new BookNewLayoutBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for book_new_layout is invalid. Received: " + tag);
                    case 15:
                        if ("layout/fragment_doctors_0".equals(tag)) {
                            return new FragmentDoctorsBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_doctors is invalid. Received: " + tag);
                    case 16:
                        if ("layout/rv_item_clinic_0".equals(tag)) {
                            return new RvItemClinicBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for rv_item_clinic is invalid. Received: " + tag);
                    case 17:
                        if ("layout/rv_item_clinic_doctor_0".equals(tag)) {
                            return new RvItemClinicDoctorBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for rv_item_clinic_doctor is invalid. Received: " + tag);
                    case 18:
                        if ("layout/rv_item_friend_0".equals(tag)) {
                            return new RvItemFriendBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for rv_item_friend is invalid. Received: " + tag);
                    case 19:
                        if ("layout/rv_item_friends_family_0".equals(tag)) {
                            return new RvItemFriendsFamilyBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for rv_item_friends_family is invalid. Received: " + tag);
                    case 20:
                        if ("layout/rv_item_speciality_0".equals(tag)) {
                            return new RvItemSpecialityBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for rv_item_speciality is invalid. Received: " + tag);
                    case 21:
                        if ("layout/slot_grid_slide_0".equals(tag)) {
                            return new SlotGridSlideBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for slot_grid_slide is invalid. Received: " + tag);
                }
            }
        }

        // Reached only for an unregistered layout id, where the lookup gave 0, because every local
        // number from 1 to 21 has a case that either returns or throws.
        return null;
    }

    /**
     * Multi-view variant. A null or empty array returns null at once. Otherwise only views[0] is
     * inspected, and for a registered layout a missing tag on it throws; every path that does not
     * throw ends in null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if (localizedLayoutId > 0) {
                // Only the first view's tag is read; the other views in the array are never
                // examined.
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Reverse lookup from a tag string to its R.layout id. A null tag, or one absent from
     * InnerLayoutIdLookup, gives 0. For example, layout/book_layout_0 gives R.layout.book_layout,
     * while layout/book_layout_1 gives 0.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer, so
            // the map is built on the first call rather than when this class loads.
            Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
            // Unboxing a null Integer would throw NullPointerException, so the null check is what
            // keeps 0 as the result for unknown tags.
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    /**
     * Maps a bindable id back to its name using the same numbers as BR; for example, 3 gives
     * appointment. SparseArray.get returns null for an id with no entry, such as 5, and that null
     * is returned as is.
     */
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns a new single-element list on each call, holding a fresh instance of the base
     * adapters library's mapper, which the data binding framework can consult alongside this one.
     */
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        // Runs when DataBinderMapperImpl is initialized, so the lookup is full before any
        // getDataBinder call. The values 1 to 21 follow the case order in the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_patient, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appointment_booked_details_new, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appointment_new, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_patient, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clinic_profile, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_district_select, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_slots, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_details, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region_select, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_hms, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_layout, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_new_layout, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_doctors, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_clinic, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_clinic_doctor, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_friend, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_friends_family, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_speciality, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slot_grid_slide, 21);
    }

    /**
     * Holder class, so the tag map is created only when it is first read. Its keys are the same
     * tag strings that getDataBinder compares against, each mapped to its R.layout id.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds 21 entries, one per layout; every tag is distinct, so no put overwrites another.
         */
        static final HashMap<String, Integer> sKeys = new HashMap(21);

        private InnerLayoutIdLookup() {
        }

        static {
            sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
            sKeys.put("layout/activity_add_patient_0", R.layout.activity_add_patient);
            sKeys.put("layout/activity_appointment_booked_details_new_0", R.layout.activity_appointment_booked_details_new);
            sKeys.put("layout/activity_appointment_new_0", R.layout.activity_appointment_new);
            sKeys.put("layout/activity_choose_patient_0", R.layout.activity_choose_patient);
            sKeys.put("layout/activity_clinic_profile_0", R.layout.activity_clinic_profile);
            sKeys.put("layout/activity_district_select_0", R.layout.activity_district_select);
            sKeys.put("layout/activity_doctor_slots_0", R.layout.activity_doctor_slots);
            sKeys.put("layout/activity_payment_details_0", R.layout.activity_payment_details);
            sKeys.put("layout/activity_region_select_0", R.layout.activity_region_select);
            sKeys.put("layout/activity_search_hms_0", R.layout.activity_search_hms);
            sKeys.put("layout/activity_support_0", R.layout.activity_support);
            sKeys.put("layout/book_layout_0", R.layout.book_layout);
            sKeys.put("layout/book_new_layout_0", R.layout.book_new_layout);
            sKeys.put("layout/fragment_doctors_0", R.layout.fragment_doctors);
            sKeys.put("layout/rv_item_clinic_0", R.layout.rv_item_clinic);
            sKeys.put("layout/rv_item_clinic_doctor_0", R.layout.rv_item_clinic_doctor);
            sKeys.put("layout/rv_item_friend_0", R.layout.rv_item_friend);
            sKeys.put("layout/rv_item_friends_family_0", R.layout.rv_item_friends_family);
            sKeys.put("layout/rv_item_speciality_0", R.layout.rv_item_speciality);
            sKeys.put("layout/slot_grid_slide_0", R.layout.slot_grid_slide);
        }
    }

    /**
     * Holder for the bindable-name table read by convertBrIdToString. Its keys 0 to 4 and their
     * names mirror the constants in BR and must stay in step with them.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray(6);

        private InnerBrLookup() {
        }

        static {
            // Key 0 pairs with BR._all; the remaining keys follow BR's numbering, from speciality
            // at 1 to clinic at 4.
            sKeys.put(0, "_all");
            sKeys.put(1, "speciality");
            sKeys.put(2, "friend");
            sKeys.put(3, "appointment");
            sKeys.put(4, "clinic");
        }
    }
}
