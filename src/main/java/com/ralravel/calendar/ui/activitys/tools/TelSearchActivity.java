/*
 * Looks up where a mobile number is registered by posting it with an app key to a lookup service,
 * then shows the returned province, city, carrier and card type. The search button trims the input
 * and skips the request when it is empty. The response callback reads the JSON status, maps the
 * result object to TelSearchBean.ResultBean through GsonUtils and fills the text views, or toasts
 * the service's message.
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.TelSearchBean;
import com.ralravel.calendar.utils.GsonUtils;
import com.ralravel.calendar.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TelSearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_operator)
    TextView tvOperator;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Written by each successful response and read only by showText, which runs right after.
     */
    private TelSearchBean.ResultBean resultBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_telsearch;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        tvTitle.setText("手机号归属地查询");
        ivBack.setOnClickListener(v -> finish());
        btnSure.setOnClickListener(v -> {
            String tel = etTel.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                ToastUtils.showShortToast("请输入手机号");
            } else {
                GetShouji(tel);
            }
        });
    }

    //查询手机号归属地
    private void GetShouji(String sj) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("shouji", sj);
        OkHttpUtils
                .post()
                .url("https://api.jisuapi.com/shouji/query")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, so the screen keeps any earlier
                        // result.
                        Log.e("ContentValues", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("ContentValues", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status 0 means success; any other status shows the msg field as a
                            // toast, and a malformed body only prints the stack trace.
                            int code = jsonObject.getInt("status");
                            if (code == 0) {
                                resultBean = GsonUtils.GsonToBean(jsonObject.getString("result"), TelSearchBean.ResultBean.class);
                                showText();
                            } else {
                                ToastUtils.showShortToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills the four labels from resultBean, appending 省 and 市 after the province and city values
     * as returned, then hides the keyboard.
     */
    private void showText() {
        tvResult.setText("查询结果");
        tvLocation.setText("归属地：" + resultBean.getProvince() + "省" + resultBean.getCity() + "市");
        tvOperator.setText("运营商：" + resultBean.getCompany());
        tvType.setText("卡类型：" + resultBean.getCardtype());
        hideKeyboard();
    }
}
