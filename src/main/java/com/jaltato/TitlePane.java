/*
 * Shows a horizontally scrolling banner of full-width images that the user can swipe and that also
 * turns pages by itself. CreateComponent passes this pane to ImageMessageClass with an empty
 * Message. initComponent takes a list of images, lays them out side by side with a row of
 * indicator dots, sets a listener that snaps to a page on release, and starts the timer. The timer
 * posts the scroll view to handler, which moves one page right until it reaches index pages, then
 * left back to 0, then right again. The first press on the banner sets tk and cancels the timer,
 * so automatic paging stops for good.
 */
package com.jaltato;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivan.ScrollToClass;
import com.draredor.ImageMessageClass;
import com.zenririx.app.MainActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TitlePane extends AbsoluteLayout  {
	
	private MainActivity mainActivity;
	/**
	 * Created in StartScroll and cancelled by the first press on the banner.
	 */
	private Timer timer;

	public TitlePane(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity=mainActivity;
		
	}
	
	/**
	 * Gives ImageMessageClass these fixed string arguments and this pane, then sends it an empty
	 * Message.
	 */
	public void CreateComponent()
	{	
		ImageMessageClass imageNetmsg = new ImageMessageClass(mainActivity,"HanTing","GetHantingGuanggao","imgone",this);
		imageNetmsg.sendMessage(new Message()); 
	}
	
	//动态图片
	public void initComponent( final ArrayList<BitmapDrawable> images)
	{
		//滚动条
	    final HorizontalScrollView scrollView=new HorizontalScrollView(mainActivity);
	    //隐藏滚动条
	    scrollView.setHorizontalScrollBarEnabled(false);
	    //定义右侧滚动条缓慢消失的时间
	    scrollView.setScrollBarFadeDuration(1000);
	    // The scroll view sits at the pane's origin and wraps its content.
	    addView(scrollView, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,0,0));
	    
	  	LinearLayout contentlayoutx=new LinearLayout(mainActivity);
	    contentlayoutx.setOrientation(LinearLayout.HORIZONTAL);
	  	LinearLayout linearlayouti=new LinearLayout(mainActivity);
	  	linearlayouti.setOrientation(LinearLayout.HORIZONTAL);
	  	Paint textPaint = new Paint();
	  	// The dot size follows screen height: the text size is mainh/50 (1280 gives 25), and a
	  	// dot's side is the font's descent minus top, rounded up, plus 2.
	  	textPaint.setTextSize(mainActivity.mainh/50);
	  	Paint.FontMetrics fm = textPaint.getFontMetrics();
	  	int xishu = (int) Math.ceil(fm.descent - fm.top) + 2;
	  	//更新滚动条的 图片按钮。
	  	index = images.size() - 2;
	  	// index, set just above to size-2, is where automatic paging turns back: with 4 images it
	  	// is 2.
	  	for(int i=0;i<images.size();i++)
	  	{
	  		ImageView imga=new ImageView(mainActivity);
	  		imga.setImageDrawable(images.get(i));
	  		imga.setScaleType(ImageView.ScaleType.FIT_XY);
	  		// Each image is mainw wide, so one page equals mainw of scroll offset, which all the
	  		// page maths here assumes.
	  		contentlayoutx.addView(imga, mainActivity.mainw,mainActivity.mainh/4);
	  		ImageView pt=new ImageView(mainActivity);
	  		if(i==0)
		  	{
		  		//为图片滚动按钮，第一个正在选中
		  		mainActivity.createImage(pt,"img/trade_info_stream_logistics_time_active_icon.png");
		  	}
		  	else
		  	{
		  		mainActivity.createImage(pt,"img/trade_info_stream_logistics_time_icon.png");
		  	}
	  		linearlayouti.addView(pt, xishu,xishu);
	  	}
	  	// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
	  	scrollView.addView(contentlayoutx, new ViewGroup.LayoutParams(-1,  -2));
	  	// Puts the dots two dot-sizes above the pane's measured bottom and centres them
	  	// horizontally.
	  	linearlayouti.setTranslationY(getRealHeight(this)-xishu*2);
	  	linearlayouti.setTranslationX((mainActivity.mainw-getRealWidth(linearlayouti))/2);
	  	addView(linearlayouti);
	    
	    scrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// Timer is already set, because StartScroll runs before any touch can be
					// delivered.
					tk=true;
					timer.cancel();
				}
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// Checks each page boundary i. With mainw 720 and i=0, a rightward drag
					// (scrollcx below the offset) to 300 passes 240 and snaps to page 1, while 200
					// falls back to 0. A leftward drag to 500 is at or above 480 and goes to page
					// 1, while 400 goes to 0.
					for(int i = 0;i<images.size()-1;i++)
					{
						if(scrollcx<scrollView.getScrollX() &&
								   (scrollView.getScrollX()<=(mainActivity.mainw+i*mainActivity.mainw)&&
								     scrollView.getScrollX()>(mainActivity.mainw/3+i*mainActivity.mainw)))
						{
							new ScrollToClass(mainActivity).RightScrollTo(scrollView, (i+1)*mainActivity.mainw,TitlePane.this);
						}
						else if(scrollcx<scrollView.getScrollX() &&
								   (scrollView.getScrollX()<=(mainActivity.mainw/3+i*mainActivity.mainw)&&
								     scrollView.getScrollX()>(mainActivity.mainw+(i-1)*mainActivity.mainw)))
						{
							//手向右边滑动。向左边滑行
							new ScrollToClass(mainActivity).LeftScrollTo(scrollView, i*mainActivity.mainw,TitlePane.this);
						}
						
						else if(scrollcx>scrollView.getScrollX() &&
								   (scrollView.getScrollX()<(mainActivity.mainw/3*2+i*mainActivity.mainw)&&
								     scrollView.getScrollX()>(mainActivity.mainw+(i-1)*mainActivity.mainw)))
						{
							new ScrollToClass(mainActivity).LeftScrollTo(scrollView, i*mainActivity.mainw,TitlePane.this);
						}
						else if(scrollcx>scrollView.getScrollX() &&
								   (scrollView.getScrollX()>=(mainActivity.mainw/3*2+i*mainActivity.mainw)&&
								     scrollView.getScrollX()<(mainActivity.mainw+i*mainActivity.mainw)))
						{
							//手向左边滑动。向右边滑行
							new ScrollToClass(mainActivity).RightScrollTo(scrollView, (i+1)*mainActivity.mainw,TitlePane.this);
						}
					}
				}
				// Returning false lets the scroll view keep its own drag scrolling.
				return false;
			}
		});
	    //启动图片自动滚动
	    StartScroll(scrollView);
	}
	/**
	 * Compared with the offset on release to tell the drag direction.
	 */
	public float scrollcx = 0;//滚动条 偏移量
	/**
	 * Set on the first press; the timer task reads it and cancels itself.
	 */
	public boolean tk=false;
	
	//定时触发时滚动一张图片
	Handler handler = new Handler()
	{
		// Gets the scroll view in msg.obj, so timer ticks touch the view only on this handler's
		// thread.
		public void handleMessage(Message msg)
		{
			HorizontalScrollView scrollView = (HorizontalScrollView) msg.obj;
			if(scrollable)
			{
				// Target is the current page floored plus one: offset 800 with mainw 720 gives
				// 720+720 = 1440.
				new ScrollToClass(mainActivity).RightScrollTo(scrollView, (scrollView.getScrollX()/mainActivity.mainw)*mainActivity.mainw+mainActivity.mainw,TitlePane.this);
				if (scrollView.getScrollX() >= index*mainActivity.mainw) {
					scrollable = false;
				}
			}
			else
			{
				// Floored page minus one: offset 1440 gives 720.
				new ScrollToClass(mainActivity).LeftScrollTo(scrollView, (scrollView.getScrollX()/mainActivity.mainw)*mainActivity.mainw-mainActivity.mainw,TitlePane.this);
				if(scrollView.getScrollX()<=0)
					scrollable=true;
			}
		}
	};
	/**
	 * First tick after 1 second, then every 2 seconds, on the Timer's own thread.
	 */
	public void StartScroll(final HorizontalScrollView scrollView) // 启动图片自动滚动
	{
		timer = new Timer();		
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = scrollView;
				handler.sendMessage(msg);
				// Locks the TimerTask, not the pane; once tk is true, the task cancels itself
				// after posting that tick's message.
				synchronized(this)
				{
					if(tk)
					{
						//用户手动触碰滚动 条。
						Thread.interrupted();
						cancel();
						
					}
				}
		
			}
		}, 1000, 2000);//每两秒定时滚动 一次
	}
	/**
	 * true while automatic paging moves right, false while it moves left.
	 */
	private boolean scrollable = true;	//图片是否要继续向右滚动
	public int index = 0;
	private float lastScrollX = 0.0f;
	/**
	 * Measures with UNSPECIFIED specs, so the result is the natural size whatever the parent
	 * allows, and the view's measured size is overwritten.
	 */
	private int getRealHeight(View view)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}
	
	private int getRealWidth(View view)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth();
	}
	

}
