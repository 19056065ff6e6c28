/*
 * Wires the lab result detail screen's view fields to views found by id in a source view, and
 * later clears them. The one-argument constructor uses the activity window's decor view as the
 * source and passes it to the two-argument constructor. That constructor looks up each id and
 * assigns the cast view to the matching activity field. unbind may run only once: it drops the
 * activity reference and nulls every field the constructor set, so no views are held after the
 * screen is torn down.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class LabResultDetailedActivity_ViewBinding implements Unbinder {
    private LabResultDetailedActivity target;

    @UiThread
    public LabResultDetailedActivity_ViewBinding(LabResultDetailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LabResultDetailedActivity_ViewBinding(LabResultDetailedActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class, and the quoted field text goes into that error message.
        target.txt_patient_name = Utils.findRequiredViewAsType(source, R.id.txt_patient_name, "field 'txt_patient_name'", TextView.class);
        target.txt_gender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txt_gender'", TextView.class);
        target.txt_op_number = Utils.findRequiredViewAsType(source, R.id.txt_op_number, "field 'txt_op_number'", TextView.class);
        target.txt_age = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txt_age'", TextView.class);
        target.txt_dr_name = Utils.findRequiredViewAsType(source, R.id.txt_dr_name, "field 'txt_dr_name'", TextView.class);
        target.txt_result_date = Utils.findRequiredViewAsType(source, R.id.txt_result_date, "field 'txt_result_date'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.txt_collected_date = Utils.findRequiredViewAsType(source, R.id.txt_collected_date, "field 'txt_collected_date'", TextView.class);
        target.lin_lab_results = Utils.findRequiredViewAsType(source, R.id.lin_lab_results, "field 'lin_lab_results'", LinearLayout.class);
        target.txt_category_name = Utils.findRequiredViewAsType(source, R.id.txt_category_name, "field 'txt_category_name'", TextView.class);
        target.txt_hosp_name = Utils.findRequiredViewAsType(source, R.id.txt_hosp_name, "field 'txt_hosp_name'", TextView.class);
        // The field name and the layout id differ here: the recycler is looked up under
        // listview_result.
        target.labResultRecycler = Utils.findRequiredViewAsType(source, R.id.listview_result, "field 'labResultRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabResultDetailedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the null check above rejects any later
        // call.
        this.target = null;

        target.txt_patient_name = null;
        target.txt_gender = null;
        target.txt_op_number = null;
        target.txt_age = null;
        target.txt_dr_name = null;
        target.txt_result_date = null;
        target.progressbar = null;
        target.txt_collected_date = null;
        target.lin_lab_results = null;
        target.txt_category_name = null;
        target.txt_hosp_name = null;
        target.labResultRecycler = null;
    }
}
