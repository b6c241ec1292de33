package com.quatebex;

import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvivan.ScaleClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

//酒店搜索页面,搜索条件为：全部，已读，未读用radioGroup添加组件
public class JiuDianShuaiXuanPane extends LinearLayout implements View.OnTouchListener {

	private MainActivity mainActivity;
	/**
	 * Keeps the last choice so the matching button is checked again when the pane is rebuilt.
	 */
	private int index = 2; // 0未读，1已读，2全部

	public JiuDianShuaiXuanPane(MainActivity activity) {
		super(activity);
		mainActivity = activity;
		setOnTouchListener(this);
		setOrientation(VERTICAL);
	}

	// 创建组件
	public void createComponent() {
		int textHeight = mainActivity.textHeight;

		RadioButton button0 = new RadioButton(mainActivity);
		RadioButton button1 = new RadioButton(mainActivity);
		RadioButton button2 = new RadioButton(mainActivity);

		createButton(button0, "全部", R.color.white_overlay, false, mainActivity.titlebuttonfontsize, "2");
		createButton(button1, "已读", R.color.white_overlay, false, mainActivity.titlebuttonfontsize, "1");
		// The tags are the filter codes sent to the server, and index holds the same code, so tag
		// and index must stay in step.
		createButton(button2, "未读", R.color.white_overlay, false, mainActivity.titlebuttonfontsize, "0");

		RadioGroup radioGroup = new RadioGroup(mainActivity);
		radioGroup.setTranslationY(mainActivity.titleheight);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		radioGroup.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
		radioGroup.setGravity(Gravity.CENTER);

		radioGroup.addView(button0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		View view1 = new View(mainActivity);
		// The empty views act as fixed gaps of half a text line between the buttons.
		radioGroup.addView(view1, textHeight / 2, 1);
		radioGroup.addView(button1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		View view2 = new View(mainActivity);
		radioGroup.addView(view2, textHeight / 2, 1);
		radioGroup.addView(button2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Checking a button here fires its listener, so building the pane also closes it and sends
		// a request.
		if (index == 2) {
			button0.setChecked(true);
		} else if (index == 1) {
			button1.setChecked(true);
		} else {
			button2.setChecked(true);
		}

		// Height is 1.5 times the measured height of the group.
		addView(radioGroup, LayoutParams.MATCH_PARENT,(int) (mainActivity.getRealHeight(radioGroup)*1.5));
	}

	// 创建按钮
	private void createButton(final RadioButton button, String text, int color, boolean checked, int textSizePercent,
			String tag) {
		button.setTextColor(getResources().getColor(color));
		button.setChecked(checked);
		button.setText(text);
		button.setTextSize(textSizePercent);
		button.setTag(tag);
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The tag is parsed as an int, so it must stay a numeric string.
					index = Integer.parseInt(button.getTag().toString());
					button.setTextColor(getResources().getColor(R.color.qianlan_overlay));
					hide();
					// The request fields are joined with "----"; the search text is read from the
					// notice pane, which must exist first.
					MessageClass messageClass = new MessageClass(mainActivity, "AppGetUserNoticeList",
							mainActivity.jituanid + "----" + mainActivity.jituanmima + "----"
									+ mainActivity.jiudiancode + "----" + mainActivity.username + "----7----"
									+ button.getTag().toString() + "----"+ mainActivity.jiuDianTongZhiPane.editText.getText().toString(),
							mainActivity.jiuDianTongZhiPane);
					messageClass.sendMessage(new Message());
				}
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hide();
		}
		return true;
	}

	private void hide() {
		ScaleClass scaleClass = new ScaleClass(mainActivity);
		scaleClass.StartScaleXiao(this);
	}

}
