/*
 * CreateComponent must run before use: it picks the caller, makes this view the activity's current
 * layout, and builds the title bar, back button, multi-line field and submit button. The caller is
 * chaFangXinXiPane or roomServiceDetail, checked in that order by which one is shown, and
 * otherwise shenHeNeiRongPane. The caller decides the title, the request name, the fields and the
 * status code that httprequest sends. An empty field only hides the keyboard and shows an error,
 * and the back button leaves without sending anything.
 */
package com.jaltato;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

/**
 * 问题描述：查房、客房服务的"有问题"和审批的"不通过"。用打开它的界面的请求发送，返回由该界面处理，
 * 提交后本界面先退出。
 */
public class WenTiMiaoShuPane extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;
	private AbsoluteLayout caller;
	private EditText editText;

	public WenTiMiaoShuPane(MainActivity context) {
		super(context);
		mainActivity = context;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);
	}

	public void CreateComponent() {
		// the shown caller: absoluteLayout may have been handed on (客人信息 and back sets it to roomState)
		caller = mainActivity.chaFangXinXiPane.isShown() ? mainActivity.chaFangXinXiPane
				: mainActivity.roomServiceDetail.isShown() ? mainActivity.roomServiceDetail : mainActivity.shenHeNeiRongPane;
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();

		View view = new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				mainActivity.titleheight, 0, 0));

		View line = new View(mainActivity);
		line.setBackgroundResource(R.color.qianhuise_overlay);
		// A 2-pixel divider drawn along the bottom edge of the title bar.
		line.setTranslationY(mainActivity.titleheight - 2);
		addView(line,
				new LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));

		int btnheight = mainActivity.textHeight;

		TextView title = (TextView) mainActivity.getLayoutInflater().inflate(
				R.layout.titletext, null);
		title.setTextSize(mainActivity.titlefontsize);
		// Only the approval screen gets the rejection-reason title; the other two callers get the
		// problem-description title.
		title.setText(caller instanceof ShenHeNeiRongPane ? "不通过原因" : "问题描述");
		addView(
				title,
				new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(title)) / 2,
						(view.getLayoutParams().height - mainActivity.getRealHeight(title)) / 2));

		Button backBtn = (Button) mainActivity.getLayoutInflater().inflate(
				R.layout.hanhuibtn, null);
		backBtn.setTranslationX(btnheight / 3);
		backBtn.setTranslationY((view.getLayoutParams().height - btnheight) / 2);
		addView(backBtn, new LayoutParams(btnheight, btnheight, 0, 0));
		backBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					leave();
				}
				return false;
			}
		});

		LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The content column starts below the title bar, and its children are centered
		// horizontally.
		linearLayout.setTranslationY(mainActivity.titleheight);
		addView(linearLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		editText = (EditText) mainActivity.getLayoutInflater().inflate(
				R.layout.logintext, null);
		editText.setTextSize(mainActivity.inputfontsize);
		editText.setGravity(Gravity.LEFT);
		// The field is multi-line and left-aligned for free text.
		editText.setSingleLine(false);
		mainActivity.setShape(editText, getResources().getColor(R.color.qianhuise_overlay),
				getResources().getColor(R.color.clear_overlay));

		view = new View(mainActivity);
		// A 1-pixel-wide spacer gives half a button height of space above the field.
		linearLayout.addView(view, 1, btnheight / 2);
		// The field is two button heights narrower than the screen and four button heights tall.
		linearLayout.addView(editText, mainActivity.mainw - btnheight * 2, btnheight * 4);

		Button btn = (Button)mainActivity.getLayoutInflater().inflate(R.layout.loginbtn, null);
		btn.setText("提交");
		btn.setTextSize(mainActivity.mainbuttonfontsize);

		view = new View(mainActivity);
		linearLayout.addView(view, 1, btnheight);
		// The button's width is read from layout params set by the addView above, so the field
		// must be added first for the button to match it.
		linearLayout.addView(btn, editText.getLayoutParams().width, LayoutParams.WRAP_CONTENT);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text is rejected before anything is sent, and the pane stays open.
				if(editText.getText().toString().equals("")){
					hideKeyboard();
					mainActivity.errorView.StartAnimPro("信息不全");
					return;
				}
				// The text is taken, then the pane leaves so the caller is current again, and only
				// after that is the request sent with the caller as its target.
				String text = editText.getText().toString();
				leave();
				httprequest(text);
			}
		});
	}

	/**
	 * 用打开本界面的界面自己的请求发送，返回由它处理：查房、客房服务状态3为有问题，审批状态2为拒绝
	 */
	private void httprequest(String text){
		// Every request starts with jituanid, jituanmima and jiudiancode, each followed by ----.
		String head = mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----";
		MessageClass messageClass = null;
		if (caller instanceof ChaFangXinXiPane) {
			// The fields after the head are ApproveID, username, status 3 and the text.
			messageClass = new MessageClass(mainActivity, "AppSetCheckRoom",
					head + ((ChaFangXinXiPane) caller).ApproveID + "----" + mainActivity.username + "----3----" + text, caller);
		} else if (caller instanceof RoomServiceDetail) {
			messageClass = new MessageClass(mainActivity, "AppSetRoomService",
					head + ((RoomServiceDetail) caller).ApproveID + "----" + mainActivity.username + "----3----" + text, caller);
		} else if (caller instanceof ShenHeNeiRongPane) {
			ShenHeNeiRongPane pane = (ShenHeNeiRongPane) caller;
			messageClass = new MessageClass(mainActivity, "AppApprove",
					head + pane.ApproveID + "----" + pane.SeqNo + "----" + mainActivity.username + "----2----" + text + "---- ", caller);
		}
		// A caller of any other type sends nothing.
		if (messageClass != null)
			messageClass.sendMessage(new Message());
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Used by both the back button and submit: it hides the keyboard, slides this pane out to the
	 * right, and makes the caller the current layout again.
	 */
	private void leave() {
		hideKeyboard();
		new LeftAndRightTransClass(mainActivity).StartRight(WenTiMiaoShuPane.this);
		mainActivity.absoluteLayout = caller;
		mainActivity.quanping();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
