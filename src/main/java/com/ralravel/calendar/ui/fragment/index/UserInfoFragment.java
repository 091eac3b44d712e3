/*
 * Shows the profile tab: a header with an avatar and a login-dependent user name, four counters of
 * locally stored schedules, notes, to-dos and birthdays, and a list of rows that open other
 * screens or act in place. initViews wires the scroll listener and the click listeners once, then
 * fills the view. onResume fills it again, so the counts and login state catch up after returning
 * from any screen these rows open. getLitepalData is the single refresh path and decides login
 * state from the SpUtils key "user_name". The exit row clears that key and then calls
 * getLitepalData again.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.activity.FeedbackListActivity;
import com.ralravel.calendar.toolbean.BackLogBean;
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.activitys.AboutActivity;
import com.ralravel.calendar.ui.activitys.BrowserActivity;
import com.ralravel.calendar.ui.activitys.CodeLoginActivity;
import com.ralravel.calendar.ui.activitys.calendar.daiban.BackLogActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.BirthdayActivity;
import com.ralravel.calendar.ui.activitys.calendar.note.NotepadActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleActivity;
import com.ralravel.calendar.ui.activitys.tools.ChooseImgActivity;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.utils.ObservableScrollView;
import com.ralravel.calendar.utils.shared.SharedPreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserInfoFragment extends BaseFragment {

    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_member_date)
    TextView tvMemberDate;
    /**
     * Its height, minus the title's height, is the scroll distance over which the title background
     * fades in.
     */
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_jishi)
    TextView tvJishi;
    @BindView(R.id.tv_richeng)
    TextView tvRicheng;
    @BindView(R.id.tv_jieri)
    TextView tvJieri;
    @BindView(R.id.tv_daiban)
    TextView tvDaiban;
    @BindView(R.id.ll_jishi)
    LinearLayout llJishi;
    @BindView(R.id.ll_richeng)
    LinearLayout llRicheng;
    @BindView(R.id.ll_jieri)
    LinearLayout llJieri;
    @BindView(R.id.ll_daiban)
    LinearLayout llDaiban;
    /**
     * Bound to the ll_title id but must be a TextView; setListeners changes its background alpha
     * and text color as the page scrolls.
     */
    @BindView(R.id.ll_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    /**
     * Shown only while "user_name" is non-empty; getLitepalData toggles it on every refresh.
     */
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_fankui)
    LinearLayout llFankui;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;

    /**
     * Redraws everything that depends on stored data: exit row visibility, the four counts and the
     * header. It loads every row of all four tables just to take their sizes, so its cost grows
     * with the data and it runs on each resume.
     */
    private void getLitepalData() {
        String user_name = SpUtils.getInstance().getString("user_name", "");
        // TextUtils.isEmpty treats both null and "" as logged out.
        if (TextUtils.isEmpty(user_name)) {
            llExit.setVisibility(View.GONE);
        } else {
            llExit.setVisibility(View.VISIBLE);
        }
        List<ScheduleBean> allSchedule = DataSupport.findAll(ScheduleBean.class);
        List<NotepadListBean> allNote = DataSupport.findAll(NotepadListBean.class);
        List<BackLogBean> allBackLog = DataSupport.findAll(BackLogBean.class);
        List<BirthdayBean> allBirthday = DataSupport.findAll(BirthdayBean.class);
        // An empty table shows "0"; appending "" turns the int size into text.
        tvRicheng.setText(allSchedule.size() + "");
        tvJishi.setText(allNote.size() + "");
        tvDaiban.setText(allBackLog.size() + "");
        tvJieri.setText(allBirthday.size() + "");

        // Read without a default; a null result is handled by the isEmpty check below.
        String name = SpUtils.getInstance().getString("user_name");
        if (TextUtils.isEmpty(user_name)) {
            llExit.setVisibility(View.GONE);
            tvUserName.setText("未登录");
            // The logged-out branch loads the default avatar resource, which is also the
            // placeholder.
            Glide.with(getActivity())
                    .load(R.mipmap.img_user)
                    .placeholder(R.mipmap.img_user)
                    .into(civHeadPortrait);
        } else {
            llExit.setVisibility(View.VISIBLE);
            // The avatar path comes from SharedPreferenceUtils; the default image shows while
            // Glide loads it.
            String img = SharedPreferenceUtils.getInstance(getActivity()).getImg();
            Glide.with(getActivity())
                    .load(img)
                    .placeholder(R.mipmap.img_user)
                    .into(civHeadPortrait);
            if (TextUtils.isEmpty(name)) {
                tvUserName.setText("匿名");
            } else {
                // Names shorter than 11 characters are shown unchanged. For "12345678901" the
                // result is "123" + "****" + "8901"; a 13-character name keeps its last 6
                // characters after the mask.
                if (name.length() >= 11) {
                    // Mask the middle digits of a phone-number user name
                    String startString = name.substring(0, 3);
                    String endString = name.substring(7, name.length());
                    tvUserName.setText(startString + "****" + endString);
                } else {
                    tvUserName.setText(name);
                }
            }
        }
    }

    private void setListeners() {
        // Registered on the view tree observer, so it fires on every scroll change of any view in
        // the tree, not only this scroll view.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int top = scrollView.getScrollY();
            // A negative scroll position (overscroll) keeps the title background fully
            // transparent.
            if (top < 0) {
                tvTitle.getBackground().mutate().setAlpha(0);
            } else {
                // The fade reaches full opacity once the header has scrolled past the title.
                // Example: header 600px, title 100px, scrollY 250 gives 250/500 = 0.5, so alpha
                // 127; any scrollY of 500 or more is capped at 1, so alpha 255.
                float value = Math.min(1F, (top * 1F / (rlInfo.getHeight() - tvTitle.getHeight() * 1F)));
                tvTitle.getBackground().mutate().setAlpha((int) (value * 255));
                tvTitle.setTextColor(Color.BLACK);
            }
        });
    }

    /**
     * Callback handed to the host's checkNew; all it does is show the "already the latest version"
     * toast.
     */
    private void update(int version) {
        Toast.makeText(requireActivity(), "当前为最新版本！", Toast.LENGTH_LONG).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    /**
     * Nothing is loaded here; the data comes from getLitepalData, called from initViews and
     * onResume.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void initViews() {
        setListeners();
        llRicheng.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ScheduleActivity.class));
        });
        llJieri.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), BirthdayActivity.class));
        });
        llJishi.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), NotepadActivity.class));
        });
        llDaiban.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), BackLogActivity.class));
        });
        // Only acts when logged out, and it checks "user_id" rather than the "user_name" key that
        // the header uses.
        tvUserName.setOnClickListener(view -> {
            String user_id = SpUtils.getInstance().getString("user_id", "");
            if (TextUtils.isEmpty(user_id)) {
                ToastUtils.showShortToast("账号未登录");
                startActivity(new Intent(getActivity(), CodeLoginActivity.class));
            }
        });
        civHeadPortrait.setOnClickListener(view -> {
            String user_id = SpUtils.getInstance().getString("user_id", "");
            if (TextUtils.isEmpty(user_id)) {
                ToastUtils.showShortToast("账号未登录");
                startActivity(new Intent(getActivity(), CodeLoginActivity.class));
                return;
            }
            // Request code 99. The avatar is redrawn by onResume when this screen comes back to
            // the front.
            startActivityForResult(new Intent(getActivity(), ChooseImgActivity.class), 99);
        });
        llNews.setOnClickListener(view -> {
            ((com.ralravel.calendar.ui.activitys.MainActivity) requireActivity()).checkNew(() -> update(0));
        });
        llAbout.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            getActivity().startActivity(intent);
        });
        llUser.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            intent.putExtra(BrowserActivity.BROWSER_URL, "https://cdn.calendar-app.example/docs/user_agreement.html");
            intent.putExtra(BrowserActivity.BROWSER_TITLE, "用户协议");
            getActivity().startActivity(intent);
        });
        llPrivacy.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            intent.putExtra(BrowserActivity.BROWSER_URL, "https://cdn.calendar-app.example/docs/privacy_policy.html");
            intent.putExtra(BrowserActivity.BROWSER_TITLE, "隐私政策");
            getActivity().startActivity(intent);
        });
        // Both login keys are cleared, so the name and avatar taps see the logged-out state too.
        // The refresh then hides the exit row and shows the logged-out header.
        llExit.setOnClickListener(view -> {
            // When already logged out, the exit row behaves like the name tap and opens the login
            // screen.
            String user_name = SpUtils.getInstance().getString("user_name", "");
            if (TextUtils.isEmpty(user_name)) {
                ToastUtils.showShortToast("账号未登录");
                startActivity(new Intent(getActivity(), CodeLoginActivity.class));
                return;
            }
            ToastUtils.showShortToast("退出登录成功");
            Utils.setLoginInfo("", "", "");
            // Clearing the key before the refresh is what makes getLitepalData see the logged-out
            // state.
            SpUtils.getInstance().putString("user_name", "");
            getLitepalData();
        });
        llShare.setOnClickListener(view -> {
            // Returns silently when no update info is stored or it carries no share URL.
            if(DataSaveUtils.getInstance().getUpdate() == null ||TextUtils.isEmpty(DataSaveUtils.getInstance().getUpdate().getShare_url())){
                return;
            }
            String data = DataSaveUtils.getInstance().getUpdate().getShare_url();
            // The share text embeds the app name taken from resources, followed by the stored
            // share URL.
            GTShareUtils.shareText(getActivity(),"我正在使用【"+getResources().getString(R.string.app_name)+"】，你也赶紧来试试吧！",data);
        });
        llFankui.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), FeedbackListActivity.class));
        });
        llKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the fixed service number with the clipboard helper and then confirms with
                // a long toast.
                copyContentToClipboard("10000000000", getActivity());
                ToastUtils.showLongToast("已复制电话号");
            }
        });
        // Initial fill, made after all listeners are attached.
        getLitepalData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that records added or deleted on the opened screens, and any
        // login change, show up here.
        getLitepalData();
    }
}
