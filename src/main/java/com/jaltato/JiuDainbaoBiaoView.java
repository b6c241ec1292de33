/*
 * Shows a full-screen hotel report menu. CreateComponent draws a title bar with a back button,
 * then sends an "AppGetUserReportList" request through MessageClass with this view as its target.
 * GetYuanGongIxlaRexQuanXian takes the reply and either shows a "no data" notice or builds a
 * scrolling column with one card per report. It also adds five hidden report screens. Tapping a
 * card reads its id from the card's tag and shows, fills and slides in the matching screen. The
 * back button slides this view away and hands the shared mainActivity.absoluteLayout slot back to
 * gongNengView.
 */
package com.jaltato;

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

import com.ixlarex.ShangPingXiaoShouView;
import com.ixlarex.ShouYingIxlaRexView;
import com.ixlarex.YinYeQuJainIxlaRex;
import com.ixlarex.YingYeRiIxlaRexView;
import com.ixlarex.YingYeShouRuIxlaRexView;
import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class JiuDainbaoBiaoView extends AbsoluteLayout implements View.OnTouchListener
{
	/**
	 * Owner activity, which supplies screen sizes, font sizes, session credentials and the shared
	 * navigation fields absoluteLayout, index and indexview.
	 */
	private MainActivity mainActivity;
	/**
	 * Vertical column inside the scroll view. It is only set in GetYuanGongIxlaRexQuanXian, so
	 * createLieBiao must run after that assignment.
	 */
	private LinearLayout zhuangtailiear;
	/**
	 * Report screens, null until the report list reply arrives and GONE until their card is
	 * tapped.
	 */
	public YingYeShouRuIxlaRexView yingYeShouRuIxlaRexView; 
	public YinYeQuJainIxlaRex yinYeQuJainIxlaRex;
	public ShouYingIxlaRexView shouYingIxlaRexView;
	public ShangPingXiaoShouView shangPingXiaoShouView;
	public YingYeRiIxlaRexView yingYeRiIxlaRexView;
	
	
	/**
	 * Registers this view as its own touch listener, so onTouch swallows touches on the
	 * background.
	 */
	public JiuDainbaoBiaoView(MainActivity mainActivity)
	{
		super(mainActivity);
		this.mainActivity=mainActivity;
		this.setBackgroundColor(getResources().getColor(R.color.five_yanse));
		this.setOnTouchListener(this);
	}
	/**
	 * Marks this view as the activity's current layout before quanping runs, and resets index to
	 * 0.
	 */
	public void CreateComponent() 
	{
		
		
		
		mainActivity.absoluteLayout=this;
		mainActivity.quanping();
		mainActivity.index=0;
		// 标题背景
		View titleview=new View(mainActivity);
		titleview.setBackgroundResource(R.color.white_overlay);
		this.addView(titleview,new AbsoluteLayout.LayoutParams
				(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
		
		// 标题文字
		int width=mainActivity.textHeight;
		TextView text=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext,null);
		text.setTextSize(mainActivity.titlefontsize);
		text.setText("酒店报表");
		// Centres the title horizontally and vertically, for example with mainw 720 and a text
		// width of 160, x = (720 - 160) / 2 = 280.
		this.addView(text,new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, (mainActivity.mainw-mainActivity.getRealWidth(text))/2,
				(titleview.getLayoutParams().height-mainActivity.getRealHeight(text))/2));
		
		// 返回键
		Button hanhuibtn=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn,null);
		// The back button is a square with sides of textHeight, shifted right by a third of its
		// size and centred in the title bar; with titleheight 120 and size 60, translationY is 30.
		hanhuibtn.setTranslationX(width/3);
		hanhuibtn.setTranslationY((titleview.getLayoutParams().height-width)/2);
		this.addView(hanhuibtn,new AbsoluteLayout.LayoutParams(width, 
				width,0, 0));
		
		hanhuibtn.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Acts only when the finger lifts. Returning false lets the button's normal touch
				// handling go on.
				if (event.getAction()==MotionEvent.ACTION_UP) 
				{
					LeftAndRightTransClass leftAndRightTransClass=new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass.StartRight(JiuDainbaoBiaoView.this);
					// Arguments are joined with "----" in this order: group id, group password,
					// hotel code, user name, 7, 0, and a trailing separator. The reply goes to
					// gongNengView, not to this view.
					new MessageClass(mainActivity, "AppGetUserNoticeList", 
							mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+
									mainActivity.jiudiancode+"----"+mainActivity.username+"----7----0----",
									mainActivity.gongNengView).sendMessage(new Message());
					// Hands the current-layout slot back to gongNengView before quanping,
					// mirroring the assignment made in CreateComponent.
					mainActivity.absoluteLayout=mainActivity.gongNengView;
					mainActivity.quanping();
				}
				return false;
			}
		});
		
		View muqianview=new View(mainActivity);
		muqianview.setBackgroundColor(getResources().getColor(R.color.five_yanse));
		// Draws a 2-pixel strip along the bottom edge of the title bar, from y = titleheight - 2.
		this.addView(muqianview,new AbsoluteLayout.LayoutParams
				(mainActivity.mainw, 2, 0, mainActivity.titleheight-2));
		
		// The reply is handled by GetYuanGongIxlaRexQuanXian, which builds the report list.
		new MessageClass(mainActivity, "AppGetUserReportList", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+
				mainActivity.username, this).sendMessage(new Message());
	}
	/* 
	  调取包含哪些报表，每行为 编号----名称
	 */
	public void GetYuanGongIxlaRexQuanXian(String result)
	{
		System.out.println(result);
		// The reply is split on newlines. If the first line is exactly "error", only the notice is
		// shown and neither the list nor the report screens are built.
		if(result.split("\n")[0].equals("error"))
		{
			mainActivity.errorView.StartAnimPro("暂无数据");
		}
		else
		{
				int height=mainActivity.textHeight;
				ScrollView scrollView=new ScrollView(mainActivity);
				scrollView.setVerticalScrollBarEnabled(false);
				// The scroll view sits below the title bar through translation, and its height of
				// mainh - titleheight fills the rest of the screen.
				scrollView.setTranslationY(mainActivity.titleheight);
				this.addView(scrollView,new AbsoluteLayout.LayoutParams
						(mainActivity.mainw,mainActivity.mainh-mainActivity.titleheight, 0, 0));
				
				
				zhuangtailiear=new LinearLayout(mainActivity);
				zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
				zhuangtailiear.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
				zhuangtailiear.setBackgroundColor(getResources().getColor(R.color.five_yanse));
				scrollView.addView(zhuangtailiear,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				
				View none=new View(mainActivity);
				zhuangtailiear.addView(none,1,mainActivity.textHeight/8);
				// Each line must be "number----name". For example, "0----Daily\n3----Cashier"
				// builds cards with ids 0 and 3. A non-numeric id makes parseInt throw, and a line
				// without "----" makes the [1] index throw.
				for (int i = 0; i <result.split("\n").length; i++) 
				{
					int id=Integer.parseInt(result.split("\n")[i].split("----")[0]);
					String text=result.split("\n")[i].split("----")[1];
					createLieBiao(id,text);
				}
				
				
				// These screens are added after the scroll view, so they stack above the list and
				// cover the whole view once made visible.
				yingYeShouRuIxlaRexView=new YingYeShouRuIxlaRexView(mainActivity);
				this.addView(yingYeShouRuIxlaRexView,new AbsoluteLayout.LayoutParams
						(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
				yingYeShouRuIxlaRexView.setVisibility(View.GONE);
				
				yinYeQuJainIxlaRex=new YinYeQuJainIxlaRex(mainActivity);
				this.addView(yinYeQuJainIxlaRex,new AbsoluteLayout.LayoutParams
						(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
				yinYeQuJainIxlaRex.setVisibility(View.GONE);
				
				shouYingIxlaRexView=new ShouYingIxlaRexView(mainActivity);
				this.addView(shouYingIxlaRexView,new AbsoluteLayout.LayoutParams
						(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
				shouYingIxlaRexView.setVisibility(View.GONE);
				
				
				shangPingXiaoShouView=new ShangPingXiaoShouView(mainActivity);
				this.addView(shangPingXiaoShouView,new AbsoluteLayout.LayoutParams
						(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
				shangPingXiaoShouView.setVisibility(View.GONE);
				
				yingYeRiIxlaRexView=new YingYeRiIxlaRexView(mainActivity);
				this.addView(yingYeRiIxlaRexView,new AbsoluteLayout.LayoutParams
						(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
				yingYeRiIxlaRexView.setVisibility(View.GONE);
		}
	}
	/**
	 * Appends one card to zhuangtailiear: a top spacer, then a white box mainw - textHeight wide.
	 * The box holds a row with a square icon and the report name, then a right-aligned image,
	 * followed by a bottom spacer.
	 */
	private void createLieBiao(int id, final String text)
	{
		int width=mainActivity.textHeight;
		int height=width;
		
		View none=new View(mainActivity);
		zhuangtailiear.addView(none,1,mainActivity.textHeight/8);
		// 纵向LinearLayout
		LinearLayout hengxianglinear=new LinearLayout(mainActivity);
		hengxianglinear.setOrientation(LinearLayout.VERTICAL);
		hengxianglinear.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		zhuangtailiear.addView(hengxianglinear,mainActivity.mainw-mainActivity.textHeight, LayoutParams.WRAP_CONTENT);
		// 留空
		View none1=new View(mainActivity);
		hengxianglinear.addView(none1,1,mainActivity.textHeight/8);
		
		LinearLayout linearLayout=new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		View none3=new View(mainActivity);
		linearLayout.addView(none3,mainActivity.textHeight/8,1);
		
		// 图片
		ImageView icon =new ImageView(mainActivity);
		mainActivity.createImage(icon,"hanting/Report1.png");
		linearLayout.addView(icon, height, width);
		
		View none2=new View(mainActivity);
		linearLayout.addView(none2,mainActivity.textHeight/8,1);
		
		//报表名称
		mainActivity.createText_1(text, LayoutParams.WRAP_CONTENT, 
				mainActivity.infofontsize, Gravity.CENTER_VERTICAL, 
				R.color.huise_overlay, linearLayout, false, false);
		
		hengxianglinear.addView(linearLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		// 留空
		View none2a=new View(mainActivity);
		hengxianglinear.addView(none2a,1,mainActivity.textHeight/8);
		
		LinearLayout linearLayout1=new LinearLayout(mainActivity);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		// Reads the width that the addView call on hengxianglinear above stored in its layout
		// params, so this row spans the full card width.
		hengxianglinear.addView(linearLayout1,hengxianglinear.getLayoutParams().width, LayoutParams.WRAP_CONTENT);
		linearLayout1.setGravity(Gravity.RIGHT);
		
		
		
		// 图片
		ImageView icon1 =new ImageView(mainActivity);
		mainActivity.createImage(icon1,"hanting/Report2.png");
		// This image is twice as wide as it is tall.
		linearLayout1.addView(icon1, height*2, width);
		
		View none4=new View(mainActivity);
		zhuangtailiear.addView(none4,1,mainActivity.textHeight/8);
		
		// The card's id is kept in its tag, and the click handler reads it back through toString
		// and parseInt.
		hengxianglinear.setTag(id);
		hengxianglinear.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				mainActivity.indexview=Integer.parseInt(v.getTag().toString());
				// Ids 0 to 4 each pick one report screen, which is made visible, filled with the
				// card's name and slid in. Any other id only updates indexview.
				switch (mainActivity.indexview) 
				{
				case 0:
					yingYeRiIxlaRexView.setVisibility(View.VISIBLE);
					yingYeRiIxlaRexView.createComponent(text);
					LeftAndRightTransClass leftAndRightTransClass=new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass.StartLeft(yingYeRiIxlaRexView);
					mainActivity.quanping();
					break;
				case 1:
					yingYeShouRuIxlaRexView.setVisibility(View.VISIBLE);
					yingYeShouRuIxlaRexView.createComponent(text);
					LeftAndRightTransClass leftAndRightTransClass2=new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass2.StartLeft(yingYeShouRuIxlaRexView);
					mainActivity.quanping();
					break;
				case 2:
					yinYeQuJainIxlaRex.setVisibility(View.VISIBLE);
					yinYeQuJainIxlaRex.createComponent(text);
					LeftAndRightTransClass leftAndRightTransClass3=new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass3.StartLeft(yinYeQuJainIxlaRex);
					mainActivity.quanping();
					break;
				case 3:
					shouYingIxlaRexView.setVisibility(View.VISIBLE);
					shouYingIxlaRexView.createComponent(text);
					LeftAndRightTransClass leftAndRightTransClass4=new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass4.StartLeft(shouYingIxlaRexView);
					mainActivity.quanping();
					break;
				case 4:
					shangPingXiaoShouView.setVisibility(View.VISIBLE);
					shangPingXiaoShouView.createComponent(text);
					LeftAndRightTransClass leftAndRightTransClass5=new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass5.StartLeft(shangPingXiaoShouView);
					mainActivity.quanping();
					break;
				}
			}
		});
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Consumes every touch that reaches this layout itself, so touches on empty areas don't
		// pass through to views beneath.
		return true;
	}
}
