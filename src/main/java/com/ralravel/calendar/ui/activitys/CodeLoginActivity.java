/*
 * Drives two calls through the SDK's HttpUtils. getCode asks the server to text a code and stores
 * the key it returns together with the phone it used; login sends the phone, the typed code and
 * that key back. login refuses to run until a code has been sent to the phone now in the field, so
 * the order is getCode, then login. A 60-second CountDownTimer blocks repeated requests and is
 * stopped early when sending fails. onDestroy cancels the timer and closes the loading dialog.
 */
package com.ralravel.calendar.ui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 验证码登录: the server sends a code to the phone, the user types it, and the server checks the
 * pair. A successful login keeps the account (user_id) and the phone (user_name), then closes.
 */
public class CodeLoginActivity extends BaseActivity {

    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private Button mGetCodeButton;
    private Button mLoginButton;

    /**
     * Key of the last code sent; the server checks it with the phone and the typed code.
     */
    private String mKey = "";
    /**
     * Phone the last code was sent to.
     */
    private String mCodePhone = "";
    /**
     * Countdown for the get-code button; stopCountDown and onDestroy cancel it and clear the
     * field.
     */
    private CountDownTimer mTimeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPhoneEdit = findViewById(R.id.et_phone);
        mCodeEdit = findViewById(R.id.et_code);
        mGetCodeButton = findViewById(R.id.btn_get_code);
        mLoginButton = findViewById(R.id.btn_login);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_back).setOnClickListener(v -> onBackPressed());
        mGetCodeButton.setOnClickListener(v -> getCode());
        mLoginButton.setOnClickListener(v -> login());
    }

    private void getCode() {
        // Trimmed, so stray spaces do not make two entries of the same number differ when login
        // compares it with mCodePhone.
        String tel = mPhoneEdit.getText().toString().trim();
        if (Utils.isEmpty(tel)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        // Disabled before the request, so taps during the countdown cannot send more codes;
        // onFinish enables it again.
        mGetCodeButton.setEnabled(false);
        mTimeCount = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, by integer division; for example, 42,600 ms shows "42s".
                mGetCodeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mGetCodeButton.setText("获取验证码");
                mGetCodeButton.setEnabled(true);
            }
        };
        mTimeCount.start();
        // Same template sign as the account cancel screen.
        String sign = "STP_143624";
        // The timer is already running when this request leaves, so each failure branch below
        // stops it and lets the user retry at once.
        HttpUtils.getInstance().getVarCode(tel, sign, "", new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("验证码发送失败");
                stopCountDown();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean != null && resultBean.isIssucc()) {
                    // Key and phone are stored together only on success, so login later checks the
                    // typed code against this pair.
                    mKey = resultBean.getCode();
                    mCodePhone = tel;
                    ToastUtils.showShortToast("验证码发送成功");
                } else {
                    // Prefers the server's own message and falls back to a fixed text when that
                    // message is empty or the body is missing.
                    ToastUtils.showShortToast(resultBean != null && Utils.isNotEmpty(resultBean.getMsg()) ? resultBean.getMsg() : "验证码发送失败");
                    stopCountDown();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtils.showShortToast("验证码发送失败");
                stopCountDown();
            }
        });
    }

    private void login() {
        String tel = mPhoneEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();
        if (Utils.isEmpty(tel)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        if (Utils.isEmpty(code)) {
            ToastUtils.showShortToast("请输入验证码");
            return;
        }
        // Blocks login when no code has been sent yet or the phone was changed after sending; a
        // code sent to one number cannot be used with another.
        if (Utils.isEmpty(mKey) || !tel.equals(mCodePhone)) {
            ToastUtils.showShortToast("请先获取验证码");
            return;
        }
        // Disabled for the whole request, so one tap sends one login; every callback branch
        // enables it again.
        mLoginButton.setEnabled(false);
        HttpUtils.getInstance().userCodeLogin(tel, code, mKey, new BaseCallback<DataResultBean<LoginInfoBean>>() {
            @Override
            public void onRequestBefore() {
                // Shown before the request goes out; each of the three outcomes below dismisses
                // it.
                showLoadDialog("登录中...");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                canceloadDialog();
                mLoginButton.setEnabled(true);
                ToastUtils.showShortToast("登录失败，请检查网络");
            }

            @Override
            public void onSuccess(Response response, DataResultBean<LoginInfoBean> bean) {
                canceloadDialog();
                mLoginButton.setEnabled(true);
                if (bean != null && bean.getIssucc() && bean.getData() != null) {
                    LoginInfoBean info = bean.getData();
                    // Stores the account id, key and head image through the SDK; the phone is kept
                    // separately under user_name.
                    Utils.setLoginInfo(info.getUser_id(), info.getUser_key(), info.getHeadimg());
                    SpUtils.getInstance().putString("user_name", tel);
                    ToastUtils.showShortToast("登录成功");
                    // Tells a screen that started this one for a result that the login succeeded.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShortToast(bean != null && Utils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "登录失败");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                canceloadDialog();
                mLoginButton.setEnabled(true);
                ToastUtils.showShortToast("登录失败");
            }
        });
    }

    private void stopCountDown() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            // cancel alone does not call onFinish, so it is called here to restore the button text
            // and enable the button.
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled without calling onFinish, so no tick or finish touches the views after the
        // screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        // Closes the loading dialog in case the login answer has not arrived yet.
        canceloadDialog();
    }
}
