/*
 * Shows one news item passed in the launching intent. It sets a fixed page title and a back
 * button, then fills the picture, time, headline and HTML body from the serialized list entry.
 * ButterKnife binds the annotated views in onCreate.
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.MessageBean;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_html)
    HtmlTextView htmlTextView;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

        tvTitle.setText("新闻资讯");
        ivBack.setOnClickListener(view -> finish());
        Intent intent = getIntent();
        // The extra must be a serialized ListBean stored under "listbean". If it is absent, the
        // cast gives null and the next line throws.
        MessageBean.ResultBean.ListBean listBean = (MessageBean.ResultBean.ListBean) intent.getSerializableExtra("listbean");
        Glide.with(ivPic).load(listBean.getPic()).into(ivPic);
        tvTime.setText(listBean.getTime());
        tvContentTitle.setText(listBean.getTitle());
        // The content string is rendered as HTML, and HtmlResImageGetter resolves image tags
        // against this app's resources.
        htmlTextView.setHtml(listBean.getContent(), new HtmlResImageGetter(this)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and binds every @BindView field in this class to its view.
        ButterKnife.bind(this);
    }
}
