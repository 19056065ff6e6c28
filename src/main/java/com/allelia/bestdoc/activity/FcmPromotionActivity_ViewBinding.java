/*
 * Connects the activity's four view fields to views in a layout, and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, while the two-argument one takes
 * any root view. Each lookup requires a view with the given id and type.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class FcmPromotionActivity_ViewBinding implements Unbinder {
    private FcmPromotionActivity target;

    @UiThread
    public FcmPromotionActivity_ViewBinding(FcmPromotionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FcmPromotionActivity_ViewBinding(FcmPromotionActivity target, View source) {
        this.target = target;

        target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_Msg, "field 'tvMsg'", TextView.class);
        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
        target.pBar = Utils.findRequiredViewAsType(source, R.id.pBar, "field 'pBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FcmPromotionActivity target = this.target;
        // A second unbind is rejected, so each binding clears the fields at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference marks this binding as used, which is what the check above relies
        // on.
        this.target = null;

        target.imgView = null;
        target.tvMsg = null;
        target.tv_Title = null;
        target.pBar = null;
    }
}
