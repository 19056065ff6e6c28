/*
 * Wires the views of ClinicsFragment's layout into its fields and later clears them. The
 * constructor runs on the UI thread with the inflated root view, and unbind may run only once per
 * instance.
 */
package com.allelia.bestdoc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class ClinicsFragment_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind runs; a null value afterwards marks the bindings as cleared.
	 */
	private ClinicsFragment target;

	@UiThread
	public ClinicsFragment_ViewBinding(ClinicsFragment target, View source) {
		this.target = target;

		// Each lookup fails instead of returning null when the id is absent from source or the
		// view has another type, so all five fields are non-null after construction.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_clinics,
				"field 'recyclerView'", RecyclerView.class);
		target.noClinicsText = Utils.findRequiredViewAsType(source, R.id.noClinicsText,
				"field 'noClinicsText'", TextView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarClinicListing,
				"field 'progressBar'", ProgressBar.class);
		target.nestedScrollClinics = Utils.findRequiredViewAsType(source, R.id.nestedScrollClinics,
				"field 'nestedScrollClinics'", NestedScrollView.class);
		target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lin_layout_clinics_list,
				"field 'linearLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ClinicsFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes a second unbind call throw instead of silently
		// repeating the work.
		this.target = null;

		target.recyclerView = null;
		target.noClinicsText = null;
		target.progressBar = null;
		target.nestedScrollClinics = null;
		target.linearLayout = null;
	}
}
