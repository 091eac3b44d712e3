/*
 * Shows a grid of tool shortcuts plus two image buttons, each of which opens an activity.
 * initViews fills toolList with eight name and icon entries, sets both RecyclerViews to
 * four-column grids inside the scroll view and gives each one a ToolAdapter. Only the first grid
 * gets a click handler, which maps the tapped position to an activity. For the period tool, the
 * choice between two activities depends on FileUtil.getPhysical. The second grid is backed by
 * testToolList.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.activitys.calendar.daiban.BackLogActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.BirthdayActivity;
import com.ralravel.calendar.ui.activitys.calendar.note.NotepadActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleActivity;
import com.ralravel.calendar.ui.activitys.tools.CalcuDateActivity;
import com.ralravel.calendar.ui.activitys.tools.HistoryActivity;
import com.ralravel.calendar.ui.activitys.tools.HolidayActivity;
import com.ralravel.calendar.ui.activitys.tools.PeriodActivity;
import com.ralravel.calendar.ui.activitys.tools.SetPeriodActivity;
import com.ralravel.calendar.ui.activitys.tools.TelSearchActivity;
import com.ralravel.calendar.ui.activitys.tools.TestMoneyActivity;
import com.ralravel.calendar.ui.adapter.ToolAdapter;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.bean.ToolListBean;
import com.ralravel.calendar.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment extends BaseFragment {
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.iv_history)
    RoundedImageView ivHistory;
    @BindView(R.id.rv_test)
    RecyclerView rvTest;
    @BindView(R.id.iv_test)
    RoundedImageView ivTest;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * The order of entries matters, because the click handler maps positions 0 to 7 in this exact
     * order, so reordering or inserting entries here must be matched in the switch.
     */
    List<ToolListBean> toolList = new ArrayList<>();
    List<ToolListBean> testToolList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }


    @Override
    protected void initViews() {
        //添加数据至toolList
        toolList.add(new ToolListBean("日程", R.mipmap.gongju_richeng));
        toolList.add(new ToolListBean("待办", R.mipmap.gongju_beiwanglu));
        toolList.add(new ToolListBean("日期计算", R.mipmap.gongju_riqijisuan));
        toolList.add(new ToolListBean("生理周期", R.mipmap.gongju_shenglizhouqi));
        toolList.add(new ToolListBean("节日节气", R.mipmap.gongju_jieqi));
        toolList.add(new ToolListBean("归属地查询", R.mipmap.gongju_shouji));
        toolList.add(new ToolListBean("纪念日", R.mipmap.gongju_jinianri));
        toolList.add(new ToolListBean("记事本", R.mipmap.gongju_jishiben));

        // Four columns per row. With eight tools that gives two full rows.
        rvTool.setLayoutManager(new GridLayoutManager(context, 4));
        // Nested scrolling is turned off on both grids so the enclosing NestedScrollView scrolls
        // the whole page, rather than each grid scrolling inside itself.
        rvTool.setHasFixedSize(true);
        rvTool.setNestedScrollingEnabled(false);
        rvTest.setLayoutManager(new GridLayoutManager(context, 4));
        rvTest.setHasFixedSize(true);
        rvTest.setNestedScrollingEnabled(false);

        BaseQuickAdapter toolAdapter = new ToolAdapter(toolList);
        rvTool.setAdapter(toolAdapter);
        rvTest.setAdapter(new ToolAdapter(testToolList));
        // The position is the tapped tile's index in toolList. For example, the third tile is
        // position 2 and opens CalcuDateActivity.
        toolAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent;
            switch (position) {
                case 0:
                    intent = new Intent(getActivity(), ScheduleActivity.class);
                    break;
                case 1:
                    intent = new Intent(getActivity(), BackLogActivity.class);
                    break;
                case 2:
                    intent = new Intent(getActivity(), CalcuDateActivity.class);
                    break;
                case 3:
                    // requireActivity throws if the fragment is detached. When getPhysical returns
                    // true PeriodActivity opens, and otherwise SetPeriodActivity opens.
                    if (FileUtil.getPhysical(requireActivity())) {
                        intent = new Intent(getActivity(), PeriodActivity.class);
                    } else {
                        intent = new Intent(getActivity(), SetPeriodActivity.class);
                    }
                    break;
                case 4:
                    intent = new Intent(getActivity(), HolidayActivity.class);
                    break;
                case 5:
                    intent = new Intent(getActivity(), TelSearchActivity.class);
                    break;
                case 6:
                    intent = new Intent(getActivity(), BirthdayActivity.class);
                    break;
                case 7:
                    intent = new Intent(getActivity(), NotepadActivity.class);
                    break;
                // Any position outside 0 to 7 returns without starting anything, which also
                // guarantees intent is assigned on every path that reaches startActivity.
                default:
                    return;
            }
            startActivity(intent);
        });

        // Each image button opens one fixed activity and passes no extras.
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });
        ivTest.setOnClickListener(v -> startActivity(new Intent(getActivity(), TestMoneyActivity.class)));
    }
}
