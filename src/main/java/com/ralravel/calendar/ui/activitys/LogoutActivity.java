/*
 * Walks the logged-in user through account cancellation across three panels. Panel 1 only leads on
 * to panel 2. On panel 2 the phone field must match the stored "user_name" before a code is
 * requested or the panel advances. Panel 3 sends the stored name, the typed code and mKey to
 * HttpHelper.loginOut. On success it clears local login data and four LitePal tables, then chains
 * a register request and an update request. Only after both succeed does it show the success text
 * and finish. The progressDialog field is shared by every callback in that chain, and a 60-second
 * TimeCount locks the code button between code requests.
 */
package com.ralravel.calendar.ui.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.HttpHelper;
import com.ralravel.calendar.toolbean.BackLogBean;
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.base.BaseActivity;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * 注销
 */
public class LogoutActivity extends BaseActivity {

    /**
     * onClick moves forward one panel at a time by hiding the current panel and showing the next
     * one. No path here moves back to an earlier panel.
     */
    @BindView(R.id.layout_logout1)
    LinearLayout mLogoutLayout1;
    @BindView(R.id.layout_logout2)
    LinearLayout mLogoutLayout2;
    @BindView(R.id.layout_logout3)
    LinearLayout mLogoutLayout3;
    /**
     * Made visible only after the loginOut, register and update requests have all succeeded.
     */
    @BindView(R.id.tv_success)
    TextView mSuccessText;
    @BindView(R.id.et_tel)
    EditText mTelEdit;
    @BindView(R.id.et_code)
    EditText mCodeEdit;
    /**
     * Doubles as the code request button and the countdown display. It stays disabled from the
     * moment a request starts until TimeCount finishes.
     */
    @BindView(R.id.tv_code)
    TextView mCodeText;

