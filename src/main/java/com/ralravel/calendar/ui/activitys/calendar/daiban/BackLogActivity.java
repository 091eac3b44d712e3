/*
 * Manages a to-do list stored in LitePal as BackLogBean rows, split by the clicked column into
 * pending (0) and completed (1). getlitepalData reloads both sets into lists of string maps, and
 * initListeners builds fresh adapters over those lists and registers every click handler. onResume
 * runs both steps in that order, so records changed in BackLogEditActivity appear when the user
 * returns. Checking an item updates its row and moves its map to the other adapter. A long press
 * offers edit or delete, and delete also removes any calendar reminder and the alarm before
 * reloading. A LIKE search over titles and an Enter-to-add field complete the screen.
 */
package com.ralravel.calendar.ui.activitys.calendar.daiban;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.ToolsDialog;
import com.ralravel.calendar.dialog.ZyDialog;
import com.ralravel.calendar.receivers.RepeatingAlarm;
import com.ralravel.calendar.toolbean.BackLogBean;
import com.ralravel.calendar.ui.adapter.BackLogIndexAdapter;
import com.ralravel.calendar.ui.adapter.BackLogIndexTrueAdapter;
import com.ralravel.calendar.ui.adapter.BackLogSearchAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CalendarUtils;
import com.ralravel.calendar.utils.CustomDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.crud.DataSupport;

