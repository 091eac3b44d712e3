/*
 * A centered action menu for one list item holds delete, edit and detail rows, inflated from
 * dialog_tool the first time the dialog is shown. Each row reports an action code with the item's
 * id to an OnViewClickListener: 1 for edit, 2 for delete, 3 for detail. The showDetail flag given
 * to the constructor decides whether the detail row is laid out at all.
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
import android.widget.LinearLayout;

import com.ralravel.calendar.R;

public class ToolsDialog extends Dialog implements View.OnClickListener{

	Context context;
	View rootView;
	OnViewClickListener listener;
	LinearLayout deleteView,detailView,editView;
	boolean showDetail = true;
	String itemId;


	public ToolsDialog(Context context,boolean showDetail,String itemId) {
		super(context, R.style.AgreementDialog);
		this.context = context;
		this.showDetail = showDetail;
		this.itemId = itemId;
	}

	private void initViews() {

	}

	@Override
	public void onClick(View v) {
		// itemId is stored as a String and parsed on each click, so it must hold a decimal int.
		// For example, "42" gives 42, and text that is not a number makes Integer.parseInt throw
		// NumberFormatException. A click here does not dismiss the dialog.
		switch (v.getId()) {
			case R.id.ll_delete:
				listener.onAttViewClick(2,Integer.parseInt(itemId));
				break;
			case R.id.ll_edit:
				listener.onAttViewClick(1,Integer.parseInt(itemId));
				break;
			case R.id.ll_detail:
				listener.onAttViewClick(3,Integer.parseInt(itemId));
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.dialog_tool, null);
		detailView = rootView.findViewById(R.id.ll_detail);
		deleteView =rootView.findViewById(R.id.ll_delete);
		editView = rootView.findViewById(R.id.ll_edit);
		initViews();
		setCanceledOnTouchOutside(true);
		deleteView.setOnClickListener(this);
		editView.setOnClickListener(this);
		detailView.setOnClickListener(this);
		setContentView(rootView);
		// GONE rather than INVISIBLE, so a hidden detail row takes no space and cannot be tapped.
		detailView.setVisibility(showDetail?View.VISIBLE:View.GONE);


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
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().getDecorView().setPadding(100, 0, 100, 0);
		getWindow().setAttributes(params);
	}
	public interface OnViewClickListener{
		void onAttViewClick(int type,int itemId);
	}

}
