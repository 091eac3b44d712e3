/*
 * Lists saved date records from LitePal in a RecyclerView, filtered by the tab position, and lets
 * the user open or delete one. onCreate reads the position and captures the host activity;
 * onResume then calls initViews, which reloads rows through getlitepalData, turns each bean into a
 * string map for the adapter and wires tap and long-press handlers. Tapping opens one of three
 * detail screens chosen by the row's type; a long press offers the same open action or a confirmed
 * delete. deleteData removes the record, its calendar reminder and its alarm, then rebuilds the
 * list.
 */
package com.ralravel.calendar.ui.fragment.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.ToolsDialog;
import com.ralravel.calendar.dialog.ZyDialog;
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.ui.activitys.calendar.festival.BirthdayActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.BirthdayInfoActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.CountdownActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.MemorialActivity;
import com.ralravel.calendar.ui.adapter.BirthdayAdapter;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CalendarUtils;
import com.ralravel.calendar.utils.CustomDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class BirthdayFragment extends BaseFragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_TITLE = "title";
    @BindView(R.id.rv_solar)
    RecyclerView rvSolar;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Selects the filter: 0 shows all records, 1 to 3 show type "0", "1" and "2"; any other value
     * leaves the list empty.
     */
    private int mPosition;
    private String mTitle, remark;

    /**
     * Both callbacks are empty, so whether the calendar reminder was really removed is ignored.
     */
    private CalendarUtils.onCalendarRemindListener listener = new CalendarUtils.onCalendarRemindListener() {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(CalendarUtils.onCalendarRemindListener.Status status) {

        }
    };

    /**
     * Kept in the same order as birthdayRows, so deleteData can read a bean by the adapter
     * position of its row.
     */
    List<BirthdayBean> birthdays = new ArrayList<>();
    List<Map<String, String>> birthdayRows = new ArrayList<>();
    BirthdayAdapter birthdayAdapter;
    BirthdayActivity birthdayActivity;

    public static BirthdayFragment newInstance(int position, String title) {
        BirthdayFragment fragment = new BirthdayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rows are cleared in place because the adapter is built over this same birthdayRows list;
     * birthdays is replaced by a new query result.
     */
    private void getlitepalData(int position) {
        birthdayRows.clear();
        birthdays.clear();
        if (position == 0) {
            birthdays = DataSupport.findAll(BirthdayBean.class);
        } else if (position == 1) {
            birthdays = DataSupport.where("type = ?", "0").find(BirthdayBean.class);
        } else if (position == 2) {
            birthdays = DataSupport.where("type = ?", "1").find(BirthdayBean.class);
        } else if (position == 3) {
            birthdays = DataSupport.where("type = ?", "2").find(BirthdayBean.class);
        }
        // Every field becomes a string; id, type and clockid are turned back into ints with
        // Integer.parseInt in the click handlers.
        if (!birthdays.isEmpty()) {
            for (BirthdayBean birthday : birthdays) {
                String title = birthday.getTitle();
                String date = birthday.getDate();
                String month = birthday.getMonth();
                String day = birthday.getDay();
                int id = birthday.getId();
                int type = birthday.getType();
                int clockid = birthday.getClockid();
                Map<String, String> map = new HashMap<>();
                map.put("title", title);
                map.put("id", String.valueOf(id));
                map.put("date", date);
                map.put("month", month);
                map.put("day", day);
                map.put("type", String.valueOf(type));
                map.put("clockid", String.valueOf(clockid));
                birthdayRows.add(map);
            }
            // llNull is the empty-state view, shown only when the query returned nothing.
            llNull.setVisibility(View.GONE);
        } else {
            llNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        getlitepalData(mPosition);
        // initViews runs on every resume and after each delete, so the count check keeps dividers
        // from stacking up.
        if (rvSolar.getItemDecorationCount() == 0) rvSolar.addItemDecoration(new CustomDecoration(getContext(), RecyclerView.VERTICAL, R.drawable.divider_love, ASjlUtils.dip2px(getActivity(), 15)));
        // A new adapter is made on each call, over the same row list.
        birthdayAdapter = new BirthdayAdapter(birthdayRows);
        rvSolar.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSolar.setAdapter(birthdayAdapter);
        // Type "0" opens BirthdayInfoActivity, "1" opens CountdownActivity and any other value
        // opens MemorialActivity; the record id goes along as the int extra "id".
        birthdayAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent;
            if (birthdayAdapter.getData().get(i).get("type").equals("0")) {
                intent = new Intent(getActivity(), BirthdayInfoActivity.class);
            } else if (birthdayAdapter.getData().get(i).get("type").equals("1")) {
                intent = new Intent(getActivity(), CountdownActivity.class);
            } else {
                intent = new Intent(getActivity(), MemorialActivity.class);
            }
            intent.putExtra("id", Integer.parseInt(birthdayAdapter.getData().get(i).get("id")));
            startActivity(intent);
        });
        birthdayAdapter.setOnItemLongClickListener((adapter, view, i) -> {
            ToolsDialog dialog = new ToolsDialog(getActivity(), false, birthdayAdapter.getData().get(i).get("id"));
            dialog.show();
            dialog.setOnViewClickListener((type, position1) -> {
                // Choice 1 repeats the tap behaviour; choice 2 closes this dialog and asks for
                // confirmation before deleting.
                if (type == 1) {
                    Intent intent;
                    if (birthdayAdapter.getData().get(i).get("type").equals("0")) {
                        intent = new Intent(getActivity(), BirthdayInfoActivity.class);
                    } else if (birthdayAdapter.getData().get(i).get("type").equals("1")) {
                        intent = new Intent(getActivity(), CountdownActivity.class);
                    } else {
                        intent = new Intent(getActivity(), MemorialActivity.class);
                    }
                    intent.putExtra("id", Integer.parseInt(birthdayAdapter.getData().get(i).get("id")));
                    startActivity(intent);
                    dialog.dismiss();
                } else if (type == 2) {
                    dialog.dismiss();
                    ZyDialog zyDialog = new ZyDialog(getActivity());
                    zyDialog.show();
                    zyDialog.setOnViewClickListener(isConfirm -> {
                        if (isConfirm) {
                            // The row index i is captured at the long press, and the row's values
                            // are read only when the user confirms.
                            deleteData(i, Integer.parseInt(birthdayAdapter.getData().get(i).get("id")), Integer.parseInt(birthdayAdapter.getData().get(i).get("type")), Integer.parseInt(birthdayAdapter.getData().get(i).get("clockid")));
                        }
                    });
                }
            });
            return true;
        });
    }

    /**
     * The record is deleted first, but birthdays still holds the old beans, so the title, remark
     * and date below can still be read. Reloading must come after, or position would point at a
     * different record.
     */
    private void deleteData(int position, int id, int type, int clockId) {
        DataSupport.delete(BirthdayBean.class, id);
        // The remark prefix depends on type, so the text passed to the reminder delete starts with
        // the label for that record type.
        if (type == 0) {
            remark = "(生日备注)";
        } else if (type == 1) {
            remark = "(纪念日备注)";
        } else if (type == 2) {
            remark = "(倒数日备注)";
        }
        try {
            // The date text is parsed with the pattern "yyyy年MM月dd日 HH:mm" into milliseconds; if
            // parsing fails, the error is only printed and the alarm is still cancelled.
            CalendarUtils.deleteCalendarEventRemind(getActivity(), birthdays.get(position).getTitle(), remark + birthdays.get(position).getRemark(), ASjlUtils.stringToLong(birthdays.get(position).getDate(), "yyyy年MM月dd日 HH:mm"),listener);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Relies on the BirthdayActivity cast in onCreate.
        birthdayActivity.cancleAlarm(clockId, type);
        getlitepalData(mPosition);
        // initViews queries again and builds a new adapter, so the removed row disappears.
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_birthday;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mPosition stays 0, which shows all records.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
            mTitle = getArguments().getString(ARG_TITLE);
        }
        // The host must be a BirthdayActivity, or this cast throws.
        birthdayActivity = (BirthdayActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made in the detail screens.
        initViews();
    }
}