public class BackLogActivity extends BaseActivity {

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
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_item_content)
    EditText etItemContent;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_complete)
    RecyclerView recyclerviewComplete;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    /**
     * Replaced by each query result in getlitepalData, so the clear calls there only empty the
     * previous lists.
     */
    private List<BackLogBean> pendingBeans = new ArrayList<>();
    private List<BackLogBean> completedBeans = new ArrayList<>();
    /**
     * One map per bean, with string values under title, clicked, id, itembean, date, remindid and
     * clockid. Ints are stored as text, so clicked 0 becomes "0". These are the lists the pending
     * and completed adapters are constructed with.
     */
    private List<Map<String, String>> pendingList = new ArrayList<>();
    private List<Map<String, String>> completedList = new ArrayList<>();
    /**
     * Search hits carry only title and id, which is enough to open the editor.
     */
    private List<Map<String, String>> arraySearchList = new ArrayList<>();
    private CalendarUtils.onCalendarRemindListener listener;
    BackLogIndexAdapter indexAdapter;
    BackLogIndexTrueAdapter completedAdapter;
    BackLogBean pendingBean;
    BackLogSearchAdapter searchAdapter;

    /**
     * AlarmManager.cancel matches a PendingIntent by its request code plus the intent's action and
     * target class. An alarm is cancelled only if it was registered with RepeatingAlarm, the
     * "com.calendar.daiban" action and this same clockid. Changing any of the three here leaves
     * such an alarm armed.
     */
    private void cancleAlarm(int clockid) {

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, RepeatingAlarm.class);
        intent.setAction("com.calendar.daiban");
        PendingIntent sender = PendingIntent.getBroadcast(this, clockid, intent, 0);
        am.cancel(sender);
    }

    /**
     * clicked selects the source list: 0 reads pendingList, 1 reads completedList. position indexes
     * into that list, so it is read here before getlitepalData clears and refills both lists.
     */
    private void deleteData(int id, int clicked, int position, int clockid) {
        // The row is deleted by primary key before the reminder is handled. A parse failure below
        // therefore still leaves the record gone.
        DataSupport.delete(BackLogBean.class, id);
        if (clicked == 0) {
            // A remindid of "-1" marks an item with no calendar reminder, as set by the quick-add
            // path. Any other value passes the title, the fixed "待办事项" label and the stored date
            // to deleteCalendarEventRemind. The date is parsed with the same pattern used when
            // saving.
            if (!pendingList.get(position).get("remindid").equals("-1")) {
                try {
                    CalendarUtils.deleteCalendarEventRemind(BackLogActivity.this, pendingList.get(position).get("title"), "待办事项", ASjlUtils.stringToLong(pendingList.get(position).get("date"), "yyyy年MM月dd日 HH:mm"), listener);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!completedList.get(position).get("remindid").equals("-1")) {
                try {
                    CalendarUtils.deleteCalendarEventRemind(BackLogActivity.this, completedList.get(position).get("title"), "待办事项", ASjlUtils.stringToLong(completedList.get(position).get("date"), "yyyy年MM月dd日 HH:mm"), listener);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs whether or not a reminder existed. It is followed by a reload and an adapter
        // rebuild, so positions match the database again.
        cancleAlarm(clockid);
        getlitepalData();
        initListeners();
    }

    private void getSearchDatas(String data) {
        arraySearchList.clear();
        // The term is wrapped in % on both sides, so "abc" matches any title containing it. A
        // typed % or _ acts as a LIKE wildcard. The term goes in as a placeholder argument, so
        // quotes in it do not alter the SQL text.
        List<BackLogBean> actiondatas = DataSupport.where("title like ?", "%" + data + "%").find(BackLogBean.class);
        if (!actiondatas.isEmpty()) {
            // The result list shows only when at least one title matched.
            rvHistory.setVisibility(View.VISIBLE);
        } else {
            rvHistory.setVisibility(View.GONE);
        }
        for (BackLogBean backLog : actiondatas) {
            String title = backLog.getTitle();
            int id = backLog.getId();
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("id", id + "");
            arraySearchList.add(map);
        }
        // Each keystroke rebuilds arraySearchList from scratch and hands it to the adapter.
        searchAdapter.replaceData(arraySearchList);
    }

    private void getlitepalData() {
        // The map lists are emptied in place rather than replaced, so the list objects given to
        // adapters stay the same.
        pendingList.clear();
        completedList.clear();
        pendingBeans.clear();
        completedBeans.clear();
        // The clicked filter is passed as the string "0" and compared against the stored int
        // column.
        pendingBeans = DataSupport.where("clicked = ?", "0").find(BackLogBean.class);
        if (!pendingBeans.isEmpty()) {
            for (BackLogBean backLog : pendingBeans) {
                String itembean = backLog.getItembean();
                String title = backLog.getTitle();
                String date = backLog.getDate();
                int remindid = backLog.getRemindid();
                int clicked = backLog.getClicked();
                int clockid = backLog.getClockid();
                int id = backLog.getId();
                Map<String, String> map = new HashMap<>();
                map.put("title", title);
                map.put("clicked", clicked + "");
                map.put("id", id + "");
                map.put("itembean", itembean);
                map.put("date", date);
                map.put("remindid", remindid + "");
                map.put("clockid", clockid + "");
                pendingList.add(map);
            }
        }
        completedBeans = DataSupport.where("clicked = ?", "1").find(BackLogBean.class);
        if (!completedBeans.isEmpty()) {
            for (BackLogBean backLog : completedBeans) {
                String itembean = backLog.getItembean();
                String title = backLog.getTitle();
                String date = backLog.getDate();
                int remindid = backLog.getRemindid();
                int clicked = backLog.getClicked();
                int clockid = backLog.getClockid();
                int id = backLog.getId();
                Map<String, String> map = new HashMap<>();
                map.put("title", title);
                map.put("clicked", clicked + "");
                map.put("id", id + "");
                map.put("itembean", itembean);
                map.put("date", date);
                map.put("remindid", remindid + "");
                map.put("clockid", clockid + "");
                completedList.add(map);
            }
            // The completed section is shown only when at least one completed row exists.
            llComplete.setVisibility(View.VISIBLE);
        } else {
            llComplete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_backlog;
    }

    @Override
    protected void initListeners() {
        // Each call creates new adapters. Because onResume and deleteData call this method, every
        // handler below is registered again on the new instances.
        indexAdapter = new BackLogIndexAdapter(pendingList);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(indexAdapter);
        completedAdapter = new BackLogIndexTrueAdapter(completedList);
        recyclerviewComplete.setNestedScrollingEnabled(false);
        recyclerviewComplete.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewComplete.setAdapter(completedAdapter);
        searchAdapter = new BackLogSearchAdapter(arraySearchList);
        // The count check stops a second divider being stacked on rvHistory each time this method
        // reruns.
        if (rvHistory.getItemDecorationCount() == 0) rvHistory.addItemDecoration(new CustomDecoration(this, RecyclerView.VERTICAL, R.drawable.divider_love, ASjlUtils.dip2px(this, 2)));
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(searchAdapter);
        // Checking a pending item writes clicked and turns every "false" substring in itembean
        // into "true". For example, a text holding two false entries ends with both true. The
        // map's clicked value is then updated so it matches the row.
        indexAdapter.setOnCheckedListener((clicked, id, position, bean) -> {
            ContentValues values = new ContentValues();
            values.put("clicked", clicked);
            values.put("itembean", bean.get("itembean").replaceAll("false", "true"));
            DataSupport.update(BackLogBean.class, values, id);
            bean.put("clicked", clicked + "");
            // The list changes are posted to run after the current check callback returns.
            ivAdd.post(() -> {
                // The same map object is removed from the pending adapter and appended to the
                // completed one. No reload is needed.
                indexAdapter.getData().remove(bean);
                indexAdapter.notifyDataSetChanged();
                completedAdapter.getData().add(bean);
                completedAdapter.notifyItemInserted(completedAdapter.getItemCount() - 1);
                if (!completedList.isEmpty()) {
                    llComplete.setVisibility(View.VISIBLE);
                } else {
                    llComplete.setVisibility(View.GONE);
                }
            });
        });
        // The reverse of the pending check: clicked is written back and every "true" in itembean
        // becomes "false".
        completedAdapter.setOnCheckedFalseListener((clicked, id, position, bean) -> {
            ContentValues values = new ContentValues();
            values.put("clicked", clicked);
            values.put("itembean", bean.get("itembean").replaceAll("true", "false"));
            DataSupport.update(BackLogBean.class, values, id);
            bean.put("clicked", clicked + "");
            ivAdd.post(() -> {
                completedAdapter.getData().remove(bean);
                completedAdapter.notifyDataSetChanged();
                indexAdapter.getData().add(bean);
                indexAdapter.notifyItemInserted(indexAdapter.getItemCount() - 1);
                if (!completedList.isEmpty()) {
                    llComplete.setVisibility(View.VISIBLE);
                } else {
                    llComplete.setVisibility(View.GONE);
                }
            });
        });
        // The long-press callback's int id parameter shadows the outer String id. Type 1 opens the
        // editor with the id the dialog reports, and type 2 asks for confirmation in a ZyDialog
        // before deleting.
        indexAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            String id = indexAdapter.getData().get(position).get("id");
            final ToolsDialog dialog = new ToolsDialog(this, false, id);
            dialog.show();
            dialog.setOnViewClickListener(new ToolsDialog.OnViewClickListener() {
                @Override
                public void onAttViewClick(int type, int id) {
                    if (type == 1) {
                        Intent intent = new Intent(BackLogActivity.this, BackLogEditActivity.class);
                        intent.putExtra("position", id);
                        startActivity(intent);
                        dialog.dismiss();
                    } else if (type == 2) {
                        dialog.dismiss();
                        final ZyDialog dialog1 = new ZyDialog(BackLogActivity.this);
                        dialog1.show();
                        dialog1.setOnViewClickListener(isOkClick -> {
                            if (isOkClick) {
                                // The position captured at long-press is read again when the user
                                // confirms. The id and clockid come from whatever map sits at that
                                // index at that moment.
                                int cid = Integer.parseInt(indexAdapter.getData().get(position).get("id"));
                                // 0 tells deleteData to read the reminder fields from pendingList.
                                deleteData(cid, 0, position, Integer.parseInt(indexAdapter.getData().get(position).get("clockid")));
                            }
                        });
                    }
                }
            });
            return true;
        });
        completedAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            String id = completedAdapter.getData().get(position).get("id");
            final ToolsDialog dialog = new ToolsDialog(this, false, id);
            dialog.show();
            dialog.setOnViewClickListener(new ToolsDialog.OnViewClickListener() {
                @Override
                public void onAttViewClick(int type, int id) {
                    if (type == 1) {
                        Intent intent = new Intent(BackLogActivity.this, BackLogEditActivity.class);
                        intent.putExtra("position", id);
                        startActivity(intent);
                        dialog.dismiss();
                    } else if (type == 2) {
                        dialog.dismiss();
                        final ZyDialog dialog1 = new ZyDialog(BackLogActivity.this);
                        dialog1.show();
                        dialog1.setOnViewClickListener(isOkClick -> {
                            if (isOkClick) {
                                int cid = Integer.parseInt(completedAdapter.getData().get(position).get("id"));
                                // 1 tells deleteData to read the reminder fields from
                                // completedList.
                                deleteData(cid, 1, position, Integer.parseInt(completedAdapter.getData().get(position).get("clockid")));
                            }
                        });
                    }
                }
            });
            return true;
        });
        indexAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = indexAdapter.getData().get(position).get("id");
            Intent intent = new Intent(this, BackLogEditActivity.class);
            // The extra is named "position" but carries the record's database id.
            intent.putExtra("position", Integer.parseInt(id));
            startActivity(intent);
        });
        completedAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = completedAdapter.getData().get(position).get("id");
            Intent intent = new Intent(this, BackLogEditActivity.class);
            intent.putExtra("position", Integer.parseInt(id));
            startActivity(intent);
        });
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = searchAdapter.getData().get(position).get("id");
            Intent intent = new Intent(this, BackLogEditActivity.class);
            intent.putExtra("position", Integer.parseInt(id));
            startActivity(intent);
            // Closing the panel and clearing the text also fires onTextChanged with an empty
            // string, which hides the result list again.
            rlSearch.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            etSearch.setText("");
            hideKeyboard();
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Makes the status bar transparent, and statusBarDarkFont(false) keeps its icons light.
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(false)
                .init();
        tvTitle.setText("待办");
        ivSearch.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());
        // The editor opens with no "position" extra. The new record appears through the reload in
        // onResume.
        ivAdd.setOnClickListener(v -> {
            hideKeyboard();
            startActivity(new Intent(this, BackLogEditActivity.class));
        });
        ivSearch.setOnClickListener(v -> rlSearch.setVisibility(View.VISIBLE));
        // Clearing the text fires the watcher, which hides the results as well.
        ivCancel.setOnClickListener(v -> {
            rlSearch.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            etSearch.setText("");
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query runs a database search on every change. An empty one only
                // hides the results.
                if (!TextUtils.isEmpty(s)) {
                    getSearchDatas(s.toString());
                } else {
                    rvHistory.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,

                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Only the key code is checked, not the action, so Enter reaches here for both key down
        // and key up. The first event saves and clears the field, so the second finds it empty and
        // just consumes the key.
        etItemContent.setOnKeyListener((view, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Whitespace-only input is ignored because the text is trimmed first.
                if (!TextUtils.isEmpty(etItemContent.getText().toString().trim())) {
                    hideKeyboard();
                    try {
                        pendingBean = new BackLogBean();
                        pendingBean.setClicked(0);
                        pendingBean.setTitle(etItemContent.getText().toString().trim());
                        pendingBean.setRemind("不提醒");
                        // -1 is the no-reminder marker that deleteData checks before touching the
                        // calendar.
                        pendingBean.setRemindid(-1);
                        pendingBean.setItembean(new ArrayList<>());
                        // Any int, including negatives, can be drawn. It becomes the request code
                        // cancleAlarm later uses.
                        pendingBean.setClockid(new Random().nextInt());
                        // Saved with the same pattern that deleteData parses. The try block exists
                        // because this conversion declares ParseException.
                        pendingBean.setDate(ASjlUtils.longToString(System.currentTimeMillis(), "yyyy年MM月dd日 HH:mm"));
                        pendingBean.save();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The lists are refilled from the database, including the new row, before the
                    // adapter is notified.
                    getlitepalData();
                    indexAdapter.notifyDataSetChanged();
                    etItemContent.setText("");
                }
                return true;
            }
            return false;
        });
        // Fills the lists once at creation. onResume reloads them again and rebuilds the adapters.
        getlitepalData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs before initListeners, so new adapters are built over current data,
        // including edits and deletes made in BackLogEditActivity.
        getlitepalData();
        initListeners();
    }
}
