/*
 * Shows one notice in detail: a header with a back button, a summary block filled from the
 * "----"-separated title argument, and then a scrolling body. createComponent builds the header
 * and summary, then sends an AppGetNoticeDetail request through MessageClass, passing this pane as
 * its target. AppGetNoticeDetail appends the body area beneath the summary inside mainLinear, so
 * it depends on createComponent having run first. The public index field picks where the back
 * button returns to, so it has to be set before the user taps back.
 */
package com.jaltato;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class TongZhiZhengWenPane extends AbsoluteLayout implements
		View.OnTouchListener {

	private MainActivity mainActivity;

	private LinearLayout mainLinear;
	public String title = "";
	public int index = 0;

	public TongZhiZhengWenPane(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setOnTouchListener(this);
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
	}

	@SuppressLint("NewApi")
	public void createComponent(int noticeId, String title) {
		// Registers this pane as the activity's current absoluteLayout.
		mainActivity.absoluteLayout = TongZhiZhengWenPane.this;

		View titleview = new View(mainActivity);
		titleview.setBackgroundResource(R.color.white_overlay);
		AbsoluteLayout.LayoutParams mainParaTitle = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0);
		addView(titleview, mainParaTitle);

		View titleview1 = new View(mainActivity);
		titleview1.setBackgroundResource(R.color.shenhuise_overlay);
		AbsoluteLayout.LayoutParams mainParaTitle1 = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2, 0, 0);
		// A 2-pixel divider drawn 8 pixels above the bottom of the title bar.
		titleview1.setTranslationY(mainActivity.titleheight - 8);
		addView(titleview1, mainParaTitle1);

		final int bt_title_h = mainActivity.textHeight;

		// 标题
		TextView titlebt = (TextView) mainActivity.getLayoutInflater().inflate(
				R.layout.titletext, null);
		titlebt.setTextSize(mainActivity.titlefontsize);
		titlebt.setText("通知正文");
		AbsoluteLayout.LayoutParams mainParaBt1 = new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				(mainActivity.mainw - mainActivity.getRealWidth(titlebt)) / 2,
				(titleview.getLayoutParams().height - mainActivity
						.getRealHeight(titlebt)) / 2);
		addView(titlebt, mainParaBt1);

		Button btnBack = (Button) mainActivity.getLayoutInflater().inflate(
				R.layout.hanhuibtn, null);
		btnBack.setTranslationX(bt_title_h / 3);
		btnBack.setTranslationY((titleview.getLayoutParams().height - bt_title_h) / 2);
		addView(btnBack, new AbsoluteLayout.LayoutParams(bt_title_h, bt_title_h,
				0, 0));
		btnBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					LeftAndRightTransClass lar = new LeftAndRightTransClass(
							mainActivity);
					lar.StartRight(TongZhiZhengWenPane.this);
					// With index 0, the back button also sends an AppGetUserNoticeList request
					// aimed at gongNengView and makes that view current; with index 1 it only
					// makes jiuDianTongZhiPane current; any other value changes nothing after the
					// slide.
					if (index == 0) {
						// The request string joins jituanid, jituanmima, jiudiancode and username
						// with "----", then appends the fixed fields 7 and 0 and a trailing
						// separator.
						MessageClass messageclass = new MessageClass(
								mainActivity,
								"AppGetUserNoticeList",
								mainActivity.jituanid + "----"
										+ mainActivity.jituanmima + "----"
										+ mainActivity.jiudiancode + "----"
										+ mainActivity.username
										+ "----7----0----", mainActivity.gongNengView);
						messageclass.sendMessage(new Message());
						mainActivity.absoluteLayout = mainActivity.gongNengView;
					} else if (index == 1) {
						mainActivity.absoluteLayout = mainActivity.jiuDianTongZhiPane;
					}
				}
				return false;
			}

		});

		mainLinear = new LinearLayout(mainActivity);
		mainLinear.setOrientation(LinearLayout.VERTICAL);
		mainLinear.setBackgroundColor(getResources().getColor(R.color.henhui));
		mainLinear.setTranslationY(mainActivity.titleheight);
		// mainLinear sits below the title bar and takes the remaining mainh - titleheight, and
		// every later block stacks inside it.
		addView(mainLinear, LayoutParams.MATCH_PARENT, mainActivity.mainh
				- mainActivity.titleheight);

		@SuppressWarnings("deprecation")
		LinearLayout.LayoutParams linearParamss = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout linear = new LinearLayout(mainActivity);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		linear.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams linearParamss2 = new LinearLayout.LayoutParams(
				bt_title_h / 2, 1);

		// A left indent of half a textHeight before the status icon.
		View view = new View(mainActivity);
		linear.addView(view, linearParamss2);

		linearParamss2 = new LinearLayout.LayoutParams(bt_title_h / 4,
				bt_title_h / 4);

		ImageView imageView = new ImageView(mainActivity);
		// The title argument must have at least seven "----" fields; field 6 picks the icon, with
		// "0" giving bitmapIcon1 and anything else giving bitmapIcon2.
		if (title.split("----")[6].equals("0")) {
			mainActivity.createImage(imageView,
					mainActivity.bitmapIcon1);
		} else {
			mainActivity.createImage(imageView,
					mainActivity.bitmapIcon2);
		}
		linear.addView(imageView, linearParamss2);

		linearParamss2 = new LinearLayout.LayoutParams(bt_title_h / 4, 1);
		View view2 = new View(mainActivity);
		linear.addView(view2, linearParamss2);

		TextView tv_1 = new TextView(mainActivity);
		tv_1.setTextSize(mainActivity.bigcontentfontsize);
		tv_1.setTextColor(getResources().getColor(R.color.shenhei));
		tv_1.setText(title.split("----")[2]);
		tv_1.setSingleLine(false);
		tv_1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// With mainw 720 and textHeight 48, the text is 720 - 48 - 12 = 660 wide and 96 tall; the
		// row then totals 24 + 12 + 12 + 660 = 708.
		linearParamss2 = new LinearLayout.LayoutParams(mainActivity.mainw
				- bt_title_h - bt_title_h / 4, bt_title_h * 2);
		linear.addView(tv_1, linearParamss2);

		LinearLayout linear1 = new LinearLayout(mainActivity);
		linear1.setOrientation(LinearLayout.VERTICAL);
		linear1.addView(linear, linearParamss);
		linear1.setBackgroundColor(getResources().getColor(R.color.white_overlay));

		TextView tv_11 = new TextView(mainActivity);
		tv_11.setTextSize(mainActivity.contentfontsize);
		tv_11.setTextColor(getResources().getColor(R.color.huise_overlay));
		// Builds field 3, field 1 plus a fixed suffix, and the first two ":"-parts of field 4;
		// field 4 must contain at least one ':', and "a:b:c" is shown as "a:b".
		tv_11.setText(title.split("----")[3] + "   "
				+ title.split("----")[1] + "通知" + "   "
				+ title.split("----")[4].split(":")[0] + ":"
				+ title.split("----")[4].split(":")[1]);
		tv_11.setSingleLine(false);
		tv_11.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		LinearLayout linear5 = new LinearLayout(mainActivity);
		linear5.setOrientation(LinearLayout.HORIZONTAL);
		linear5.setGravity(Gravity.CENTER_VERTICAL);

		// The indent equals textHeight, which matches the 24 + 12 + 12 that comes before tv_1 when
		// textHeight is 48, so this line's text lines up under the heading text.
		LinearLayout.LayoutParams linearParamss5 = new LinearLayout.LayoutParams(
				bt_title_h / 2 + bt_title_h / 2, 1);

		View view5 = new View(mainActivity);
		linear5.addView(view5, linearParamss5);

		linear5.addView(tv_11, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Pulls the info line up by a quarter textHeight, closer to the heading row.
		linear5.setTranslationY(-bt_title_h / 4);

		linear1.addView(linear5, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mainLinear.addView(linear1, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		View view6 = new View(mainActivity);
		// A spacer of half a textHeight below the summary block.
		mainLinear.addView(view6, LayoutParams.MATCH_PARENT, bt_title_h / 2);

		mainActivity.proView.setBackgroundcolor(R.color.clear_overlay);
		// The request string is jituanid, jituanmima, jiudiancode, username and noticeId joined
		// with "----", with this pane passed as the target.
		MessageClass messageclass = new MessageClass(mainActivity,
				"AppGetNoticeDetail", mainActivity.jituanid + "----"
						+ mainActivity.jituanmima + "----"
						+ mainActivity.jiudiancode + "----"
						+ mainActivity.username + "----" + noticeId,
				TongZhiZhengWenPane.this);
		messageclass.sendMessage(new Message());
	}

	/**
	 * The reply must have at least three "----" fields; field 2 is the body, which is indented
	 * with tabs and has "&#xd;" entities removed.
	 */
	public void AppGetNoticeDetail(String arg) {
		final int bt_title_h = mainActivity.textHeight;
		TextView tv_1 = new TextView(mainActivity);
		tv_1.setTextSize(mainActivity.infofontsize);
		tv_1.setTextColor(getResources().getColor(R.color.shenhei));
		// The two trailing CRLFs add blank lines after the body so its last line is not flush with
		// the bottom of the scroll area.
		final String text = "\t\t\t" + arg.split("----")[2]
				+ "\r\n" + "\r\n";
		tv_1.setText(text.replace("&#xd;", ""));
		tv_1.setSingleLine(false);
		tv_1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		ScrollView sv_1 = new ScrollView(mainActivity);
		sv_1.setVerticalScrollBarEnabled(false);
		// The body scroll view takes whatever height is left: with mainh 1280,
		// getRealHeight(mainLinear) 300 and mainh / 10 = 128, that is 1280 - 300 - 128 = 852.
		mainLinear
				.addView(sv_1, LayoutParams.MATCH_PARENT, mainActivity.mainh
						- mainActivity.getRealHeight(mainLinear)
						- mainActivity.mainh / 10);

		LinearLayout linear1 = new LinearLayout(mainActivity);
		linear1.setOrientation(LinearLayout.HORIZONTAL);

		// A left indent of half a textHeight; the text beside it is mainw - textHeight wide, which
		// leaves a matching half-textHeight margin on the right.
		LinearLayout.LayoutParams linearParamss1 = new LinearLayout.LayoutParams(
				bt_title_h / 2, 1);

		View view1 = new View(mainActivity);
		linear1.addView(view1, linearParamss1);

		linear1.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		sv_1.addView(linear1, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams linearParamss = new LinearLayout.LayoutParams(
				mainActivity.mainw - bt_title_h,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linear1.addView(tv_1, linearParamss);
	}

	/**
	 * Consumes every touch on the pane so it does not pass through to the views beneath.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
