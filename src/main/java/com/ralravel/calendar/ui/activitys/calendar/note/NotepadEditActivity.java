/*
 * Creates a new note or updates an existing one, depending on the "position" extra. A value of -1,
 * or no extra, means a new note; any other value is the LitePal record id, and that note's title
 * and content are preloaded into the fields. The date and time saved with the note are read once
 * when the screen is set up, not when Save is tapped. Save needs both title and content to be
 * non-blank after trimming; otherwise a toast asks for content and the screen stays open.
 */
package com.ralravel.calendar.ui.activitys.calendar.note;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.nlf.calendar.Solar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.litepal.crud.DataSupport;

public class NotepadEditActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_title)
    EditText etTitle;

    private int noteId;
    private int years, months, days, mHour, mMinute;
    NotepadListBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_edit;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        tvTitle.setText("编辑记事");
        ivBack.setOnClickListener(v -> finish());
        //记事本操作
        noteId = getIntent().getIntExtra("position", -1);
        if (noteId != -1) {
            getlitepalData(noteId);
        }
        // The "00" pattern pads a number to two digits. Parsing the padded text back gives the
        // same int, and the date string pads it again, so month 3 and day 5 become "-03-05".
        DecimalFormat format = new DecimalFormat("00");
        years = Solar.fromDate(new Date()).getYear();
        months = Integer.parseInt(format.format(Solar.fromDate(new Date()).getMonth()));
        days = Integer.parseInt(format.format(Solar.fromDate(new Date()).getDay()));
        String date = years + "-" + format.format(months) + "-" + format.format(days);

        Calendar calendar = Calendar.getInstance();
        // Hour and minute are kept as ints and padded only when saved, so 9 and 7 are stored as
        // "09:07".
        mHour = Integer.parseInt(format.format(calendar.get(Calendar.HOUR_OF_DAY)));
        mMinute = Integer.parseInt(format.format(calendar.get(Calendar.MINUTE)));

        tvSure.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(etContent.getText().toString().trim()) && !TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                if (noteId == -1) {//新建一个
                    bean = new NotepadListBean();
                    bean.setContext(etContent.getText().toString().trim());
                    bean.setDate(date);
                    bean.setTitle(etTitle.getText().toString().trim());
                    bean.setTime(format.format(mHour) + ":" + format.format(mMinute));
                    // New path: save() inserts a fresh row with all four fields set.
                    bean.save();
                } else {//更新
                    // Update path: the four columns are written by name for record noteId, so
                    // these keys must match the bean's column names.
                    ContentValues values = new ContentValues();
                    values.put("context", etContent.getText().toString().trim());
                    values.put("date", date);
                    values.put("time", format.format(mHour) + ":" + format.format(mMinute));
                    values.put("title", etTitle.getText().toString().trim());
                    DataSupport.update(NotepadListBean.class, values, noteId);
                }
                // The screen closes after either path, and the list screen reloads on its resume.
                finish();
            } else {
                ToastUtils.showShortToast("请添加内容后进行保存");
            }
        });
    }

    /**
     * Loads the record by id into the two fields and puts the cursor at the end of each preloaded
     * text, so typing continues after it.
     */
    private void getlitepalData(int id) {
        bean = DataSupport.find(NotepadListBean.class, id);
        etTitle.setText("" + bean.getTitle());
        etContent.setText("" + bean.getContext());
        etContent.setSelection(etContent.getText().length());
        etTitle.setSelection(etTitle.getText().length());
    }
}
