/*
 * A full-screen transparent overlay that holds a search bar, made of a text field and an image
 * that acts as the search button, for the canYinZhuangTaiView screen. Pressing the image does
 * several things in order: it copies the trimmed text into canYinZhuangTaiView.chacun, scales the
 * overlay away, resets paging and removes the old data view. It then reloads either the status
 * title or the bill list, depending on syu, and hides the soft keyboard. A press on the overlay
 * itself also dismisses it. createComponent must run after construction, because it builds the bar
 * and assigns editText, which the listeners read.
 */
package com.quatebex;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivan.ScaleClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

//搜索条件弹出页面
public class CanYinZhuangTaiShuaiXuanPane extends LinearLayout implements View.OnTouchListener {

	/**
	 * The transparent background plus registering itself as touch listener lets a press on the
	 * empty backdrop close the pane.
	 */
	public CanYinZhuangTaiShuaiXuanPane(MainActivity activity) {
		super(activity);
		mainActivity = activity;
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.clear_overlay));
		setOnTouchListener(this);
	}

	private MainActivity mainActivity;
	/**
	 * Assigned only in createComponent, so it stays null until that method has run.
	 */
	private EditText editText;

	// 创建组件
	public void createComponent() {
		int textHeight = mainActivity.textHeight;
		// Inflated with no parent, so its layout params come from the addView call below.
		LinearLayout ll = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);

		// Shifted down by titleheight so the bar sits under the title bar instead of covering it.
		ll.setTranslationY(mainActivity.titleheight);
		ll.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
		ll.setGravity(Gravity.CENTER);
		editText = (EditText) ll.findViewById(R.id.text);
		editText.setHint("      请输入关键字     ");
		editText.setTextSize(mainActivity.contentfontsize);
		// The field is widened to 1.2 times and heightened to 1.5 times its real size, for example
		// 200 by 40 becomes 240 by 60.
		editText.setLayoutParams(new LayoutParams((int) (mainActivity.getRealWidth(editText) * 1.2),
				(int) (mainActivity.getRealHeight(editText) * 1.5)));

		editText.setHintTextColor(getResources().getColor(R.color.qianhuise_overlay));
		ImageView imageView = (ImageView) ll.findViewById(R.id.image);
		// The square image is 2.5 text heights in integer math, so a textHeight of 31 gives 155 /
		// 2 = 77 pixels.
		imageView.setLayoutParams(new LayoutParams(textHeight * 5 / 2, textHeight * 5 / 2));

		mainActivity.setShape(editText, getResources().getColor(R.color.qianlan_overlay),
				getResources().getColor(R.color.white_overlay));

		addView(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		imageView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The keyword is trimmed, so "  12 " is stored as "12".
					mainActivity.canYinZhuangTaiView.chacun=editText.getText().toString().trim();
					// hide only starts the shrink animation, and the reload below still runs in
					// this same call.
					hide();
					// Paging restarts at the first page for the new keyword.
					mainActivity.canYinZhuangTaiView.page=1;
					mainActivity.canYinZhuangTaiView.shijian_linear.setVisibility(View.GONE);
					// linearLayoutdata may not exist yet, so its children are cleared and it is
					// detached only when present.
					if (mainActivity.canYinZhuangTaiView.linearLayoutdata != null) {
						mainActivity.DeleteAll(mainActivity.canYinZhuangTaiView.linearLayoutdata, 0);
						mainActivity.canYinZhuangTaiView
								.removeView(mainActivity.canYinZhuangTaiView.linearLayoutdata);
					}

					// In the 桌态图 mode the title row is cleared, two rows are hidden, countsum
					// becomes 60 and the status title is requested; any other mode sets countsum
					// to 20 and requests the bill list.
					if (mainActivity.canYinZhuangTaiView.syu.equals("桌态图")) {
						mainActivity.DeleteAll(mainActivity.canYinZhuangTaiView.titlelinear, 0);
						mainActivity.canYinZhuangTaiView.shijian_linear.setVisibility(View.GONE);
						mainActivity.canYinZhuangTaiView.linearLayout_11.setVisibility(View.GONE);
						mainActivity.canYinZhuangTaiView.countsum=60;
						mainActivity.canYinZhuangTaiView.AppGetPosFacStatusTitleRequest();
					}else {
						mainActivity.canYinZhuangTaiView.countsum=20;
						mainActivity.canYinZhuangTaiView.AppGetPosBillListRequest();
					}

					InputMethodManager imm = (InputMethodManager) mainActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
				// Returning false leaves the event unconsumed, and for ACTION_DOWN that means this
				// listener gets no further events of the gesture.
				return false;
			}

		});

	}

	// 创建按钮
	private void createButton(LinearLayout ll, String text) {
		// The label size is derived from font metrics: if top is -25.3 and descent 6.1, then
		// ceil(31.4) + 2 gives 34, and 34 / 2 / density 2 sets 8.5 scaled units.
		Paint paint = new Paint();
		paint.setTextSize(mainActivity.mainh / 30);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int textHeight = 2 + (int) Math.ceil(fm.descent - fm.top);

		final Button button = new Button(mainActivity);
		button.setTextColor(getResources().getColor(R.color.white_overlay));
		mainActivity.setShape(button, getResources().getColor(R.color.qianhuise_overlay),
				getResources().getColor(R.color.shenhei));
		button.setTextSize(textHeight / 2f / mainActivity.density);
		button.setText(text);
		ll.addView(button, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the 确定 label writes the untrimmed text to roomState.roomno; any other label
				// just closes the pane.
				if (button.getText().toString().equals("确定")) {
					mainActivity.roomState.roomno = editText.getText().toString();
					hide();
				} else {
					hide();
				}
			}
		});
	}

	/**
	 * A new ScaleClass is created on each call to run the shrink animation on this pane.
	 */
	private void hide() {
		ScaleClass scaleClass = new ScaleClass(mainActivity);
		scaleClass.StartScaleXiao(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the whole gesture, so touches never reach views under the
		// overlay.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hide();
		}
		return true;
	}

}
