/*
 * A settings page drawn by absolute positioning over MainActivity, which it reads and writes for
 * shared state: screen sizes, font sizes, permission flags and the current option values.
 * CreateComponent builds a header bar with a back button and a vertical list of rows, each with a
 * spacer, a label, and either an on/off Switch or an arrow. Switch rows save the choice with
 * commonutil.setPropertiesValue and copy it into a MainActivity field. Arrow rows open the privacy
 * screen, ask before clearing the cache, or slide in one of three mode sub-pages that get this
 * page as their parent. The back button slides this page out to the right and hands control back
 * to mainActivity.gongNengView.
 */
package com.jaltato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.zenririx.app.registerActivity;
import com.util.GlobalVaries;
import com.util.VersionUtil;
import com.util.commonutil;

//系统设置
public class SystemSetup extends AbsoluteLayout implements View.OnTouchListener
{
	/**
	 * Owner of every piece of state this page reads or changes; the back handler and all row
	 * listeners go through it.
	 */
	private MainActivity mainActivity;   
	
	/**
	 * Right-hand value label of the check-room row; stays null unless createText_1 ran, which
	 * needs haveCheckRoomRights.
	 */
	public TextView textViewCheckRoomNotificationMode = null;
	/**
	 * Value label of the click-mode row, set only by createText_2, so null without
	 * haveHskpOperRights.
	 */
	public TextView textViewRoomCheckInClickMode = null;
	/**
	 * Value label of the room-view row, set only by createText_3, so null without haveRoomView.
	 */
	public TextView textViewRoomViewShowMode = null;
	public boolean showTu = true;
	public EditText edtHaveCheckRoom;

	private GlobalVaries globalVaries;
	
    /**
     * Builds an empty page; no rows exist until CreateComponent is called. The page registers
     * itself as its own touch listener so onTouch swallows touches on its background.
     */
    public SystemSetup(MainActivity context) 
    { 
        super(context);
        mainActivity=context;
        this.setBackgroundResource(R.color.white_overlay);
        this.setOnTouchListener(this);
        // The cast throws ClassCastException if the application object is not a GlobalVaries.
        globalVaries = ((GlobalVaries)context.getApplication());
        
    } 
    
	/**
	 * Only adds views and never removes any, so a second call on the same instance stacks a second
	 * header and list unless the caller clears the page first.
	 */
	public void CreateComponent()
    { 
		// Makes this page the activity's current layout; the back handler later swaps
		// absoluteLayout to gongNengView.
		mainActivity.index=0;		
		mainActivity.absoluteLayout=this;	
		mainActivity.proView.textView.setVisibility(View.VISIBLE);
		mainActivity.proView.imageView.setVisibility(View.VISIBLE);
    	//背景
		View view_one=new View(mainActivity);
    	view_one.setBackgroundResource(R.color.white_overlay);   
    	// The header bar is one fifteenth of mainh tall, e.g. 128 px when mainh is 1920, and later
    	// steps center the title and back button inside it.
    	this.addView(view_one, new LayoutParams(LayoutParams.MATCH_PARENT,mainActivity.mainh/15,0,0));		 

		//头部的标题
	   	int textheight=mainActivity.textHeight;
	   	TextView tvTitle=(TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null); 	
	   	
		tvTitle.setTextSize(mainActivity.titlefontsize); 
		tvTitle.setText("系统设置");   
	   	     
		// textWidth and textHeight are the measured size of this title, unlike textheight above,
		// which is the activity's shared text height. With mainw 1080, textWidth 200, bar 128 and
		// textHeight 60, the title goes at x 440, y 34.
		int textWidth=mainActivity.getRealWidth(tvTitle);
		int textHeight=mainActivity.getRealHeight(tvTitle); 
	  	this.addView(tvTitle,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,(mainActivity.mainw-textWidth)/2,	  			
	  			(view_one.getLayoutParams().height-textHeight)/2)); 
	  	//返回按钮
		Button btnCancel=(Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);	   	
		// The back button is a square of side textheight, moved right by a third of that and
		// centered vertically in the bar by translation rather than layout position.
		btnCancel.setTranslationX(textheight/3);
		btnCancel.setTranslationY((view_one.getLayoutParams().height-textheight)/2);
		this.addView(btnCancel, new LayoutParams(textheight,textheight,0,0));

