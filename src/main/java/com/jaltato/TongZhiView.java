/*
 * Builds a full-screen compose screen with a title bar, a back button, a single-line title field,
 * a multi-line body field and a send button, then posts a status-bar notification from what was
 * typed. The constructor only sets the background and touch handling, so CreateComponent must be
 * called before the screen has any children. Pressing the send button posts an empty Message to
 * the handler, whose handleMessage calls sendmail. The view itself returns true from onTouch, so
 * touches on empty areas stop here instead of reaching whatever lies beneath.
 */
package com.jaltato;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class TongZhiView extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;

	private EditText editText, editText1;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this view, so
	 * sendmail runs on that thread, whatever thread sent the message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			sendmail();
		};
	};

	public TongZhiView(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// Because onTouch below always returns true, this listener swallows every touch that lands
		// on the layout's own background.
		setOnTouchListener(this);
	}

	public void CreateComponent() {
		// Registers this view as the activity's current absoluteLayout before any children are
		// built.
		mainActivity.absoluteLayout = TongZhiView.this;
		mainActivity.quanping();

		View titleview = new View(mainActivity);
		titleview.setBackgroundResource(R.color.zhise_overlay);
		AbsoluteLayout.LayoutParams mainParaTitle = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0);
		addView(titleview, mainParaTitle);

		final int bt_title_h = mainActivity.textHeight;

		// 标题
		TextView titlebt = (TextView) mainActivity.getLayoutInflater().inflate(
				R.layout.titletext, null);
		titlebt.setTextSize(mainActivity.titlefontsize);
		titlebt.setText("通知");
		// Centres the title: for example, with mainw 720 and a measured width of 120, x is (720 -
		// 120) / 2 = 300; y is centred the same way inside the title bar's height.
		AbsoluteLayout.LayoutParams mainParaBt1 = new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				(mainActivity.mainw - mainActivity.getRealWidth(titlebt)) / 2,
				(titleview.getLayoutParams().height - mainActivity
						.getRealHeight(titlebt)) / 2);
		addView(titlebt, mainParaBt1);

		Button btnBack = (Button) mainActivity.getLayoutInflater().inflate(
				R.layout.hanhuibtn, null);
		// The back button is a square of textHeight, shifted right by a third of its size and
		// centred vertically; with titleheight 96 and textHeight 48 that gives translationX 16 and
		// translationY 24.
		btnBack.setTranslationX(bt_title_h / 3);
		btnBack.setTranslationY((titleview.getLayoutParams().height - bt_title_h) / 2);
		addView(btnBack, new AbsoluteLayout.LayoutParams(bt_title_h, bt_title_h,
				0, 0));
		btnBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on the finger lifting, and returns false so the button still receives
				// its normal touch handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					LeftAndRightTransClass lar = new LeftAndRightTransClass(
							mainActivity);
					lar.StartRight(TongZhiView.this);
				}
				return false;
			}
		});

		ScrollView main_scrollView = new ScrollView(mainActivity);
		// The scroll view starts below the title bar through translation and is sized to mainh -
		// titleheight, so it fills exactly the remaining height.
		main_scrollView.setTranslationY(mainActivity.titleheight);
		main_scrollView.setBackgroundColor(getResources().getColor(
				R.color.qianlan_overlay));
		main_scrollView.setVerticalScrollBarEnabled(false);
		addView(main_scrollView, new AbsoluteLayout.LayoutParams(
				mainActivity.mainw, mainActivity.mainh
						- mainActivity.titleheight, 0, 0));

		LinearLayout linearMain = new LinearLayout(mainActivity);
		linearMain.setOrientation(LinearLayout.VERTICAL);
		main_scrollView.addView(linearMain, mainActivity.mainw,
				LayoutParams.WRAP_CONTENT);
		linearMain.setGravity(Gravity.CENTER);

		View view_1 = new View(mainActivity);
		// A 1-pixel-wide spacer that leaves a gap of textHeight above the first field; the later
		// spacers leave gaps of a quarter of that.
		linearMain.addView(view_1, 1, bt_title_h);

		editText = new EditText(mainActivity);
		mainActivity.setViewBianKuang_Edit(editText, getResources().getColor(
				R.color.white_overlay), getResources().getColor(
				R.color.clear_overlay));
		editText.setSingleLine();
		editText.setHint("这里输入标题");
		editText.setTextColor(this.getResources().getColor(R.color.white_overlay));
		editText.setTextSize(mainActivity.inputfontsize);
		// Width mainw - textHeight, centred by the column's CENTER gravity, leaves half a
		// textHeight of margin on each side.
		linearMain.addView(editText,
				mainActivity.mainw - bt_title_h, LayoutParams.WRAP_CONTENT);

		View view_10 = new View(mainActivity);
		linearMain.addView(view_10, 1, bt_title_h / 4);

		editText1 = new EditText(mainActivity);
		mainActivity.setViewBianKuang_Edit(editText1, getResources().getColor(
				R.color.white_overlay), getResources().getColor(
				R.color.clear_overlay));
		editText1.setHint("这里输入内容");
		// The body field is a quarter of mainh tall, so TOP gravity keeps its first line at the
		// top rather than in the middle.
		editText1.setGravity(Gravity.TOP);
		editText1.setTextColor(this.getResources().getColor(R.color.white_overlay));
		editText1.setTextSize(mainActivity.inputfontsize);
		linearMain.addView(editText1,
				mainActivity.mainw - bt_title_h, mainActivity.mainh / 4);

		View view_12 = new View(mainActivity);
		linearMain.addView(view_12, 1, bt_title_h / 4);

		Button btn_login = (Button) mainActivity.getLayoutInflater().inflate(
				R.layout.loginbtn, null);
		btn_login.setTextSize(mainActivity.mainbuttonfontsize);
		btn_login.setText("确定并发送");
		// The button is twice as wide as its own measured width.
		linearMain.addView(btn_login, mainActivity.getRealWidth(btn_login) * 2,
				LayoutParams.WRAP_CONTENT);
		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends through the handler instead of calling sendmail directly, so the
				// notification is built on the handler's thread.
				handler.sendMessage(new Message());
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	/**
	 * editText is used as the content title and editText1 as the ticker and content text. Notification
	 * id 1 is fixed, so each send replaces the previous notice.
	 */
	private void sendmail() {
		NotificationManager myNotiManager;
		myNotiManager = (NotificationManager) mainActivity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This object only carries the icon, ticker and defaults into the builder below, which
		// replaces myNoti with a newly built notification.
		Notification myNoti = new Notification(); // 声明一个通知Notification

		myNoti.icon = R.drawable.ic_launcher; // 这个是在通知状态栏显示的图片

		myNoti.tickerText = editText1.getText().toString(); // 这个是在状态栏显示的提示文字

		myNoti.defaults = Notification.DEFAULT_SOUND; // 使用默认的声音
		myNoti.audioStreamType = -1; // 使用默认音频流

		Intent intent = new Intent(mainActivity, MainActivity.class);
		// The returned PendingIntent is attached to the notification as its content intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(mainActivity, 0, intent,
				PendingIntent.FLAG_ONE_SHOT); // 声明一个PendingIntent对象
		myNoti = new Notification.Builder(mainActivity).setSmallIcon(myNoti.icon)
				.setTicker(myNoti.tickerText).setDefaults(myNoti.defaults)
				.setContentTitle(editText.getText().toString())
				.setContentText(editText1.getText().toString())
				.setContentIntent(pendingIntent).getNotification();
		myNotiManager.notify(1, myNoti); // 显示通知

	}

}
