/*
 * onCreate binds the tab layout and the pager, then gives the pager an adapter with a single
 * "Profile" page holding a ProfileUserFragment. It links the tab layout to the pager so that one
 * page shows as a tab.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.fragment.ProfileUserFragment;
import com.allelia.bestdoc.utils.LogUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * The signed-in user's profile: a tab and pager holding ProfileUserFragment.
 */
public class ProfileUserActivity extends BaseActivity {

    @BindView(R.id.tabLayoutAddPatient)
    TabLayout tabLayout;
    @BindView(R.id.viewPagerAddPatient)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user);
        ButterKnife.bind(this);
        setToolBar("My Profile");
        // Logs the class name at error level each time the screen is created.
        LogUtils.LOGE("activity_name", getClass().getSimpleName());

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it has no fragment for the page, so
                // after recreation the restored fragment is reused instead of this new one.
                return new ProfileUserFragment();
            }

            @Override
            public int getCount() {
                // A single page, so position is always 0 in getItem and getPageTitle.
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Profile";
            }
        });
        // Builds one tab from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
