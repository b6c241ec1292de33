/*
 * Builds a hotel-notice screen as an absolute-layout overlay with a title bar, back and filter
 * buttons, a search row and a scrolling list. It then requests the notice list through
 * MessageClass, naming this pane as the target. AppGetUserNoticeList takes a response of one
 * notice per line, with fields joined by "----", and rebuilds the list row by row through
 * createTextView. Each row opens tongZhiZhengWenPane with its id and its full line. Typing in the
 * search box re-sends the request with the text appended. createComponent must run before any
 * response arrives, because it creates the scrollView and editText that the response and row
 * handlers use.
 */
package com.jaltato;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.ScaleClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 酒店通知界面
 */
public class JiuDianTongZhiPane extends AbsoluteLayout implements View.OnTouchListener
{

	/**
	 * Supplies the shared layout metrics, bitmaps and sibling panes that every method here reads.
	 */
	private MainActivity mainActivity;

	public JiuDianTongZhiPane(MainActivity activity)
	{
		super(activity);
		mainActivity = activity;
		// 设置背景
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// Routes touches on the pane itself to onTouch below, which consumes them.
		this.setOnTouchListener(this);
	}

	/**
	 * Sets this pane as mainActivity.absoluteLayout before quanping() runs; the back button later
	 * hands that slot back to gongNengView the same way. Every size below derives from w
	 * (mainActivity.textHeight).
	 */
	public void createComponent(String jiaoseid)
	{
		// 添加界面
		mainActivity.index = 0;
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		View ll = new View(mainActivity);
		ll.setBackgroundResource(R.color.white_overlay);
		addView(ll, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				mainActivity.titleheight, 0, 0));

