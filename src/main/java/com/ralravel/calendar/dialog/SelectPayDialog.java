/*
 * A payment-choice dialog builds its whole view in the constructor, so callers can fill it with
 * setText, hide the second radio option and read getSelect before or after showing it. Tapping
 * either pay button passes that button and a fixed code, 1 or 2, to a MyOnItemClickListener and
 * then dismisses. The close icon dismisses without a callback. Touches outside the dialog do not
 * cancel it.
 */
package com.ralravel.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.adapter.MyOnItemClickListener;

public class SelectPayDialog extends Dialog implements View.OnClickListener {
    private Button tvAipay,tvWxPay;
    public TextView tvMessage;
    private ImageView close;

    public MyOnItemClickListener onItemClickListener;

    RadioButton radioOne,radioTwo;

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public SelectPayDialog(Context context) {
        super(context);
        // A transparent background leaves only the drawn layout visible. The title feature is
        // requested before setContentView because Android rejects window features once content has
        // been set.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_pay_dialog);
        tvAipay=findViewById(R.id.tv_pay_aipay);
        tvWxPay=findViewById(R.id.tv_pay_weixin);
        tvMessage =findViewById(R.id.tv_pay_order_message);
        RadioGroup rg = findViewById(R.id.rg_pay_check);
        close = findViewById(R.id.im_pay_close);
        radioOne =  findViewById(R.id.rb_pay_01);
        radioTwo = findViewById(R.id.rb_pay_02);



        tvAipay.setOnClickListener(this);
        tvWxPay.setOnClickListener(this);
        close.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Returns 1 when radioOne is checked and 2 in every other case, including when neither button
     * is checked or radioTwo is hidden.
     */
    public int getSelect(){
        if (radioOne.isChecked()){
            return 1;
        }else {
            return 2;
        }
    }

    public void hideTwo(){
        radioTwo.setVisibility(View.GONE);
    }

    public void inGonetb2(){
        radioTwo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Pay buttons notify the listener, which must already be set, and then fall through to
        // dismiss(). Clicks from any other view return early and leave the dialog open.
        switch (v.getId()){
            case R.id.tv_pay_aipay:
                onItemClickListener.onItemClick(tvAipay,1);
                break;
            case R.id.tv_pay_weixin:
                onItemClickListener.onItemClick(tvWxPay,2);

                break;
            case R.id.im_pay_close:
                break;
            default:
                return;
        }
        dismiss();
    }

    public void setText(String a,String b,String c){
        tvMessage .setText(a);
        radioOne.setText(b);
        radioTwo.setText(c);

    }
}
