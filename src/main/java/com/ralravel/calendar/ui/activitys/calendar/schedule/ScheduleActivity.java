/*
 * Shows all stored schedules in a list, offers a live text search over schedule content, and lets
 * the user open, edit or delete entries. Records come from the LitePal table behind ScheduleBean
 * and are turned into string maps that both adapters read. The main list is rebuilt on each resume
 * and on pull-to-refresh. Deleting removes the database row, the matching system calendar reminder
 * and the alarm keyed by the record's clockid, then reloads. The main list and scheduleList are
 * filled from the same query in the same order, so an adapter position also indexes scheduleList.
 */
package com.ralravel.calendar.ui.activitys.calendar.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
import com.ralravel.calendar.receivers.RepeatingAlarm;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.adapter.ScheduleAdapter;
import com.ralravel.calendar.ui.adapter.ScheduleSearchAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CalendarUtils;
import com.ralravel.calendar.utils.CustomDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ScheduleActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Adapter for the main list, created in initListeners over arrayList, so that list is the
     * adapter's starting data.
     */
    ScheduleAdapter scheduleAdapter;
    @BindView(R.id.ll_null)
    LinearLayout llNull;

    /**
     * Backing rows for the main list, one map per ScheduleBean, with every value stored as a
     * string under keys such as "id" and "clockid".
     */
    private List<Map<String, String>> arrayList = new ArrayList<>();
    /**
     * Rows for the search results list, refilled each time the search text changes.
     */
    private List<Map<String, String>> arraySearchList = new ArrayList<>();

    ScheduleSearchAdapter scheduleSearchAdapter;

    /**
     * Beans from the last full load; deleteData reads reminder fields from it by adapter position.
     */
    List<ScheduleBean> scheduleList = new ArrayList<>();
    /**
     * Passed to CalendarUtils when a reminder is deleted; nothing in this class assigns it.
     */
    private CalendarUtils.onCalendarRemindListener listener;


    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        ivSearch.setVisibility(View.VISIBLE);
        tvTitle.setText("日程");
        ivBack.setOnClickListener(v -> finish());
        // Adding hides the search bar and keyboard first so they are gone when the user comes
        // back; onResume then reloads the list.
        tvAdd.setOnClickListener(view -> {
            rlSearch.setVisibility(View.GONE);
            hideKeyboard();
            startActivity(new Intent(this, ScheduleEditActivity.class));
        });
        ivSearch.setOnClickListener(view -> rlSearch.setVisibility(View.VISIBLE));
        // Clearing the text makes the text watcher hide the result list as well.
        ivCancel.setOnClickListener(view -> {
            rlSearch.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            etSearch.setText("");
            hideKeyboard();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke runs a new database query; an empty field only hides the
                // results.
                if (!TextUtils.isEmpty(s)) {
                    getSearchDatas(s.toString());
                } else {
                    rvHistory.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initListeners() {
        scheduleAdapter = new ScheduleAdapter(arrayList);
        recyclerView.addItemDecoration(new CustomDecoration(this, RecyclerView.VERTICAL, R.drawable.divider_love, ASjlUtils.dip2px(this, 2f)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(scheduleAdapter);

        scheduleSearchAdapter = new ScheduleSearchAdapter(arraySearchList);
        rvHistory.addItemDecoration(new CustomDecoration(this, RecyclerView.VERTICAL, R.drawable.divider_love, ASjlUtils.dip2px(this, 2f)));
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(scheduleSearchAdapter);

        // The id is stored as a string in the row map and parsed back to an int for the info
        // screen's "position" extra.
        scheduleAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = scheduleAdapter.getData().get(position).get("id");
            Intent intent = new Intent(this, ScheduleInfoActivity.class);
            intent.putExtra("position", Integer.parseInt(id));
            startActivity(intent);
        });

        // Long press opens a tools dialog for the row; returning true consumes the event so the
        // plain click listener does not also fire.
        scheduleAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ToolsDialog dialog = new ToolsDialog(this, true, scheduleAdapter.getData().get(position).get("id"));
            dialog.show();
            // 1 = edit, 2 = delete (after confirmation), anything else = show details
            dialog.setOnViewClickListener((type, id) -> {
                Intent intent = null;
                if (type == 1) {
                    intent = new Intent(ScheduleActivity.this, ScheduleEditActivity.class);
                } else if (type == 2) {
                    dialog.dismiss();
                    ZyDialog zyDialog = new ZyDialog(ScheduleActivity.this);
                    zyDialog.show();
                    // Deletion runs only after ZyDialog reports confirmation; the row's ids are
                    // read from the adapter data when confirmation arrives.
                    zyDialog.setOnViewClickListener(doit -> {
                        if (doit) {
                            deleteData(position, Integer.parseInt(scheduleAdapter.getData().get(position).get("id")), Integer.parseInt(scheduleAdapter.getData().get(position).get("clockid")));
                        }
                    });
                    // Returning here skips the shared code below, which needs a non-null intent.
                    return;
                } else {
                    intent = new Intent(ScheduleActivity.this, ScheduleInfoActivity.class);
                }
                // Here id is the value the dialog hands back, put into the extra as given.
                intent.putExtra("position", id);
                startActivity(intent);
                dialog.dismiss();
            });
            return true;
        });

        scheduleSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = scheduleSearchAdapter.getData().get(position).get("id");
            Intent intent = new Intent(this, ScheduleInfoActivity.class);
            intent.putExtra("position", Integer.parseInt(id));
            startActivity(intent);
        });

        // Only pull-down refresh is enabled, and it rereads the whole table.
        smartrefreshlayout.setEnableLoadMore(false);
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            getlitepalData();
        });
    }


    /**
     * Searches schedule content with a SQL LIKE pattern: typing "meet" queries "context like
     * %meet%", so "Team meeting" matches. The query selects only context, date, time and id. The
     * list is cleared first so earlier hits do not remain, and the result list is hidden when
     * nothing matches.
     */
    private void getSearchDatas(String str) {
        arraySearchList.clear();
        List<ScheduleBean> schedules = DataSupport.select("context", "date", "time", "id").where("context like ?", "%" + str + "%").find(ScheduleBean.class);
        if (schedules.isEmpty()) {
            rvHistory.setVisibility(View.GONE);
        } else {
            rvHistory.setVisibility(View.VISIBLE);
        }
        for (ScheduleBean bean : schedules) {
            String context = bean.getContext();
            String date = bean.getDate();
            String time = bean.getTime();
            int id = bean.getId();
            int redoid = bean.getRedoid();
            int remindid = bean.getRemindid();
            Map<String, String> map = new HashMap<>();
            map.put("context", context);
            map.put("date", date);
            map.put("time", time);
            map.put("id", String.valueOf(id));
            map.put("redoId", String.valueOf(redoid));
            map.put("remindId", String.valueOf(remindid));
            arraySearchList.add(map);
        }
        scheduleSearchAdapter.replaceData(arraySearchList);
    }

    /**
     * Reloads every schedule, shows the empty-state view when there are none, and rebuilds
     * arrayList in the same order as scheduleList so their indexes line up.
     */
    private void getlitepalData() {
        if (smartrefreshlayout != null) {
            // Stops the refresh spinner at once; the load below runs synchronously on this thread.
            smartrefreshlayout.finishRefresh();
        }
        scheduleList.clear();
        arrayList.clear();
        // findAll returns a new list, which replaces the one held in scheduleList.
        scheduleList = DataSupport.findAll(ScheduleBean.class);
        if (scheduleList.isEmpty()) {
            llNull.setVisibility(View.VISIBLE);
        } else {
            llNull.setVisibility(View.GONE);
        }
        for (ScheduleBean bean : scheduleList) {
            String context = bean.getContext();
            String week = bean.getWeek();
            String date = bean.getDate();
            String time = bean.getTime();
            int id = bean.getId();
            int redoid = bean.getRedoid();
            int remindid = bean.getRemindid();
            int clockid = bean.getClockid();
            Map<String, String> map = new HashMap<>();
            map.put("context", context);
            map.put("week", week);
            map.put("date", date);
            map.put("time", time);
            map.put("id", String.valueOf(id));
            map.put("redoId", String.valueOf(redoid));
            map.put("remindId", String.valueOf(remindid));
            map.put("clockid", String.valueOf(clockid));
            arrayList.add(map);
        }
        // The adapter is given the freshly rebuilt rows so the view shows the current table.
        scheduleAdapter.replaceData(arrayList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up records added or changed in the edit and info screens.
        getlitepalData();
    }

    /**
     * position must index the same record in scheduleList as in the adapter: a long press on row 2
     * reads bean 2. The calendar reminder is matched by content, the title "日程" and a time
     * computed from the stored year, month, day, hour and minute. The reload comes last, so
     * scheduleList still holds the pre-delete beans when they are read.
     */
    private void deleteData(int position, int id, int clockid) {
        DataSupport.delete(ScheduleBean.class, id);
        CalendarUtils.deleteCalendarEventRemind(ScheduleActivity.this, scheduleList.get(position).getContext(), "日程"
                , CalendarUtils.remindTimeCalculator(scheduleList.get(position).getYear(), scheduleList.get(position).getMonth(), scheduleList.get(position).getDay()
                        , scheduleList.get(position).getHour(), scheduleList.get(position).getMin()), listener);
        cancleAlarm(clockid);
        getlitepalData();
    }

    /**
     * Builds a PendingIntent for the RepeatingAlarm receiver with the "com.calendar.richeng"
     * action and clockid as request code. AlarmManager cancels an alarm only if it was set with a
     * PendingIntent that has the same request code and an intent with the same action and target
     * class, and does nothing when no such alarm exists.
     */
    private void cancleAlarm(int clockid) {
        Intent intent = new Intent(this, RepeatingAlarm.class);
        intent.setAction("com.calendar.richeng");
        PendingIntent pi = PendingIntent.getBroadcast(this, clockid, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pi);
    }
}
