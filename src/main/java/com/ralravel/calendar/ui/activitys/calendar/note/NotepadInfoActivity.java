/*
 * Shows one note's title, its date and time, and its content. The note is loaded by the record id
 * in the "position" extra, which defaults to 1 when the extra is absent. Delete asks for
 * confirmation through ZyDialog, removes the record and closes the screen. Edit opens
 * NotepadEditActivity with the same id and also closes this screen, so leaving the editor goes
 * back to the list, which reloads on resume.
 */
package com.ralravel.calendar.ui.activitys.calendar.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.ZyDialog;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.ui.base.BaseActivity;

import org.litepal.crud.DataSupport;

public class NotepadInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_title_context)
    TextView tvTitleContext;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;

    int noteId;
    NotepadListBean note;
    private ZyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_info;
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
        tvTitle.setText(" ");
        ivDelete.setVisibility(View.VISIBLE);
        ivEdit.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(v -> finish());
        noteId = getIntent().getIntExtra("position", 1);
        getlitepalData(noteId);
        ivDelete.setOnClickListener(v -> {//删除
            // Each tap creates a new dialog, and the field keeps the latest one so onDestroy can
            // dismiss it.
            dialog = new ZyDialog(this);
            dialog.show();
            dialog.setOnViewClickListener(isTrue -> {
                if (isTrue) {
                    deleteData(noteId);//去删除
                }
            });
        });
        ivEdit.setOnClickListener(v -> {//编辑
            Intent intent = new Intent(this, NotepadEditActivity.class);
            intent.putExtra("position", noteId);
            startActivity(intent);
            finish();
        });

    }

    private void getlitepalData(int id) {
        note = DataSupport.find(NotepadListBean.class, id);
        tvTitleContext.setText(String.valueOf(note.getTitle()));
        // Date and time are shown together, separated by one space.
        tvDate.setText(note.getDate() + " " + note.getTime());
        tvContent.setText(note.getContext());
    }

    private void deleteData(int noteId) {
        DataSupport.delete(NotepadListBean.class, noteId);
        // Closing right after the delete returns to the list, which drops the removed note when it
        // reloads on resume.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialog) {
            // The dialog is dismissed only when the activity is destroyed without finishing, such
            // as on a configuration change, and only if the dialog is still showing. The reference
            // is cleared in either case.
            if (!this.isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
