/*
 * A centered prompt dialog inflates dialog_premission in onCreate and sends taps on its next text
 * and close icon to one click handler. That handler reports code 0 to an OnViewClickListener and
 * then dismisses. The constructor only stores the context and a type, and the views are built the
 * first time the dialog is shown. Type 1 switches the image and texts to a location-permission
 * prompt. show() then widens the window to full width, inset by 100 px of padding on each side.
 */
package com.ralravel.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralravel.calendar.R;

public class PremissionDialog extends Dialog implements View.OnClickListener{

	Context context;
	View rootView;
	OnViewClickListener listener;
	TextView titleView,nextView,contentView;
	ImageView closeView,imageView;
	int type;


	public PremissionDialog(Context context,int type) {
		super(context, R.style.AgreementDialog);
		this.context = context;
		this.type = type;
	}

	private void initViews() {

	}

	@Override
	public void onClick(View v) {
		// Both ids share one branch, so the listener cannot tell next from close and always
		// receives 0. setOnViewClickListener must have been called before the user taps either
		// view.
		switch (v.getId()) {
		case R.id.tv_next:
		case R.id.iv_close:
			listener.onAttViewClick(0);
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.dialog_premission, null);
		imageView = rootView.findViewById(R.id.image);
		titleView = rootView.findViewById(R.id.tv_title);
		nextView = rootView.findViewById(R.id.tv_next);
		contentView = rootView.findViewById(R.id.tv_content);
		closeView = rootView.findViewById(R.id.iv_close);
		initViews();
		setCanceledOnTouchOutside(true);
		setContentView(rootView);
		nextView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		// Any type other than 1 keeps the image and texts from the layout.
		if(type ==1){
			Glide.with(context)
					.load(R.mipmap.dialog_img_dingwei)
					.into(imageView);
			titleView.setText("开启位置权限");
			contentView.setText("用于为您提供精确定位的天气服务");
		}

	}

	public void setOnViewClickListener(OnViewClickListener l) {
		this.listener = l;
	}

	@Override
	public void show() {
		super.show();
		// The attributes change after super.show(), which by then has run onCreate and attached
		// the window. Width MATCH_PARENT plus the 100 px side padding on the decor view gives a
		// full-width dialog inset on both sides.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().getDecorView().setPadding(100, 0, 100, 0);
		getWindow().setAttributes(params);
	}
	public interface OnViewClickListener{
		void onAttViewClick(int type);
	}

}