		// 添加文字
		final int w = mainActivity.textHeight;
		TextView tv = (TextView) mainActivity.getLayoutInflater().inflate(
				R.layout.titletext, null);
		tv.setTextSize(mainActivity.titlefontsize);
		tv.setText("酒店通知");
		// Centres the title horizontally by its measured width, e.g. (1080 - 200) / 2 = 440, and
		// vertically inside the title bar.
		addView(tv, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, (mainActivity.mainw
						- mainActivity.getRealWidth(tv)) / 2,
				(ll.getLayoutParams().height - mainActivity
						.getRealHeight(tv)) / 2));

		// 添加返回按钮
		Button btn = (Button) mainActivity.getLayoutInflater().inflate(
				R.layout.hanhuibtn, null);
		btn.setTranslationX(w / 3);
		// Centres the w-by-w back button vertically in the title bar.
		btn.setTranslationY((ll.getLayoutParams().height - w) / 2);
		addView(btn, new AbsoluteLayout.LayoutParams(w, w, 0, 0));
		btn.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Message message = new Message();
					// The back request uses the same "----"-joined fields with 7, 0 and an empty
					// last field, but names gongNengView as its target, so the screen being
					// returned to receives the result.
					new MessageClass(
							mainActivity,
							"AppGetUserNoticeList",
							mainActivity.jituanid
									+ "----"
									+ mainActivity.jituanmima
									+ "----"
									+ mainActivity.jiudiancode
									+ "----"
									+ mainActivity.username
									+ "----"
									+ 7
									+ "----"
									+ 0
									+ "----",
							mainActivity.gongNengView).sendMessage(message);
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) mainActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// editText is only assigned further down in createComponent; this listener
					// reads it at touch time, after assignment.
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					// 向右转场
					new LeftAndRightTransClass(mainActivity)
							.StartRight(JiuDianTongZhiPane.this);
					mainActivity.absoluteLayout = mainActivity.gongNengView;
					mainActivity.quanping();
				}
				return false;
			}
		});

		// 添加筛选按钮
		btn = new Button(mainActivity);
		// Integer math makes the button w / 3 * 2 square; with w = 60 that is 40 pixels.
		createButtonImage(btn, "MyMallImg/find1.png", w / 2, w / 2);
		btn.setTranslationY((ll.getLayoutParams().height - w / 3 * 2) / 2);
		// Keeps w / 2 of margin from the right edge, e.g. 1080 - 40 - 30 = 1010 with w = 60.
		btn.setTranslationX(mainActivity.mainw - w / 3 * 2 - w / 2);
		addView(btn, new AbsoluteLayout.LayoutParams(w / 3 * 2, w / 3 * 2, 0, 0));
		btn.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// Toggles the filter pane, scaling it down before hiding or rebuilding it
					// before scaling it up.
					if (mainActivity.jiuDianShuaiXuanPane.getVisibility() == View.VISIBLE)
					{
						new ScaleClass(mainActivity)
								.StartScaleXiao(mainActivity.jiuDianShuaiXuanPane);
						mainActivity.jiuDianShuaiXuanPane
								.setVisibility(View.GONE);
					} else
					{
						mainActivity.jiuDianShuaiXuanPane
								.setVisibility(View.VISIBLE);
						// Builds the filter pane's content before the scale-up starts, so the
						// animation runs on a filled view.
						mainActivity.jiuDianShuaiXuanPane.createComponent();
						new ScaleClass(mainActivity)
								.StartScaleDa(mainActivity.jiuDianShuaiXuanPane);
					}
				}
				return false;
			}
		});

		// 内容面板
		LinearLayout panel = new LinearLayout(mainActivity);
		panel.setOrientation(LinearLayout.VERTICAL);
		// Shifts the content below the title bar, which sits at y = 0.
		panel.setTranslationY(mainActivity.titleheight);
		addView(panel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 搜索栏
		LinearLayout linearLayout1 = new LinearLayout(mainActivity);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout1.setBackgroundColor(getResources().getColor(
				R.color.henhui));
		linearLayout1.addView(new View(mainActivity), w / 2, 1);
		// 搜索
		ImageView imagev = new ImageView(mainActivity);
		mainActivity.createImage(imagev, "img/searcher_new_search_icon@2x.png");
		linearLayout1.addView(imagev, w / 2, w / 2);
		View view = new View(mainActivity);
		linearLayout1.addView(view, w / 4, 1);
		// 搜索文字
		TextView textview = new TextView(mainActivity);
		textview.setTextSize(mainActivity.contentfontsize);
		textview.setTextColor(getResources()
				.getColor(R.color.huise_overlay));
		textview.setText("搜索");
		linearLayout1.addView(textview, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		view = new View(mainActivity);
		linearLayout1.addView(view, w / 4, 1);
		// 添加编辑框
		editText = (EditText) mainActivity.getLayoutInflater()
				.inflate(R.layout.logintext, null);
		editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Fires on every edit, so each keystroke sends a new request carrying the full
				// current text as the last field.
				Message message = new Message();
				new MessageClass(mainActivity, "AppGetUserNoticeList",
						mainActivity.jituanid + "----"
								+ mainActivity.jituanmima + "----"
								+ mainActivity.jiudiancode + "----"
								+ mainActivity.username + "----" + 7 + "----"
								+ 2 + "----" + editText.getText().toString(),
						JiuDianTongZhiPane.this).sendMessage(message);
			}
		});
		editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		editText.setTextSize(mainActivity.inputfontsize);
		editText.setBackgroundColor(getResources()
				.getColor(R.color.clear_overlay));
		// Gives the edit box whatever width the search row has not yet used, measured after the
		// icon, spacers and label were added.
		linearLayout1.addView(editText, mainActivity.mainw
				- mainActivity.getRealWidth(linearLayout1),
				mainActivity.getRealHeight(editText));
		// Makes the search row 1.5 times its measured height to pad it vertically.
		panel.addView(linearLayout1,
				LayoutParams.MATCH_PARENT,
				(int) (((double) mainActivity
						.getRealHeight(linearLayout1)) * 1.5));
		// 创建滚动视图
		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		// Sizes the scroll view to the rest of the screen; the panel's measured height here is
		// just the search row.
		panel.addView(scrollView, LayoutParams.MATCH_PARENT,
				mainActivity.mainh - mainActivity.titleheight
						- mainActivity.getRealHeight(panel));

		Message message = new Message();
		// The initial load sends 60 and 2 with an empty search field.
		new MessageClass(
				mainActivity,
				"AppGetUserNoticeList",
				mainActivity.jituanid + "----" + mainActivity.jituanmima
						+ "----" + mainActivity.jiudiancode + "----"
						+ mainActivity.username + "----" + 60 + "----" + 2
						+ "----", JiuDianTongZhiPane.this).sendMessage(message);
	}

	// 编辑框
	public EditText editText;
	public String firstNoticeID = "";
	// 滚动视图
	private ScrollView scrollView;

	// 生成图片按钮
	private void createButtonImage(Button btn, String string, int i, int j)
	{
		Bitmap bitmap = null;
		try
		{
			// Decodes the asset image at full size and uses it as the button background; the two
			// size arguments are not read.
			bitmap = BitmapFactory.decodeStream(mainActivity.getAssets().open(
					string));
		} catch (Exception e)
		{
			Toast.makeText(mainActivity,
					new File(".").listFiles()[0].getPath(), 1000).show();
		}
		btn.setBackground(new BitmapDrawable(bitmap));
	}

	public void AppGetUserNoticeList(String str)
	{
		// Clears the old rows before checking for an error, so an error response leaves the list
		// empty.
		mainActivity.DeleteAll(scrollView, 0);

		// An error response has "error" on its first line and the message on its second.
		if (str.split("\n")[0].equals("error"))
		{
			mainActivity.errorView.StartAnimPro(str.split("\n")[1]);
		} else
		{
			scrollView.scrollTo(0, 0);
			int w = mainActivity.textHeight;
			LinearLayout ll = new LinearLayout(mainActivity);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER_VERTICAL);
			scrollView.addView(ll, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// 添加通知条目
			for (int i = 0; i < str.split("\n").length; i++)
			{
				System.out.println(str.split("\n")[i]);
				// Field 6 picks the icon: "0" gets bitmapIcon1 and any other value gets
				// bitmapIcon2. Field 2 is the title and field 0 becomes the row tag. A line with
				// fewer than seven fields is skipped.
				if (str.split("\n")[i].split("----").length < 7)
					continue;
				if (str.split("\n")[i].split("----")[6].equals("0"))
					createTextView(
							w,
							str.split("\n")[i].split("----")[2],
							mainActivity.bitmapIcon1,
							w / 4,
							w / 2.0F / mainActivity.density,
							R.color.huise_overlay, ll,
							str.split("\n")[i].split("----")[0],
							str.split("\n")[i]);
				else
					createTextView(
							w,
							str.split("\n")[i].split("----")[2],
							mainActivity.bitmapIcon2,
							w / 4,
							w / 2.0F / mainActivity.density,
							R.color.huise_overlay, ll,
							str.split("\n")[i].split("----")[0],
							str.split("\n")[i]);
			}
			// the notice a notification was tapped for opens once its row is listed
			for (int i = 0; i < ll.getChildCount(); i++)
				if (String.valueOf(ll.getChildAt(i).getTag()).equals(firstNoticeID))
					ll.getChildAt(i).performClick();
		}
		// Cleared after every response, including errors, so a pending notice id is only matched
		// against the next list that arrives.
		firstNoticeID = "";
	}

	/**
	 * Adds one clickable row for a notice line, followed by a thin separator. tag is field 0, and
	 * tr is the whole line, which supplies the time (field 4), the subtitle (field 1) and the data
	 * passed to the detail pane.
	 */
	private void createTextView(int w, String title, Bitmap bitmap,
			int iconWidth, float fontsize, int color, LinearLayout panel,
			String tag, final String tr)
	{
		// 添加主线性布局
		final LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setTag(tag);
		linearLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The tag must be an integer string, or parseInt throws; -1 marks a row that opens
				// nothing.
				int action = Integer.parseInt(linearLayout.getTag().toString());
				if (action == -1)
					return;
				mainActivity.tongZhiZhengWenPane.setVisibility(View.VISIBLE);
				// The detail pane's title comes from the trimmed search text, not from the row's
				// title.
				mainActivity.tongZhiZhengWenPane.title = editText.getText()
						.toString().trim();
				mainActivity.tongZhiZhengWenPane.index = 1;
				mainActivity.tongZhiZhengWenPane.createComponent(action, tr);
				new LeftAndRightTransClass(mainActivity)
						.StartLeft(mainActivity.tongZhiZhengWenPane);
			}
		});
		// 添加view
		View view = new View(mainActivity);
		linearLayout.addView(view, w / 4, 1);
		// 添加图标
		ImageView icon = new ImageView(mainActivity);
		mainActivity.createImage(icon, bitmap);
		linearLayout.addView(icon, iconWidth, iconWidth);
		// 添加view
		view = new View(mainActivity);
		linearLayout.addView(view, w / 4, 1);
		// 添加文字
		TextView textView = new TextView(mainActivity);
		textView.setTextSize(fontsize);
		textView.setTextColor(getResources().getColor(color));
		// Titles over 40 characters are cut to 37 plus "..."; a 50-character title shows as 40.
		textView.setText((title.length() > 40) ? title.substring(0, 37) + "..."
				: title);
		textView.setSingleLine(false);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// 通知时间
		TextView textView1 = new TextView(mainActivity);
		textView1.setTextSize(mainActivity.contentfontsize);
		textView1.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		// Field 4 is read as "year-month-day hour:minute:second". The month is decremented because
		// Calendar months start at 0. Seconds parse as a float and are truncated, so "12.5"
		// becomes 12.
		String dateStr = tr.split("----")[4];
		// set() leaves the current milliseconds in place, so they carry into the computed time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(
				Integer.parseInt(dateStr.split(" ")[0].split("-")[0]),
				Integer.parseInt(dateStr.split(" ")[0].split("-")[1]) - 1,
				Integer.parseInt(dateStr.split(" ")[0].split("-")[2]),
				Integer.parseInt(dateStr.split(" ")[1].split(":")[0]),
				Integer.parseInt(dateStr.split(" ")[1].split(":")[1]),
				(int) Float.parseFloat(dateStr.split(" ")[1].split(":")[2]));
		// Calendar days between the notice date and today in local time: a notice from this
		// morning gives 0, one from late yesterday 1. Older or future notices fall to the MM-dd
		// default.
		long now = new Date().getTime(), then = calendar.getTime().getTime();
		int days = (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000 - (then + TimeZone.getDefault().getOffset(then)) / 86400000);
		String date = "";
		switch (days)
		{
		case 0:
			date = "今天";
			break;
		case 1:
			date = "昨天";
			break;
		// A notice from two local days ago is also named. Negative counts from future times fall
		// to the MM-dd default.
		case 2:
			date = "前天";
			break;
		default:
			date = format.format(calendar.getTime());
			break;
		}
		// The subtitle shows field 1 above the relative date.
		textView1.setText(tr.split("----")[1] + "\n" + date);
		textView1.setSingleLine(false);
		View view_2 = new View(mainActivity);
		ImageView image = new ImageView(mainActivity);
		// The title's width in the next addView is what remains after the time column, e.g. 1080 -
		// 30 - 150 - 120 = 780 with w = 60 and a 150-pixel time label.
		mainActivity.createImage(image, mainActivity.bitmapRightArrow);
		// 添加线性布局
		linearLayout.addView(
				textView,
				((mainActivity.mainw - w / 2 - mainActivity
						.getRealWidth(textView1)) - w * 2), w * 2);
		linearLayout
				.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		linearLayout.addView(new View(mainActivity), w / 2, 1);
		linearLayout.addView(textView1, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout.addView(view_2, w / 4, 1);
		linearLayout.addView(image, w / 2, w / 2);
		linearLayout.addView(new View(mainActivity), w / 4, 1);
		// 向主线性布局添加线性布局
		panel.addView(linearLayout, LayoutParams.MATCH_PARENT,
				w * 2);
		// Separators carry no tag, so during the notice-id match their String.valueOf(null) gives
		// "null".
		view = new View(mainActivity);
		view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		panel.addView(view, LayoutParams.MATCH_PARENT, 2);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning true consumes every touch that reaches the pane itself, so it does not pass to
		// views behind the overlay.
		return true;
	}
}
