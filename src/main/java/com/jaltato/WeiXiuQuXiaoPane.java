/*
 * Shows a form for cancelling a repair request: a title bar with a back button, a multi-line text
 * box for the reason and a submit button. Submit hides the keyboard and refuses an empty box.
 * Otherwise it sends group credentials, ApproveID, the user name and the reason, joined with
 * "----", as the "AppProRepairCancel" action. AppProRepairCancel receives the reply and either
 * shows the error text, or dismisses this pane and the repair-detail pane and reloads the room
 * repair list from page one.
 */
package com.jaltato;

import android.annotation.SuppressLint;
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
import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

@SuppressLint("NewApi")
public class WeiXiuQuXiaoPane extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;

	public WeiXiuQuXiaoPane(MainActivity context) {
		super(context);
		mainActivity = context;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);
	}

	/**
	 * ApproveID is sent as the record id of the cancellation. It is only read here, so it must be
	 * set before submit.
	 */
	public String ApproveID = "",SeqNo="";

	@SuppressWarnings("deprecation")
	public void CreateComponent(String mainname) {
		// The pane registers itself as the activity's current layout before building its views.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();

		View view = new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				mainActivity.titleheight, 0, 0));

		View line = new View(mainActivity);
		line.setBackgroundResource(R.color.qianhuise_overlay);
		line.setTranslationY(mainActivity.titleheight - 2);
		addView(line,
				new LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));

		int btnheight = mainActivity.textHeight;

		TextView title = (TextView) mainActivity.getLayoutInflater().inflate(
				R.layout.titletext, null);
		title.setTextSize(mainActivity.titlefontsize);
		title.setText(mainname);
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
				// The back button acts when the finger lifts. It slides this pane out to the right
				// and hands control back to the repair-detail pane.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					LeftAndRightTransClass leftAndRightTransClass = new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass.StartRight(WeiXiuQuXiaoPane.this);
					mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
					mainActivity.quanping();
				}
				return false;
			}
		});

		LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The content column is shifted below the title bar and is not wrapped in a scroll view.
		linearLayout.setTranslationY(mainActivity.titleheight);
		addView(linearLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		editText = (EditText) mainActivity.getLayoutInflater().inflate(
				R.layout.logintext, null);
		editText.setTextSize(mainActivity.inputfontsize);
		editText.setGravity(Gravity.LEFT);
		editText.setSingleLine(false);
		mainActivity.setShape(editText, getResources().getColor(R.color.qianhuise_overlay),
				getResources().getColor(R.color.clear_overlay));

		view = new View(mainActivity);
		linearLayout.addView(view, 1, btnheight / 2);
		// The text box is mainw - 2 × btnheight wide and 4 × btnheight tall. For example, with
		// mainw 720 and btnheight 60, that is 600 by 240.
		linearLayout.addView(editText, mainActivity.mainw - btnheight * 2, btnheight * 4);

		Button btn = (Button)mainActivity.getLayoutInflater().inflate(R.layout.loginbtn, null);
		btn.setText("提交");
		btn.setTextSize(mainActivity.mainbuttonfontsize);

		view = new View(mainActivity);
		linearLayout.addView(view, 1, btnheight);
		// The submit button copies the text box's layout width. That width is only set once the
		// box has been added above, so the two steps must stay in this order.
		linearLayout.addView(btn, editText.getLayoutParams().width, LayoutParams.WRAP_CONTENT);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before validation, so the error message is not covered by
				// it.
				InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				// Only a completely empty box is rejected; text made only of spaces passes.
				if(editText.getText().toString().equals("")){
					mainActivity.errorView.StartAnimPro("信息不全");
					return;
				}
				httprequest();
			}
		});
	}

	public void AppProRepairCancel(String data) {
		System.out.println(data);
		// An error reply is expected to have its message on the second line, and that line is what
		// gets shown.
		if(data.contains("error")){
			String[] s = data.split("\n");
			mainActivity.errorView.StartAnimPro(s[1]);
		}else{
			// On success the detail pane slides right and this pane slides down. The room repair
			// list is made current, reset to page 1, and has its rows cleared before httprequest
			// reloads it.
			LeftAndRightTransClass leftAndRightTransClass = new LeftAndRightTransClass(mainActivity);
			leftAndRightTransClass.StartRight(mainActivity.weiXiuXiangQingPane);
			UpTranslateClass upTranslateClass = new UpTranslateClass(mainActivity);
			upTranslateClass.StartDownTranslate(WeiXiuQuXiaoPane.this);
			mainActivity.absoluteLayout = mainActivity.fangjianBaoXiuView;
			mainActivity.fangjianBaoXiuView.page = 1;
			mainActivity.DeleteAll(mainActivity.fangjianBaoXiuView.zhuangtailiear, 0);
			mainActivity.fangjianBaoXiuView.httprequest();
		}
	}

	private EditText editText;
	private void httprequest(){
		// The field order is group id, group password, hotel code, ApproveID, user name, reason.
		String jsondata = mainActivity.jituanid + "----" + 
				mainActivity.jituanmima + "----" +
				mainActivity.jiudiancode + "----" +
				ApproveID + "----" + 
				mainActivity.username + "----" +
				editText.getText().toString();
		// The action name passed here matches the name of the reply handler, AppProRepairCancel,
		// defined above.
		MessageClass messageClass = new MessageClass(mainActivity,
				"AppProRepairCancel", jsondata,this);
		Message msg = new Message();
		messageClass.sendMessage(msg);
	}

	/**
	 * Returning true consumes touches that land on the pane itself, so they do not reach views
	 * behind it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
