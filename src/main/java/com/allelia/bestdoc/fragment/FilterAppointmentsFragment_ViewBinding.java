/*
 * Assigns the eight views of the appointment filter layout to FilterAppointmentsFragment's fields
 * and nulls them again on unbind. FilterAppointmentsFragment calls ButterKnife.bind in
 * onCreateView and unbind in onDestroyView, so those fields are usable only between the two
 * callbacks.
 */
package com.allelia.bestdoc.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class FilterAppointmentsFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind runs; the null check in unbind relies on this.
	 */
	private FilterAppointmentsFragment target;

	@UiThread
	public FilterAppointmentsFragment_ViewBinding(FilterAppointmentsFragment target, View source) {
		this.target = target;

		// A missing id or a view of another class makes construction fail here instead of leaving
		// a null field for onActivityCreated to hit.
		target.rgStatus = Utils.findRequiredViewAsType(source, R.id.rg_status_filter,
				"field 'rgStatus'", RadioGroup.class);
		target.rbConfirmed = Utils.findRequiredViewAsType(source, R.id.rb_confirmed_filter,
				"field 'rbConfirmed'", AppCompatRadioButton.class);
		target.rbPending = Utils.findRequiredViewAsType(source, R.id.rb_pending_filter,
				"field 'rbPending'", AppCompatRadioButton.class);
		target.rbCancelled = Utils.findRequiredViewAsType(source, R.id.rb_cancelled_filter,
				"field 'rbCancelled'", AppCompatRadioButton.class);
		target.txtReset = Utils.findRequiredViewAsType(source, R.id.txt_reset_filter,
				"field 'txtReset'", TextView.class);
		target.txtApply = Utils.findRequiredViewAsType(source, R.id.txt_apply_filter,
				"field 'txtApply'", TextView.class);
		target.dateFilter = Utils.findRequiredViewAsType(source, R.id.datefilter,
				"field 'dateFilter'", TextView.class);
		target.close = Utils.findRequiredViewAsType(source, R.id.img_close_filter,
				"field 'close'", ImageButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FilterAppointmentsFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Nulled before the fields, so a repeated unbind throws instead of clearing them twice.
		this.target = null;

		target.rgStatus = null;
		target.rbConfirmed = null;
		target.rbPending = null;
		target.rbCancelled = null;
		target.txtReset = null;
		target.txtApply = null;
		target.dateFilter = null;
		target.close = null;
	}
}
