/*
 * Binds the lab results list screen's recycler, progress bar and no-result text from a source
 * view, which defaults to the activity's decor view, and clears them in unbind. Each lookup throws
 * if its id is missing or the view has another type.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class LabResultsActivity_ViewBinding implements Unbinder {
    private LabResultsActivity target;

    @UiThread
    public LabResultsActivity_ViewBinding(LabResultsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LabResultsActivity_ViewBinding(LabResultsActivity target, View source) {
        this.target = target;

        target.recycler_view_lab_results = Utils.findRequiredViewAsType(source, R.id.recycler_view_lab_results, "field 'recycler_view_lab_results'", RecyclerView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.txt_no_result = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txt_no_result'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabResultsActivity target = this.target;
        // A second unbind fails here because the first call nulled the reference before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view_lab_results = null;
        target.progressbar = null;
        target.txt_no_result = null;
    }
}
