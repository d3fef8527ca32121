/*
 * A two-button message dialog whose title, body and button labels are stored by setData and copied
 * into the views when onCreate runs. Clicks on either button go to the registered listener. The
 * getters expose the views for further styling after creation.
 */
package com.miretia.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miretia.agency_im.R;

public class MyDialog extends Dialog implements View.OnClickListener{

	private OnDialogClickListener onDialogClickListener;
	private String title;
	private String content;
	private String left;
	private String right;
	private TextView dialog_me_title;
	private TextView dialog_me_content;
	private TextView dialog_me_left;
	private TextView dialog_me_right;
	private boolean isTitle = false;
	private boolean isContent = false;
	private boolean isLeft = false;
	private boolean isRight = false;
	private Context context;
	/**
	 * Styled body text. When both this and the plain content are set, this one wins because
	 * initDate applies it last.
	 */
	private SpannableStringBuilder builderContent;

	public interface OnDialogClickListener{
		void leftClick();
		
		void rightClick();
	}

	public OnDialogClickListener getOnDialogClickListener() {
		return onDialogClickListener;
	}

	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}

	/**
	 * The theme resource is passed straight to Dialog and sets the window style.
	 */
	public MyDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	/**
	 * Values are only stored here. They reach the views in initDate during onCreate, so call this
	 * before the dialog is first shown.
	 */
	public void setData(String title, SpannableStringBuilder builderContent,
						String left, String right) {
		this.title = title;
		this.builderContent = builderContent;
		this.left = left;
		this.right = right;
	}

	public void setData(String title, String content,
						String left, String right) {
		this.title = title;
		this.content = content;
		this.left = left;
		this.right = right;
	}

	/**
	 * Inflates the layout, then wires the views, then fills them. initDate needs the view fields
	 * that initView sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_me);
		initView();
		initDate();
	}

	private void initView() {
		dialog_me_title = (TextView) findViewById(R.id.dialog_me_title);
		dialog_me_content = (TextView) findViewById(R.id.dialog_me_content);
		dialog_me_left = (TextView) findViewById(R.id.dialog_me_left);
		dialog_me_right = (TextView) findViewById(R.id.dialog_me_right);
		dialog_me_left.setOnClickListener(this);
		dialog_me_right.setOnClickListener(this);
	}
	
	private void initDate(){
		// The title view becomes visible only when a non-empty title was given. Otherwise it keeps
		// the visibility set in the layout.
		if (!TextUtils.isEmpty(title) && !isTitle){
			dialog_me_title.setVisibility(View.VISIBLE);
			dialog_me_title.setText(title);
		}
		if (!TextUtils.isEmpty(content) &&!isContent){
			dialog_me_content.setText(content);
		}
		// Empty or null values leave the layout's default text in place, so a caller can set only
		// the labels it needs.
		if (!TextUtils.isEmpty(builderContent)){
			dialog_me_content.setText(builderContent);
		}
		if (!TextUtils.isEmpty(left) && !isLeft){
			dialog_me_left.setText(left);
		}
		if (!TextUtils.isEmpty(right) && !isRight){
			dialog_me_right.setText(right);
		}
	}

	/**
	 * These return null until onCreate has run, for example before the first show().
	 */
	public TextView getTitleView() {
		return dialog_me_title;
	}
	
	public TextView getContentView() {
		return dialog_me_content;
	}

	public TextView getLeftBtn() {
		return dialog_me_left;
	}

	public TextView getRightBtn() {
		return dialog_me_right;
	}
	
	/**
	 * Forwards a tap on either button to the listener. Neither path dismisses the dialog, so the
	 * listener decides whether to close it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_me_left:
			onDialogClickListener.leftClick();
			break;
		case R.id.dialog_me_right:
			onDialogClickListener.rightClick();
			break;
		default:
			break;
		}
	}

}
