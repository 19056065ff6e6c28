/*
 * Shows the about screen: it sets the data-bound layout, the toolbar title and the about text,
 * then reads the installed package's version name and writes it, with the latest release date,
 * into the version label.
 */
package com.allelia.bestdoc.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivityAboutUsBinding;
import com.allelia.bestdoc.utils.AppConst;

public class AboutUsActivity extends BaseActivity {

    private ActivityAboutUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        setToolBar(getString(R.string.title_about_us));
        binding.aboutUs.setText(R.string.about_bestdoc);
        getVersion();
    }

    private void getVersion(){
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            // The release date is taken from the last constant of AppConst.ReleaseDates, so the
            // newest date has to be declared last there. If the package lookup fails, the label
            // keeps whatever the layout gave it.
            String VersionTxt = "Version " + version
                    + "\nLast Updated on " + AppConst.ReleaseDates.values()[AppConst.ReleaseDates.values().length-1].toString();
            binding.tvVersion.setText(VersionTxt);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
    }

}
