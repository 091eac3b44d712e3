/*
 * Fills the about screen from the app's own resources and package data, then wires the back button
 * and the cancel-account row. No network call or stored data is involved.
 */
package com.ralravel.calendar.ui.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;

/**
 * 关于我们: the app's name and its version name, and the row that opens 注销账号.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        TextView tvName = findViewById(R.id.tv_app_name);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvName.setText(R.string.app_name);
        try {
            // Looks up this app's own package; if the lookup throws, the version text keeps
            // whatever the layout set.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("版本号 v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Opens LogoutActivity on top of this screen, which stays open underneath.
        findViewById(R.id.tv_logout).setOnClickListener(view -> startActivity(new Intent(this, LogoutActivity.class)));
    }
}
