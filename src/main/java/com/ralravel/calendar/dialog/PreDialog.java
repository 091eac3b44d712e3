/*
 * Modal two-button dialog that asks for user consent and records the answer in SpUtils under the
 * is_confirm_user_agreement key. Cancel always stores false, while agree stores true only when
 * saveStatus is set. Each button then notifies the optional onDialogClickListener and dismisses
 * the dialog. setButtonText forces creation so the ButterKnife-bound views exist before it sets
 * custom texts; otherwise onCreate may show a generic permission message.
 */
package com.ralravel.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.ralravel.calendar.R;

public class PreDialog extends Dialog {
    @BindView(R.id.tv_hint)
    TextView mHintText;
    @BindView(R.id.tv_cancel)
    PressedTextView tvCancel;
    @BindView(R.id.tv_agree)
    PressedTextView tvAgree;
    private Context context;
    /**
     * When false, agreeing leaves the stored flag untouched; the flag also decides whether
     * onCreate writes the default hint.
     */
    private boolean saveStatus = true;
    private onDialogClickListener mOnDialogClickListener;

    public PreDialog(@NonNull Context context) {
        super(context, R.style.AgreementDialog);
        this.context = context;
    }

    /**
     * The listener can also be supplied or replaced later with setOnDialogClickListener.
     */
    public PreDialog(Context context, onDialogClickListener mOnDialogClickListener) {
        super(context, R.style.AgreementDialog);
        this.context = context;
        this.mOnDialogClickListener = mOnDialogClickListener;
    }
    /**
     * 设置按钮文字
     *
     * @param cancel
     * @param confirm
     * @param saveStatus true 保存状态, false 不保存状态
     */
    public void setButtonText(String cancel, String confirm, boolean saveStatus, String mHintText) {
        // Dialog.create runs onCreate, which binds the views; without it the three view fields
        // would still be null here. Once the dialog exists, later create calls do not run onCreate
        // again.
        create();
        this.tvCancel.setText(cancel);
        this.tvAgree.setText(confirm);
        this.saveStatus = saveStatus;
        this.mHintText.setText(mHintText);
    }

    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {

        this.mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_pre, null);
        // Neither a back press nor an outside touch closes the dialog, so it ends only through one
        // of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(view);
        // Binds the annotated fields and the click handler against the inflated view through
        // PreDialog_ViewBinding.
        ButterKnife.bind(this, view);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        // With the default saveStatus of true, the hint is replaced by the generic permission
        // text. setButtonText creates the dialog first, so its hint is set after this.
        if (saveStatus) {
            initTextView();
        }

    }

    /**
     * 修改提示文字
     */
    private void initTextView() {
        // The app name comes from resources, so this text follows the current locale.
        String text = "尊敬的用户欢迎使用" + context.getResources().getString(R.string.app_name) + "!\n在您使用该功能之前需要获取此权限,否则无法正常使用功能";
        mHintText.setText(text);
        mHintText.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel stores false unconditionally, even when saveStatus is false.
                SpUtils.getInstance().putBoolean("is_confirm_user_agreement", false);
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancel();
                }
                break;
            case R.id.tv_agree:
                if (saveStatus) {
                    SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
                }
                // The listener is optional; without one, the click only updates storage and closes
                // the dialog.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
                break;

            default:
                break;
        }
        // Runs for both buttons after the listener returns, so callbacks still see the dialog
        // showing.
        dismiss();
    }

    public onDialogClickListener getOnDialogClickListener() {
        return mOnDialogClickListener;
    }

    public interface onDialogClickListener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         */
        void onConfirm();
    }

}
