/*
 * Binds an AppointmentModel to the appointment screen's views. The constructor finds 33 views
 * under the root and passes them to the base-class fields. setAppointment stores the model and
 * marks it dirty. executeBindings later copies the doctor name, speciality, location and address
 * into text views, and shows or hides the mobile view. One long of dirty bits, guarded by
 * synchronizing on this, is shared: setters set bits and request a rebind, and executeBindings
 * reads and clears them. Bit 0x1 means the appointment changed and bit 0x2 means a full
 * invalidation; either one refreshes every bound view.
 */
package com.allelia.bestdoc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;

public class ActivityAppointmentNewBindingImpl extends ActivityAppointmentNewBinding  {

    /**
     * Null because the layout has no included layouts to map, and it is passed to mapBindings as
     * is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 6 to 32 are filled from these id
        // lookups, while slots 0 to 5 are found by mapBindings from the views' binding tags. That
        // is why six views have their tags cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.linear_layout_doctor_details, 7);
        sViewsWithIds.put(R.id.frame_layout, 8);
        sViewsWithIds.put(R.id.doctor_profile_pic, 9);
        sViewsWithIds.put(R.id.pb_img, 10);
        sViewsWithIds.put(R.id.btn_star_rate, 11);
        sViewsWithIds.put(R.id.rating_solid, 12);
        sViewsWithIds.put(R.id.rating_simple, 13);
        sViewsWithIds.put(R.id.txt_desc_add_rating, 14);
        sViewsWithIds.put(R.id.lin_btn_reccomend, 15);
        sViewsWithIds.put(R.id.btn_recommend, 16);
        sViewsWithIds.put(R.id.txt_recommend, 17);
        sViewsWithIds.put(R.id.txt_doctor_time, 18);
        sViewsWithIds.put(R.id.txt_booking_status, 19);
        sViewsWithIds.put(R.id.txt_map_direction, 20);
        sViewsWithIds.put(R.id.rel_payment, 21);
        sViewsWithIds.put(R.id.pay_stat, 22);
        sViewsWithIds.put(R.id.view_3, 23);
        sViewsWithIds.put(R.id.txt_status_desc, 24);
        sViewsWithIds.put(R.id.tick, 25);
        sViewsWithIds.put(R.id.txt_status, 26);
        sViewsWithIds.put(R.id.txt_amount_desc, 27);
        sViewsWithIds.put(R.id.txt_total_amount, 28);
        sViewsWithIds.put(R.id.rel_3, 29);
        sViewsWithIds.put(R.id.share_details, 30);
        sViewsWithIds.put(R.id.btn_review, 31);
        sViewsWithIds.put(R.id.btn_cancel, 32);
    }

    /**
     * Walks the inflated tree once through mapBindings into a 33-element array, covering slots 0
     * to 32. It then delegates to the private constructor, which casts each slot to its view type.
     */
    public ActivityAppointmentNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityAppointmentNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 tells the base class that no observable fields are tracked, which
        // matches onFieldChange ignoring every change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[11]
            , (com.allelia.bestdoc.utils.widgets.CircleImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[23]
            );
        // These six views were located through their binding tags, so the tags are cleared once
        // the views have been captured.
        this.mobileNo.setTag(null);
        this.relative.setTag(null);
        this.txtAddress.setTag(null);
        this.txtDoctorName.setTag(null);
        this.txtDoctorSpeciality.setTag(null);
        this.txtLocation.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Forces a first executeBindings pass even before any appointment is set; with no
        // appointment the four texts are set to null.
        invalidateAll();
    }

    /**
     * Assigns the flags to 0x2 rather than OR-ing, leaving exactly one full refresh pending. 0x2
     * falls inside the 0x3 mask that executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set, meaning a rebind was requested but executeBindings has
     * not yet consumed the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id. Id 3 is routed to setAppointment, whose cast throws
     * ClassCastException for a non-null value that is not an AppointmentModel. Any other id is
     * ignored and reported as false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setAppointment((com.allelia.bestdoc.model.AppointmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppointment(@Nullable com.allelia.bestdoc.model.AppointmentModel Appointment) {
        this.mAppointment = Appointment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String AppointmentAddress = null;
        java.lang.String AppointmentMobile = null;
        java.lang.String AppointmentDoctorName = null;
        java.lang.String AppointmentLocationName = null;
        boolean mobileIsNotEmptyUtilsGetMobileOpt0AppointmentAddressNotNull = false;
        int mobileIsNotEmptyUtilsGetMobileOpt0NoneVisibleGone = 0;
        java.lang.String AppointmentSpeciality = null;
        java.lang.Boolean mobileIsNotEmpty = null;
        // The field is read once into a local so that the whole pass works on a single model, even
        // if setAppointment runs meanwhile.
        com.allelia.bestdoc.model.AppointmentModel appointment = mAppointment;

        // Bit 0x1 and bit 0x2 trigger the same full recompute; for example, flags 0x2 give 0x2 &
        // 0x3 = 0x2, which is non-zero. safeUnbox below turns a null Boolean from isNotEmpty into
        // false, so the mobile view becomes GONE unless isNotEmpty returns true.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all five strings stay null, so the texts are cleared rather
                // than keeping their old values.
                if (appointment != null) {
                    // read appointment.address
                    AppointmentAddress = appointment.getAddress();
                    // read appointment.mobile
                    AppointmentMobile = appointment.getMobile();
                    // read appointment.doctor_name
                    AppointmentDoctorName = appointment.getDoctor_name();
                    // read appointment.location_name
                    AppointmentLocationName = appointment.getLocation_name();
                    // read appointment.speciality
                    AppointmentSpeciality = appointment.getSpeciality();
                }


                // read com.allelia.bestdoc.utils.Utils.isNotEmpty(appointment.mobile)
                mobileIsNotEmpty = com.allelia.bestdoc.utils.Utils.isNotEmpty(AppointmentMobile);
                // read androidx.databinding.ViewDataBinding.safeUnbox(com.allelia.bestdoc.utils.Utils.isNotEmpty(appointment.mobile))
                mobileIsNotEmptyUtilsGetMobileOpt0AppointmentAddressNotNull = androidx.databinding.ViewDataBinding.safeUnbox(mobileIsNotEmpty);
            if((dirtyFlags & 0x3L) != 0) {
                if(mobileIsNotEmptyUtilsGetMobileOpt0AppointmentAddressNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(com.allelia.bestdoc.utils.Utils.isNotEmpty(appointment.mobile)) ? View.VISIBLE : View.GONE
                mobileIsNotEmptyUtilsGetMobileOpt0NoneVisibleGone = ((mobileIsNotEmptyUtilsGetMobileOpt0AppointmentAddressNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Pushes the computed values to the views. mobileNo only gets a visibility here and never
        // gets text.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mobileNo.setVisibility(mobileIsNotEmptyUtilsGetMobileOpt0NoneVisibleGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAddress, AppointmentAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDoctorName, AppointmentDoctorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDoctorSpeciality, AppointmentSpeciality);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLocation, AppointmentLocationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
