/*
 * Shows the solar terms of the current year in a three-column grid, fetched from the jisuapi jieqi
 * endpoint when the views are set up and parsed by Gson into SolarBean. initViews works out the
 * year, builds the grid and its click handling, then calls getJieQi, whose callback replaces the
 * adapter's data. Tapping a cell opens HolidayInfoActivity with that term's jieqiid and the same
 * year string. A failed request is only logged, so the grid stays as it was.
 */
package com.ralravel.calendar.ui.fragment.tools;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nlf.calendar.Solar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.activitys.tools.HolidayInfoActivity;
import com.ralravel.calendar.ui.adapter.HolidayAdapter;
import com.ralravel.calendar.ui.adapter.MyOnItemClickListener;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.bean.SolarBean;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CustomDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class SolarFragment extends BaseFragment {
    private static final String ARG_TYPE = "position";
    private int mPosition;
    private String mParam2;

    @BindView(R.id.rv_solar)
    RecyclerView rvSolar;
    /**
     * Set in initViews and used both in the request and in each click's extras, so the list and
     * the detail screen refer to one year.
     */
    private String year;
    /**
     * Starts as the list given to the adapter; a good answer points the field at the answer's own
     * list instead.
     */
    List<SolarBean.ResultBean.ListBean> solarList = new ArrayList<>();
    HolidayAdapter holidayAdapter;

    private void getJieQi() {
        OkHttpUtils.get().url("https://api.jisuapi.com/jieqi/query")
                .addParams("appkey", "YOUR_JISUAPI_APPKEY")
                .addParams("year", year)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("日志", "RlFragment.593: ");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("请求成功数据", response);
                try {
                    SolarBean solarBean = new Gson().fromJson(response, SolarBean.class);
                    // An error answer with no result leaves the grid as it is.
                    if (solarBean.getResult() == null) return;
                    // Empties the old list before the field is pointed at the answer's list.
                    solarList.clear();
                    solarList = solarBean.getResult().getList();
                    holidayAdapter.replaceData(solarList);
                } catch (JsonSyntaxException exception) {
                    // A malformed body is only printed; the grid keeps its current items.
                    exception.printStackTrace();
                }
            }
        });
    }


    public SolarFragment() {
    }

    public static SolarFragment newInstance(int type) {
        SolarFragment fragment = new SolarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews() {

        // Solar.fromDate turns today's date into a Solar value, and its year, as text, is the year
        // sent to the API.
        year = String.valueOf(Solar.fromDate(new Date()).getYear());

        rvSolar.addItemDecoration(new CustomDecoration(getContext(), RecyclerView.HORIZONTAL,
                R.drawable.divider_love, ASjlUtils.dip2px(getActivity(), 15)));
        holidayAdapter = new HolidayAdapter(solarList);
        rvSolar.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSolar.setAdapter(holidayAdapter);
        holidayAdapter.setOnClickListener(new MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, the list from the last good answer.
                String jieqiid = holidayAdapter.getData().get(position).getJieqiid();
                Intent intent = new Intent(getActivity(), HolidayInfoActivity.class);
                intent.putExtra("jieqiid", jieqiid);
                intent.putExtra("year", year);
                startActivity(intent);
            }
        });
        // Called last so holidayAdapter exists before any answer reaches replaceData.
        getJieQi();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_solar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the position is read, as newInstance stores nothing else.
            mPosition = getArguments().getInt(ARG_TYPE);
        }
    }

}