    /**
     * One dialog spans the whole cancel chain. Each exit path dismisses it and sets it to null, so
     * the null checks in later callbacks skip it.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons. Unlike MainActivity, no view is given
        // a top margin for it.
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 验证码
     */
    private String mKey = "";
    /**
     * Single handler for all eight clickable views. LogoutActivity_ViewBinding wires each of them
     * here through a debouncing listener.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel1, R.id.tv_cancel2, R.id.tv_cancel3, R.id.tv_next1, R.id.tv_next2, R.id.tv_next3, R.id.tv_code})
    public void onClick(View view) {
        switch (view.getId()) {
            // All four back and cancel buttons leave the screen the same way, whichever panel is
            // showing.
            case R.id.iv_back:
            case R.id.tv_cancel1:
            case R.id.tv_cancel2:
            case R.id.tv_cancel3:
                onBackPressed();
                break;
            case R.id.tv_next1://下一步 1-2
                mLogoutLayout1.setVisibility(View.GONE);
                mLogoutLayout2.setVisibility(View.VISIBLE);
                break;
            // Checks run in order and the first failure shows a toast and returns: empty phone,
            // phone not equal to the stored name, empty code, code length not 4. For example, code
            // "123" fails the length check and "1234" passes. Only the code's format is checked
            // here; its value is first sent to the server on panel 3.
            case R.id.tv_next2://下一步 2-3

                String userName2 = SpUtils.getInstance().getString("user_name", "");
                String tel2 = mTelEdit.getText().toString();
                String code = mCodeEdit.getText().toString();
                if(Utils.isEmpty(tel2)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }

                // With no stored login the name is "", and a non-empty phone can never equal it,
                // so this step cannot pass.
                if(!tel2.equals(userName2)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }

                if(Utils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }

                if(code.length() != 4) {
                    ToastUtils.showShortToast("请输入正确的验证码");
                    return;
                }
                mLogoutLayout2.setVisibility(View.GONE);
                mLogoutLayout3.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_next3://下一步 3-4//注销
                // Uses the stored name rather than the phone field; step 2 only lets the two
                // through when they are equal.
                String userName3 = SpUtils.getInstance().getString("user_name", "");
                // Sent with mKey, which is empty until a code request has succeeded.
                String code3 = mCodeEdit.getText().toString();
                HttpHelper.loginOut(userName3, code3, mKey, new BaseCallback<ResultBean>() {
                        @Override
                        public void onRequestBefore() {
                            // The dialog is created in onRequestBefore, so it is showing before
                            // any of the three chained requests completes.
                            progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("注销账号中...");
                            progressDialog.show();
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            // Failure and error only close the dialog, with no toast. Panel 3
                            // stays open, so the user can tap confirm again.
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }

                        @Override
                        public void onSuccess(Response response, ResultBean resultBean) {
                            if(resultBean != null && resultBean.isIssucc()) {
                                // Login info and both stored keys are cleared before
                                // re-registering. If a later request in the chain fails, the user
                                // remains logged out locally.
                                Utils.setLoginInfo("","","");
                                SpUtils.getInstance().putString("user_name", "");
                                SpUtils.getInstance().putString("user_login_code", "");

                                //删除本地数据库
                                DataSupport.deleteAll(ScheduleBean.class);
                                // Together with the schedule table on the line above, this removes
                                // every row of four local tables. The deletes are not undone if
                                // the register or update request fails.
                                DataSupport.deleteAll(NotepadListBean.class);
                                DataSupport.deleteAll(BackLogBean.class);
                                DataSupport.deleteAll(BirthdayBean.class);

                                //注销后在注册
                                HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                    @Override
                                    public void onRequestBefore() {

                                    }

                                    // A failed register leaves the local data already cleared and
                                    // only closes the dialog.
                                    @Override
                                    public void onFailure(Request request, Exception e) {
                                        if(progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                    }

                                    @Override
                                    public void onError(Response response, int code, Exception e) {
                                        if(progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Response response, ResultBean registerBean) {
                                        // The update request is sent only after a successful
                                        // register. The dialog stays open across both requests.
                                        if(registerBean != null && registerBean.isIssucc()) {
                                            HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                                @Override
                                                public void onRequestBefore() {

                                                }

                                                @Override
                                                public void onFailure(Request request, Exception e) {
                                                    if(progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                }

                                                @Override
                                                public void onError(Response response, int code, Exception e) {
                                                    if(progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(Response response, UpdateBean updateBean) {
                                                    if(updateBean != null && updateBean.getIssucc()) {
                                                        if(progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                            progressDialog = null;
                                                        }

                                                        // Confirm and cancel on panel 3 are disabled so they
                                                        // cannot be tapped during the 500 ms before the
                                                        // screen closes.
                                                        findViewById(R.id.tv_next3).setEnabled(false);
                                                        findViewById(R.id.tv_cancel3).setEnabled(false);

                                                        mSuccessText.setVisibility(View.VISIBLE);
                                                        // The delay lets the success text stay on screen
                                                        // briefly before finish runs.
                                                        new Handler().postDelayed(LogoutActivity.this::finish, 500);
                                                    } else {
                                                        if(progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                            progressDialog = null;
                                                        }
                                                        // A toast appears only if the server sent a message;
                                                        // otherwise the failure is silent apart from the
                                                        // dialog closing.
                                                        if(updateBean != null && Utils.isNotEmpty(updateBean.getMsg())) {
                                                            ToastUtils.showShortToast(updateBean.getMsg());
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            if(progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                            if(registerBean != null && Utils.isNotEmpty(registerBean.getMsg())) {
                                                ToastUtils.showShortToast(registerBean.getMsg());
                                            }
                                        }
                                    }
                                });

                            }else {
                                if(progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                if(resultBean != null && Utils.isNotEmpty(resultBean.getMsg())) {
                                    ToastUtils.showShortToast(resultBean.getMsg());
                                }
                            }
                        }
                    });

                break;
            case R.id.tv_code:
                // Applies the same two phone checks as step 2 before any code is requested.
                String userName = SpUtils.getInstance().getString("user_name", "");
                String tel = mTelEdit.getText().toString();
                if(Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }

                if(!tel.equals(userName)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }

                //开启验证
                mTimeCount = new TimeCount(60 * 1000, 1 * 1000);
                // The countdown starts before the request is sent and runs whether or not the
                // request succeeds. This locks the button for 60 s in ticks of 1 s.
                mTimeCount.start();
                mCodeText.setEnabled(false);
                // Passed unchanged to getVarCode as its sign argument.
                String sign = "STP_143624";//获取签名

                HttpUtils.getInstance().getVarCode(tel, sign, "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    // Failure and error are ignored. The user gets no message, and the button
                    // stays locked until the countdown ends.
                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            // The code field of a successful response becomes mKey, which the
                            // cancel request sends later. A later successful request overwrites
                            // it.
                            mKey = resultBean.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        }else {
                            if (resultBean != null && !TextUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    /***
     * 验证码60s倒计时
     */
    private TimeCount mTimeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses without nulling, because the activity is going away.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        if(mTimeCount != null) {
            // The timer is cancelled first so no further onTick runs. onFinish is then called
            // directly to restore the button text and enable it.
            mTimeCount.cancel();
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    /**
     * Inner, non-static class so its callbacks can reach mCodeText. The only instance is held in
     * mTimeCount.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Resets the button so a new code can be requested.
            mCodeText.setText("点击发送验证码");
            mCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates the seconds; for example, 45,500 ms left shows "45s".
            mCodeText.setText(millisUntilFinished / 1000 + "s");
        }

    }
}
