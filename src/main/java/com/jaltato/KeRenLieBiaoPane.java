/*
 * Builds and runs a scrolling, paged list screen inside an AbsoluteLayout that serves two modes,
 * chosen by comparing the title passed to createComponent with one fixed literal. createComponent
 * lays out the title bar, a row of tabs with a sliding underline bar, a hidden date-range row and
 * a ScrollView, then check() or a tab click sets index_n and calls httprequest. httprequest
 * encodes the current state (type_s, index_n, dates, tiaojiao, page, countsum) as "----"-separated
 * fields and hands it to a MessageClass. Replies enter through AppGetGuestList, are posted through
 * the Handler to AppGetGuestList1, and are drawn as rows by zaizhu, yudao or tuandui, each ending
 * with createBottom. The rows also set pagesum, which the scroll listener checks before it asks
 * for the next page on release.
 */
package com.jaltato;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.RotateHuaDong;
import com.torvivan.ScaleClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KeRenLieBiaoPane extends AbsoluteLayout implements View.OnTouchListener{
	
	/**
	 * One-based page number sent with every request; reset to 1 whenever the tab, mode or date
	 * range changes, and raised by one on each pull-to-load release.
	 */
	public int page=1;
	
	public LinearLayout linearLayout1_1;
	public LinearLayout linearLayout2_2;
	/**
	 * Page size sent as the last request field; createComponent sets it back to 30.
	 */
	private int countsum=30;
	public LinearLayout zhuangtailiear;
	/**
	 * Measured height of the row list plus the footer allowance added in createBottom; the scroll
	 * listener compares the scroll position against it to decide when loading is armed.
	 */
	private int scrollcontentsize=0;
	/**
	 * Text of the footer row that createBottom appends; its parent row is removed before each new
	 * page is drawn, so only one footer exists at a time.
	 */
	private TextView xiala;
	/**
	 * True once the user has scrolled past the load threshold and the arrow animation has started;
	 * createBottom clears it, and the release handler clears it just before it requests the next
	 * page.
	 */
	private boolean orHuadong=false;
	private LinearLayout MainLiner;
	/**
	 * Last-page number read from the final field of each reply row; the last row of the latest
	 * reply wins.
	 */
	private int pagesum=0;
	public String tuandui_name="";
	public String guestListStr="";
	private String oneGuestInfoStr="";
	public String tuan_dui="";
	private EditText editText;
	private DatePicker datePicker;
	private EditText editText1;
	private LinearLayout xiabiao_linear;
	private String kaishishijian="";
	private String jieshushijian="";
	/**
	 * Extra query condition sent in every request; each tab switch, mode switch and date search
	 * resets it to empty.
	 */
	public String tiaojiao="";
	private LinearLayout linearLayoutt;
	/**
	 * Account string sent in guest-list requests; when it is non-empty the reservation tab
	 * requests at once instead of opening the date row, and the departure tab uses the stored date
	 * range instead of today.
	 */
	public String tuandui_zhanghao="";
	private LinearLayout linearLayoutdata;
	private ScrollView scrollView;
	public int index_n=0;//0为在店，1为本日预到，2为预订，3为离店
	/**
	 * Holds the tag ("1" or "2") of the date field that opened the picker, so the confirm button
	 * knows which field to fill.
	 */
	private String indexe="";
	
	



	/**
	 * Created along with the pane, so handleMessage runs on that thread's looper; it turns the
	 * posted reply string back into a call to AppGetGuestList1.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			String result_str=(String) msg.obj;
			AppGetGuestList1(result_str);
		}
	};
	private MainActivity mainActivity;
	public KeRenLieBiaoPane(MainActivity activity) {
		super(activity);
		mainActivity=activity;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		this.setOnTouchListener(this);
	}
	
	/**
	 * Holds "0" or "1"; it selects the row builder, the request name (AppGetGuestList for "0",
	 * AppGetGroupList otherwise) and which set of codes check() and createliebiao look for.
	 */
	public String type_s="";
	
	
	/**
	 * Must run before any other method, because it creates the views every other method reads:
	 * linearLayout2_2, xiabiao_linear, editText, editText1, linearLayoutt, scrollView and
	 * zhuangtailiear. The title decides the mode: if it equals the fixed literal, the pane gets
	 * the two MyTitle tiles and tabs built by createliebiao, with today as the date range. Any
	 * other title gets tuandui_name as a header, three fixed tabs and a date range from 2000-01-01
	 * to 2999-01-01.
	 */
	public void createComponent(final String title){
		mainActivity.absoluteLayout=this;
		tuan_dui=title;
		mainActivity.proView.textView.setVisibility(View.VISIBLE);
		mainActivity.proView.imageView.setVisibility(View.VISIBLE);
		mainActivity.quanping();
		// Paging and query state is reset on every entry, so a reused pane never carries an old
		// page number or condition into the first request.
		page=1;
		scrollcontentsize=0;
		countsum=30;
		index_n=0;  //默认为在店
		type_s="0";
		tiaojiao="";//每次进入时查询条件为空
		
		// Title bar background, as tall as mainActivity.titleheight; the title, back button and
		// search button are centred against its height.
		View view=new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		AbsoluteLayout.LayoutParams layoutParams=new LayoutParams
				(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0);
		this.addView(view, layoutParams);
		
		int a=mainActivity.textHeight;
		//标题赋值
		TextView title_textView=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		title_textView.setTextSize(mainActivity.titlefontsize);
		title_textView.setText(title);
		// Centres the title: with mainw 1080 and a measured title width 300, l = (1080-300)/2 =
		// 390.
		int l=(mainActivity.mainw-mainActivity.getRealWidth(title_textView))/2;
		int t=(view.getLayoutParams().height-mainActivity.getRealHeight(title_textView))/2;
		layoutParams=new LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, l, t);
		this.addView(title_textView, layoutParams);
		
		
		//创建返回按钮
		Button button=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The back button is an a-by-a square moved right by a third of a; the search button below
		// is two thirds of a square, placed a/2 from the right edge.
		int l_w=a/3;
		button.setTranslationX(l_w);
		button.setTranslationY((view.getLayoutParams().height-a)/2);
		layoutParams=new LayoutParams
				(a, a, 0, 0);
		this.addView(button, layoutParams);
		// Returning false lets the touch go on to the button's own handling. The back action runs
		// only on ACTION_UP and, in either mode, ends by hiding the keyboard from both date
		// fields.
		button.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// In the title mode this pane slides out to the right, a notice request is
					// built for gongNengView, and gongNengView becomes
					// mainActivity.absoluteLayout. In the other mode tuanDuiXinXiPane is rebuilt
					// and slides in from the left.
					if(title.equals("\u5ba2\u4eba\u5217\u8868"))
					{
						LeftAndRightTransClass leftAndRightTransClass=new LeftAndRightTransClass(mainActivity);
						leftAndRightTransClass.StartRight(KeRenLieBiaoPane.this);
					
						MessageClass messageClass_notice=new MessageClass(mainActivity,"AppGetUserNoticeList",
								mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+
						mainActivity.username+"----"+7+"----"+0+"----", 
						mainActivity.gongNengView);
						messageClass_notice.sendMessage(new Message());
						mainActivity.absoluteLayout=mainActivity.gongNengView;
					}
					else
					{
						mainActivity.tuanDuiXinXiPane.setVisibility(View.VISIBLE);
						mainActivity.tuanDuiXinXiPane.CreateComponent();
						LeftAndRightTransClass leftAndRightTransClass=new LeftAndRightTransClass(mainActivity);
						leftAndRightTransClass.StartLeft(mainActivity.tuanDuiXinXiPane);
					}
					InputMethodManager manager=(InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					manager.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
				}
				return false;
			}
		});
		
		//创建查询总工能按钮
		button=new Button(mainActivity);
		createButtonImage(button, "MyMallImg/find1.png", a/2, a/2);
		int s_w=l_w*2;
		button.setTranslationY((view.getLayoutParams().height-s_w)/2);
		button.setTranslationX(mainActivity.mainw-s_w-a/2);
		layoutParams=new LayoutParams
				(s_w, s_w, 0, 0);
		this.addView(button, layoutParams);
		//设置总查询的事件
		button.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(mainActivity.kerenLieBiaoShuaiXuanPane.getVisibility()==View.VISIBLE)
					{
						ScaleClass class1=new ScaleClass(mainActivity);
						class1.StartScaleXiao(mainActivity.kerenLieBiaoShuaiXuanPane);
						mainActivity.kerenLieBiaoShuaiXuanPane.setVisibility(View.GONE);
					}
					else {
						mainActivity.kerenLieBiaoShuaiXuanPane.setVisibility(View.VISIBLE);
						mainActivity.kerenLieBiaoShuaiXuanPane.createComponent();
						ScaleClass class1=new ScaleClass(mainActivity);
						class1.StartScaleDa(mainActivity.kerenLieBiaoShuaiXuanPane);
					}
				}
				return false;
			}
		});
		
		//信息主布局
		MainLiner=new LinearLayout(mainActivity);
		MainLiner.setGravity(Gravity.CENTER);
		MainLiner.setOrientation(LinearLayout.VERTICAL);
		
		
		//下边的标识条
		xiabiao_linear=new LinearLayout(mainActivity);
		xiabiao_linear.setOrientation(LinearLayout.HORIZONTAL);
		xiabiao_linear.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		// Shifts the whole underline strip right by a/8 so the bars sit under the tab labels
		// rather than at the left edge.
		int offset=a/8;
		xiabiao_linear.setTranslationX(offset);
		
		//选项卡布局
		linearLayout2_2=new LinearLayout(mainActivity);
		linearLayout2_2.setGravity(Gravity.CENTER);
		linearLayout2_2.setOrientation(LinearLayout.HORIZONTAL);
		// Both date bounds default to today's date in yyyy-MM-dd form, for example 2024-03-05.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		if(title.equals("\u5ba2\u4eba\u5217\u8868"))
		{
			
			//创建酒店栏目按钮
			linearLayout1_1=new LinearLayout(mainActivity);
			linearLayout1_1.setGravity(Gravity.CENTER_HORIZONTAL);
			linearLayout1_1.setOrientation(LinearLayout.HORIZONTAL);
			
			MyTitle myTitle=new MyTitle(mainActivity);
			linearLayout1_1.addView(myTitle, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			myTitle.CreateComponent("\u9152\u5e97\u5bbe\u5ba2", "hanting/selguest.png");
			myTitle.setTag("\u9152\u5e97\u5bbe\u5ba2");
			
			
			View view_fenge=new View(mainActivity);
			view_fenge.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			// Two-pixel divider between the tiles. MyTitle's click handler relies on this order:
			// tiles at children 0 and 2, divider at 1.
			linearLayout1_1.addView(view_fenge, 2, mainActivity.getRealHeight(myTitle));
			
			
			MyTitle myTitle1=new MyTitle(mainActivity);
			myTitle1.setTag("\u9152\u5e97\u56e2\u961f");
			linearLayout1_1.addView(myTitle1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			myTitle1.CreateComponent("\u9152\u5e97\u56e2\u961f", "hanting/selgroup.png");
			// imageView1 exists only after CreateComponent has run, so the second tile's selection
			// marker can be hidden only here, after that call.
			myTitle1.imageView1.setVisibility(View.GONE);
			
			
			//添加到直线布局
			MainLiner.addView(linearLayout1_1, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			MainLiner.setBackgroundColor(getResources().getColor(R.color.five_yanse));
			
		
			// Builds the tabs and underline bars from the codes in quanxian_str; type_s is already
			// "0" here, so the first branch of createliebiao is used.
			createliebiao(a);
			kaishishijian=format.format(new Date());
			jieshushijian=format.format(new Date());
			tuandui_zhanghao="";
		}
		else {
			LinearLayout layout1=new LinearLayout(mainActivity);
			layout1.setGravity(Gravity.CENTER);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			mainActivity.createText_1(tuandui_name, mainActivity.mainw, mainActivity.contentfontsize, Gravity.CENTER, 
					R.color.white_overlay, layout1, false, true);
			MainLiner.addView(layout1, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			MainLiner.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
			
			//设置选项卡的按钮
			kaishishijian="2000-01-01";
			jieshushijian="2999-01-01";
			
			// The three tabs each get a third of the width, and each tag holds the x offset the
			// underline must slide to: with mainw 1080 the tags are 0, 360 and 720.
			createText("\u9884\u8ba2", linearLayout2_2, mainActivity.titlebuttonfontsize,mainActivity.mainw/3,R.color.qianwhite,"0");
			createText("\u5728\u5e97", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/3,R.color.qianwhite,""+mainActivity.mainw/3);
			createText("\u79bb\u5e97", linearLayout2_2, mainActivity.titlebuttonfontsize,mainActivity.mainw/3,R.color.qianwhite,""+mainActivity.mainw/3*2);
			
			
			//设置下边标志
			xiabiao_linear.setTag("0");
			// xiabiao_linear's tag holds the bar's current offset, which the tab click handler
			// reads as the animation start.
			View xiabiao_view=new View(mainActivity);
			xiabiao_view.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			//第一个view
			xiabiao_linear.addView(new View(mainActivity), a/2, 1);
			// Bar width is (mainw - 4a + a/2)/3: with mainw 1080 and a 120 that is (1080-480+60)/3
			// = 220 px. Only the first bar is left visible; the strip is slid as a whole rather
			// than bars being switched.
			xiabiao_linear.addView(xiabiao_view, (mainActivity.mainw-a*4+a/2)/3, 8);//第一个标识
			xiabiao_linear.addView(new View(mainActivity), a, 1);
			
			
			xiabiao_view=new View(mainActivity);
			xiabiao_view.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			xiabiao_linear.addView(xiabiao_view, (mainActivity.mainw-a*4+a/2)/3, 8);//第二个标识
			xiabiao_view.setVisibility(View.INVISIBLE);
			
			xiabiao_linear.addView(new View(mainActivity), a, 1);
			
			xiabiao_view=new View(mainActivity);
			xiabiao_view.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			xiabiao_linear.addView(xiabiao_view, (mainActivity.mainw-a*4+a/2)/3, 8);//第三个标识
			xiabiao_view.setVisibility(View.INVISIBLE);
			
			xiabiao_linear.addView(new View(mainActivity), a, 1);
		}
		MainLiner.addView(linearLayout2_2, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Grows the tab row to 1.3 times its measured height to leave room around the labels; it
		// has to be measured after the tabs exist.
		linearLayout2_2.setLayoutParams(new LinearLayout
				.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
						(int) (mainActivity.getRealHeight(linearLayout2_2)*1.3)));
		//将选项卡布局添加MainLiner
		MainLiner.addView(xiabiao_linear, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		MainLiner.addView(new View(mainActivity), 1, 2);
		// MainLiner is placed directly under the title bar; its height is whatever the screen
		// leaves below the title.
		MainLiner.setTranslationY(mainActivity.titleheight);
		//将主布局添加到当前面板
		this.addView(MainLiner,ViewGroup.LayoutParams.MATCH_PARENT,
				mainActivity.mainh-mainActivity.titleheight);
		
		
		//查询时间的布局
		linearLayoutt=new LinearLayout(mainActivity);
		linearLayoutt.setOnTouchListener(this);
		linearLayoutt.setGravity(Gravity.CENTER);
		linearLayoutt.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutt.setBackgroundResource(R.color.qianlan_overlay);
		linearLayoutt.setTranslationY(mainActivity.titleheight+mainActivity.getRealHeight(MainLiner));
		layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, (int)(a*1.5), 0, 0);
		this.addView(linearLayoutt, layoutParams);
		linearLayoutt.setVisibility(View.GONE);
		
		
		LinearLayout layoutt=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		LinearLayout layoutt1=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		// The tags "1" and "2" mark the start and end fields; createchaxun hides the search icon
		// on the start field, and createButton uses the tag held in indexe to pick which field to
		// fill.
		editText=(EditText) layoutt.findViewById(R.id.text);
		editText.setTag("1");
		editText1=(EditText) layoutt1.findViewById(R.id.text);
		editText1.setTag("2");
		format=new SimpleDateFormat("yyyy-MM-dd");
		
		//创建查询的条件菜单
		createchaxun(layoutt,editText,linearLayoutt,a,format.format(new Date()),true);
		
		mainActivity.createText_1("~", LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize,
				Gravity.CENTER_VERTICAL, R.color.white_overlay, linearLayoutt,false,false);
		
		createchaxun(layoutt1,editText1,linearLayoutt,a,format.format(new Date()),true);
		
		// Header height measured before the ScrollView is added; the scroll threshold and the
		// ScrollView's own height both depend on this value.
		final int layoutRealHeight=mainActivity.getRealHeight(MainLiner);
		
		scrollView=new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// The list takes the rest of the screen: mainh minus titleheight minus header height.
		MainLiner.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT,
				mainActivity.mainh-mainActivity.titleheight-mainActivity.getRealHeight(MainLiner));
		
		
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Before the first page arrives there is no list container, and the touch is
				// passed on untouched.
				if(zhuangtailiear==null)
				{
					return false;
				}
				if(event.getAction() ==MotionEvent.ACTION_MOVE) {
					// Loading is armed once the scroll position reaches the end of the content
					// minus the visible list height. For example, with content 3000, mainh 1920,
					// titleheight 120, header 300 and a 120, the threshold is
					// 3000-1920+120+300-30+120 = 1590. orHuadong stops the arrow animation from
					// restarting on every MOVE until the release that requests the page, or
					// createBottom, clears it.
					if(scrollView.getScrollY()>=
							scrollcontentsize-mainActivity.mainh+mainActivity.titleheight+layoutRealHeight-a/4+a
							&&orHuadong==false)
					{
						orHuadong=true;
						if(xiala==null)
						{
							return false;
						}
						try {
							// Relies on createBottom's layout: the footer is the last child of
							// zhuangtailiear, with the arrow image at index 0 and the text at
							// index 1. Any failure there is swallowed so scrolling keeps working.
							LinearLayout layout2=(LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1);
							ImageView imageView=(ImageView) layout2.getChildAt(0);
							
							RotateHuaDong rotateHuaDong=new RotateHuaDong(mainActivity);
							rotateHuaDong.StartDown(imageView,KeRenLieBiaoPane.this,xiala,"\u677e\u5f00\u52a0\u8f7d\u6570\u636e");
						} catch (Exception e) {
						}
						
					}
				}
				else if(event.getAction() ==MotionEvent.ACTION_UP)
				{
					// A release only loads more when the threshold was crossed during this drag.
					if(orHuadong)
					{
						if(zhuangtailiear==null)
						{
							return false;
						}
						// When page would pass pagesum it is put back and the footer shows its
						// final text with the arrow hidden. orHuadong stays true in that case, so
						// later releases repeat this check instead of sending a request.
						page=page+1;
						if(page>pagesum)
						{
							page=page-1;
							if(xiala==null)
							{
								return false;
							}
							try {
								LinearLayout layout2=(LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1);
								TextView imageView1=(TextView) layout2.getChildAt(1);
								imageView1.setText("\u5df2\u5168\u90e8\u663e\u793a");
								ImageView imageView=(ImageView) layout2.getChildAt(0);
								imageView.setVisibility(View.GONE);
							} catch (Exception e) {
							}
							
						}
						else {
							// Disarms before requesting, so a second release cannot request the
							// same page twice; createBottom clears it again after the page is
							// drawn.
							orHuadong=false;
							httprequest();
						}
					}
				}
				return false;
			}
		});
		
		//第一张界面
		zhuangtailiear=new LinearLayout(mainActivity);
		zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(zhuangtailiear,ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// The first request is sent only when tuanDuiXinXiPane.fanghui_type is false; otherwise
		// this method builds the views but loads nothing.
		if(!mainActivity.tuanDuiXinXiPane.fanghui_type)
		{
			check();
		}
	}
	
	//检查权限
	private void check() {
		// Picks the starting tab from the first code found in quanxian_str, using one set of codes
		// for type_s "1" and another otherwise. It highlights the first tab and sends one request;
		// if none of the three codes is present, index_n stays as it was and nothing is requested.
		TextView textview=(TextView) linearLayout2_2.getChildAt(0);
		textview.setTextColor(getResources().getColor(R.color.qianlan_overlay));
		if(mainActivity.quanxian_str.contains(type_s.equals("1")?"0210":"0202"))
		{
			index_n=0;
			httprequest();
		}
		else if(mainActivity.quanxian_str.contains(type_s.equals("1")?"0211":"0203"))
		{
			index_n=1; //默认为本日预到，第一个选项为预订时为2
			// index_n becomes 2 instead of 1 only when the first tab carries the same label
			// literal as the first tab of createComponent's non-title branch.
			if(textview.getText().toString().equals("\u9884\u8ba2"))
			{
				index_n=2;
			}
			httprequest();
		}
		else if(mainActivity.quanxian_str.contains(type_s.equals("1")?"0212":"0204"))
		{
			index_n=3;
			httprequest();
		}
	}

	//创建下边标识条
	private void createliebiao(int a){
		// Rebuilds the tabs and underline bars for the current type_s, adding one tab for each
		// code found in quanxian_str; the caller must already have emptied linearLayout2_2. The
		// tag is reset to the integer 0; the click handler reads it through toString(), so "0" and
		// 0 behave the same.
		xiabiao_linear.clearAnimation();
		mainActivity.DeleteAll(xiabiao_linear, 0);
		xiabiao_linear.setTag(0);
		if(type_s.equals("0")) //如果是客人列表
		{
			if(mainActivity.quanxian_str.contains("0202"))
			{
				// Each tab is a quarter of the width, and each bar is mainw/4 wide and 8 px high,
				// with a/2 spacers between them.
				createText("\u5728\u5e97", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/4,R.color.qianlan_overlay,"0");
				xiabiao_linear.addView(new View(mainActivity), a/2, 1);
				View xiabiao_view=new View(mainActivity);
				xiabiao_view.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
				xiabiao_linear.addView(xiabiao_view, mainActivity.mainw/4, 8);
			}
			if(mainActivity.quanxian_str.contains("0203"))
			{
				xiabiao_linear.addView(new View(mainActivity), a/2, 1);
				View xiabiao_view=new View(mainActivity);
				xiabiao_view.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
				xiabiao_linear.addView(xiabiao_view, mainActivity.mainw/4, 8);
				xiabiao_linear.addView(new View(mainActivity), a/2, 1);
				
				View xiabiao_view2=new View(mainActivity);
				xiabiao_view2.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
				xiabiao_linear.addView(xiabiao_view2, mainActivity.mainw/4, 8);
				// Both new bars start hidden; the first is shown only when the preceding code is
				// missing, making this the first tab, which also gets the highlight colour.
				xiabiao_view.setVisibility(View.INVISIBLE);
				xiabiao_view2.setVisibility(View.INVISIBLE);
				String a1="0";
				int s_color=R.color.qianlan_overlay;
				if(!mainActivity.quanxian_str.contains("0202"))
				{
					xiabiao_view.setVisibility(View.VISIBLE);
					s_color=R.color.qianlan_overlay;
					a1="0";
				}
				else {
					// The offset written to the tab tag depends on whether quanxian_str also
					// contains "0210": with mainw 1080 it is 270 when it does and 0 when it does
					// not. The next tab's offset is that value plus mainw/4, so 540 or 270.
					if(mainActivity.quanxian_str.contains("0210")){
						a1=mainActivity.mainw/4+"";
					}
					else {
						a1="0";
					}
					s_color=R.color.huise_overlay;
				}
				createText("\u672c\u65e5\u9884\u5230", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/4,
						s_color,a1);
				createText("\u9884\u8ba2", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/4,R.color.huise_overlay,
						(Integer.parseInt(a1)+mainActivity.mainw/4)+"");
			}
			if(mainActivity.quanxian_str.contains("0204"))
			{
				xiabiao_linear.addView(new View(mainActivity), a/2, 1);
				View xiabiao_view=new View(mainActivity);
				xiabiao_view.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
				xiabiao_linear.addView(xiabiao_view, mainActivity.mainw/4, 8);
				xiabiao_view.setVisibility(View.INVISIBLE);
				String a1="0";
				int s_color=R.color.qianlan_overlay;
				if(!mainActivity.quanxian_str.contains("0202")&&!mainActivity.quanxian_str.contains("0203"))
				{
					xiabiao_view.setVisibility(View.VISIBLE);
					s_color=R.color.qianlan_overlay;
					a1="0";
				}
				else {
					if(mainActivity.quanxian_str.contains("0210")){
						// With mainw 1080 this tab's offset is 810 when "0210" is present and 540
						// otherwise; the offset is 0, with a visible bar, only when neither
						// earlier code is present.
						a1=mainActivity.mainw/4*3+"";
					}
					else {
						a1=mainActivity.mainw/2+"";
					}
					s_color=R.color.huise_overlay;
				}
				createText("\u672c\u65e5\u79bb\u5e97", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/4,
						s_color,a1);
			}
		}
		else if(type_s.equals("1")) //如果是团队列表
		{
			// In the "1" mode the first tab's bar is left visible, and the codes follow the same
			// layout pattern as the "0" mode.
			if(mainActivity.quanxian_str.contains("0210"))
			{
				xiabiao_linear.addView(new View(mainActivity), a/2, 1);
				View xiabiao_view=new View(mainActivity);
				xiabiao_view.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
				xiabiao_linear.addView(xiabiao_view, mainActivity.mainw/4, 8);
				
				createText("\u5728\u5e97", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/4,R.color.qianlan_overlay,"0");
			}
			if(mainActivity.quanxian_str.contains("0211"))
			{
				xiabiao_linear.addView(new View(mainActivity), a/2, 1);
				View xiabiao_view=new View(mainActivity);
				xiabiao_view.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
				xiabiao_linear.addView(xiabiao_view, mainActivity.mainw/4, 8);
				xiabiao_linear.addView(new View(mainActivity), a/2, 1);
				
				View xiabiao_view2=new View(mainActivity);
				xiabiao_view2.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
				xiabiao_linear.addView(xiabiao_view2, mainActivity.mainw/4, 8);
				xiabiao_view.setVisibility(View.INVISIBLE);
				xiabiao_view2.setVisibility(View.INVISIBLE);
				String a1="0";
				int s_color=R.color.qianlan_overlay;
				if(!mainActivity.quanxian_str.contains("0210"))
				{
					xiabiao_view.setVisibility(View.VISIBLE);
					s_color=R.color.qianlan_overlay;
					a1="0";
				}
				else if(mainActivity.quanxian_str.contains("0210")){
					a1=mainActivity.mainw/4+"";
					s_color=R.color.huise_overlay;
				}
				createText("\u672c\u65e5\u9884\u5230", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/4,
						s_color,a1);
				createText("\u9884\u8ba2", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/4,R.color.huise_overlay,
						(Integer.parseInt(a1)+mainActivity.mainw/4)+"");
			}
			if(mainActivity.quanxian_str.contains("0212"))
			{
				xiabiao_linear.addView(new View(mainActivity), a/2, 1);
				View xiabiao_view=new View(mainActivity);
				xiabiao_view.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
				xiabiao_linear.addView(xiabiao_view, mainActivity.mainw/4, 8);
				xiabiao_view.setVisibility(View.INVISIBLE);
				String a1="0";
				int s_color=R.color.qianlan_overlay;
				if(!mainActivity.quanxian_str.contains("0210")&&!mainActivity.quanxian_str.contains("0211"))
				{
					xiabiao_view.setVisibility(View.VISIBLE);
					s_color=R.color.qianlan_overlay;
					a1="0";
				}
				else {
					if(mainActivity.quanxian_str.contains("0210")){
						a1=mainActivity.mainw/4*3+"";
					}
					else {
						a1=mainActivity.mainw/2+"";
					}
					s_color=R.color.huise_overlay;
				}
				createText("\u672c\u65e5\u79bb\u5e97", linearLayout2_2, mainActivity.titlebuttonfontsize, mainActivity.mainw/4,
						s_color,a1);
			}
			
			//团队列表时重新设置linearLayout2_2及其父布局的布局参数
			linearLayout2_2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(mainActivity.getRealHeight(linearLayout2_2)*1.3)));
			// The tab row's parent is MainLiner, an AbsoluteLayout child of this pane, so it gets
			// AbsoluteLayout params at 0,0; its translationY still keeps it under the title bar.
			LinearLayout layout=(LinearLayout) linearLayout2_2.getParent();
			layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					0,0));
		}
		
	}
	
	
	

	
	
	//滑动查询总的查询函数
	public void httprequest(){
		// Hides the keyboard, then builds one request for the current index_n and type_s. Every
		// payload starts with jituanid, jituanmima and jiudiancode and ends with tiaojiao, page
		// and countsum, all joined by "----". The group variants leave out the tuandui_zhanghao
		// field, so the two list requests have different field counts.
		InputMethodManager manager=(InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
		//选项卡分别对应索引，进行操作
		if(index_n==0)
		{
			if(type_s.equals("0"))
			{
				// The run of twelve dashes encodes two empty fields, the start and end dates,
				// between the status literal and tuandui_zhanghao. With page 2 the payload ends in
				// "----2----30".
				MessageClass class1=new MessageClass(mainActivity,"AppGetGuestList",
						mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
						"----\u5728\u5e97------------"+tuandui_zhanghao+"----"+tiaojiao+"----"+page+"----"+countsum,this);
				class1.sendMessage(new Message());
			}
			else {
				MessageClass class1=new MessageClass(mainActivity,"AppGetGroupList",
						mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
						"----\u5728\u5e97------------"+tiaojiao+"----"+page+"----"+countsum,this);
				class1.sendMessage(new Message());
			}
			
		}
		else if(index_n==1)
		{
			// index_n 1 always sends today's date as both bounds. In the guest request, "--------"
			// leaves the account field empty.
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			if(type_s.equals("0"))
			{
				MessageClass class1=new MessageClass(mainActivity,"AppGetGuestList",
						mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
						"----\u9884\u8ba2----"+format.format(new Date())+"----"+format.format(new Date())+"--------"+
						tiaojiao+"----"+page+"----"+countsum,this);
				class1.sendMessage(new Message());
				
			}
			else {
				MessageClass class1=new MessageClass(mainActivity,"AppGetGroupList",
						mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
						"----\u9884\u8ba2----"+format.format(new Date())+"----"+format.format(new Date())+"----"+
						tiaojiao+"----"+page+"----"+countsum,this);
				class1.sendMessage(new Message());
				
			}
			
		}
		else if(index_n==2){
			if(type_s.equals("0"))
			{
				// index_n 2 sends the stored kaishishijian and jieshushijian, which are today in
				// the title mode, the wide range in the other mode, or the dates picked in the
				// date row.
				MessageClass class1=new MessageClass(mainActivity,"AppGetGuestList",
						mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
						"----\u9884\u8ba2"+"----"+kaishishijian+"----"+jieshushijian+"----"+tuandui_zhanghao+
						"----"+tiaojiao+"----"+page+"----"+countsum,this);
				class1.sendMessage(new Message());
				
			}
			else {
				MessageClass class1=new MessageClass(mainActivity,"AppGetGroupList",
						mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
						"----\u9884\u8ba2"+"----"+kaishishijian+"----"+jieshushijian+"----"+tiaojiao+
						"----"+page+"----"+countsum,this);
				class1.sendMessage(new Message());
			}
		}
		else {
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			if(type_s.equals("0"))
			{
				// For departures, the stored date range is used only when an account is set;
				// otherwise both bounds are today's date.
				if(!tuandui_zhanghao.equals(""))
				{
					MessageClass class1=new MessageClass(mainActivity,"AppGetGuestList",
							mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
							"----\u79bb\u5e97"+"----"+kaishishijian+"----"+jieshushijian+"----"+tuandui_zhanghao+
							"----"+tiaojiao+"----"+page+"----"+countsum,this);
					class1.sendMessage(new Message());
					
				}
				else {
					MessageClass class1=new MessageClass(mainActivity,"AppGetGuestList",
							mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
							"----\u79bb\u5e97"+"----"+format.format(new Date())+"----"+format.format(new Date())+"----"+tuandui_zhanghao+
							"----"+tiaojiao+"----"+page+"----"+countsum,this);
					class1.sendMessage(new Message());
					
				}
			}
			else {
				MessageClass class1=new MessageClass(mainActivity,"AppGetGroupList",
						mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+
						"----\u79bb\u5e97"+"----"+format.format(new Date())+"----"+format.format(new Date())+
					"----"+tiaojiao+"----"+page+"----"+countsum,this);
				class1.sendMessage(new Message());
				
			}
			
		}
	}
	
	
	//获取发来的客人列表
	public  void AppGetGuestList(String guestlist){
		// Entry point for a reply: the raw text is kept in guestListStr and the loading animation
		// is started before the rows are built.
		guestListStr=guestlist;
		mainActivity.proView.StartAnimPro("\u52a0\u8f7d\u4e2d...");
		//开启线程交由handler处理
		showGuestListThread(guestlist);
	}//获取客人列表信息处理
	/**
	 * The worker thread only wraps the string in a Message and posts it, so AppGetGuestList1 runs
	 * later on the Handler's looper, after the caller has returned.
	 */
	public void showGuestListThread(final String guestlist)
	{
		new Thread(){
			@Override
			public void run() {
				super.run();
				Message message=Message.obtain();
				message.obj=guestlist;
				handler.sendMessage(message);
			}
		}.start();
	}
	
	
	/**
	 * Removes the previous footer, then either shows the no-data view or appends rows for the
	 * current tab: zaizhu for index_n 0 or 3, yudao for 1 or 2, and tuandui whenever type_s is not
	 * "0". The reply counts as empty when it is "" or its first line is "error". In both branches
	 * the loading animation is stopped.
	 */
	public void AppGetGuestList1(String guestlist){
		//移除上一页底部的提示布局
		if(xiala!=null)
		{
			// The footer text sits inside the row that createBottom built, so the whole row is
			// removed, keeping the footer as the last child after the new page is added.
			ViewGroup layout=(ViewGroup) xiala.getParent();
			zhuangtailiear.removeView(layout);
		}
		if(guestlist.split("\n")[0].equals("error")||
				guestlist.equals(""))
		{
			mainActivity.proView.StopAnimPro();
			mainActivity.errorView.StartAnimPro("\u6682\u65e0\u6570\u636e");
		}
		else {
			if(index_n==0||index_n==3)
			{
				if(type_s.equals("0"))
				{
					zaizhu(guestlist);
				}
				else {
					tuandui(guestlist);
				}
			}
			else if(index_n==2||index_n==1)
			{
				if(type_s.equals("0"))
				{
					yudao(guestlist);
				}
				else {
					tuandui(guestlist);
				}
			}
			
			mainActivity.proView.StopAnimPro();
		}
	}
	
	//在住
	private void zaizhu(String zaizhustr){
		// Builds one row for each newline-separated line, splitting fields on "----". Each line
		// needs at least 16 fields, because index 15 is read as pagesum and parseInt must succeed,
		// or the method throws. Field 0 becomes the row tag, 3 and 1 form the bold heading line,
		// and 4, 5, 9 and 12 fill the lower lines.
		int h=mainActivity.textHeight;
		String[] oneLines=zaizhustr.split("\n");
		for(String oneline:oneLines)
		{
			//从这里开始分隔
			String[] strings=oneline.split("----");
			
			LinearLayout linearLayout_l=new LinearLayout(mainActivity);
			linearLayout_l.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout_l.setGravity(Gravity.CENTER_VERTICAL);
			
			//把总view分为上下几行进行设置
			LinearLayout linearLayout_l1=new LinearLayout(mainActivity);
			linearLayout_l1.setOrientation(LinearLayout.VERTICAL);
			
			//第一行
			LinearLayout linearLayout1_=new LinearLayout(mainActivity);
			linearLayout1_.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout1_.setGravity(Gravity.CENTER_VERTICAL);
			
			linearLayout1_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
			
			// The bold, wrap-width field 3 leads the first line, followed by field 1 in a column a
			// fifth of the screen wide.
			createText_1(strings[3], mainActivity.contentfontsize,linearLayout1_,LayoutParams.WRAP_CONTENT,true,
					R.color.shenhei);
			
			linearLayout1_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
			
			createText_1(strings[1], mainActivity.contentfontsize,linearLayout1_,mainActivity.mainw/5,false,
					R.color.huise_overlay);
			
			String strg6=strings[6];
			String strg7=strings[7];
			String strg8=strings[8];
			
			// Fields 6, 7 and 8 are flags: each equal to "1" appends a half-text-height icon after
			// a quarter-height spacer, so a row can show zero to three icons.
			if(strg6.equals("1"))//包间
			{
				ImageView imageView=new ImageView(mainActivity);
				mainActivity.createImage(imageView, mainActivity.bitmap3);
				linearLayout1_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
				linearLayout1_.addView(imageView, mainActivity.textHeight/2,mainActivity.textHeight/2);
			}
			if(strg7.equals("1"))//散饮
			{
				ImageView imageView=new ImageView(mainActivity);
				mainActivity.createImage(imageView, mainActivity.bitmap8);
				linearLayout1_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
				linearLayout1_.addView(imageView, mainActivity.textHeight/2,mainActivity.textHeight/2);
			}
			if(strg8.equals("1"))//自营饭
			{
				ImageView imageView=new ImageView(mainActivity);
				mainActivity.createImage(imageView, mainActivity.bitmap1);
				linearLayout1_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
				linearLayout1_.addView(imageView, mainActivity.textHeight/2,mainActivity.textHeight/2);
			}
			linearLayout_l1.addView(linearLayout1_,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			
			
			//第二行布局
			LinearLayout linearLayout2_=new LinearLayout(mainActivity);
			linearLayout2_.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout2_.addView(new LinearLayout(mainActivity), mainActivity.textHeight/4, 1);
			createText_1("\u59d3\u540d:"+strings[4],mainActivity.contentfontsize,linearLayout2_,
					mainActivity.mainw/3-mainActivity.textHeight/2,false,R.color.huise_overlay);
			linearLayout2_.addView(new LinearLayout(mainActivity), mainActivity.textHeight/4, 1);
			// Field 5 is the same number for both tabs; only the label literal changes between
			// index_n 0 and 3.
			if(index_n==0)
			{
				createText_1("\u5728\u4f4f:"+strings[5]+"\u5929",mainActivity.contentfontsize,linearLayout2_,
						mainActivity.mainw/3-mainActivity.textHeight,false,R.color.huise_overlay);
			}
			else {
				createText_1("\u5df2\u4f4f:"+strings[5]+"\u5929",mainActivity.contentfontsize,linearLayout2_,
						mainActivity.mainw/3-mainActivity.textHeight,false,R.color.huise_overlay);
			}
			linearLayout2_.addView(new LinearLayout(mainActivity), mainActivity.textHeight/4, 1);
			createText_1("\u6d88\u8d39:"+strings[9],mainActivity.contentfontsize,linearLayout2_
					,mainActivity.mainw/3-mainActivity.textHeight,false,R.color.huise_overlay);
			linearLayout_l1.addView(linearLayout2_,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			//第三行布局
			LinearLayout linearLayout4_=new LinearLayout(mainActivity);
			linearLayout4_.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout4_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
			createText_1("\u5907\u6ce8:"+strings[12],mainActivity.contentfontsize,linearLayout4_,
					mainActivity.mainw-mainActivity.textHeight*2,false,R.color.huise_overlay);
			linearLayout_l1.addView(linearLayout4_,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			
			
			//将文字布局添加到行布局
			linearLayout_l.addView(linearLayout_l1, mainActivity.mainw-mainActivity.textHeight*2, LayoutParams.WRAP_CONTENT);
			
			
			//右侧箭头，点击进入客人状态
			linearLayout_l.addView(new View(mainActivity), h/2, 1);
			ImageView imageView=new ImageView(mainActivity);
			mainActivity.createImage(imageView,mainActivity.bitmapRightArrow);
			linearLayout_l.addView(new View(mainActivity), h/2, 1);
			linearLayout_l.addView(imageView, h/2, h/2);
			linearLayout_l.addView(new View(mainActivity), h/2, 1);
			
			
			// Field 0 travels in the tag so the click handler can read it back as accNo without
			// keeping the parsed array.
			linearLayout_l.setTag(strings[0]);
			linearLayout_l.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Clicks do nothing unless quanxian_str contains "0106"; fanghao is cleared
					// before CreateComponent so the detail view is built from accNo.
					if(mainActivity.quanxian_str.contains("0106"))
					{
						mainActivity.keRenZhuangtaiView.fanghao="";
						mainActivity.keRenZhuangtaiView.setVisibility(View.VISIBLE);
						mainActivity.keRenZhuangtaiView.accNo=linearLayout_l.getTag().toString();
						mainActivity.keRenZhuangtaiView.CreateComponent();
						
						LeftAndRightTransClass transClass=new LeftAndRightTransClass(mainActivity);
						transClass.StartLeft(mainActivity.keRenZhuangtaiView);
					}
				}
			});
			
			
			//将客人状态布局添加到直线布局
			zhuangtailiear.addView(linearLayout_l,ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			//底部标识的view
			View view=new View(mainActivity);
			view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
			zhuangtailiear.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 2);
			// Reassigned for every line, so the last line's field 15 is what the release handler
			// compares page against.
			pagesum=Integer.parseInt(strings[15]);
		}
		createBottom(h);
	}
	
	//创建预到
	private void yudao(String yudaostr){
		// Same row pattern as zaizhu with a different field layout, chosen by index_n: for 2 the
		// first line shows fields 13, 1 and 2, then 4 and 5, then the contact fields 10 and 11.
		// For 1 it shows fields 1, 2 and 4, then 5 with 10 and 11, then field 12. Each line also
		// needs 16 fields, with field 15 parsed as pagesum.
		int h=mainActivity.textHeight;
		String[] guestStrings=yudaostr.split("\n");
		for(String guestString:guestStrings)
		{
			String[] strings=guestString.split("----");
			
			LinearLayout linearLayout_l=new LinearLayout(mainActivity);
			linearLayout_l.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout_l.setGravity(Gravity.CENTER_VERTICAL);
			
			//把总view分为上下几行进行设置
			LinearLayout linearLayout_l1=new LinearLayout(mainActivity);
			linearLayout_l1.setOrientation(LinearLayout.VERTICAL);
			
			//第一行
			LinearLayout linearLayout1_=new LinearLayout(mainActivity);
			linearLayout1_.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout1_.setGravity(Gravity.CENTER);
			linearLayout1_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
			
			if(index_n==2)
			{
				createText_1("\u5230\u5e97:"+strings[13],mainActivity.contentfontsize,linearLayout1_,mainActivity.mainw/3,false,R.color.huise_overlay);
				createText_1("\u623f\u578b:"+strings[1],mainActivity.contentfontsize,linearLayout1_,mainActivity.mainw/4,false,R.color.huise_overlay);
				createText_1("\u6570\u91cf:"+strings[2],mainActivity.contentfontsize,linearLayout1_,mainActivity.mainw/5,false,R.color.huise_overlay);
			}
			else {
				createText_1("\u623f\u578b:"+strings[1],mainActivity.contentfontsize,linearLayout1_,mainActivity.mainw/3-mainActivity.textHeight,false,R.color.huise_overlay);
				linearLayout1_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
				createText_1("\u6570\u91cf:"+strings[2],mainActivity.contentfontsize,linearLayout1_,mainActivity.mainw/5,false,R.color.huise_overlay);
				linearLayout1_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
				createText_1("\u59d3\u540d:"+strings[4],mainActivity.contentfontsize,linearLayout1_,mainActivity.mainw/4,false,R.color.huise_overlay);
				linearLayout1_.addView(new LinearLayout(mainActivity), mainActivity.textHeight/4, 1);
			}
			linearLayout_l1.addView(linearLayout1_,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			//第二行布局
			LinearLayout linearLayout2_=new LinearLayout(mainActivity);
			linearLayout2_.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout_l1.addView(linearLayout2_,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			linearLayout2_.addView(new LinearLayout(mainActivity),mainActivity.textHeight/4, 1);
			if(index_n==2)
			{
				createText_1("\u59d3\u540d:"+strings[4],mainActivity.contentfontsize,linearLayout2_,mainActivity.mainw/3,false,R.color.huise_overlay);
				createText_1("\u9884\u4f4f:"+strings[5]+"\u5929",mainActivity.contentfontsize,linearLayout2_,mainActivity.mainw/4,false,R.color.huise_overlay);
			}
			else {
				createText_1("\u9884\u4f4f:"+strings[5]+"\u5929",mainActivity.contentfontsize,linearLayout2_,mainActivity.mainw/3-mainActivity.textHeight,false,R.color.huise_overlay);
				linearLayout2_.addView(new LinearLayout(mainActivity),mainActivity.textHeight/4, 1);
				// The contact column takes what remains after two text heights and a third of the
				// screen: with mainw 1080 and textHeight 60 that is 1080-120-360 = 600 px.
				createText_1("\u8054\u7cfb\u4eba:"+strings[10]+" | "+strings[11],mainActivity.contentfontsize,linearLayout2_,
						mainActivity.mainw-mainActivity.textHeight*2-mainActivity.mainw/3,false,R.color.huise_overlay);
			}
			
			//第三行布局
			LinearLayout linearLayout3_=new LinearLayout(mainActivity);
			linearLayout3_.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout3_.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
			if(index_n==2)
			{
				createText_1("\u8054\u7cfb\u4eba:"+strings[10]+" | "+strings[11],mainActivity.contentfontsize,linearLayout3_,
						mainActivity.mainw-mainActivity.textHeight*2-mainActivity.mainw/3,false,R.color.huise_overlay);
			}
			else {
				createText_1("\u5907\u6ce8:"+strings[12],mainActivity.contentfontsize,linearLayout3_,mainActivity.mainw-mainActivity.textHeight*2,false,R.color.huise_overlay);
			}
			linearLayout_l1.addView(linearLayout3_,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			
			
			
			//将文字布局添加到行布局
			linearLayout_l.addView(linearLayout_l1, mainActivity.mainw-h*2, LayoutParams.WRAP_CONTENT);
			
			
			//右侧箭头，点击进入客人状态
			linearLayout_l.addView(new View(mainActivity), h/2, 1);
			ImageView imageView=new ImageView(mainActivity);
			mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);
			linearLayout_l.addView(new View(mainActivity), h/2, 1);
			linearLayout_l.addView(imageView, h/2, h/2);
			linearLayout_l.addView(new View(mainActivity), h/2, 1);
			linearLayout_l.setTag(strings[0]);
			linearLayout_l.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(mainActivity.quanxian_str.contains("0106"))
					{
						mainActivity.keRenZhuangtaiView.fanghao="";
						mainActivity.keRenZhuangtaiView.setVisibility(View.VISIBLE);
						mainActivity.keRenZhuangtaiView.accNo=linearLayout_l.getTag().toString();
						mainActivity.keRenZhuangtaiView.CreateComponent();
						
						LeftAndRightTransClass transClass=new LeftAndRightTransClass(mainActivity);
						transClass.StartLeft(mainActivity.keRenZhuangtaiView);
					}
				}
			});
			
			
			//将客人状态布局添加到直线布局
			zhuangtailiear.addView(linearLayout_l,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			
			View view=new View(mainActivity);
			view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
			zhuangtailiear.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 2);
			pagesum=Integer.parseInt(strings[15]);
		}
		createBottom(h);
	}
	
	/**
	 * Builds the group rows, whose layout is the same for every tab. Each line needs at least 14
	 * fields: field 13 is parsed as pagesum, field 0 is the tag, and fields 1 to 4 and 8 to 12 are
	 * shown. Field 2 prefixes the heading label.
	 */
	private void tuandui(String tuanduistr){
		int h=mainActivity.textHeight;
		String[] tuandui_strings=tuanduistr.split("\n");
		
		for(String itemstr:tuandui_strings)
		{
			String[] items=itemstr.split("----");

			LinearLayout linearLayout=new LinearLayout(mainActivity);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			
			//左边文字
			LinearLayout linearLayout_l1=new LinearLayout(mainActivity);
			linearLayout_l1.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout linearLayout_l1_1=new LinearLayout(mainActivity);
			linearLayout_l1_1.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout_l1_1.setGravity(Gravity.CENTER);
			
			linearLayout_l1_1.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
			createText_1(items[2]+"\u540d\u79f0:"+items[1],mainActivity.contentfontsize,
					linearLayout_l1_1,mainActivity.mainw-h*3,false,R.color.shenhei);
			linearLayout_l1.addView(linearLayout_l1_1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LinearLayout linearLayout_l1_2=new LinearLayout(mainActivity);
			linearLayout_l1_2.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout_l1_2.addView(new LinearLayout(mainActivity), mainActivity.textHeight/4, 1);

			createText_1("\u5230\u5e97:"+items[3], mainActivity.contentfontsize,linearLayout_l1_2,
					mainActivity.mainw/3,false,R.color.huise_overlay);
			createText_1("\u79bb\u5e97:"+items[4], mainActivity.contentfontsize, linearLayout_l1_2,
					mainActivity.mainw/3,false,R.color.huise_overlay);
			createText_1(items[8], mainActivity.contentfontsize, linearLayout_l1_2,
					mainActivity.mainw/3-h*2,false,R.color.huise_overlay);
			linearLayout_l1.addView(linearLayout_l1_2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LinearLayout linearLayout_l1_3=new LinearLayout(mainActivity);
			linearLayout_l1_3.setOrientation(LinearLayout.HORIZONTAL);
			
			linearLayout_l1_3.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
			
			createText_1("\u9884\u8ba2:"+items[10]+"\u95f4", mainActivity.contentfontsize, linearLayout_l1_3, 
					mainActivity.mainw/3, false,R.color.huise_overlay);
			createText_1("\u5728\u5e97:"+items[11]+"\u95f4", mainActivity.contentfontsize, linearLayout_l1_3, 
					mainActivity.mainw/3, false,R.color.huise_overlay);
			createText_1("\u79bb\u5e97:"+items[12]+"\u95f4", mainActivity.contentfontsize, linearLayout_l1_3, 
					mainActivity.mainw/3-h*2, false,R.color.huise_overlay);
			linearLayout_l1.addView(linearLayout_l1_3, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			LinearLayout linearLayout_l1_4=new LinearLayout(mainActivity);
			linearLayout_l1_4.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout_l1_4.addView(new View(mainActivity), mainActivity.textHeight/4, 1);
			createText_1("\u5907\u6ce8:"+items[9], mainActivity.contentfontsize, linearLayout_l1_4, 
					mainActivity.mainw-h*3, false,R.color.huise_overlay);
			linearLayout_l1.addView(linearLayout_l1_4, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			linearLayout.addView(linearLayout_l1, mainActivity.mainw-h*2, LayoutParams.WRAP_CONTENT);
			linearLayout.addView(new View(mainActivity), h/2, 1);
			ImageView imageView=new ImageView(mainActivity);
			mainActivity.createImage(imageView,mainActivity.bitmapRightArrow);
			linearLayout.addView(new View(mainActivity), h/2, 1);
			linearLayout.addView(imageView, h/2, h/2);
			linearLayout.addView(new View(mainActivity), h/2, 1);
			linearLayout.setTag(items[0]);
			linearLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Under the same "0106" check, the group detail pane receives the row's field
					// 0 plus this pane's type_s, index_n, tiaojiao and page before it is built and
					// slid in.
					if(mainActivity.quanxian_str.contains("0106"))
					{
						mainActivity.tuanDuiXinXiPane.setVisibility(View.VISIBLE);
						mainActivity.tuanDuiXinXiPane.zhanghao=linearLayout.getTag().toString();
						mainActivity.tuanDuiXinXiPane.type_s=type_s;
						mainActivity.tuanDuiXinXiPane.index_n=index_n;
						mainActivity.tuanDuiXinXiPane.tijiao=tiaojiao;
						mainActivity.tuanDuiXinXiPane.page=page;
						mainActivity.tuanDuiXinXiPane.CreateComponent();
						LeftAndRightTransClass class1=new LeftAndRightTransClass(mainActivity);
						class1.StartLeft(mainActivity.tuanDuiXinXiPane);
					}
				}
			});
			
			//将直线布局添加到zhuangtailiear
			zhuangtailiear.addView(linearLayout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			View view=new View(mainActivity);
			view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
			zhuangtailiear.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,2);
			pagesum=Integer.parseInt(items[13]);
			
		}
		createBottom(h);
	}
	
	
	/**
	 * Adds a multi-line TextView of fixed width to layout_t; weizhong selects bold, and s_color is
	 * a colour resource id.
	 */
	private void createText_1(String text,int textsize,LinearLayout layout_t,int width,boolean weizhong,int s_color){
		TextView textView=new TextView(mainActivity);
		textView.setText(text);
		textView.setTextSize(textsize);
		textView.setTextColor(getResources().getColor(s_color));
		textView.setSingleLine(false);
		if(weizhong)
		{
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		layout_t.addView(textView, width, LayoutParams.WRAP_CONTENT);
	}
	private void createText(String string,int size,LinearLayout layout){
		TextView textView=new TextView(mainActivity);
		textView.setText(string);
		textView.setTextSize(size);
		textView.setTextColor(getResources().getColor(R.color.huise_overlay));
		layout.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Appends the footer row and records the content height for the scroll threshold.
	 * scrollcontentsize is measured before the footer is added, then raised by 2h, although the
	 * footer row itself is 3h tall.
	 */
	private void createBottom(int h){
		
		scrollcontentsize=mainActivity.getRealHeight(zhuangtailiear);
		
		xiala=new TextView(mainActivity);
		xiala.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
		xiala.setTextSize(mainActivity.contentfontsize);
		
		
		// Short lists get the final-state text right away: with mainh 1920 the limit is 1920-192 =
		// 1728 px, so content of 1700 px shows it, and 1800 px shows the pull-for-more text.
		if(scrollcontentsize<=mainActivity.mainh-mainActivity.mainh/10)
		{
			xiala.setText("\u5df2\u5168\u90e8\u663e\u793a");
		}
		else {
			xiala.setText("\u4e0b\u62c9\u663e\u793a\u66f4\u591a");
		}
		
		LinearLayout layout2=new LinearLayout(mainActivity);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imageView=new ImageView(mainActivity);
		mainActivity.createImage(imageView, mainActivity.bitmaRefresh);
		layout2.addView(imageView, h, h);
		
		layout2.addView(xiala, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// The footer is centred by translation: with mainw 1080 and a measured width of 300 it is
		// moved 390 px right.
		float w=(mainActivity.mainw-mainActivity.getRealWidth(layout2))/2;
		layout2.setTranslationX(w);
		layout2.setTranslationY(0.0f);
		zhuangtailiear.addView(layout2,LayoutParams.WRAP_CONTENT,h*3);
		
		scrollcontentsize+=h*2;
		// Re-arms pull-to-load for the page that was just drawn.
		orHuadong=false;
	}
	

	//创建按钮图片
	private void createButtonImage(Button button,String FileName, int w,int h){
		// Loads a PNG from the app assets and sets it as the button background; the drawable is
		// built from whatever bitmap the decode produced.
		Bitmap bitmap = null;
		AssetManager assetManager=getContext().getAssets();
		try {
			
			InputStream inputStream=assetManager.open(FileName);
			bitmap=BitmapFactory.decodeStream(inputStream);
		} catch (Exception e) {
			Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
		}
		
		BitmapDrawable drawable=new BitmapDrawable(bitmap);
		button.setBackground(drawable);
		
	}
	//创建选项卡词条
	private void createText(String text,final LinearLayout linearLayout,final int size,int width,int idS,String s_float){
		// Adds one tab label whose tag holds the x offset, as a string, that the underline bar
		// slides to. Clicking recolours every sibling (all siblings must be TextViews), highlights
		// this one, animates the bar, closes any open date picker, and then acts on the label.
		final TextView textView=new TextView(mainActivity);
		textView.setTextColor(getResources().getColor(idS));
		textView.setText(text);
		textView.setTag(s_float);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(size);
		linearLayout.addView(textView,width,LayoutParams.WRAP_CONTENT);
		
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LinearLayout parent=(LinearLayout) textView.getParent();
				for(int i=0;i<parent.getChildCount();i++)
				{
					TextView textView2=(TextView) parent.getChildAt(i);
					// The colour pair depends on the mode: the title mode uses grey and blue on a
					// light row, and the other mode uses light and white on a blue row.
					if(tuan_dui.equals("\u5ba2\u4eba\u5217\u8868"))
					{
						textView2.setTextColor(getResources().getColor(R.color.huise_overlay));
					}
					else {
						textView2.setTextColor(getResources().getColor(R.color.qianwhite));
					}
					
				}
				
				if(tuan_dui.equals("\u5ba2\u4eba\u5217\u8868"))
				{
					textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
				}
				else {
					textView.setTextColor(getResources().getColor(R.color.white_overlay));
				}
				
				
				// The bar slides from the offset stored in xiabiao_linear's tag to this tab's tag
				// over 500 ms. fillAfter keeps it at the end position, and the new offset is
				// stored for the next click: going from "0" to "270" moves it 270 px.
				int s1_int=Integer.parseInt(xiabiao_linear.getTag().toString());
				int s2_int=Integer.parseInt(textView.getTag().toString());
				
				TranslateAnimation animation=new TranslateAnimation(s1_int, s2_int, 0.0f, 0.0f);
				animation.setFillAfter(true);
				animation.setDuration(500);
				animation.setInterpolator(new DecelerateInterpolator());
				xiabiao_linear.startAnimation(animation);
				xiabiao_linear.setTag(String.valueOf(s2_int));
				if(linearLayoutdata!=null)
				{
					mainActivity.DeleteAll(linearLayoutdata, 0);
					removeView(linearLayoutdata);
				}
				// The first label literal compared maps to index_n 2; without an account it only
				// opens the date row, and the search icon there sends the request.
				if(textView.getText().toString().equals("\u9884\u8ba2"))
				{
					if(tuandui_zhanghao.equals("")) //不在团队模块进入
					{
						linearLayoutt.setVisibility(View.VISIBLE);
					}
					else { //在团队模块进入时
						index_n=2;
						page=1;
						mainActivity.DeleteAll(zhuangtailiear, 0);
						scrollView.scrollTo(0, 0);
						tiaojiao="";//查询条件为空
						httprequest();
					}
					
				}
				else if(textView.getText().toString().equals("\u5728\u5e97"))
				{
					index_n=0;
					page=1;
					mainActivity.DeleteAll(zhuangtailiear, 0);
					scrollView.scrollTo(0, 0);
					tiaojiao="";//查询条件为空
					httprequest();
					linearLayoutt.setVisibility(View.GONE);
				}
				else if(textView.getText().toString().equals("\u672c\u65e5\u9884\u5230")){
					index_n=1;
					page=1;
					mainActivity.DeleteAll(zhuangtailiear, 0);
					scrollView.scrollTo(0, 0);
					tiaojiao="";//查询条件为空
					httprequest();
					linearLayoutt.setVisibility(View.GONE);
				}
				else {
					index_n=3;
					page=1;
					mainActivity.DeleteAll(zhuangtailiear, 0);
					scrollView.scrollTo(0, 0);
					tiaojiao="";//查询条件为空
					httprequest();
					linearLayoutt.setVisibility(View.GONE);
				}
			}
		});
	}
	//创建查询条件
	private void createchaxun(LinearLayout linearLayout,final EditText edit,
			final LinearLayout linearLayout2,final int h,String defaultString,boolean w_match){
		
		// Makes one date field of the search row. The field is not focusable, so touching it opens
		// a date picker instead of the keyboard, and the search icon in the row runs the date
		// query. The field's tag must be set before this call, because it decides whether the icon
		// is shown and is copied into indexe.
		edit.setFocusable(false);
		edit.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final InputMethodManager manager=(InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					// Only one picker exists at a time: an earlier one is emptied and removed
					// before a new one is built.
					if(linearLayoutdata!=null)
					{
						mainActivity.DeleteAll(linearLayoutdata, 0);
						removeView(linearLayoutdata);
					}
					
					indexe=edit.getTag().toString();
					
					linearLayoutdata=new LinearLayout(mainActivity);
					linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
					linearLayoutdata.setGravity(Gravity.CENTER);
					// The picker is placed below the title bar, the date row's height and two
					// field heights.
					linearLayoutdata.setTranslationY(mainActivity.titleheight+
							mainActivity.getRealHeight(linearLayout2)+
							mainActivity.getRealHeight(edit)*2);
					addView(linearLayoutdata,new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 0, 0));
					
					LinearLayout layout=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
					mainActivity.setShape(layout, getResources().getColor(R.color.white_overlay), getResources().getColor(R.color.white_overlay));
					linearLayoutdata.addView(layout, new ViewGroup
							.LayoutParams((int)(mainActivity.mainw*(mainActivity.datePickerWidthPer)), 
									LayoutParams.WRAP_CONTENT));
		
					
					datePicker=(DatePicker) layout.findViewById(R.id.time);
					
					createButton("\u786e\u5b9a",(Button) layout.findViewById(R.id.sure),mainActivity.datepickbuttonfontsize);
					createButton("\u53d6\u6d88",(Button) layout.findViewById(R.id.none),
							mainActivity.datepickbuttonfontsize);
					  
					Calendar calendar=Calendar.getInstance();
					// The picker starts from the field's yyyy-MM-dd text, or its hint when the
					// text is blank. The month is reduced by one because Calendar months start at
					// 0, so "2024-03-05" becomes year 2024, month 2, day 5.
					if(edit.getText().toString().trim().equals(""))
					{
						calendar.set(Integer.parseInt(edit.getHint().toString().split("-")[0]), 
								Integer.parseInt(edit.getHint().toString().split("-")[1])-1, 
								Integer.parseInt(edit.getHint().toString().split("-")[2]));
					}
					else {
						calendar.set(Integer.parseInt(edit.getText().toString().split("-")[0]), 
								Integer.parseInt(edit.getText().toString().split("-")[1])-1, 
								Integer.parseInt(edit.getText().toString().split("-")[2]));
					}
					
					datePicker.init(calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH), null);
					// Centring needs the measured width, so it happens after the picker layout has
					// been added.
					linearLayoutdata.setTranslationX((mainActivity.mainw-mainActivity.getRealWidth(linearLayoutdata))/2);
					
				}
				return false;
			}
		});
		
		edit.setTextSize(mainActivity.contentfontsize);
		// Each field is a quarter of the screen wide and 1.5 times the measured height of
		// editText.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(mainActivity.mainw/4, (int)(mainActivity.getRealHeight(editText)*1.5));
		edit.setLayoutParams(layoutParams);
		edit.setText(defaultString);
		
		ImageView imageView=(ImageView) linearLayout.findViewById(R.id.image);
		imageView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction()==MotionEvent.ACTION_DOWN)
				{
					// Blank fields take their hint as the value, so the query always sends two
					// dates.
					if(editText.getText().toString().equals(""))
					{
						editText.setText(editText.getHint().toString());
					}
					if(editText1.getText().toString().equals(""))
					{
						editText1.setText(editText1.getHint().toString());
					}
					
					// Searching always switches to index_n 2 with page 1 and an empty tiaojiao,
					// whichever tab was active.
					kaishishijian=editText.getText().toString();
					jieshushijian=editText1.getText().toString();
					page=1;
					index_n=2;
					mainActivity.DeleteAll(zhuangtailiear, 0);
					scrollView.scrollTo(0, 0);
					tiaojiao="";//查询条件为空
					linearLayoutt.setVisibility(View.GONE);
					httprequest();
				}
				return false;
			}
		});
		LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(h*2, h*2);
		imageView.setLayoutParams(layoutParams2);
		imageView.setPadding(10, 0, 0, 0);
		// The icon is hidden on the start field (tag "1"), so only the end field's row shows it.
		if(edit.getTag().toString().equals("1"))
		{
			imageView.setVisibility(View.GONE);
		}
		linearLayout2.addView(linearLayout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	}
	
	//创建日期选择界面的按钮
	private void createButton(String string,Button button,float textSize){
		// Both buttons close the picker by removing the view two levels above the button. Only the
		// confirm literal first writes the chosen date as yyyy-MM-dd into editText (when indexe is
		// "1") or editText1 (otherwise).
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Button button=(Button) arg0;
				if(button.getText().toString().equals("\u786e\u5b9a"))
				{
					Calendar calendar=Calendar.getInstance();
					calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					if(indexe.equals("1"))
					{
						editText.setText(format.format(calendar.getTime()));
					}
					else {
						editText1.setText(format.format(calendar.getTime()));
					}
				}
				LinearLayout layout2=(LinearLayout) (arg0.getParent().getParent());
				mainActivity.DeleteAll((LinearLayout) arg0.getParent().getParent(), 0);
				removeView(layout2);
			}
		});
		button.setTextColor(getResources().getColor(R.color.white_overlay));
		button.setTextSize(textSize);
		button.setText(string);
		mainActivity.setShape(button, getResources().getColor(R.color.white_overlay),
				getResources().getColor(R.color.qianlan_overlay));
	}
	
	/**
	 * Tile that switches the pane between type_s "0" and "1"; imageView1 is its selection marker
	 * and is null until CreateComponent runs.
	 */
	class MyTitle extends AbsoluteLayout{

		public ImageView imageView1;
		public MyTitle(MainActivity mainActivity) {
			super(mainActivity);
			setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
		}
		
		
		/**
		 * Builds the icon and text row and adds the marker last, at 0,0, so it is drawn over the
		 * row's top-left corner. The tile labelled with the literal checked here gets a 1.5× icon
		 * and its measured height, while the other keeps a textHeight icon and 1.5× the measured
		 * height.
		 */
		public void CreateComponent(final String sum,String p_string){
			LinearLayout linearLayout=new LinearLayout(mainActivity);
			mainActivity.quanping();
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setGravity(Gravity.CENTER);
			
			ImageView imageView=new ImageView(mainActivity);
			mainActivity.createImage(imageView, p_string);
			
			
			
			if(sum.equals("\u9152\u5e97\u56e2\u961f"))
			{
				linearLayout.addView(imageView, (int)(1.5*mainActivity.textHeight),
						(int)(1.5*mainActivity.textHeight));
				
				addView(linearLayout,mainActivity.mainw/2-4,
						(int)(mainActivity.getRealHeight(linearLayout)));
			}
			else {
				linearLayout.addView(imageView, mainActivity.textHeight,
						mainActivity.textHeight);
				
				addView(linearLayout,mainActivity.mainw/2-4,
						(int)(mainActivity.getRealHeight(linearLayout)*1.5));
			}
			
			
			linearLayout.addView(new View(mainActivity), mainActivity.textHeight, 1);
			mainActivity.createText_1(sum, LayoutParams.WRAP_CONTENT, 
					mainActivity.contentfontsize, Gravity.CENTER_VERTICAL, R.color.white_overlay, linearLayout, false, false);
			
			linearLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Climbs from the row to the tile and then to linearLayout1_1, where children
					// 0 and 2 are the two tiles (1 is the divider). It hides both markers and
					// shows this tile's own.
					AbsoluteLayout layout1=(AbsoluteLayout) linearLayout.getParent();
					LinearLayout layout2=(LinearLayout) (layout1.getParent());
					
					MyTitle myTitle1=(MyTitle) layout2.getChildAt(0);
					MyTitle myTitle2=(MyTitle) layout2.getChildAt(2);
					myTitle1.imageView1.setVisibility(View.GONE);
					myTitle2.imageView1.setVisibility(View.GONE);
					
					imageView1.setVisibility(View.VISIBLE);
					if(sum.equals("\u9152\u5e97\u5bbe\u5ba2"))
					{
						// Switching mode rebuilds the tabs for the new type_s, resets index_n,
						// page and tiaojiao, clears the list and lets check() pick the first
						// permitted tab and request it.
						type_s="0";
						mainActivity.DeleteAll(linearLayout2_2, 0);
						createliebiao(mainActivity.textHeight);
						
						index_n=0;
						page=1;
						mainActivity.DeleteAll(zhuangtailiear, 0);
						scrollView.scrollTo(0, 0);
						tiaojiao="";
						check();
						linearLayoutt.setVisibility(View.GONE);
						
						imageView1.setVisibility(View.VISIBLE);
					}
					else {
						type_s="1";
						mainActivity.DeleteAll(linearLayout2_2, 0);
						createliebiao(mainActivity.textHeight);
						
						index_n=0;
						page=1;
						mainActivity.DeleteAll(zhuangtailiear, 0);
						scrollView.scrollTo(0, 0);
						tiaojiao="";
						check();
						linearLayoutt.setVisibility(View.GONE);
					}
					
				}
			});
			
			imageView1=new ImageView(mainActivity);
			mainActivity.createImage(imageView1, "hanting/selselect.png");
			addView(imageView1,mainActivity.textHeight, mainActivity.textHeight);
			
		}
	}
	
	//消费所有触摸事件
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning true consumes every touch that reaches the pane or the date row, so it does
		// not pass through to views underneath.
		return true;
	}
	
}
