/*
 * Builds a full-screen restaurant query screen with a header bar, a scroll view holding one
 * vertical list, and pages of server results shown either as text rows or as a grid of coloured
 * tiles. CreateComponent lays out the header and scroll view, calls createTitleView for the
 * pull-to-refresh row and filter row, then httprequest sends the hotel name, page and page size
 * through MessageClass. ShowAllStateByBiao and GetCanYinByTuBiao each append one page of parsed
 * records and finish with createBottom, which measures the content and adds the load-more row. The
 * scroll touch listener and createBottom share page, pagesum, scrollcontentsize and the two
 * gesture flags.
 */
package com.jaltato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.RotateHuaDong;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;
import java.io.InputStream;

/**
 * Also acts as its own touch listener so that it can swallow every touch that reaches it.
 */
public class CanYInZhuangView extends AbsoluteLayout implements android.view.View.OnTouchListener 
{
	private MainActivity mainActivity;
	private LinearLayout zhuangtailiear;
	private ScrollView scrollView;
	/**
	 * Flipped by the header image button; true selects a page size of 20 and false a page size of
	 * 10.
	 */
	public boolean showTu=false;
	private TextView shangla;
	private TextView xiala;
	/**
	 * Scrolls the list to the offset carried in the message, so msg.obj must hold an integer whose
	 * text parses. createBottom posts it, which defers the scroll to a later turn of the message
	 * loop instead of running it inline.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			scrollView.scrollTo(0, Integer.parseInt(msg.obj.toString()));
		}
	};
	
	/**
	 * Set when a pull near the bottom has armed load-more.
	 */
	private boolean orHuadong=false;
	/**
	 * Set when a pull near the top has armed refresh.
	 */
	private boolean orHanding_1=false;
	/**
	 * One-based page number sent with each request.
	 */
	private int page=1;
	private int countsum=10;
	/**
	 * Total page count taken from field 12 of the server records.
	 */
	private int pagesum=0;
	/**
	 * Pixel height of the list content, measured in createBottom; while it is 0 the scroll
	 * listener ignores move events.
	 */
	private int scrollcontentsize=0;
	
	/**
	 * Sets only the background and the touch listener; the children are built later by
	 * CreateComponent.
	 */
	public CanYInZhuangView(MainActivity mainActivity)
	{
		super(mainActivity);
		this.mainActivity=mainActivity;
		this.setBackgroundResource(R.color.huise_overlay);
		this.setOnTouchListener(this);
	}
	
