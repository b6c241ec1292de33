/*
 * Shows a restaurant bill screen. CreateComponent builds a title bar, back button and scroll area,
 * then sends an "AppGetPosBillInfo" request through MessageClass. AppGetPosBillInfo, whose name
 * matches that action string, turns the reply into header and detail rows in Linearmain and sends
 * an "AppGetPosBillItem" request. AppGetPosBillItem then appends an item table to Linearmain. The
 * order matters: scrollView exists only after CreateComponent, and Linearmain only after
 * AppGetPosBillInfo has run.
 */
package com.jaltato;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;

/**
 * Full-screen view placed with absolute coordinates that are all derived from mainActivity's
 * screen metrics (mainw, mainh, titleheight, textHeight).
 */
public class CanYinXinXiView extends AbsoluteLayout implements View.OnTouchListener {
	private ScrollView scrollView;
	private LinearLayout Linearmain;
	private MainActivity mainActivity;
	public CanYinXinXiView(MainActivity _mainactivity) {
		super(_mainactivity);
        this.mainActivity=_mainactivity;
		// Registering itself as its own touch listener means onTouch below sees touches on the
		// background.
		this.setBackgroundResource(R.color.white_overlay);
		this.setOnTouchListener(this);
	}

	public void CreateComponent() {
		// Makes this the activity's current layout before quanping runs, so quanping applies to
		// this screen.
		mainActivity.absoluteLayout=this;
		mainActivity.quanping();
		// 标题栏
		View titleview = new View(mainActivity);
		titleview.setBackgroundResource(R.color.white_overlay);
		this.addView(titleview, new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
		
		
		View shuview = new View(mainActivity);
		// A 2-pixel strip shifted to titleheight-2, so it lies on the bottom edge of the title
		// bar.
		shuview.setTranslationY(mainActivity.titleheight-2);
		shuview.setBackgroundColor(this.getResources().getColor(R.color.huise_overlay));
		this.addView(shuview, -1, (int) (2));

		
	
		
		// 系统名称
		TextView titletxt = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		titletxt.setTextSize(mainActivity.titlefontsize);
		titletxt.setText("餐饮信息");
		this.addView(titletxt,
				new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,

						// (总宽度-tit标题宽度)/2左边间隔 = 左边到头的距离
						(mainActivity.mainw - mainActivity.getRealWidth(titletxt)) / 2,
						// 标题栏的高度-标题的高度/2 = 标题顶端的高度
						(titleview.getLayoutParams().height - mainActivity.getRealHeight(titletxt)) / 2));
		// 返回按钮
		Button backbtn = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// Square button of side textHeight, centred vertically in the title bar. With titleheight
		// 120 and textHeight 60 it sits at x 20, y 30.
		backbtn.setTranslationX(mainActivity.textHeight / 3);
		backbtn.setTranslationY((titleview.getLayoutParams().height - mainActivity.textHeight) / 2);
		this.addView(backbtn, new AbsoluteLayout.LayoutParams(mainActivity.textHeight, mainActivity.textHeight, 0, 0));
		backbtn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// On release, StartRight slides this view out and canYinZhuangTaiView becomes
					// the current layout again. Returning false leaves the event unconsumed.
					LeftAndRightTransClass leftandright=new LeftAndRightTransClass(mainActivity);
					leftandright.StartRight(CanYinXinXiView.this);
					mainActivity.absoluteLayout=mainActivity.canYinZhuangTaiView;
					mainActivity.quanping();
				}
				return false;
			}
		});


		// scrollview
		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
		// The scroll area starts half a text height below the title bar and is inset half a text
		// height on the left. Its width, mainw - textHeight, leaves equal side margins: mainw 1080
		// and textHeight 60 give width 1020 at x 30.
		scrollView.setTranslationY(titleview.getLayoutParams().height+mainActivity.textHeight/2);

		scrollView.setTranslationX(mainActivity.textHeight/2);
		this.addView(scrollView, new AbsoluteLayout.LayoutParams(mainActivity.mainw-mainActivity.textHeight,
				mainActivity.mainh-titleview.getLayoutParams().height-mainActivity.textHeight*2, 0, 0));
		// Sent last, so scrollView already exists when the reply handler attaches Linearmain to
		// it.
		httprequest();



	}


	private void httprequest() {
		// The payload joins group id, password, hotel code and zhanghao with "----" and ends with
		// "---- ". zhanghao must be set before CreateComponent runs, or an empty account is sent.
		MessageClass message = new MessageClass(mainActivity, "AppGetPosBillInfo",

			mainActivity.jituanid + "----" + mainActivity.jituanmima + "----"
					+ mainActivity.jiudiancode + "----" +zhanghao+ "---- ",
			this);
		Message msg = new Message();
		message.sendMessage(msg);
	}

	public String fanghao="";
	/**
	 * Account value sent in both requests; the caller assigns it.
	 */
	public String zhanghao="";
	public void AppGetPosBillInfo(String text){
		// Only the first line of the reply is read. "error" shows the error view and stops, so the
		// item request is never sent.
		if (text.split("\n")[0].equals("error")) {
			mainActivity.errorView.StartAnimPro("服务器错误");
		} else {
			String date=text.split("\n")[0];
			int common=mainActivity.textHeight;

			Linearmain=new LinearLayout(mainActivity);
			Linearmain.setOrientation(LinearLayout.VERTICAL);
			// Segments split on "--br--": segment 0 is the heading, and each later one is a
			// "label=value" pair.
			for (int i=0;i<date.split("--br--").length;i++) {
				// 不为细节条目
				if (i == 0) {
					// Heading row: a spacer of one text height, a rest.png icon, a half-height
					// gap, then the text before the first "--n--". A gap of common/8 and a divider
					// of textHeight/6 follow it.
					LinearLayout image_text_Linear = new LinearLayout(mainActivity);
					image_text_Linear.setOrientation(LinearLayout.HORIZONTAL);
					image_text_Linear.setGravity(Gravity.CENTER_VERTICAL);

					image_text_Linear.addView(new View(mainActivity), common, 1);
					ImageView imgview1 = new ImageView(mainActivity);
					mainActivity.createImage(imgview1, "hanting/rest.png");
					image_text_Linear.addView(imgview1, common, common);
					// 图片和文字的间隔
					image_text_Linear.addView(new View(mainActivity), common / 2, 1);

					int tabelcontentfontsize=mainActivity.bigcontentfontsize;

			// 台桌面积文字
			createText(date.split("--br--")[i].split("--n--")[0],
					tabelcontentfontsize, R.color.huise_overlay,
					LayoutParams.WRAP_CONTENT, image_text_Linear);
			Linearmain.addView(image_text_Linear, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
					Linearmain.addView(new View(mainActivity), 1, common/8);
					View fengexian = new View(mainActivity);
					fengexian.setBackgroundColor(getResources().getColor(R.color.five_yanse));
					Linearmain.addView(fengexian, -1, mainActivity.textHeight/6);

				}else{
					// 细节条目
					try {
						// A segment without '=' makes indexOf return -1, and substring(0, -1) then
						// throws. The catch drops that row, because the row is only attached to
						// Linearmain at the end of the try.
						LinearLayout image_text_Linear = new LinearLayout(mainActivity);
						image_text_Linear
								.setOrientation(LinearLayout.HORIZONTAL);
						image_text_Linear.setGravity(Gravity.CENTER_VERTICAL);
						image_text_Linear.addView(new View(mainActivity), common, 1);
						// 文字一
						createText(
								date.split("--br--")[i].substring(
										0,
										date.split("--br--")[i]
												.indexOf('=')),
								mainActivity.infofontsize, R.color.huise_overlay,
								mainActivity.mainw / 4, image_text_Linear);
						// The label (text before '=') has already been placed in a
						// quarter-screen-wide column; this is the gap after it.
						image_text_Linear.addView(new View(mainActivity), common / 2, 1);

						// 电话或者手机或者座机
						if (date.split("--br--")[i]
								.substring(
										0,
										date.split("--br--")[i]
												.indexOf('=') + 1).contains("电话")
									||	date.split("--br--")[i]
									.substring(
											0,
											date.split("--br--")[i]
													.indexOf('=') + 1).contains("手机")
								||	date.split("--br--")[i]
								.substring(
										0,
										date.split("--br--")[i]
												.indexOf('=') + 1).contains("座机")

										) {
							    // Phone rows are chosen when the label, including '=', contains
							    // 电话, 手机 or 座机. For "电话=123----x" the value is "123----x" and the
							    // shown number is "123".
							    String dianhuan = date.split("--br--")[i]
								.substring(date.split("--br--")[i].indexOf('=') + 1);
							// 号码为空时整行不显示
							if(dianhuan.split("----")[0].equals("")) {
								// Skips the rest of the iteration, so the partly built row is
								// never attached.
								continue;
							}
								ImageView dianhuaicon = new ImageView(mainActivity);
								createText(dianhuan.split("----")[0], mainActivity.infofontsize, R.color.huise_overlay, -2, image_text_Linear);
								image_text_Linear.addView(new View(mainActivity), common / 4, 1);
								mainActivity.createImage(dianhuaicon, mainActivity.bitmapPhone);
								image_text_Linear.addView(dianhuaicon, common / 3 * 2, common / 3 * 2);


								// The value after '=' up to the first "----", the number shown in
								// the text.
								final String dianhua = date.split("--br--")[i].substring(date.split("--br--")[i].indexOf('=') + 1).split("----")[0];
								// Touch down opens the dialer with the number prefilled
								// (ACTION_DIAL does not place the call). FLAG_ACTIVITY_NEW_TASK
								// starts it in a new task.
								dianhuaicon.setOnTouchListener(new OnTouchListener() {
									@Override
									public boolean onTouch(View v, MotionEvent event) {
										if (event.getAction() == MotionEvent.ACTION_DOWN) {
											Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + dianhua));
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mainActivity.startActivity(intent);
										}
										return false;
									}
								});

							} else {
								// 最后一行只取 ---- 之前的内容
								if (i == date.split("--br--").length - 1) {
									// Value width is mainw minus what getRealWidth reports for the
									// row so far, minus one more text height reserved for the
									// trailing spacer added below.
									createText(
											date.split("--br--")[i].substring(date
													.split("--br--")[i]
													.indexOf('=') + 1)
													.split("----")[0],
											mainActivity.infofontsize, R.color.huise_overlay,
											mainActivity.mainw
													- mainActivity.getRealWidth(image_text_Linear)
													- common, image_text_Linear);
								} else {
									createText(
											date.split("--br--")[i].substring(date
													.split("--br--")[i]
													.indexOf('=') + 1),
											mainActivity.infofontsize, R.color.huise_overlay,
											mainActivity.mainw
													- mainActivity.getRealWidth(image_text_Linear)
													- common, image_text_Linear);
								}
							}

						// Trailing spacer, then the row is added with a small common/8 gap after
						// it.
						image_text_Linear.addView(new View(mainActivity), common, 1);
						Linearmain.addView(image_text_Linear,
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						Linearmain.addView(new View(mainActivity), 1, common/8);

					}catch (Exception e){

					}

				}
			}
// Attached before the half-height spacer is appended, so the item table added later by
// AppGetPosBillItem follows that spacer.
scrollView.addView(Linearmain,-1,LayoutParams.WRAP_CONTENT);
		Linearmain.addView(new View(mainActivity),1,common/2);

			// Same payload as httprequest, with the next action name, so the item list is
			// requested only after the header has been built.
			MessageClass message = new MessageClass(mainActivity, "AppGetPosBillItem",
					mainActivity.jituanid + "----" + mainActivity.jituanmima + "----"
							+ mainActivity.jiudiancode + "----" +zhanghao+ "---- ",
					this);
			Message msg = new Message();
			message.sendMessage(msg);

		}
	}

	/**
	 * Each response line is one item; fields are split on "----", with index 0 as name, 1 as
	 * quantity, 3 as amount and 4 as the special column. A line with fewer than five fields is
	 * skipped.
	 */
	public void AppGetPosBillItem(String text){

		System.out.println(text);
		// fontHeight = ceil(descent - top) + 2 at text size mainh/30 is used only for column
		// widths. The name column gains fontHeight and the quantity column loses it, so the four
		// columns total mainw - fontHeight. With mainw 1080 and fontHeight 40, the columns are
		// 300, 220, 260 and 260, totalling 1040.
		Paint paint= new Paint();
		paint.setTextSize(mainActivity.mainh/30);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;

		// The outer container goes into Linearmain first. The light grey header row sits at its
		// top, and item rows follow in reply order.
		LinearLayout linearLayout=new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		Linearmain.addView(linearLayout,-1,LayoutParams.WRAP_CONTENT);
		LinearLayout linear6right=new LinearLayout(mainActivity);
		linear6right.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(linear6right,-1,LayoutParams.WRAP_CONTENT);

		linear6right.setBackgroundColor(	getResources()
				.getColor(R.color.qianhuise_overlay));

				createTextView_1(
						"  名称",
						R.color.shenhei,  mainActivity.contentfontsize,
						linear6right,  (mainActivity.mainw-fontHeight)/4+fontHeight,
						Gravity.CENTER_VERTICAL|Gravity.LEFT
				);

			createTextView_1(
					"数量  ",
					R.color.shenhei,  mainActivity.contentfontsize,
					linear6right,  (mainActivity.mainw-fontHeight)/4-fontHeight,
					Gravity.CENTER_VERTICAL|Gravity.RIGHT
			);


		createTextView_1(
				"金额  ",
				R.color.shenhei, mainActivity.contentfontsize,
				linear6right,  (mainActivity.mainw-fontHeight)/4,
				Gravity.CENTER_VERTICAL|Gravity.RIGHT
		);

				createTextView_1(
						"特殊  ",
						R.color.shenhei,  mainActivity.contentfontsize,
						linear6right,  (mainActivity.mainw-fontHeight)/4,
						Gravity.CENTER_VERTICAL|Gravity.RIGHT
				);

		for (int i = 0; i <text.split("\n").length; i++) {

				LinearLayout linearlayout=new LinearLayout(mainActivity);
				linearlayout.setOrientation(LinearLayout.HORIZONTAL);
				linearlayout.setBackgroundColor(getResources()
						.getColor(R.color.five_yanse));
				// The "=====" test runs before the field count, so a marker line becomes a 5-pixel
				// separator whatever its field count. Field 2 is never displayed. The row layout
				// created above is attached only in the data branch.
				if (text.split("\n")[i].split("----")[0].indexOf("=====")!=-1){
					View shuview = new View(mainActivity);
					shuview.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
					linearLayout.addView(shuview,-1,5);
				}else if (text.split("\n")[i].split("----").length>=5){
					createTextView_1(
							"  "+text.split("\n")[i].split("----")[0],
							R.color.shenhei,  mainActivity.contentfontsize,
							linearlayout,  (mainActivity.mainw-fontHeight)/4+fontHeight,
							Gravity.CENTER_VERTICAL|Gravity.LEFT
					);

					createTextView_1(
							text.split("\n")[i].split("----")[1]+"  ",
							R.color.shenhei,  mainActivity.contentfontsize,
							linearlayout,  (mainActivity.mainw-fontHeight)/4-fontHeight,
							Gravity.CENTER_VERTICAL|Gravity.RIGHT
					);

					createTextView_1(
							text.split("\n")[i].split("----")[3]+"  ",
							R.color.shenhei,  mainActivity.contentfontsize,
							linearlayout,  (mainActivity.mainw-fontHeight)/4,
							Gravity.CENTER_VERTICAL|Gravity.RIGHT
					);

					createTextView_1(
							text.split("\n")[i].split("----")[4]+"  ",
							R.color.shenhei,  mainActivity.contentfontsize,
							linearlayout,  (mainActivity.mainw-fontHeight)/4,
							Gravity.CENTER_VERTICAL|Gravity.RIGHT
					);

					linearLayout.addView(linearlayout,-1,LayoutParams.WRAP_CONTENT);

				}


		}
	}

	//text 文本color颜色 size字号大小layoutparams布局参数 linearleyout创建文字底层布局
	private void createText(final String text, int fontsize,final int color, int layoutparmas,
			LinearLayout linearleyout) {
		// 文本显示
		TextView textview = new TextView(mainActivity);
		// Only text created with colour quanlan reacts. Touch down then starts ACTION_CALL with
		// the text itself as the number. Returning false passes the event on.
		textview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){

					if (color==R.color.quanlan){
						System.out.println("asdsad");
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+text ));
						mainActivity.startActivity(intent);
					}
				}
				return false;
			}
		});
		// The second setSingleLine(false) leaves the view multi-line, so a long value wraps inside
		// the given width.
		textview.setSingleLine();
		textview.setTextSize(fontsize);
		textview.setText(text);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		textview.setTextColor(this.getResources().getColor(color));
		textview.setSingleLine(false);
		// layoutparmas is the width: WRAP_CONTENT, -2 (the same value), or a pixel width computed
		// by the caller.
		linearleyout.addView(textview, layoutparmas, LayoutParams.WRAP_CONTENT);
	}
	//text 文本color颜色 size字号大小layoutparams布局参数 linearleyout创建文字底层布局
	private void createTextView_1(String text,int color,float size,ViewGroup superview,int width,int gravity){
		// Fixed-width table cell. Gravity picks left or right alignment, and callers pad the text
		// with two spaces on the aligned side.
		TextView textview = new TextView(mainActivity);
		textview.setTextSize(size);
		textview.setGravity(gravity);
		textview.setText(text);
		textview.setTextColor(CanYinXinXiView.this.getResources().getColor(color));
		textview.setSingleLine(false);
		superview.addView(textview, width, LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Builds a right-aligned row pairing a grey label with a dark value. Padding is scaled from
	 * the font size: with size 16, the value gets 32 px of left padding, and the row gets 32 px
	 * left and 8 px top and bottom.
	 */
	private void createTextView(String first, String end,
			LinearLayout linearpanel,  float size) {
		LinearLayout moneylinear = new LinearLayout(mainActivity);
		moneylinear.setOrientation(LinearLayout.HORIZONTAL);
		moneylinear.setGravity(Gravity.RIGHT
				| Gravity.CENTER_VERTICAL);
		TextView moneytxt = new TextView(mainActivity);
		moneytxt.setText(first);
		moneytxt.setTextSize(size);
		moneytxt.setTextColor(CanYinXinXiView.this.getResources().getColor(
				R.color.huise_overlay));
		moneylinear.addView(moneytxt, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView moneynum = new TextView(mainActivity);
		moneynum.setPadding((int) size * 2, 0, 0, 0);
		moneynum.setText(end);
		moneynum.setTextSize(size);
		moneynum.setTextColor(CanYinXinXiView.this.getResources().getColor(
				R.color.shenhei));
		moneylinear.addView(moneynum, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		moneylinear.setPadding((int) size * 2, (int) size / 2, 0, (int) size / 2);
		// 将已点总价格布局添加到底层
		linearpanel.addView(moneylinear, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}




	/**
	 * 方法用途和描述 图片选中按钮
	 * @param imageButton
	 */
	private void createButtonImage(Button imageButton, String superview, int w, int h) {
		// Opens the asset at the path superview and decodes it as the button background. If
		// opening or decoding fails, a toast shows the path of the first entry in the working
		// directory and the bitmap stays null.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(this.getContext().getAssets()
					.open(superview));
		} catch (Exception e) {
			File f = new File(".");
			Toast.makeText(mainActivity, f.listFiles()[0].getPath(), 1000).show();
		}

		imageButton.setBackground(new BitmapDrawable(bitmap));
	}
	/**
	 * 方法用途和描述 创建图片 1装图片2路径
	 * @param imageView
	 */
	private void createImage(ImageView imageView, String superview) {
		// Same asset loading as createButtonImage, but the result goes into the ImageView's
		// drawable. The shown code calls mainActivity.createImage instead of this method.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(this.getContext().getAssets()
					.open(superview));
		} catch (Exception e) {
			File f = new File(".");
			Toast.makeText(mainActivity, f.listFiles()[0].getPath(), 1000).show();
		}
		imageView.setImageDrawable(new BitmapDrawable(bitmap));
	}


	/**
	 * Returning true consumes every touch on this view's own area, so touches do not reach views
	 * beneath it.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

}
