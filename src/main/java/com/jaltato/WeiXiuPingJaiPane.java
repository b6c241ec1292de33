/*
 * Builds a full-screen form for rating a repair job: a title bar with a back button, then a
 * scrollable column holding a multi-line comment box, a row of five star images and a submit
 * button. The star clicks update sum_xx through checkxinxing. Submit joins credentials from
 * MainActivity, weixiu_id, the user name, sum_xx and the comment into one "----"-separated string
 * and sends it through MessageClass under the action name "AppProRepairAppraise". The reply comes
 * back to the method of that name, which either shows the error text or slides this pane away and
 * rebuilds the repair-detail pane.
 */
package com.jaltato;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

@SuppressLint("NewApi")
public class WeiXiuPingJaiPane extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;
	
	public EditText editText1;
	private EditText editText2;
	public EditText editText3;
	public TextView textView1, textView2, textView3;

	/**
	 * The pane paints its own white background and listens to its own touches; see onTouch below
	 * for why that matters.
	 */
	public WeiXiuPingJaiPane(MainActivity context) {
		super(context);
		this.mainActivity = context;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);
	}
	
	/**
	 * weixiu_id is placed in the submit payload, and nothing in this class assigns it, so the code
	 * that opens this pane has to set it before the user presses submit.
	 */
	public String ApproveID="",weixiu_id="";
	/**
	 * sum_xx is the star count sent as the rating. wk is the child index of the first star inside
	 * its row, used as the lower bound when checkxinxing lights the stars before a clicked one.
	 */
	private int sum_xx = 0,wk=0;

	@SuppressWarnings("deprecation")
	public void CreateComponent(String mainname) {
		// The activity is pointed at this pane as its current layout before anything is drawn.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		
		// Starts at 1 because createXingJi builds the first star already lit (tag "1"), so the
		// count matches the screen.
		sum_xx = 1;

		View view = new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				mainActivity.titleheight, 0, 0));

		View line = new View(mainActivity);
		line.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// A 2-pixel grey rule is drawn at the bottom edge of the title bar by shifting it down to
		// titleheight - 2.
		line.setTranslationY(mainActivity.titleheight - 2);
		addView(line,
				new LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));

		int btnheight = mainActivity.textHeight;

		TextView title = (TextView) mainActivity.getLayoutInflater().inflate(
				R.layout.titletext, null);
		title.setTextSize(mainActivity.titlefontsize);
		title.setText(mainname);
		// The title is centred in both axes. For example, with mainw 720 and a measured title
		// width of 200, x = (720 - 200) / 2 = 260.
		addView(
				title,
				new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(title)) / 2,
						(view.getLayoutParams().height - mainActivity.getRealHeight(title)) / 2));
		
		Button backBtn = (Button) mainActivity.getLayoutInflater().inflate(
				R.layout.hanhuibtn, null);
		// The back button is a btnheight square, pushed right by a third of its size and centred
		// vertically. With a title height of 96 and btnheight 60, it sits at y = 18.
		backBtn.setTranslationX(btnheight / 3);
		backBtn.setTranslationY((view.getLayoutParams().height - btnheight) / 2);
		addView(backBtn, new LayoutParams(btnheight, btnheight, 0, 0));
		backBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The button acts only when the finger lifts, and returns false so the button's
				// own press handling still runs. It slides this pane out to the right and makes
				// the repair-detail pane current again.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					LeftAndRightTransClass leftAndRightTransClass = new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass.StartRight(WeiXiuPingJaiPane.this);
					mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
					mainActivity.quanping();
				}
				return false;
			}
		});

		ScrollView sView = new ScrollView(mainActivity);
		// The scroll view fills the screen below the title bar: its height is mainh - titleheight,
		// and it is shifted down by titleheight.
		addView(sView, LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.titleheight);
		sView.setVerticalScrollBarEnabled(false);
		sView.setTranslationY(mainActivity.titleheight);

		LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		sView.addView(linearLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Each of these 1-pixel-wide views is a vertical gap of half a button height between
		// sections.
		view = new View(mainActivity);
		linearLayout.addView(view, 1, btnheight / 2);

		// This call has to run before the submit button is added below, because it sets offsetX,
		// which gives the button its width.
		createShuoMing(linearLayout, btnheight);

		view = new View(mainActivity);
		linearLayout.addView(view, 1, btnheight / 2);
		
		createXingJi(linearLayout, btnheight);
		
		view = new View(mainActivity);
		linearLayout.addView(view, 1, btnheight / 2);
		
		Button btn = new Button(mainActivity);
		btn.setText("提交");
		btn.setTextSize(mainActivity.mainbuttonfontsize);
		btn.setTextColor(getResources().getColor(R.color.huise_overlay));
		mainActivity.setShape(btn, getResources().getColor(R.color.clear_overlay),
				getResources().getColor(R.color.qianlan_overlay));
		linearLayout.addView(btn, offsetX - btnheight, LayoutParams.WRAP_CONTENT);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty comment is replaced by one space, so the last "----"-separated field of
				// the payload is never empty.
				if(editText3.getText().toString().equals("")){
					editText3.setText(" ");
				}
				// The field order is group id, group password, hotel code, repair id, user name,
				// star count, comment. The handler on the receiving side depends on this order.
				String jsondata = mainActivity.jituanid + "----" +
						mainActivity.jituanmima + "----" + 
						mainActivity.jiudiancode + "----" + 
						weixiu_id + "----" + 
						mainActivity.username + "----" + 
						sum_xx + "----" + 
						editText3.getText().toString();
				// The action name passed here is the same as the name of the reply handler,
				// AppProRepairAppraise, defined below.
				MessageClass messageClass = new MessageClass(mainActivity,
						"AppProRepairAppraise", jsondata,WeiXiuPingJaiPane.this);
				Message msg = new Message();
				messageClass.sendMessage(msg);
			}
		});
	}

	public void AppProRepairAppraise(String data) {
		// An error reply is expected to carry its message on the second line, and that line is
		// what gets shown.
		if(data.contains("error")){
			String[] s = data.split("\n");
			mainActivity.errorView.StartAnimPro(s[1]);
		}else{
			// On success the pane slides right and SeqNo on the detail pane is set to "O". Its
			// children are cleared before CreateComponent rebuilds it, so the old views are not
			// stacked under the new ones.
			LeftAndRightTransClass leftAndRightTransClass = new LeftAndRightTransClass(mainActivity);
			leftAndRightTransClass.StartRight(WeiXiuPingJaiPane.this);
			mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
			mainActivity.weiXiuXiangQingPane.SeqNo = "O";
			mainActivity.DeleteAll(mainActivity.weiXiuXiangQingPane, 0);
			mainActivity.weiXiuXiangQingPane.CreateComponent();
		}
	}

	/**
	 * Same flow as AppProRepairAppraise, except the detail pane is rebuilt with SeqNo "I". Here
	 * DeleteAll runs first, but both steps still come before CreateComponent.
	 */
	public void AppProRepairDispatching(String data) {
		System.out.println(data);
		if(data.contains("error")){
			String[] s = data.split("\n");
			mainActivity.errorView.StartAnimPro(s[1]);
		}else{
			LeftAndRightTransClass leftAndRightTransClass = new LeftAndRightTransClass(mainActivity);
			leftAndRightTransClass.StartRight(WeiXiuPingJaiPane.this);
			mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
			mainActivity.DeleteAll(mainActivity.weiXiuXiangQingPane, 0);
			mainActivity.weiXiuXiangQingPane.SeqNo = "I";
			mainActivity.weiXiuXiangQingPane.CreateComponent();
		}
	}

	/**
	 * Holds the content width, mainw - btnheight, set by createShuoMing and reused for the comment
	 * box and the submit button.
	 */
	private int offsetX = 0;

	private void createShuoMing(LinearLayout parent, int btnheight) {
		LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		parent.addView(linearLayout, mainActivity.mainw - btnheight,
				LayoutParams.WRAP_CONTENT);
		createText(null, linearLayout, "评价内容:", Gravity.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT,
				R.color.shenhei, mainActivity.inputfontsize);

		// For example, with mainw 720 and btnheight 60, offsetX is 660. The spacer below takes
		// that width minus the row's current measured width.
		offsetX = mainActivity.mainw - btnheight;
		View view = new View(mainActivity);
		linearLayout.addView(view, offsetX - mainActivity.getRealWidth(linearLayout), 1);

		editText3 = (EditText) mainActivity.getLayoutInflater().inflate(
				R.layout.logintext, null);
		editText3.setBackground(null);
		editText3.setSingleLine(false);
		editText3.setGravity(Gravity.LEFT);
		editText3.setTextColor(getResources().getColor(R.color.huise_overlay));
		editText3.setTextSize(mainActivity.inputfontsize);
		mainActivity.setShape(editText3, getResources().getColor(R.color.qianhuise_overlay), getResources().getColor(R.color.clear_overlay));

		view = new View(mainActivity);
		parent.addView(view, 1, btnheight / 4);
		// The comment box is offsetX wide and three button heights tall (180 for btnheight 60),
		// placed after a quarter-height gap.
		parent.addView(editText3, offsetX, btnheight*3);
	}

	public void createXingJi(LinearLayout parent,int btnheight){
		LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		parent.addView(linearLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The row's children run as follows: label at index 0, spacer at 1, then each star
		// followed by a half-height spacer. That puts the stars at 2, 4, 6, 8 and 10, so wk
		// becomes 2.
		createText(null, linearLayout, "维修星级:", Gravity.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT, R.color.shenhei, mainActivity.infofontsize);
		
		View view = new View(mainActivity);
		linearLayout.addView(view, btnheight, 1);
		
		final ImageView imageView1 = new ImageView(mainActivity);
		final ImageView imageView2 = new ImageView(mainActivity);
		final ImageView imageView3 = new ImageView(mainActivity);
		final ImageView imageView4 = new ImageView(mainActivity);
		final ImageView imageView5 = new ImageView(mainActivity);
		mainActivity.createImage(imageView1, mainActivity.bitmapStar);
		// The tag records the lit state: "1" means lit and "0" means grey. checkxinxing reads and
		// writes only this tag to decide what to do.
		imageView1.setTag("1");
		imageView2.setTag("0");
		imageView3.setTag("0");
		imageView4.setTag("0");
		imageView5.setTag("0");
		linearLayout.addView(imageView1, btnheight, btnheight);
		wk = linearLayout.indexOfChild(imageView1);
		
		view = new View(mainActivity);
		linearLayout.addView(view, btnheight / 2, 1);
		
		imageView1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkxinxing(v);
			}
		});
		imageView2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkxinxing(v);
			}
		});
		imageView3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkxinxing(v);
			}
		});
		imageView4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkxinxing(v);
			}
		});
		imageView5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkxinxing(v);
			}
		});
		
		mainActivity.createImage(imageView2, mainActivity.bitmapStar_grey);
		linearLayout.addView(imageView2, btnheight, btnheight);
		
		view = new View(mainActivity);
		linearLayout.addView(view, btnheight / 2, 1);
		
		mainActivity.createImage(imageView3, mainActivity.bitmapStar_grey);
		linearLayout.addView(imageView3, btnheight, btnheight);
		
		view = new View(mainActivity);
		linearLayout.addView(view, btnheight / 2, 1);
		
		mainActivity.createImage(imageView4, mainActivity.bitmapStar_grey);
		linearLayout.addView(imageView4, btnheight, btnheight);
		
		view = new View(mainActivity);
		linearLayout.addView(view, btnheight / 2, 1);
		
		mainActivity.createImage(imageView5, mainActivity.bitmapStar_grey);
		linearLayout.addView(imageView5, btnheight, btnheight);
		
		view = new View(mainActivity);
		linearLayout.addView(view, btnheight / 2, 1);
	}
	
	// Star rating: clicking a star clears any lit stars after it; otherwise it
	// lights all stars up to it or toggles it off. sum_xx tracks the lit count.
	private void checkxinxing(View v){
		// sun becomes 1 when the click cleared some later stars. In that case the clicked star
		// keeps its current state.
		int sun = 0;
		ImageView img = (ImageView)v;
		LinearLayout linearLayout = (LinearLayout)img.getParent();
		int x = linearLayout.indexOfChild(img);
		// Only ImageView children count, so the spacer views between the stars are skipped.
		for (int i = x + 1; i < linearLayout.getChildCount(); i++) {
			if(linearLayout.getChildAt(i) instanceof ImageView){
				ImageView imageView = (ImageView)linearLayout.getChildAt(i);
				if(imageView.getTag().toString().equals("1")){
					imageView.setTag("0");
					mainActivity.createImage(imageView, mainActivity.bitmapStar_grey);
					sun = 1;
					sum_xx--;
				}
			}
		}
		if(sun == 0){
			if(img.getTag().toString().equals("0")){
				// Example: only star 1 is lit and sum_xx is 1, and the user clicks star 3 at index
				// 6. No later star is lit, and star 3 is grey. The loop lights star 2 at index 4,
				// so sum_xx becomes 2, then star 3 itself is lit, so sum_xx becomes 3.
				for (int i = wk; i < x; i++) {
					if(linearLayout.getChildAt(i) instanceof ImageView){
						ImageView imageView = (ImageView)linearLayout.getChildAt(i);
						if(imageView.getTag().toString().equals("0")){
							imageView.setTag("1");
							mainActivity.createImage(imageView, mainActivity.bitmapStar);
							sum_xx++;
						}
					}
				}
				img.setTag("1");
				mainActivity.createImage(img, mainActivity.bitmapStar);
				sum_xx++;
			}else{
				img.setTag("0");
				mainActivity.createImage(img, mainActivity.bitmapStar_grey);
				sum_xx--;
			}
		}
	}
	
	private void createText(TextView textView, LinearLayout linearLayout,
			String text, int gravity, int width, int TextColor,
			int textfontsize) {
		// Both branches apply the same text, gravity, colour and size, and add the view to the
		// row. They differ only in whether a new TextView is created first.
		if (textView == null || textView.equals(null)) {
			textView = new TextView(mainActivity);
			textView.setText(text);
			textView.setGravity(gravity);
			textView.setTextColor(getResources().getColor(TextColor));
			textView.setTextSize(textfontsize);
			linearLayout.addView(textView, width, LayoutParams.WRAP_CONTENT);
		} else {
			textView.setText(text);
			textView.setGravity(gravity);
			textView.setTextColor(getResources().getColor(TextColor));
			textView.setTextSize(textfontsize);
			linearLayout.addView(textView, width, LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Returning true consumes every touch that reaches the pane itself, so taps on empty areas do
	 * not fall through to views lying behind it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
