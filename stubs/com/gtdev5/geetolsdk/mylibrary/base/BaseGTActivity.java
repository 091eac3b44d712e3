/*
 * Stand-in for the maker SDK's base activity (the SDK is not served): an AppCompatActivity whose
 * resources keep fontScale at 1, so the system font size does not resize the app's text.
 */
package com.gtdev5.geetolsdk.mylibrary.base;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

public class BaseGTActivity extends AppCompatActivity {

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1f) {
            Configuration fixed = new Configuration(config);
            fixed.fontScale = 1f;
            res.updateConfiguration(fixed, res.getDisplayMetrics());
        }
        return res;
    }
}
