/*
 * Wires a CustomRecyclerViewActivity's view fields to views in its layout and later detaches them,
 * as a ButterKnife Unbinder. A constructor looks up each view by id in a source view, casts it to
 * the field's type and stores it on the activity. unbind then drops the reference to the activity
 * and sets every bound field back to null. Binding must run on the UI thread before the fields are
 * read, and unbind may run only once.
 */
package com.allelia.bestdoc.customRecyclerView;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class CustomRecyclerViewActivity_ViewBinding implements Unbinder {
    private CustomRecyclerViewActivity target;

    @UiThread
    public CustomRecyclerViewActivity_ViewBinding(CustomRecyclerViewActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // tree can be found; the content must already be set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomRecyclerViewActivity_ViewBinding(CustomRecyclerViewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted string names the field in that error.
        target.txt_hms = Utils.findRequiredViewAsType(source, R.id.txt_hms, "field 'txt_hms'", TextView.class);
        target.consultation_fee = Utils.findRequiredViewAsType(source, R.id.consultation_fee, "field 'consultation_fee'", TextView.class);
        target.patient_name = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patient_name'", TextView.class);
        target.next_date = Utils.findRequiredViewAsType(source, R.id.next_date, "field 'next_date'", ImageButton.class);
        target.prev_date = Utils.findRequiredViewAsType(source, R.id.prev_date, "field 'prev_date'", ImageButton.class);
        target.change_date = Utils.findRequiredViewAsType(source, R.id.change_date, "field 'change_date'", TextView.class);
        target.choose_patient = Utils.findRequiredViewAsType(source, R.id.choose_patient, "field 'choose_patient'", Button.class);
        target.book_slot = Utils.findRequiredViewAsType(source, R.id.book_slot, "field 'book_slot'", Button.class);
        target.book_layout = Utils.findRequiredViewAsType(source, R.id.book_layout, "field 'book_layout'", LinearLayout.class);
        target.token_no = Utils.findRequiredViewAsType(source, R.id.token_no, "field 'token_no'", TextView.class);
        target.recyclerviewCustom = Utils.findRequiredViewAsType(source, R.id.recyclerviewCustom, "field 'recyclerviewCustom'", RecyclerView.class);
        target.no_slots = Utils.findRequiredViewAsType(source, R.id.no_slots, "field 'no_slots'", TextView.class);
        target.linearProgress = Utils.findRequiredViewAsType(source, R.id.linearProgress, "field 'linearProgress'", LinearLayout.class);
        target.no_hms_data = Utils.findRequiredViewAsType(source, R.id.no_hms_data, "field 'no_hms_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomRecyclerViewActivity target = this.target;
        // A second unbind fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later call trips the check above.
        this.target = null;

        target.txt_hms = null;
        target.consultation_fee = null;
        target.patient_name = null;
        target.next_date = null;
        target.prev_date = null;
        target.change_date = null;
        target.choose_patient = null;
        target.book_slot = null;
        target.book_layout = null;
        target.token_no = null;
        target.recyclerviewCustom = null;
        target.no_slots = null;
        target.linearProgress = null;
        target.no_hms_data = null;
    }
}
