/*
 * A centered confirm dialog is inflated from dialog_ziyi on first show, with optional content and
 * confirm-button texts passed to the three-argument constructor. The confirm button calls the
 * OnViewClickListener with true and dismisses. Cancel and outside touches only dismiss, so this
 * class never passes false to the listener.
 */
package com.ralravel.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralravel.calendar.R;

public class ZyDialog extends Dialog {

	Context context;
	View rootView;
	OnViewClickListener listener;
	TextView cancelView,sureView,contentView;
	String content;
	String sureText;


	public ZyDialog(Context context) {
		super(context, R.style.AgreementDialog);
		this.context = context;
	}

	public ZyDialog(Context context,String content,String sure) {
		super(context, R.style.AgreementDialog);
		this.context = context;
		this.content = content;
		this.sureText = sure;
	}

	private void initViews() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.dialog_ziyi, null);
		cancelView = rootView.findViewById(R.id.tv_cancel);
		sureView = rootView.findViewById(R.id.tv_sure);
		contentView = rootView.findViewById(R.id.tv_content);
		TextView titleView = rootView.findViewById(R.id.tv_title);
		initViews();
		setCanceledOnTouchOutside(true);
		cancelView.setOnClickListener(v -> dismiss());
		sureView.setOnClickListener(v -> {
			listener.onAttViewClick(true);
			dismiss();
		});
		// Null or empty strings, as the one-argument constructor leaves them, keep the layout's
		// default texts.
		if(!TextUtils.isEmpty(content)){
			contentView.setText(content);
		}
		if(!TextUtils.isEmpty(sureText)){
			sureView.setText(sureText);
		}
		setContentView(rootView);




	}

	public void setOnViewClickListener(OnViewClickListener l) {
		this.listener = l;
	}

	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The height is a fixed 480 pixels rather than WRAP_CONTENT, so the dialog keeps the same
		// pixel height whatever its content or screen density.
		params.height = 480;
		getWindow().getDecorView().setPadding(100, 0, 100, 0);
		getWindow().setAttributes(params);
	}
	public interface OnViewClickListener{
		void onAttViewClick(boolean sure);
	}

}
