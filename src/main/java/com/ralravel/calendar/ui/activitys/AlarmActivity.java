package com.ralravel.calendar.ui.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;

/**
 * The reminder screen RepeatingAlarm opens when a reminder is due: it shows the "title" and
 * "date" extras until the user dismisses it.
 */
public class AlarmActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        TextView tvTitle = findViewById(R.id.tv_alarm_title);
        TextView tvDate = findViewById(R.id.tv_alarm_date);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvDate.setText(getIntent().getStringExtra("date"));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_alarm_dismiss).setOnClickListener(view -> finish());
    }
}
