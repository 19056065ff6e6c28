package com.allelia.bestdoc.activity;

import android.os.Bundle;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.utils.LogUtils;

/**
 * The settings screen opened from the profile. It has a toolbar and no settings of its own yet.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolBar("Settings");
        LogUtils.LOGE("activity_name", getClass().getSimpleName());
    }
}
