/*
 * Connects FilterDoctorsFragment's annotated fields to the views in an inflated layout and
 * resolves its two colour fields. The constructor looks up each view by id, requiring it to exist
 * and to have the declared type, and unbind reverses this by setting the view fields to null. The
 * binding holds the fragment until unbind, which may succeed only once.
 */
package com.allelia.bestdoc.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class FilterDoctorsFragment_ViewBinding implements Unbinder {
    private FilterDoctorsFragment target;

    @UiThread
    public FilterDoctorsFragment_ViewBinding(FilterDoctorsFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from source or
        // the view found has a different type.
        target.gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'gender'", RadioGroup.class);
        target.sort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'sort'", RadioGroup.class);
        target.fee1 = Utils.findRequiredViewAsType(source, R.id.fee1, "field 'fee1'", CheckBox.class);
        target.fee2 = Utils.findRequiredViewAsType(source, R.id.fee2, "field 'fee2'", CheckBox.class);
        target.fee3 = Utils.findRequiredViewAsType(source, R.id.fee3, "field 'fee3'", CheckBox.class);
        target.fee4 = Utils.findRequiredViewAsType(source, R.id.fee4, "field 'fee4'", CheckBox.class);
        target.hours1 = Utils.findRequiredViewAsType(source, R.id.hours1, "field 'hours1'", CheckBox.class);
        target.hours2 = Utils.findRequiredViewAsType(source, R.id.hours2, "field 'hours2'", CheckBox.class);
        target.hours3 = Utils.findRequiredViewAsType(source, R.id.hours3, "field 'hours3'", CheckBox.class);
        target.hours4 = Utils.findRequiredViewAsType(source, R.id.hours4, "field 'hours4'", CheckBox.class);
        target.male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'male'", RadioButton.class);
        target.female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'female'", RadioButton.class);
        target.both = Utils.findRequiredViewAsType(source, R.id.rb_both, "field 'both'", RadioButton.class);
        target.fee = Utils.findRequiredViewAsType(source, R.id.rb_fee, "field 'fee'", RadioButton.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.rb_distance, "field 'distance'", RadioButton.class);
        target.reset = Utils.findRequiredViewAsType(source, R.id.txt_reset_doctor_filter, "field 'reset'", TextView.class);
        target.apply = Utils.findRequiredViewAsType(source, R.id.txt_apply_doctor_filter, "field 'apply'", TextView.class);
        target.imgbtnClose = Utils.findRequiredViewAsType(source, R.id.img_btn_close_doctor_filter, "field 'imgbtnClose'", ImageButton.class);

        // Colours are read through the context of the inflated source view rather than the
        // fragment's own context.
        Context context = source.getContext();
        target.green = ContextCompat.getColor(context, R.color.colorPrimary);
        target.white = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterDoctorsFragment target = this.target;
        // A second unbind finds target already null and throws, instead of clearing a fragment it
        // no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are set to null; the int colour fields keep their resolved
        // values.
        target.gender = null;
        target.sort = null;
        target.fee1 = null;
        target.fee2 = null;
        target.fee3 = null;
        target.fee4 = null;
        target.hours1 = null;
        target.hours2 = null;
        target.hours3 = null;
        target.hours4 = null;
        target.male = null;
        target.female = null;
        target.both = null;
        target.fee = null;
        target.distance = null;
        target.reset = null;
        target.apply = null;
        target.imgbtnClose = null;
    }
}
