/*
 * Shows a list of days as check boxes in a centered dialog and reports the one the user taps. The
 * caller passes the day list to the constructor and sets an OnViewClickListener. onCreate inflates
 * the layout and attaches DayAdapter. The adapter's check-change handler leaves only the tapped
 * item checked, calls the listener with the day text and id, and then dismisses the dialog.
 */
package com.ralravel.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.bean.DayChooseBean;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CustomDecoration;

import java.util.List;

public class DayChooseDialog extends Dialog {
    
    Context context;
    List<DayChooseBean> dayList;
    RecyclerView recyclerView;
    View contentView;
    DayAdapter dayAdapter;
    DayChooseBean selectedBean;
    OnViewClickListener viewClickListener;
    
    // 选择完以后的回调
    public interface OnViewClickListener {
        /**
         * Receives the chosen day as a string and the bean's id, once per pick, just before the
         * dialog closes.
         */
        void onAttViewClick(String msg, int id);
    }
    
    /**
     * The list is only stored here; the adapter is built from it in onCreate, which runs on first
     * show.
     */
    public DayChooseDialog(Context context, List<DayChooseBean> dayList) {
        super(context, R.style.AgreementDialog);
        this.context = context;
        this.dayList = dayList;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_day, null);
        recyclerView = contentView.findViewById(R.id.recyclerview);
        initViews();
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        dayAdapter = new DayAdapter(dayList);
        recyclerView.addItemDecoration(new CustomDecoration(context, 1, R.drawable.divider_love, ASjlUtils.dip2px(context, 0.0F)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dayAdapter);
        
    }
    
    private void initViews() {
        
    }
    
    // 设置一个view的点击事件的被点击结果
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }
    
    
    @Override
    public void show() {
        // Attributes are changed after super.show(), once the window exists. The 120 and 300
        // paddings are raw pixels, not dp, so the margin's physical size depends on screen
        // density.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(120, 300, 120, 300);
        getWindow().setAttributes(layoutParams);
    }
    
    class DayAdapter extends BaseQuickAdapter<DayChooseBean, BaseViewHolder> {
        
        
        public DayAdapter(List<DayChooseBean> list) {
            super(R.layout.item_day, list);
        }
        
        @Override
        public void convert(BaseViewHolder helper, DayChooseBean item) {
            selectedBean = item;
            // The position is captured when the row is bound, and the loop below compares its
            // indices against this value.
            int itemPosition = getItemPosition(item);
            CheckBox checkBox = helper.getView(R.id.tv_day);
            checkBox.setText("" + item.getDay());
            checkBox.setChecked(item.isChecked);
            // A new listener is set on every bind, replacing the one from the row this recycled
            // view showed before.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // isPressed filters out changes made by setChecked during binding or by the
                // re-check below, so only a user tap runs this block.
                if (buttonView.isPressed()) {
                    // Tapping an already checked day would uncheck it, so it is checked again and
                    // a tapped day always stays selected; the listener below still fires.
                    if (!isChecked) {
                        checkBox.setChecked(true);
                    } else {
                        // Single-choice rule: only the tapped position keeps isChecked true. For
                        // example, with three days and the second one tapped, the flags become
                        // false, true, false.
                        for (int i = 0; i < getData().size(); i++) {
                            DayChooseBean chooseBean = getData().get(i);
                            if (i == itemPosition) {
                                chooseBean.setChecked(true);
                            } else {
                                chooseBean.setChecked(false);
                            }
                        }
                        // Rebinds every row so the other check boxes show their cleared state.
                        notifyDataSetChanged();
                    }
                    
                    // viewClickListener must be set before the user taps, since it is called here
                    // without a null check.
                    viewClickListener.onAttViewClick(String.valueOf(item.getDay()), item.getId());
                    dismiss();
                }
            });
        }
    }
}
