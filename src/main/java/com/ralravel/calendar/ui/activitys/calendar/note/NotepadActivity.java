/*
 * Shows every saved note from the LitePal NotepadListBean table in one list, with a search box
 * that fills a second list with notes whose title or content matches. getlitepalData rebuilds the
 * main list on every onResume and on pull-to-refresh, so edits and deletes made in the other note
 * screens show up on return. Each row is a map of string fields. Its "id" entry holds the record
 * id, and every click handler parses it back to an int and sends it as the "position" extra, which
 * the detail and edit screens use as the record to load. A long press offers edit, delete or view
 * through ToolsDialog, and a delete must be confirmed in ZyDialog before the record is removed.
 */
package com.ralravel.calendar.ui.activitys.calendar.note;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.ToolsDialog;
import com.ralravel.calendar.dialog.ZyDialog;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.ui.adapter.NoteSearchAdapter;
import com.ralravel.calendar.ui.adapter.NotepadListAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CustomDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class NotepadActivity extends BaseActivity {

    @BindView(R.id.tv_add_notepad)
    TextView tvAddNotepad;
    @BindView(R.id.rv_notepad)
    RecyclerView rvNotepad;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    /**
     * Backing rows for the main list, one map per note; getlitepalData clears and refills it on
     * each load.
     */
    private List<Map<String, String>> arrayList = new ArrayList<>();
    /**
     * Rows for the search results list; getSearchDatas clears and refills it each time the search
     * text changes to a non-empty value.
     */
    private List<Map<String, String>> arraySearchList = new ArrayList<>();

    NotepadListAdapter listAdapter;
    NoteSearchAdapter searchAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notepad;
    }

    @Override
    protected void initListeners() {
        // Each adapter is given the list object that the load methods later clear and refill in
        // place.
        listAdapter = new NotepadListAdapter(arrayList);
        rvNotepad.setLayoutManager(new LinearLayoutManager(this));
        rvNotepad.setAdapter(listAdapter);
//搜索
        searchAdapter = new NoteSearchAdapter(arraySearchList);
        // The 2dp divider height is converted to pixels for this screen's density.
        rvHistory.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_love, ASjlUtils.dip2px(this, 2.0F)));
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(searchAdapter);

        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The "id" string was written from the record's int id, so parsing it back gives the
            // LitePal key for the detail screen.
            int id = Integer.parseInt(listAdapter.getData().get(position).get("id"));
            Intent intent = new Intent(this, NotepadInfoActivity.class);
            intent.putExtra("position", id);
            startActivity(intent);
        });

        listAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The dialog receives the row's id as a string, and the id it hands back in
            // onAttViewClick is the one passed on.
            ToolsDialog dialog = new ToolsDialog(NotepadActivity.this, true, listAdapter.getData().get(position).get("id"));
            dialog.show();
            dialog.setOnViewClickListener(new ToolsDialog.OnViewClickListener() {
                @Override
                public void onAttViewClick(int type, int id) {

                    Intent intent;

                    // 1: edit, 2: delete, otherwise: show details
                    if (type == 1) {
                        intent = new Intent(NotepadActivity.this, NotepadEditActivity.class);
                    } else if (type == 2) {
                        // Delete closes the tool dialog and returns early, so no screen is
                        // started; the record is removed only when the confirm dialog reports
                        // true.
                        dialog.dismiss();
                        ZyDialog zyDialog = new ZyDialog(NotepadActivity.this);
                        zyDialog.show();
                        zyDialog.setOnViewClickListener(isTrue -> {
                            if (isTrue) {
                                // The id is read from the adapter row at confirm time, and
                                // deleteData reloads the list so the removed row disappears.
                                deleteData(Integer.parseInt(listAdapter.getData().get(position).get("id")));
                            }
                        });
                        return;
                    } else {
                        intent = new Intent(NotepadActivity.this, NotepadInfoActivity.class);
                    }
                    // id comes from the dialog, and the opened screen uses it as a record id.
                    intent.putExtra("position", id);
                    startActivity(intent);
                    // The tool dialog is closed only after the target screen has been started.
                    dialog.dismiss();

                }
            });

            // Returning true reports the long press as handled.
            return true;
        });

        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Search results open the detail screen the same way as main-list rows, by parsing the
            // stored id string.
            String id = searchAdapter.getData().get(position).get("id");
            Intent intent = new Intent(this, NotepadInfoActivity.class);
            intent.putExtra("position", Integer.parseInt(id));
            startActivity(intent);
        });

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        ivSearch.setVisibility(View.VISIBLE);
        tvTitle.setText("记事本");

        ivBack.setOnClickListener(v -> finish());
        tvAddNotepad.setOnClickListener(v -> {
            // The search bar and keyboard are hidden before the editor opens; no extra is sent, so
            // the editor creates a new note.
            rlSearch.setVisibility(View.GONE);
            hideKeyboard();
            startActivity(new Intent(NotepadActivity.this, NotepadEditActivity.class));
        });

        ivSearch.setOnClickListener(v -> rlSearch.setVisibility(View.VISIBLE));
        ivCancel.setOnClickListener(v -> {
            rlSearch.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            // Clearing the text fires onTextChanged with empty input, which hides the results list
            // a second time.
            etSearch.setText("");
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change runs a new query; empty text skips the query and only hides
                // the results.
                if (!TextUtils.isEmpty(s)) {
                    getSearchDatas(s.toString());
                }else{
                    rvHistory.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            // Pulling down reloads the whole list from the database.
            getlitepalData();
        });
    }

    /**
     * Wraps the typed text in % signs and runs a LIKE match on both the context and title columns,
     * so typing "tea" gives "%tea%" and matches any note that contains "tea" anywhere in either
     * field. The results list is shown only when at least one note matches. Each match becomes a
     * map with the same keys as the main list.
     */
    private void getSearchDatas(String searchContent) {
        arraySearchList.clear();
        List<NotepadListBean> notepadBeans = DataSupport.where("context like ? or title like ?", "%" + searchContent + "%", "%" + searchContent + "%").find(NotepadListBean.class);
        if (!notepadBeans.isEmpty()) {
            rvHistory.setVisibility(View.VISIBLE);
        }else{
            rvHistory.setVisibility(View.GONE);
        }
        for (NotepadListBean bean : notepadBeans) {
            String context = bean.getContext();
            String date = bean.getDate();
            String time = bean.getTime();
            String title = bean.getTitle();
            int id = bean.getId();
            Map<String, String> map = new HashMap<>();
            map.put("context", context);
            map.put("date", date);
            map.put("time", time);
            map.put("title", title);
            map.put("id", String.valueOf(id));
            arraySearchList.add(map);
        }
        searchAdapter.replaceData(arraySearchList);
    }

    /**
     * Holds the result of the last findAll; getlitepalData replaces it on each load.
     */
    List<NotepadListBean> notepadBeans = new ArrayList<>();

    /**
     * Reloads all notes, toggles the empty-state view and rebuilds the row maps for the main list.
     */
    private void getlitepalData() {
        if (smartrefreshlayout != null) {
            // Stops the pull-to-refresh indicator up front. The query below runs synchronously on
            // this thread, so the indicator does not need to wait for it.
            smartrefreshlayout.finishRefresh();
        }
        notepadBeans.clear();
        arrayList.clear();
        notepadBeans = DataSupport.findAll(NotepadListBean.class);
        // The empty-state view is shown only when the table has no notes, and hidden otherwise.
        if (notepadBeans.isEmpty()) {
            llNull.setVisibility(View.VISIBLE);
        } else {
            llNull.setVisibility(View.GONE);
        }

        for (NotepadListBean bean : notepadBeans) {
            String context = bean.getContext();
            String title = bean.getTitle();
            String date = bean.getDate();
            String time = bean.getTime();
            int id = bean.getId();
            Map<String, String> map = new HashMap<>();
            map.put("context", context);
            map.put("title", title);
            map.put("date", date);
            map.put("time", time);
            map.put("id", String.valueOf(id));
            arrayList.add(map);
        }
        listAdapter.replaceData(arrayList);
    }

    /**
     * Removes the record by id and then reloads, so the list and the empty-state view reflect the
     * deletion.
     */
    private void deleteData(int noteId) {//删除记事本条目
        DataSupport.delete(NotepadListBean.class, noteId);
        getlitepalData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up notes created, edited or deleted in the other note
        // screens.
        getlitepalData();
    }

}