		// Acts only on ACTION_UP, so the page leaves once per tap and not on touch-down.
		btnCancel.setOnTouchListener(new OnTouchListener(){ 
			public boolean onTouch(View v, MotionEvent event)
			{//点击事件监听器

				if(event.getAction() == MotionEvent.ACTION_UP)
	    		{ 		
	    			// Starts the slide-out to the right before the request is sent and before the
	    			// layout is handed back.
	    			new LeftAndRightTransClass(mainActivity).StartRight(
		    				SystemSetup.this);	    			
	    			
	    			// The request goes to gongNengView and packs the activity's fields, joined by
	    			// "----", then the fixed values 7 and 0, each followed by "----".
	    			new MessageClass(mainActivity,"AppGetUserNoticeList",
	    					mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+
	    					mainActivity.jiudiancode+"----"+mainActivity.username+"----7----0----",
	    					mainActivity.gongNengView).sendMessage(new Message());

	    			
	    			// Undoes the absoluteLayout assignment made at the top of CreateComponent.
	    			mainActivity.absoluteLayout=mainActivity.gongNengView;	    			
	    			mainActivity.quanping();
	    			
	    			
	    		} 
			 // Returning false lets the Button's own touch handling run, which keeps the gesture's
			 // later events, including ACTION_UP, coming to this listener.
			 return false;
			}});
		 
		// Every row is appended to this layout, which is pushed down by titleheight so the first
		// row starts below the header.
		LinearLayout mainlinearLayout=mainActivity.createLinearLayout(1);	     
	  	mainlinearLayout.setTranslationY( mainActivity.titleheight);	  	
	  	this.addView(mainlinearLayout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT); 
	  	
