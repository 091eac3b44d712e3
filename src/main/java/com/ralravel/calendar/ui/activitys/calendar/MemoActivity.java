/*
 * Shows the memo screen. It sets the title and wires the back button to close the activity. It
 * attaches a vertical RecyclerView to a MemoAdapter built over memoBeans. Tapping the add row only
 * shows a toast.
 */
package com.ralravel.calendar.ui.activitys.calendar;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.ui.adapter.MemoAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MemoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_add_memo)
    LinearLayout llAddMemo;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.rv_memo)
    RecyclerView rvMemo;

    /**
     * The list instance handed to MemoAdapter in initListeners. Nothing in this class adds items
     * to it.
     */
    private List<BirthdayBean> memoBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_memo;
    }

    @Override
    protected void initListeners() {
        // The layout manager is set before the adapter, so the RecyclerView can lay out rows as
        // soon as it has data.
        rvMemo.setLayoutManager(new LinearLayoutManager(this));
        MemoAdapter memoAdapter = new MemoAdapter(memoBeans);
        rvMemo.setAdapter(memoAdapter);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("备忘录");
        ivBack.setOnClickListener(v -> finish());


        // The add row shows a long toast and does nothing else here.
        llAddMemo.setOnClickListener(view -> ToastUtils.showLongToast("新增备忘录"));
    }
}
