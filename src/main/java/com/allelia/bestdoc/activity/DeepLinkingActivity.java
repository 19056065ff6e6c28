/*
 * Shows the splash layout, then at once hands control to SplashActivity through
 * goToActivityFinish.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;

public class DeepLinkingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);

        goToActivityFinish(SplashActivity.class);
    }
}