	  	// A 4 px separator opens the list; the rows after it are split by 2 px separators.
	  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 4, R.color.qianhuise_overlay);	
	  	
	  	//当前版本
	  	String curversion="当前版本 V";
	  	// SDK_INT is added after the version name and spaces, so on API 30 the text ends with
	  	// android(30).
	  	curversion=curversion+VersionUtil.getVersionName( mainActivity)+"      " +
	  			"android("+Build.VERSION.SDK_INT+")";
	  	
	  	// This row gets an arrow, but its tag matches neither branch of createText's click
	  	// listeners, so tapping it does nothing.
	  	createText(curversion,mainActivity.contentfontsize, mainActivity.mainw, true, R.color.shenhei, Gravity.LEFT|Gravity.CENTER_VERTICAL,mainlinearLayout);	  	
	  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);	
	  	
	  	// A switch row; createText chooses its initial state and save key from this exact label.
	  	createText("全屏显示",mainActivity.contentfontsize, mainActivity.mainw, false, R.color.shenhei, Gravity.LEFT|Gravity.CENTER_VERTICAL,mainlinearLayout);		 
	  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);	
	  	 	  	
	  	// The next rows appear only if the matching MainActivity permission flag is set, so the
	  	// list's length and order depend on the user's rights.
	  	if (mainActivity.haveRoomView)//有房态图的权限
	  	{
	  		createText_3("房态图显示设置",mainActivity.contentfontsize, mainActivity.mainw,mainlinearLayout);		  	
		  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);	
	  	}
	  	
	  	if (mainActivity.haveHskpOperRights)//有客房操作的权限
	  	{
	  		createText_2("点击住客房操作",mainActivity.contentfontsize, mainActivity.mainw,mainlinearLayout);		  	
		  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);	  	
	  	}
	  	
	  	// This permission adds three rows: the check-room mode row and two switch rows.
	  	if (mainActivity.haveCheckRoomRights)//有客房查房和服务的权限
	  	{
	  		createText_1("客房查房和服务",mainActivity.contentfontsize, mainActivity.mainw,mainlinearLayout);		  	
		  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);	
		  	 
		  	createText("接收客房查房和服务通知",mainActivity.contentfontsize, mainActivity.mainw, false, R.color.shenhei, Gravity.LEFT|Gravity.CENTER_VERTICAL,
		  			mainlinearLayout);			    	
		  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);
		  	
		  	createText("房态图上显示退房查房状态",mainActivity.contentfontsize, mainActivity.mainw, false, R.color.shenhei, Gravity.LEFT|Gravity.CENTER_VERTICAL,
		  			mainlinearLayout);			    	
		  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);
	  	}   	 
	  	
	  	if (mainActivity.haveRepairArrangeRights)//有维修安排的权限
	  	{
		  	createText("接收维修通知",mainActivity.contentfontsize, mainActivity.mainw, false, R.color.shenhei, Gravity.LEFT|Gravity.CENTER_VERTICAL,	  			
		  			mainlinearLayout);			    	
		  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);
	  	}
	  	
	  	//清理缓存中的数据 
	  	createText("清除缓存数据",mainActivity.contentfontsize, mainActivity.mainw, true, R.color.shenhei, Gravity.LEFT|Gravity.CENTER_VERTICAL,
	  			mainlinearLayout);			    	
	  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay); 
	  		  	
	  	// This label and the cache label above are the only tags the arrow listeners in createText
	  	// act on; changing either text stops its row from working.
	  	createText("隐私政策和用户协议",mainActivity.contentfontsize, mainActivity.mainw, true, R.color.shenhei, Gravity.LEFT|Gravity.CENTER_VERTICAL,
	  			mainlinearLayout);			    	
	  	mainActivity.createBlankView(mainlinearLayout, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay); 
    }   
    /**
     * Opens registerActivity through an explicit Intent; tapping the privacy row leads here.
     */
    private void secret()
    {
		Intent intent = new Intent();
		intent.setClass(mainActivity, registerActivity.class );
		mainActivity.startActivity(intent);
    }
    
    /**
     * Asks for confirmation with a two-button dialog. Both buttons dismiss it and call quanping;
     * only the one labelled 确定 also calls mainActivity.clearCache().
     */
    private void clearCache()
    {		
		// Declared final so the button listeners below can dismiss the same dialog.
		final AlertDialog alertDialog=new AlertDialog.Builder(mainActivity).create();
		alertDialog.setTitle("真的要清除缓存数据吗？");
		// The BUTTON_POSITIVE slot carries the 取消 label and only closes the dialog.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消",new DialogInterface.OnClickListener() 
	 	{ 
			public void onClick(DialogInterface dialog, int which) 
			{ 
				alertDialog.dismiss();
				mainActivity.quanping();
			}			
	 	});		
		// The BUTTON_NEUTRAL slot carries 确定 and does the clearing after the dialog is dismissed
		// and quanping runs.
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() 
		{
		 	public void onClick(DialogInterface dialog, int which)
		 	{
	      		alertDialog.dismiss();
	      		mainActivity.quanping();
	      		mainActivity.clearCache();
	      		
		 	}
		});
			alertDialog.show();	    	
   }
    
    /**
     * Builds one row: a spacer, a label and either an arrow (haveArrow) or a Switch, then appends
     * it to mainlinearLayout at the given width. The label text is both the tag and the key that
     * decides which setting the row reads and writes.
     */
    private void createText(final String text, int textsize, int width,boolean haveArrow, int color, int gravity,LinearLayout mainlinearLayout)
    {
    	TextView textView=new TextView(mainActivity);
    	textView.setText(text);
    	textView.setTextColor(getResources().getColor(color));
    	textView.setTextSize(textsize);
    	textView.setGravity(gravity);
    	
    	// The arrow and label listeners compare the clicked view's tag with label strings, so the
    	// tag must equal the label text exactly.
    	textView.setTag(text);
    	// The measured text height plus three quarters of the activity's textHeight, e.g. 50 +
    	// 40*3/4 = 80, used as the spacer's height, which sets the row's height because the label
    	// uses MATCH_PARENT.
    	int textHeight=mainActivity.getRealHeight(textView)+mainActivity.textHeight*3/4;

    	LinearLayout  linearToal=new LinearLayout(mainActivity);
    	linearToal.setOrientation(LinearLayout.HORIZONTAL);
    	linearToal.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	linearToal.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    	
    	View view =new View(mainActivity);
    	// The spacer is half of textHeight wide, indenting the label from the left edge.
    	linearToal.addView(view,mainActivity.textHeight/2, textHeight);
    	
		// Arrow rows run their action on a click; switch rows react to a change of state instead.
		if (haveArrow)
		{
			ImageView imageView=new ImageView(mainActivity);			
			mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(textsize*4, textsize*4));
			imageView.setTag(text);	    	
	    	
	    	// The label takes what is left after the row's measured width so far (only the
	    	// spacer), the arrow and a textsize*4 margin. With width 1080, a 20 px row and
	    	// textsize 16: 1080-20-64-64 = 932.
	    	linearToal.addView(textView, width-mainActivity.getRealWidth(linearToal)
					-imageView.getLayoutParams().width-textsize*4, LayoutParams.MATCH_PARENT);
	    	linearToal.addView(imageView);
	    	
	    	//按标签打开隐私政策或清除缓存
	    	imageView.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					// Only the privacy and cache tags have actions here; any other arrow row
					// ignores the click.
					if (v.getTag().equals("隐私政策和用户协议"))
					{
						secret();
					}
					else if (v.getTag().equals("清除缓存数据"))
					{
						clearCache();
					}
			}});
	    	// Same dispatch as the arrow listener, so the label and the arrow both work as tap
	    	// targets.
	    	textView.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					if (v.getTag().equals("隐私政策和用户协议"))
					{
						secret();
					}
					else if (v.getTag().equals("清除缓存数据"))
					{
						clearCache();
					}
			}});
		}
		else
		{
			// Switch rows are textsize*20 wide and textsize*4 high, e.g. 320 by 64 at textsize 16.
			Switch switchbtn=new Switch(mainActivity);			
			switchbtn.setLayoutParams(new LinearLayout.LayoutParams(textsize*20, textsize*4));
			switchbtn.setTag(text);
			//设置默认选项
			if (text.equals("全屏显示"))
			{
				// The initial state comes from the matching MainActivity field; a label that
				// matches no branch leaves the Switch off.
				switchbtn.setChecked(mainActivity.fullScreen);
			}
			else if (text.equals("接收客房查房和服务通知"))
	    	{
				switchbtn.setChecked(mainActivity.acceptCheckRoomMsg);	    		
	    	}
			else if (text.equals("房态图上显示退房查房状态"))
	    	{
				switchbtn.setChecked(mainActivity.roomViewShowCheckRoom);	    		
	    	}
			else if (text.equals("接收维修通知"))
	    	{
				switchbtn.setChecked(mainActivity.acceptRepairMsg);	    		
	    	}
			else if (text.equals("自动升级"))
	    	{
				switchbtn.setChecked(mainActivity.autoUpgrade);
	    		
	    	}  		
						
			// Attached after setChecked above, so setting the initial state does not fire this
			// listener or rewrite a saved value.
			switchbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()//选项变化时间
			{ 
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
				{
					 // Each branch saves "1" or "0" under its own property key and mirrors the
					 // value in a MainActivity field, keeping the stored setting and the running
					 // state equal.
					 if(isChecked)
					 {
						 if (text.equals("全屏显示"))
						 {
							 commonutil.setPropertiesValue(mainActivity,"FullScreen","1");
					    		
							 mainActivity.fullScreen=true;
							 // Full screen also changes the height used for layout: mainh becomes
							 // mainFullH when on and mainDispH when off.
							 mainActivity.mainh=mainActivity.mainFullH;
						 }
						else if (text.equals("接收客房查房和服务通知"))
				    	{
							commonutil.setPropertiesValue(mainActivity,"AcceptCheckRoomMsg","1");						
							mainActivity.acceptCheckRoomMsg=true;
							
							// Runs after the flag and property are updated; both notification
							// switches make this call with the same argument whether turned on or
							// off.
							mainActivity.CheckOpenCloseMyService(2);
				    	}
						else if (text.equals("房态图上显示退房查房状态"))
				    	{
							commonutil.setPropertiesValue(mainActivity,"roomViewShowCheckRoom","1");						
							mainActivity.roomViewShowCheckRoom=true;							
				    	}
						else if (text.equals("接收维修通知"))
				    	{
							commonutil.setPropertiesValue(mainActivity,"AcceptRepairMsg","1");						
							mainActivity.acceptRepairMsg=true;
							
							mainActivity.CheckOpenCloseMyService(2);
				    	}
						else if (text.equals("自动升级"))
				    	{
				    		commonutil.setPropertiesValue(mainActivity,"AutoUpgrade","1");						
				    		mainActivity.autoUpgrade=true;
				    	}
				    	else if (text.equals("只接收清扫分配房间通知"))
				    	{
				    		commonutil.setPropertiesValue(mainActivity,"ReceCheckRoomMsgMode","1");						
				    		mainActivity.receCheckRoomMsgMode="1";				    		
				    	}			    	
					 }
					else
					{
						// Turning a switch off mirrors the on branch, writing "0" and false.
						if (text.equals("全屏显示"))
						{
							commonutil.setPropertiesValue(mainActivity,"FullScreen","0");
							
							mainActivity.fullScreen=false;
							// Brings mainh back to the non-full-screen height so later layouts use
							// the smaller size.
							mainActivity.mainh=mainActivity.mainDispH;
						}
						else if (text.equals("接收客房查房和服务通知"))
				    	{
							commonutil.setPropertiesValue(mainActivity,"AcceptCheckRoomMsg","0");						
							mainActivity.acceptCheckRoomMsg=false;
							
							mainActivity.CheckOpenCloseMyService(2);
				    	}
						else if (text.equals("房态图上显示退房查房状态"))
				    	{
							commonutil.setPropertiesValue(mainActivity,"roomViewShowCheckRoom","0");						
							mainActivity.roomViewShowCheckRoom=false;							
				    	}
						else if (text.equals("接收维修通知"))
				    	{
							commonutil.setPropertiesValue(mainActivity,"AcceptRepairMsg","0");						
							mainActivity.acceptRepairMsg=false;
							
							mainActivity.CheckOpenCloseMyService(2);
				    	}
						else if (text.equals("自动升级"))
				    	{
				    		commonutil.setPropertiesValue(mainActivity,"AutoUpgrade","0");						
				    		mainActivity.autoUpgrade=false;
				    	}
					}
				}
				});
			
	    	// The label width is worked out as in the arrow case, minus the Switch width, e.g.
	    	// 1080-20-320-64 = 676 with the numbers above.
	    	linearToal.addView(textView, width-mainActivity.getRealWidth(linearToal)
					-switchbtn.getLayoutParams().width-textsize*4, LayoutParams.MATCH_PARENT);
			linearToal.addView(switchbtn); 			
		}
    	
		// Rows span the given width and wrap their content in height, which comes from the spacer.
		mainlinearLayout.addView(linearToal,width, LayoutParams.WRAP_CONTENT);   
    }
    
  //客房查房和服务
    private void createText_1(final String text, int textsize, int width,LinearLayout mainlinearLayout)
    {
    	// Builds the check-room row: label, a right-aligned value showing the current
    	// receCheckRoomMsgMode and an arrow; all three open the mode sub-page.
    	// receCheckRoomMsgMode must not be null, or equals throws.
    	TextView textView=new TextView(mainActivity);
    	textView.setText(text);
    	textView.setTextColor(getResources().getColor(R.color.shenhei));
    	textView.setTextSize(textsize);
    	textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	
    	textView.setTag(text);
    	int textHeight=mainActivity.getRealHeight(textView)+mainActivity.textHeight*3/4;
    	
    	// Codes "0", "1" and "2" map to the three texts below; any other code leaves the value
    	// label empty.
    	String proModeStr="";
    	
    	//0=分配给自己的房间和未分配的房间;1=分配给自己的房间;	2=全部房间
		if (mainActivity.receCheckRoomMsgMode.equals("0"))
		{
			proModeStr="分配给自己的房间和未分配的房间";
		}  
		else if (mainActivity.receCheckRoomMsgMode.equals("1"))
		{
			proModeStr="分配给自己的房间";
		} 
		else if (mainActivity.receCheckRoomMsgMode.equals("2"))
		{
			proModeStr="全部房间";
		} 

    	 // Stored in a public field and replaced on each call, so the field points at the latest
    	 // row built.
    	 textViewCheckRoomNotificationMode=new TextView(mainActivity);
    	 textViewCheckRoomNotificationMode.setText(proModeStr);
    	 textViewCheckRoomNotificationMode.setTextColor(getResources().getColor(R.color.black_overlay));
    	 // Two sizes smaller than the row label.
    	 textViewCheckRoomNotificationMode.setTextSize(textsize-2);
    	 textViewCheckRoomNotificationMode.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    	 textViewCheckRoomNotificationMode.setTag(text);

    	LinearLayout  linearToal=new LinearLayout(mainActivity);
    	linearToal.setOrientation(LinearLayout.HORIZONTAL);
    	linearToal.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	linearToal.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    	
    	View view =new View(mainActivity);
    	linearToal.addView(view,mainActivity.textHeight/2, textHeight);   	 
    	
		ImageView imageView=new ImageView(mainActivity);			
		mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(textsize*4, textsize*4));
		imageView.setTag(text);	    	
    	    	
    	// The title keeps its measured width; the value label takes the rest of the row after the
    	// spacer, the title, the arrow and a textsize*4 margin, so a wider title shrinks the
    	// value.
    	linearToal.addView(textView, mainActivity.getRealWidth(textView),
    			LayoutParams.MATCH_PARENT);
    	 linearToal.addView(textViewCheckRoomNotificationMode, width-mainActivity.getRealWidth(linearToal)
					 -imageView.getLayoutParams().width-textsize*4, LayoutParams.MATCH_PARENT);
    	
    	linearToal.addView(imageView);    	
		mainlinearLayout.addView(linearToal,width, LayoutParams.WRAP_CONTENT);
		// The arrow, the title and the value label share one action, so the whole row is a tap
		// target.
		imageView.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{			
					
					// The sub-page is made visible and built with this page as its parent before
					// the slide-in from the left starts.
					mainActivity.systemCheckRoomNotificationMode.setVisibility(View.VISIBLE);
					mainActivity.systemCheckRoomNotificationMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemCheckRoomNotificationMode);
					
					mainActivity.quanping();
			}});
		 textView.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					mainActivity.systemCheckRoomNotificationMode.setVisibility(View.VISIBLE);
					mainActivity.systemCheckRoomNotificationMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemCheckRoomNotificationMode);
					
					mainActivity.quanping();
			}});
		 textViewCheckRoomNotificationMode.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					mainActivity.systemCheckRoomNotificationMode.setVisibility(View.VISIBLE);
					mainActivity.systemCheckRoomNotificationMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemCheckRoomNotificationMode);
					
					mainActivity.quanping();
			}});
    }
    
    //点击住客房操作
    private void createText_2(final String text, int textsize, int width,LinearLayout mainlinearLayout)
    {
    	// Builds the click-mode row the same way as createText_1, reading roomCheckInClickMode and
    	// opening systemRoomCheckInClickMode; that mode must not be null.
    	TextView textView=new TextView(mainActivity);
    	textView.setText(text);
    	textView.setTextColor(getResources().getColor(R.color.shenhei));
    	textView.setTextSize(textsize);
    	textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	
    	textView.setTag(text);
    	int textHeight=mainActivity.getRealHeight(textView)+mainActivity.textHeight*3/4;
    	    	
    	mainActivity.getRealHeight(textView);
    	// Only "0" and "1" have texts; any other code shows an empty value.
    	String proModeStr="";
    	
    	//0=显示客人信息页面;1=显示客房操作面板
		if (mainActivity.roomCheckInClickMode.equals("0"))
		{
			proModeStr="显示客人信息页面";
		}  
		else if (mainActivity.roomCheckInClickMode.equals("1"))
		{
			proModeStr="显示客房操作面板";
		} 

    	 // Replaced on each call, like the other value label fields.
    	 textViewRoomCheckInClickMode=new TextView(mainActivity);
    	 textViewRoomCheckInClickMode.setText(proModeStr);
    	 textViewRoomCheckInClickMode.setTextColor(getResources().getColor(R.color.black_overlay));
    	 textViewRoomCheckInClickMode.setTextSize(textsize-2);
    	 textViewRoomCheckInClickMode.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    	 textViewRoomCheckInClickMode.setTag(text);

    	LinearLayout  linearToal=new LinearLayout(mainActivity);
    	linearToal.setOrientation(LinearLayout.HORIZONTAL);
    	linearToal.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	linearToal.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    	
    	View view =new View(mainActivity);
    	linearToal.addView(view,mainActivity.textHeight/2, textHeight);
    	
		ImageView imageView=new ImageView(mainActivity);			
		mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(textsize*4, textsize*4));
		imageView.setTag(text);	    	
    	
    	linearToal.addView(textView, mainActivity.getRealWidth(textView),
    			LayoutParams.MATCH_PARENT);
    	// The value label gets the width left after the spacer, the title, the arrow and a
    	// textsize*4 margin.
    	linearToal.addView(textViewRoomCheckInClickMode, width-mainActivity.getRealWidth(linearToal)
					 -imageView.getLayoutParams().width-textsize*4, LayoutParams.MATCH_PARENT);
    	
    	linearToal.addView(imageView);  
		mainlinearLayout.addView(linearToal,width, LayoutParams.WRAP_CONTENT);
		
		// All three views slide in systemRoomCheckInClickMode with this page as parent.
		imageView.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{			
					
					mainActivity.systemRoomCheckInClickMode.setVisibility(View.VISIBLE);
					mainActivity.systemRoomCheckInClickMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemRoomCheckInClickMode);
					
					mainActivity.quanping();
			}});
		 textView.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					mainActivity.systemRoomCheckInClickMode.setVisibility(View.VISIBLE);
					mainActivity.systemRoomCheckInClickMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemRoomCheckInClickMode);
					
					mainActivity.quanping();
			}});
		 textViewRoomCheckInClickMode.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					mainActivity.systemRoomCheckInClickMode.setVisibility(View.VISIBLE);
					mainActivity.systemRoomCheckInClickMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemRoomCheckInClickMode);
					mainActivity.quanping();
			}});
    	
    	
    }
    
    
    //房态图显示设置
    private void createText_3(final String text, int textsize, int width,LinearLayout mainlinearLayout)
    {    	
    	// Builds the room-view row the same way, from roomViewShowMode, opening
    	// systemRoomViewShowMode; the mode must not be null.
    	TextView textView=new TextView(mainActivity);
    	textView.setText(text);
    	textView.setTextColor(getResources().getColor(R.color.shenhei));
    	textView.setTextSize(textsize);
    	textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	
    	textView.setTag(text);
    	int textHeight=mainActivity.getRealHeight(textView)+mainActivity.textHeight*3/4;
    	
    	// Codes "0", "1" and "2" pick the text; anything else leaves it empty.
    	String proModeStr="";
    	
    	//0=只显示状态列表;1=显示状态和楼层列表;2=只显示楼层列表
		if (mainActivity.roomViewShowMode.equals("0"))
		{
			proModeStr="只显示状态列表";
		}  
		else if (mainActivity.roomViewShowMode.equals("1"))
		{
			proModeStr="显示状态和楼层列表";
		} 
		else if (mainActivity.roomViewShowMode.equals("2"))
		{
			proModeStr="只显示楼层列表";
		} 

    	 // Kept in a public field, replaced each time this row is built.
    	 textViewRoomViewShowMode=new TextView(mainActivity);
    	 textViewRoomViewShowMode.setText(proModeStr);
    	 textViewRoomViewShowMode.setTextColor(getResources().getColor(R.color.black_overlay));
    	 textViewRoomViewShowMode.setTextSize(textsize-2);
    	 textViewRoomViewShowMode.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    	 textViewRoomViewShowMode.setTag(text);

    	LinearLayout  linearToal=new LinearLayout(mainActivity);
    	linearToal.setOrientation(LinearLayout.HORIZONTAL);
    	linearToal.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	linearToal.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    	
    	View view =new View(mainActivity);
    	linearToal.addView(view,mainActivity.textHeight/2, textHeight);
    	
    	
		ImageView imageView=new ImageView(mainActivity);			
		mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(textsize*4, textsize*4));
		imageView.setTag(text);	    	
    	
    	linearToal.addView(textView, mainActivity.getRealWidth(textView),
    			LayoutParams.MATCH_PARENT);
    	// Same width sharing as the other mode rows, so the value text is right-aligned just
    	// before the arrow.
    	linearToal.addView(textViewRoomViewShowMode, width-mainActivity.getRealWidth(linearToal)
					 -imageView.getLayoutParams().width-textsize*4, LayoutParams.MATCH_PARENT);
    	
    	linearToal.addView(imageView);  
		mainlinearLayout.addView(linearToal,width, LayoutParams.WRAP_CONTENT);
		
		// Every tap target shows the sub-page, builds it with this page as parent, slides it in
		// from the left, then calls quanping.
		imageView.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{			
					
					mainActivity.systemRoomViewShowMode.setVisibility(View.VISIBLE);
					mainActivity.systemRoomViewShowMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemRoomViewShowMode);					
					mainActivity.quanping();
			}});
		 textView.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					mainActivity.systemRoomViewShowMode.setVisibility(View.VISIBLE);
					mainActivity.systemRoomViewShowMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemRoomViewShowMode);
					
					mainActivity.quanping();
			}});
		 textViewRoomViewShowMode.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					mainActivity.systemRoomViewShowMode.setVisibility(View.VISIBLE);
					mainActivity.systemRoomViewShowMode.CreateComponent(SystemSetup.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemRoomViewShowMode);
					
					mainActivity.quanping();
			}});
    	
    	
    }
    
    
    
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
	/**
	 * Every touch on the page's own background is consumed.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Returning true stops touches that no row takes from reaching views behind this page.
		return true;
	}
    
    
}
