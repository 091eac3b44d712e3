/*
 * Shows a form of family name, given name, boy or girl choice, birth date, birth time and a
 * confirm view, but only the back icon does anything: it closes the screen.
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;

public class TestMoneyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_family_name)
    EditText etFamilyName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.et_birth_date)
    EditText etBirthDate;
    @BindView(R.id.ll_horoscope)
    LinearLayout llHoroscope;
    @BindView(R.id.et_birth_time)
    EditText etBirthTime;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money;

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only the back icon gets a handler here. The name, sex, date and time fields and the
        // confirm view are bound but never read or listened to, so tapping confirm has no effect.
        ivBack.setOnClickListener(v -> finish());
    }
}
