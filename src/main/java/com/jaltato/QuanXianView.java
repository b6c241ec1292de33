/*
 * Builds a full-screen approval list with a title bar, a back button, three tabs (待审, 已审核, 不通过)
 * and a scrolling list, and fills the list from a newline-separated reply string. The public state
 * field links the steps: a tab click sets it to "0", "1" or "2", httprequest sends it as the last
 * '----' field of an AppGetApproveList request through MessageClass, and AppGetApproveList reads
 * it again to pick which record fields to show. CreateComponent must run first, because it creates
 * xiabiao_linear and the row container that the other methods use. Tapping a row hands its ids to
 * shenHeNeiRongPane and slides that pane in.
 */
package com.jaltato;

import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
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

public class QuanXianView extends AbsoluteLayout implements View.OnTouchListener{
	/**
	 * Selected tab: "0" for 待审, "1" for 已审核, "2" for 不通过. It is sent with each request and also
	 * chooses the row layout in AppGetApproveList.
	 */
	public String state="0";
	private MainActivity mainActivity;
	/**
	 * Row holding the tab underline bars. Its tag stores, as a string, the x offset the row was
	 * last animated to, so the next animation can start from there.
	 */
	private LinearLayout xiabiao_linear;
	/**
	 * Vertical container inside the scroll view that holds the list rows. It is only set near the
	 * end of CreateComponent, where a local variable of the same name first refers to the outer
	 * layout.
	 */
	private LinearLayout linearLayout_main;
	private ScrollView scrollView;
	public QuanXianView(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity=mainActivity;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));

		// onTouch below returns true, so every touch that reaches this view is consumed here and
		// does not pass to views underneath.
		setOnTouchListener(this);
	}
	public void CreateComponent() {
		// Stores this view as the activity's absoluteLayout. The back button later points that
		// field at gongNengView instead.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		// Resets to the first tab, matching the white first tab and the "0" tag set on
		// xiabiao_linear below.
		state="0";
		View viewtitle=new View(mainActivity);
		viewtitle.setBackgroundResource(R.color.white_overlay);
		addView(viewtitle, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,mainActivity.titleheight, 0, 0));

		View viewxian=new View(mainActivity);
		viewxian.setBackgroundResource(R.color.qianhuise_overlay);
		// Moves the 2-pixel line to titleheight-2, so it sits along the bottom edge of the title
		// bar.
		viewxian.setTranslationY(mainActivity.titleheight-2);
		addView(viewxian,new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));


		int by=mainActivity.textHeight;
		//标题
		TextView textViewTitle=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext,null);
		textViewTitle.setTextSize(mainActivity.titlefontsize);
		textViewTitle.setText("权限审批");
		// Centres the title in the bar. For example, with mainw 1080 and a measured width of 200,
		// x is (1080-200)/2 = 440, and y is found the same way from the bar height.
		addView(textViewTitle,new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,
				(mainActivity.mainw-mainActivity.getRealWidth(textViewTitle))/2,
				(viewtitle.getLayoutParams().height-mainActivity.getRealHeight(textViewTitle))/2));

		Button buttonFanhui=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn,null);
		buttonFanhui.setTranslationX(by/3);
		buttonFanhui.setTranslationY((viewtitle.getLayoutParams().height-by)/2);
		addView(buttonFanhui,new AbsoluteLayout.LayoutParams(by,by,0,0));
		// Acts only on ACTION_UP. It returns false, so the button's own touch handling still runs.
		buttonFanhui.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					new LeftAndRightTransClass(mainActivity).StartRight(QuanXianView.this);
					mainActivity.absoluteLayout=mainActivity.gongNengView;
					mainActivity.shuaxin();
					mainActivity.quanping();
				}
				return false;
			}
		});


		// This local shadows the field of the same name. It is the outer column placed under the
		// title, and its height fills the rest of mainh.
		LinearLayout linearLayout_main=new LinearLayout(mainActivity);//主线性布局
		linearLayout_main.setOrientation(LinearLayout.VERTICAL);
		linearLayout_main.setTranslationY(mainActivity.titleheight);
		addView(linearLayout_main,LayoutParams.MATCH_PARENT,mainActivity.mainh-mainActivity.titleheight);
		//待审、已审核、不通过的文字布局
		LinearLayout linearLayout_daishen=new LinearLayout(mainActivity);
		linearLayout_daishen.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout_daishen.setGravity(Gravity.CENTER);
		linearLayout_main.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
		createText_1(linearLayout_daishen, "待审", mainActivity.titlebuttonfontsize, R.color.white_overlay, Gravity.CENTER,mainActivity.mainw/3,false,"0");
		createText_1(linearLayout_daishen, "已审核", mainActivity.titlebuttonfontsize, R.color.qianwhite, Gravity.CENTER,mainActivity.mainw/3,false,mainActivity.mainw/3+"");
		createText_1(linearLayout_daishen, "不通过", mainActivity.titlebuttonfontsize, R.color.qianwhite, Gravity.CENTER,mainActivity.mainw/3,false,mainActivity.mainw/3*2+"");
		// Gives the tab row 1.5 times its measured height, to leave padding around the labels.
		linearLayout_main.addView(linearLayout_daishen,LayoutParams.MATCH_PARENT,(int) (1.5*mainActivity.getRealHeight(linearLayout_daishen)));
		//下面小标的位置
		xiabiao_linear=new LinearLayout(mainActivity);
		xiabiao_linear.setOrientation(LinearLayout.HORIZONTAL);
		xiabiao_linear.setGravity(Gravity.BOTTOM|Gravity.CENTER);
		// "0" is the same tag as the first tab, so the indicator starts under 待审.
		xiabiao_linear.setTag(0+"");

		linearLayout_main.addView(xiabiao_linear,mainActivity.mainw,LayoutParams.WRAP_CONTENT);
		View view_bian=new View(mainActivity);
		// The spacers of by/2 and the three bars, each (mainw-2*textHeight)/3 wide, add up to
		// about mainw, because by equals textHeight. With mainw 1080 and by 60, each bar is 320,
		// and 30+320+30+320+30+320+30 = 1080, so each bar lines up under one third-width tab.
		xiabiao_linear.addView(view_bian,by/2,1);
		for (int i = 0; i < 3; i++) {
			View view_xiabiao=new View(mainActivity);
			view_xiabiao.setBackgroundColor(getResources().getColor(R.color.white_overlay));

			// Only the first bar is visible. Tab clicks move the whole row by a third of the
			// width, which brings that bar under the chosen tab.
			if (i==0) {
			}else{
				view_xiabiao.setVisibility(View.INVISIBLE);
			}
			xiabiao_linear.addView(view_xiabiao,(mainActivity.mainw-mainActivity.textHeight*2)/3,8);

			xiabiao_linear.addView(new View(mainActivity),by/2,1);
		}
		linearLayout_main.addView(new View(mainActivity),1,2);
		//中间的布局
		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// The height is measured after the tabs, the indicator and the 2-pixel spacer are added,
		// so the scroll view takes only the vertical space left below them.
		linearLayout_main.addView(scrollView, LayoutParams.MATCH_PARENT,mainActivity.mainh-mainActivity.getRealHeight(linearLayout_main)-mainActivity.titleheight);

		this.linearLayout_main=new LinearLayout(mainActivity);
		this.linearLayout_main.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(this.linearLayout_main, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		httprequest();

	}



	/**
	 * The reply holds one record per line, with fields split on '----'. Field 0 is the title, 1
	 * and 7 are timestamps, 2 is a name, 3 lists the approvers (only on 待审), 5 and 6 are the ids
	 * passed on a tap, and 8 is an optional rejection note. A reply containing "error" instead
	 * shows its second line through errorView.
	 */
	public void AppGetApproveList(String string){
		int by=mainActivity.textHeight;
		mainActivity.DeleteAll(linearLayout_main, 0);
		if (string.contains("error")) {
			mainActivity.errorView.StartAnimPro(string.split("\n")[1]);
		}else {
			scrollTo(0,0);
			for (int i = 0; i < string.split("\n").length; i++) {
				LinearLayout linearLayout_text=new LinearLayout(mainActivity);
				linearLayout_text.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout_text.addView(new View(mainActivity),by/2,1);
				linearLayout_text.setGravity(Gravity.CENTER);

				///添加点击事件
				final String approveId=string.split("\n")[i].split("----")[5];
				final String seqNo=string.split("\n")[i].split("----")[6];
				LinearLayout linearLayout_dianji=new LinearLayout(mainActivity);
				linearLayout_dianji.setOrientation(LinearLayout.VERTICAL);
				linearLayout_dianji.addView(new View(mainActivity),1,by/4);
				linearLayout_dianji.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mainActivity.shenHeNeiRongPane.setVisibility(View.VISIBLE);
						mainActivity.shenHeNeiRongPane.ApproveID=approveId;
						mainActivity.shenHeNeiRongPane.SeqNo=seqNo;
						mainActivity.shenHeNeiRongPane.CreateComponent();
						new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.shenHeNeiRongPane);
					}
				});
				//解析返回的数据
				if (state.equals("0")) {
					createText(linearLayout_dianji, string.split("\n")[i].split("----")[0], mainActivity.contentfontsize, R.color.shenhei, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
					String  timestr=string.split("\n")[i].split("----")[1];
					// Keeps the second and third '-' parts (the third cut at the space) and the
					// hour and minute after the space. Everything before the first '-' and after
					// the minute is dropped, so a value shaped like A-B-C D:E:F shows as B-C D:E.
					String str1=timestr.split("-")[1];
					String str2=timestr.split("-")[2].split(" ")[0];
					String str3=timestr.split(" ")[1].split(":")[0];
					String str4=timestr.split(" ")[1].split(":")[1];
					linearLayout_dianji.addView(new View(mainActivity),1,by/4);
					createText(linearLayout_dianji, "申请："+string.split("\n")[i].split("----")[2]+"/"+str1+"-"+str2+" "+str3+":"+str4, mainActivity.contentfontsize, R.color.huise_overlay, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
					linearLayout_dianji.addView(new View(mainActivity),1,by/4);
					createText(linearLayout_dianji, "已审批人："+string.split("\n")[i].split("----")[3], mainActivity.contentfontsize, R.color.huise_overlay, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
				}else if (state.equals("1")) {
					createText(linearLayout_dianji, string.split("\n")[i].split("----")[0], mainActivity.contentfontsize, R.color.shenhei, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
					String  timestr=string.split("\n")[i].split("----")[1];
					String str1=timestr.split("-")[1];
					String str2=timestr.split("-")[2].split(" ")[0];
					String str3=timestr.split(" ")[1].split(":")[0];
					String str4=timestr.split(" ")[1].split(":")[1];
					linearLayout_dianji.addView(new View(mainActivity),1,by/4);
					LinearLayout linearLayout_dianjiinfo=new LinearLayout(mainActivity);
					// Field 7 is a second timestamp, cut to the same B-C D:E shape. It appears
					// after 审批 here and after 拒绝时间 in the rejected branch.
					String  timestr1=string.split("\n")[i].split("----")[7];
					String str11=timestr1.split("-")[1];
					String str12=timestr1.split("-")[2].split(" ")[0];
					String str13=timestr1.split(" ")[1].split(":")[0];
					String str14=timestr1.split(" ")[1].split(":")[1];
					createText(linearLayout_dianji, "申请："+string.split("\n")[i].split("----")[2]+"/"+str1+"-"+str2+" "+str3+":"+str4+"    审批："+str11+"-"+str12+" "+str13+":"+str14, mainActivity.contentfontsize, R.color.huise_overlay, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
					linearLayout_dianji.addView(new View(mainActivity),1,by/4);
				}else if (state.equals("2")) {
					createText(linearLayout_dianji, string.split("\n")[i].split("----")[0], mainActivity.contentfontsize, R.color.shenhei, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
					String  timestr2=string.split("\n")[i].split("----")[1];
					String str21=timestr2.split("-")[1];
					String str22=timestr2.split("-")[2].split(" ")[0];
					String str23=timestr2.split(" ")[1].split(":")[0];
					String str24=timestr2.split(" ")[1].split(":")[1];
					linearLayout_dianji.addView(new View(mainActivity),1,by/4);
					LinearLayout linearLayout_dianjiinfo=new LinearLayout(mainActivity);
					String  timestr1=string.split("\n")[i].split("----")[7];
					String str11=timestr1.split("-")[1];
					String str12=timestr1.split("-")[2].split(" ")[0];
					String str13=timestr1.split(" ")[1].split(":")[0];
					String str14=timestr1.split(" ")[1].split(":")[1];
					createText(linearLayout_dianji, "创建人："+string.split("\n")[i].split("----")[2]+"/"+str21+"-"+str22+" "+str23+":"+str24+"    拒绝时间："+str11+"-"+str12+" "+str13+":"+str14, mainActivity.contentfontsize, R.color.huise_overlay, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
					linearLayout_dianji.addView(new View(mainActivity),1,by/4);
					// Field 8 is read only when a record has at least nine fields. Otherwise the
					// 拒绝说明 label is shown with nothing after it.
					if (string.split("\n")[i].split("----").length >= 9) {
						createText(linearLayout_dianji, "拒绝说明："+string.split("\n")[i].split("----")[8], mainActivity.contentfontsize, R.color.huise_overlay, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
					}else {
						createText(linearLayout_dianji, "拒绝说明：", mainActivity.contentfontsize, R.color.huise_overlay, Gravity.CENTER_VERTICAL, mainActivity.mainw-2*by, false);
					}
					linearLayout_dianji.addView(new View(mainActivity),1,by/4);
				}

				linearLayout_dianji.addView(new View(mainActivity),1,by/4);
				// A row is a by/2 spacer, a clickable column mainw-2*by wide, another by/2 spacer
				// and a by/2 arrow, which comes to mainw-by/2 in total, centred by the row's
				// gravity.
				linearLayout_text.addView(linearLayout_dianji,mainActivity.mainw-2*by,LayoutParams.WRAP_CONTENT);
				linearLayout_text.addView(new View(mainActivity),by/2,1);
				ImageView imageView_jiantou=new ImageView(mainActivity);
				mainActivity.createImage(imageView_jiantou, mainActivity.bitmapRightArrow);
				linearLayout_text.addView(imageView_jiantou,by/2,by/2);

				linearLayout_main.addView(linearLayout_text,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				///下面的间隔View
				View view_bian=new View(mainActivity);
				view_bian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
				linearLayout_main.addView(view_bian,LayoutParams.MATCH_PARENT,2);
			}
		}
	}
	public void httprequest(){
		// The payload is five '----' fields: jituanid, jituanmima, jiudiancode, username and the
		// current state, so the request always reflects the tab that is selected at that moment.
		MessageClass mc=new  MessageClass(mainActivity, "AppGetApproveList",
				mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+mainActivity.username+"----"+state, this);
		Message message=new Message();
		mc.sendMessage(message);
	}
	/**
	 * Same styling as createText, plus a tag with the target x offset of the tab ("0", mainw/3 or
	 * 2*mainw/3) and the click behaviour that switches tabs.
	 */
	private void createText_1(LinearLayout linearLayout,String str,int fontsize,int colorid,int gravity,int linelayoutwidth,boolean jiacu,String tag){
		final TextView textView=new TextView(mainActivity);
		textView.setTag(tag);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentLocation=Integer.parseInt(xiabiao_linear.getTag().toString());
				int toLeft=Integer.parseInt(textView.getTag().toString());
				// Animates the indicator row from its stored offset to this tab's offset over 500
				// ms. setFillAfter keeps it at the end position. With mainw 1080, going from 待审 to
				// 不通过 animates 0 to 720.
				TranslateAnimation animation=new TranslateAnimation(currentLocation, toLeft, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(500);
				animation.setInterpolator(new DecelerateInterpolator());
				xiabiao_linear.startAnimation(animation);
				xiabiao_linear.setTag(String.valueOf(toLeft));
				if (textView.getText().toString().equals("待审")) {
					LinearLayout linearLayout=(LinearLayout) v.getParent();
					// The loop variable shadows the clicked TextView. Every sibling is dimmed to
					// qianwhite, and after the loop the name refers to the clicked tab again,
					// which is turned white.
					for (int i = 0; i < linearLayout.getChildCount(); i++) {
						TextView textView=(TextView)linearLayout.getChildAt(i);
						textView.setTextColor(getResources().getColor(R.color.qianwhite));
					}
					textView.setTextColor(getResources().getColor(R.color.white_overlay));
					state = "0";
					httprequest();
				}else if(textView.getText().toString().equals("已审核")) {
					LinearLayout linearLayout=(LinearLayout) v.getParent();
					for (int i = 0; i < linearLayout.getChildCount(); i++) {
						TextView textView=(TextView)linearLayout.getChildAt(i);
						textView.setTextColor(getResources().getColor(R.color.qianwhite));
					}
					textView.setTextColor(getResources().getColor(R.color.white_overlay));
					state = "1";
					httprequest();
				}else if(textView.getText().toString().equals("不通过")) {
					LinearLayout linearLayout=(LinearLayout) v.getParent();
					for (int i = 0; i < linearLayout.getChildCount(); i++) {
						TextView textView=(TextView)linearLayout.getChildAt(i);
						textView.setTextColor(getResources().getColor(R.color.qianwhite));
					}
					textView.setTextColor(getResources().getColor(R.color.white_overlay));
					state = "2";//拒绝
					httprequest();
				}
			}
		});
		textView.setTextColor(getResources().getColor(colorid));
		textView.setText(str);
		textView.setGravity(gravity);
		textView.setSingleLine(false);
		if (jiacu) {
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		textView.setTextSize(fontsize);
		linearLayout.addView(textView,linelayoutwidth,LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Adds a label with a fixed width and wrap-content height. setSingleLine(false) lets long text
	 * wrap, and jiacu makes it bold.
	 */
	private void createText(LinearLayout linearLayout,String str,int fontsize,int colorid,int gravity,int linelayoutwidth,boolean jiacu){
		TextView textView=new TextView(mainActivity);
		textView.setTextColor(getResources().getColor(colorid));
		textView.setText(str);
		textView.setGravity(gravity);
		textView.setSingleLine(false);
		if (jiacu) {
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		textView.setTextSize(fontsize);
		linearLayout.addView(textView,linelayoutwidth,LayoutParams.WRAP_CONTENT);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