	/**
	 * Resets paging, so the first request always asks for page 1.
	 */
	public void CreateComponent()
	{
		this.page=1;
		this.scrollcontentsize=0;
		//上部分的矩形框架
		View down=new View(mainActivity);
		down.setBackgroundResource(R.color.zhise_overlay);
		// AbsoluteLayout params are width, height, x and y; -1 is MATCH_PARENT, and the header is
		// mainh/10 tall at the top-left corner.
		this.addView(down, new LayoutParams(-1, mainActivity.mainh/10, 0, 0));
		//上部分的图标与相关文字信息
		Paint text=new Paint();
		text.setTextSize(mainActivity.mainh/30);
		FontMetrics fontMetrics=text.getFontMetrics();
		// Line height of text at size mainh/30, plus 2 pixels; if descent minus top measured 70.3,
		// textheight would be 71+2=73. Most sizes on this screen derive from it.
		int textheight=(int) Math.ceil(fontMetrics.descent-fontMetrics.top)+2;
		TextView title=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		// Divides by density and takes three quarters; for textheight 73 and density 3 this gives
		// 18.25.
		title.setTextSize((float)textheight/mainActivity.density/4*3);
		title.setText("餐饮查询");
		// Centres the title in the header from its measured width and height.
		this.addView(title, new LayoutParams(-2, -2, 
				(mainActivity.mainw-mainActivity.getRealWidth(title))/2, 
				(down.getLayoutParams().height-mainActivity.getRealHeight(title))/2));
		Button back=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The square back button sits textheight/3 from the left edge and is centred vertically in
		// the header.
		back.setTranslationX(textheight/3);
		back.setTranslationY((down.getLayoutParams().height-textheight)/2);
		this.addView(back, new LayoutParams(textheight, textheight, 0, 0));
		back.setOnTouchListener(new android.view.View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only the release slides this view out to the right; returning false leaves the
				// button's own touch handling in place.
				if(event.getAction()==MotionEvent.ACTION_UP)
					new LeftAndRightTransClass(mainActivity).StartRight(CanYInZhuangView.this);
				return false;
			}
		});
		Button tupian=new Button(mainActivity);
		createButtonImage(tupian, "img/more_icon_yes.png",textheight/2, textheight/2);
		tupian.setTranslationY((down.getLayoutParams().height-textheight)/2);
		// Places the view-toggle button two textheights in from the right edge.
		tupian.setTranslationX(mainActivity.mainw-textheight-textheight);
		this.addView(tupian, new LayoutParams(textheight, textheight, 0, 0));
		tupian.setOnTouchListener(new android.view.View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// Switching views resets paging and rebuilds the top rows before requesting
					// page 1 again with the new page size.
					mainActivity.DeleteAll(zhuangtailiear, 0);
					showTu=!showTu;
					if(showTu)
						countsum=20;
					else {
						countsum=10;
					}
					page=1;
					scrollcontentsize=0;
					createTitleView(textheight);
					httprequest();
				}
				return false;
			}
		});
		
		//中间部分的滚动视图区域
		scrollView=new ScrollView(mainActivity);
		scrollView.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Move events act only after a response has been laid out and measured.
				if(event.getAction()==MotionEvent.ACTION_MOVE && scrollcontentsize>0)
				{
					// Near-bottom test: the scroll view is mainh minus the mainh/10 header tall,
					// so this fires when the scroll offset reaches scrollcontentsize minus the
					// visible height. orHuadong keeps the arrow animation from restarting on every
					// later move event until the release that sends the request, or createBottom,
					// clears it.
					if(scrollView.getScrollY()>=scrollcontentsize-mainActivity.mainh+mainActivity.mainh/10 && orHuadong==false)
					{
						orHuadong=true;
						ImageView jiantou=(ImageView) ((LinearLayout)zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1)).getChildAt(0);
						RotateHuaDong rotateHuaDong=new RotateHuaDong(mainActivity);
						rotateHuaDong.StartDown(jiantou, CanYInZhuangView.this, xiala, "松开加载数据");
					}
					else if(scrollView.getScrollY()<=textheight*2)
					{
						orHanding_1=true;
						ImageView jiantou=(ImageView) ((LinearLayout)zhuangtailiear.getChildAt(0)).getChildAt(0);
						RotateHuaDong rotateHuaDong=new RotateHuaDong(mainActivity);
						rotateHuaDong.StartDown(jiantou, CanYInZhuangView.this, shangla, "松开刷新数据");
					}
				}
				else if(event.getAction()==MotionEvent.ACTION_UP && orHanding_1==true)
				{
					page=1;
					orHanding_1=false;
					mainActivity.DeleteAll(zhuangtailiear, 0);
					scrollcontentsize=0;
					createTitleView(textheight);
					httprequest();
				}
				else if(event.getAction()==MotionEvent.ACTION_UP && orHuadong==true)
				{
					// Example: with page 3 and pagesum 3, page becomes 4, exceeds pagesum and goes
					// back to 3. The bottom row then reads as fully shown, its arrow is hidden,
					// and orHuadong stays set, so later releases repeat this without a request.
					page=page+1;
					if(page>pagesum)
					{
						page=page-1;
						TextView itemtext=(TextView) ((LinearLayout)zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1)).getChildAt(1);
						itemtext.setText("已全部显示");
						ImageView itemimage=(ImageView) ((LinearLayout)zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1)).getChildAt(0);
						itemimage.setVisibility(GONE);
					}
					else {
						// Disarms load-more before asking for the next page, which createBottom
						// appends after the current items.
						orHuadong=false;
						httprequest();
					}
				}
					
				// Returning false lets the ScrollView keep handling its own scrolling.
				return false;
			}
		});
		scrollView.setVerticalScrollBarEnabled(false);
		// The scroll view is shifted below the header and fills the remaining mainh minus
		// mainh/10.
		scrollView.setTranslationY(down.getLayoutParams().height);
		this.addView(scrollView, new LayoutParams(-1, mainActivity.mainh-down.getLayoutParams().height, 0, 0));
		//二界里层的线性布局，存放用户的每一个餐饮查询状态
		zhuangtailiear=new LinearLayout(mainActivity);
		zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
		// Matches the scroll view's width and wraps its content height, so its measured height can
		// exceed the viewport.
		scrollView.addView(zhuangtailiear, -1, -2);
		createTitleView(textheight);
		httprequest();
	}
	
	/*最下面的一个视图创建一个上来加载更多的文字与图标*/
	private void createBottom(int textheight) 
	{
		// Measures the content before the bottom row is added.
		scrollcontentsize=mainActivity.getRealHeight(zhuangtailiear);
		xiala= new TextView(mainActivity);
		xiala.setTextColor(getResources().getColor(R.color.white_overlay));
		xiala.setTextSize(textheight/2/mainActivity.density);
		// If everything fits in the visible area (mainh minus the header, e.g. 1728 for mainh
		// 1920), there is nothing more to load and the top refresh row is hidden as well.
		if(scrollcontentsize<=mainActivity.mainh-mainActivity.mainh/10)
		{
			xiala.setText("已全部显示");
			((ViewGroup)shangla.getParent()).setVisibility(GONE);
		}
		else {
			xiala.setText("下拉显示更多");
		
		}
		LinearLayout xialalayout=new LinearLayout(mainActivity);
		xialalayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		xialalayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView jiantou=new ImageView(mainActivity);
		mainActivity.createImage(jiantou, mainActivity.bitmap7);
		xialalayout.addView(jiantou, textheight, textheight);
		xialalayout.addView(xiala, -2, -2);
		// Centres the row horizontally from its measured width.
		xialalayout.setTranslationX((mainActivity.mainw-mainActivity.getRealWidth(xialalayout))/2);
		xialalayout.setTranslationY(0);
		zhuangtailiear.addView(xialalayout, -2, textheight*3);
		// The row is textheight*3 tall, but only textheight*2 is added; the scroll listener's
		// near-bottom threshold uses this sum.
		scrollcontentsize=scrollcontentsize+textheight*2;
		// On the first page the list scrolls down by textheight*3, the height of the top refresh
		// row, so that row stays hidden until the user pulls back up.
		if(page==1)
		{
			Message message=new Message();
			message.obj=textheight*3;
			handler.sendMessage(message);
		}
		// The release that sends a request clears its own flag; both are cleared here too, after
		// a response has been laid out.
		orHuadong=false;
		orHanding_1=false;
	}

	/*顶部的上拉刷新的图标与文字*/
	private void createTitleView(int textheight)
	{
		// The refresh row becomes child 0 of the list, and the scroll listener takes that row's
		// child 0 as the arrow to animate.
		shangla= new TextView(mainActivity);
		shangla.setTextColor(getResources().getColor(R.color.white_overlay));
		shangla.setTextSize(textheight/2/mainActivity.density);
		shangla.setText("上拉刷新数据");
		/*创建一个布局，把图片与文字放在一起*/
		LinearLayout shanglalayout=new LinearLayout(mainActivity);
		shanglalayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		shanglalayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView jiantou=new ImageView(mainActivity);
		mainActivity.createImage(jiantou, mainActivity.bitmap7);
		shanglalayout.addView(jiantou, textheight, textheight);
		shanglalayout.addView(shangla, -2, -2);
		shanglalayout.setTranslationX((mainActivity.mainw-mainActivity.getRealWidth(shanglalayout))/2);
		shanglalayout.setTranslationY(0);
		zhuangtailiear.addView(shanglalayout, -2, textheight*3);
		
		LinearLayout linearLayout=new LinearLayout(mainActivity);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setBackgroundResource(R.color.qianlan_overlay);
		// Filter row, textheight*2 tall, with two inputs supplied by createchaxun.
		zhuangtailiear.addView(linearLayout, -1, textheight*2);
		createchaxun(linearLayout, textheight, "到店日期", false);
		createchaxun(linearLayout,textheight,"查询条件",true);
		
	}

	/**
	 * Inflates one input block, sizes its EditText to a third of the screen width and twice its
	 * measured height, and uses inputDate as the hint.
	 */
	private void createchaxun(LinearLayout linearLayout, int textheight,String inputDate,boolean flag) 
	{
		LinearLayout fangjian=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		EditText editText=(EditText) fangjian.findViewById(R.id.text);
		editText.setTextSize(textheight/2/mainActivity.density);
		editText.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw/3, mainActivity.getRealHeight(editText)*2));
		editText.setHint(inputDate);
		ImageView imageView=(ImageView) fangjian.findViewById(R.id.image);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(textheight, textheight));
		imageView.setPadding(10, 0, 0, 0);
		linearLayout.addView(fangjian,-2, -2);
	}



	//向服务器端请求数据
	public void httprequest()
	{
		// The payload joins the hotel name, page and page size with "----"; page 2 at size 10 ends
		// in "----2----10".
		new MessageClass(mainActivity, "GetCanTingZhuangTai", mainActivity.jiudian_name+"----"+page+"----"+countsum, this).sendMessage(new Message());
	}
	
	/**
	 * Appends one page as text rows. A first line of "error" only shows the error view. Otherwise
	 * the old bottom row is removed first, so the new items come before a fresh one.
	 */
	public void ShowAllStateByBiao(final String result)
	{
		if(result.split("\n")[0].equals("error"))
		{
			mainActivity.errorView.StartAnimPro("服务器错误");
			return;
		}
		if(xiala!=null)
		{
			ViewGroup layout=(ViewGroup) xiala.getParent();
			zhuangtailiear.removeView(layout);
		}
		// Uses the activity's stored text height rather than measuring one here.
		final int textheight=mainActivity.textHeight;
		LinearLayout all=new LinearLayout(mainActivity);
		all.setOrientation(LinearLayout.HORIZONTAL);
		// An empty horizontal row is added ahead of the items.
		zhuangtailiear.addView(all, -1, -2);
		// Each line is one record of "----"-separated fields; indexes 1, 2, 5, 7, 8, 9 and 12 are
		// read, so every line needs at least 13 fields.
		for(int i=0;i<result.split("\n").length;i++)
		{
			/*创建一个条目，左边放置文字，右边放置图标*/
			LinearLayout linearLayout=new LinearLayout(mainActivity);
			linearLayout.setPadding(10, 10, 0, 10);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			TextView textView=new TextView(mainActivity);
			textView.setTextSize(textheight/2/mainActivity.density);
			textView.setTextColor(getResources().getColor(R.color.black_overlay));
			textView.setText("特殊姓名: "+result.split("\n")[i].split("----")[7]);
			// Field 1 is kept as the tag and is handed to the detail view as fanghao on click.
			textView.setTag(result.split("\n")[i].split("----")[1]);
			linearLayout.addView(textView);
			TextView text_1=new TextView(mainActivity);
			text_1.setTextSize(textheight/2/mainActivity.density);
			text_1.setTextColor(getResources().getColor(R.color.black_overlay));
			text_1.setText("到店日期: "+result.split("\n")[i].split("----")[5]);
			linearLayout.addView(text_1);
			TextView text_2=new TextView(mainActivity);
			text_2.setTextSize(textheight/2/mainActivity.density);
			text_2.setTextColor(getResources().getColor(R.color.black_overlay));
			text_2.setText("餐别: "+result.split("\n")[i].split("----")[8]);
			linearLayout.addView(text_2);
			TextView text_3=new TextView(mainActivity);
			text_3.setTextSize(textheight/2/mainActivity.density);
			text_3.setTextColor(getResources().getColor(R.color.black_overlay));
			text_3.setText("设施: "+result.split("\n")[i].split("----")[2]+" "+result.split("\n")[i].split("----")[9]+"人");
			linearLayout.addView(text_3);
			AbsoluteLayout itemxuanxaing=new AbsoluteLayout(mainActivity);
			itemxuanxaing.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			itemxuanxaing.addView(linearLayout,-2,-2);
			
			ImageView imageView=new ImageView(mainActivity);
			mainActivity.createImage(imageView, "MyMallImg/icon_rightArrow_selected@2x.png");
			imageView.setTranslationX(mainActivity.mainw-textheight-textheight/2);
			// Centres the arrow vertically in the item using the item's measured height.
			imageView.setTranslationY((mainActivity.getRealHeight(itemxuanxaing)-textheight/2)/2);
			itemxuanxaing.addView(imageView, textheight/2, textheight/2);
			
			zhuangtailiear.addView(itemxuanxaing, -1, -2);
			itemxuanxaing.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mainActivity.canYinXinXiView.setVisibility(VISIBLE);
					mainActivity.canYinXinXiView.fanghao=textView.getTag().toString();
					mainActivity.canYinXinXiView.CreateComponent();
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.canYinXinXiView);
				}
			});
			View linetwo=new View(mainActivity);
			linetwo.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
			zhuangtailiear.addView(linetwo, -1, 2);
			// Overwritten for each record, so the value from the last record stands.
			pagesum=Integer.parseInt(result.split("\n")[i].split("----")[12]);
		}
		
		createBottom(textheight);
	}
	
	/**
	 * Appends one page as a grid of square tiles, mainw/4 wide and four to a row, after the same
	 * error check and removal of the bottom row.
	 */
	public void GetCanYinByTuBiao(String result)
	{
		if(result.split("\n")[0].equals("error"))
		{
			mainActivity.errorView.StartAnimPro("服务器错误");
			return;
		}
		if(xiala!=null)
		{
			ViewGroup layout=(ViewGroup) xiala.getParent();
			zhuangtailiear.removeView(layout);
		}
		Paint text=new Paint();
		text.setTextSize(mainActivity.mainh/30);
		FontMetrics fontMetrics=text.getFontMetrics();
		// Same measurement as in CreateComponent, so tile sizes match the header's textheight.
		int textheight=(int) Math.ceil(fontMetrics.descent-fontMetrics.top)+2;
		LinearLayout all=new LinearLayout(mainActivity);
		all.setOrientation(LinearLayout.HORIZONTAL);
		zhuangtailiear.addView(all, -1, -2);
		// number counts records from 1. After every fourth record a new row is opened, so 8
		// records give two full rows followed by one empty row.
		int number=1;
		for(int i=0;i<result.split("\n").length;i++,number++)
		{
			KeFangClass linearLayout=new KeFangClass(mainActivity);
			// Field 2 picks the tile colour; a tile is attached only when field 2 equals one of
			// these four values.
			if(result.split("\n")[i].split("----")[2].equals("营业点"))
			{
				linearLayout.setBackgroundResource(R.color.three_yanse);	
				all.addView(linearLayout, new LinearLayout.LayoutParams(mainActivity.mainw/4, mainActivity.mainw/4));
			}
			if(result.split("\n")[i].split("----")[2].equals("餐厅"))
			{
				linearLayout.setBackgroundResource(R.color.four_tanse);	
				all.addView(linearLayout, new LinearLayout.LayoutParams(mainActivity.mainw/4, mainActivity.mainw/4));
			}
			if(result.split("\n")[i].split("----")[2].equals("包房"))
			{
				linearLayout.setBackgroundResource(R.color.one_yanse);	
				all.addView(linearLayout, new LinearLayout.LayoutParams(mainActivity.mainw/4, mainActivity.mainw/4));
			}
			if(result.split("\n")[i].split("----")[2].equals("装修"))
			{
				linearLayout.setBackgroundResource(R.color.tow_yanse);
				all.addView(linearLayout, new LinearLayout.LayoutParams(mainActivity.mainw/4, mainActivity.mainw/4));
			}
			// Field 4 picks a corner badge, placed textheight/3 in from the tile's top and right
			// edges.
			if(result.split("\n")[i].split("----")[4].equals("预到"))
			{
				ImageView imageView=new ImageView(mainActivity);
				mainActivity.createImage(imageView, mainActivity.bitmap6);
				imageView.setTranslationY(textheight/3);
				linearLayout.addView(imageView, textheight, textheight);
				imageView.setTranslationX(mainActivity.mainw/4-textheight-textheight/3);
			}
			if(result.split("\n")[i].split("----")[4].equals("预离"))
			{
				ImageView imageView=new ImageView(mainActivity);
				mainActivity.createImage(imageView, mainActivity.bitmap7);
				imageView.setTranslationY(textheight/3);
				linearLayout.addView(imageView, textheight, textheight);
				imageView.setTranslationX(mainActivity.mainw/4-textheight-textheight/3);
			}
			final TextView textView=new TextView(mainActivity);
			textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
			// Field 1 is shown as the centred label, and its text becomes fanghao on click.
			textView.setText(result.split("\n")[i].split("----")[1]);
			textView.setTextSize((float)(textheight/2)/mainActivity.density);
			// This uses the tile size of mainw/4 given by the type branches above, so it does not
			// rely on the tile having been added.
			textView.setTranslationX((mainActivity.mainw/4-mainActivity.getRealWidth(textView))/2);
			textView.setTranslationY((mainActivity.mainw/4-mainActivity.getRealHeight(textView))/2);
			linearLayout.addView(textView,-2,-2);
			TextView text_1=new TextView(mainActivity);
			text_1.setTextColor(getResources().getColor(R.color.qianlan_overlay));
			text_1.setText(result.split("\n")[i].split("----")[3]);
			text_1.setTextSize((float)(textheight/2)/mainActivity.density);
			// Uses the first label's width, so both lines share a left edge.
			text_1.setTranslationX((mainActivity.mainw/4-mainActivity.getRealWidth(textView))/2);
			// Puts the second line directly under the first label.
			text_1.setTranslationY(textView.getTranslationY()+mainActivity.getRealHeight(textView));
			linearLayout.addView(text_1,-2,-2);
			linearLayout.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mainActivity.canYinXinXiView.setVisibility(VISIBLE);
					mainActivity.canYinXinXiView.fanghao=textView.getText().toString();
					mainActivity.canYinXinXiView.CreateComponent();
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.canYinXinXiView);
				}
			});
			// Overwritten for each record, so the last record's field 12 stands.
			pagesum=Integer.parseInt(result.split("\n")[i].split("----")[12]);
			if(number%4==0)
			{
				all=new LinearLayout(mainActivity);
				all.setOrientation(LinearLayout.HORIZONTAL);
				zhuangtailiear.addView(all, -1, -2);
			}
		}
		createBottom(textheight);
	}
	
	/*外部图片*/
	private void createButtonImage(Button btn,String imgpth,int w,int h)
	{
		// Opens the named asset through the AssetManager, decodes it, and sets the result as the
		// button's background.
		Bitmap bitmap = null;
		try
		{
			InputStream is=getContext().getAssets().open(imgpth);
			bitmap=BitmapFactory.decodeStream(is);
			
		} catch (Exception e)
		{
			File file=new File(".");
			Toast.makeText(mainActivity, file.listFiles()[0].getPath(),1000).show();
		}
		Drawable drawable=new BitmapDrawable(bitmap);
		btn.setBackground(drawable);
	}
	
	/**
	 * Consuming every touch keeps it from reaching views behind this screen.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
	
	
	//房间类
	class KeFangClass extends AbsoluteLayout
	{
		private MainActivity mainActivity;
		public KeFangClass(MainActivity mainActivity)
		{
			super(mainActivity);
			this.mainActivity=mainActivity;
		}
		
		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			// Pulls the right and bottom edges in by 2 pixels so the 2-pixel stroke stays within
			// the tile.
			Rect rect=canvas.getClipBounds();
			rect.bottom=rect.bottom-2;
			rect.right=rect.right-2;
			Paint paint=new Paint();
			paint.setColor(getResources().getColor(R.color.white_overlay));
			paint.setStrokeWidth(2);
			paint.setStyle(Style.STROKE);
			canvas.drawRect(rect, paint);
		}
	}
}
