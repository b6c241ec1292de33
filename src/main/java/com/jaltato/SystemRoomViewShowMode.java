/*
 * Builds a settings screen for picking one of three room view display modes: status list only,
 * status and floor lists, or floor list only. CreateComponent registers this view as the
 * activity's current layout, draws a title bar with a back button and a scroll area, and calls
 * AppGetList. AppGetList adds one row per mode, tagged "0", "1" or "2", and shows a check image
 * only on the row equal to mainActivity.roomViewShowMode. Pressing a row saves that tag in
 * mainActivity, persists it under "RoomViewShowMode", updates the label on
 * mainActivity.systemSetup, and returns to the saved parent pane.
 */
package com.jaltato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.commonutil;

import java.io.File;

//系统设置-房态界面模式
public class SystemRoomViewShowMode extends AbsoluteLayout implements View.OnTouchListener{
	
	/**
	 * Source of screen sizes, font sizes, the stored mode and the systemSetup screen whose label
	 * is updated.
	 */
	private MainActivity mainActivity;
	/**
	 * Set up in CreateComponent before AppGetList fills it.
	 */
	private ScrollView scrollView;
	/**
	 * Parent pane recorded in CreateComponent and restored when a mode is chosen.
	 */
	public AbsoluteLayout absoluteLayout;//上级界面pane
	
	public SystemRoomViewShowMode(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity=mainActivity;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// Returning true from onTouch stops unclaimed touches from passing to whatever lies behind
		// this screen.
		setOnTouchListener(this);
	}
	
	public void CreateComponent(final AbsoluteLayout pane)
	{
		// This screen becomes the current layout before quanping(); both the back button and a row
		// press put pane back.
		mainActivity.absoluteLayout=this;
		mainActivity.quanping();
		absoluteLayout=pane;
		
		//标题栏
		View vtitlebg=new View(mainActivity);
		vtitlebg.setBackgroundResource(R.color.white_overlay);
		addView(vtitlebg,new LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
		
		View vbord=new View(mainActivity);
		vbord.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// Places the 2-pixel divider on the last two pixels of the title bar.
		vbord.setTranslationY(mainActivity.titleheight-2);
		addView(vbord,new LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));
		
		int btnheight=mainActivity.textHeight;
		
		TextView txtTitle=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		txtTitle.setTextSize(mainActivity.titlefontsize);
		txtTitle.setText("房态图显示模式");
		// Centres the title: x = (mainw - measured width)/2 and y = (bar height - measured
		// height)/2.
		addView(txtTitle,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw-mainActivity.getRealWidth(txtTitle))/2, (vtitlebg.getLayoutParams().height-mainActivity.getRealHeight(txtTitle))/2));
		
		Button btn=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// Square back button of side textHeight, inset by textHeight/3 and centred vertically in
		// the bar.
		btn.setTranslationX(btnheight/3);
		btn.setTranslationY((vtitlebg.getLayoutParams().height-btnheight)/2);
		addView(btn,new LayoutParams(btnheight, btnheight, 0, 0));
		btn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Leaves only on release and returns false so the button still gets the event.
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					new LeftAndRightTransClass(mainActivity).StartRight(SystemRoomViewShowMode.this);
					mainActivity.absoluteLayout=pane;
				    mainActivity.quanping();
				}
				return false;
			}
		});
		
		scrollView=new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setTranslationY(mainActivity.titleheight);
		// Fills the height below the title bar: mainh 1280 with titleheight 100 gives 1180.
		addView(scrollView,LayoutParams.MATCH_PARENT,mainActivity.mainh-mainActivity.titleheight);
		
		AppGetList();
	}
	
	/**
	 * Call once per screen; the ScrollView can hold only the one LinearLayout added here.
	 */
	public void AppGetList()
	{
		int heigth1=mainActivity.textHeight;
		
		LinearLayout linearlayout0=new LinearLayout(mainActivity);
		linearlayout0.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearlayout0,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		// Labels and tags line up by index, and the touch handler's if-chain must use the same
		// three labels.
		String[] txtRoomViewShowMode=new String[3];
		txtRoomViewShowMode[0]="只显示状态列表";
		txtRoomViewShowMode[1]="显示状态和楼层列表";
		txtRoomViewShowMode[2]="只显示楼层列表";
		
		String[] strTag=new String[3];
		strTag[0]="0";
		strTag[1]="1";
		strTag[2]="2";
		
		for (int j = 0; j < 3; j++)
		{
			View v=new View(mainActivity);
			// Vertical gap of textHeight/2 before each row.
			linearlayout0.addView(v,1,heigth1/2);
			
			LinearLayout linearlayout1=new LinearLayout(mainActivity);
			linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
			View v0=new View(mainActivity);
			linearlayout1.addView(v0,heigth1/2,1);
			
			// The label width leaves 2*textHeight for the left indent and the check image.
			createText(linearlayout1,txtRoomViewShowMode[j],strTag[j],Gravity.CENTER_VERTICAL,mainActivity.mainw-heigth1*2,R.color.shenhei,mainActivity.contentfontsize);
			
			ImageView imgRight=new ImageView(mainActivity);
			createImage(imgRight, "MyMallImg/bank_checked_button.png");
			// Only the currently stored mode's row keeps its check image visible; GONE rows
			// collapse.
			if(!mainActivity.roomViewShowMode.equals(strTag[j]))
			{
				imgRight.setVisibility(View.GONE);
			}
			// Check image side is two thirds of textHeight, rounded down by integer division
			// first: 60 gives 40.
			int heightTemp=heigth1/3*2;
			linearlayout1.addView(imgRight,heightTemp,heightTemp);
			
			// The tag is the mode value the row's listener saves.
			linearlayout1.setTag(strTag[j]);

			linearlayout0.addView(linearlayout1,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			View v1=new View(mainActivity);
			linearlayout0.addView(v1,1,heigth1/2);
			//细线
			View vline=new View(mainActivity);
			vline.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
			linearlayout0.addView(vline,LayoutParams.MATCH_PARENT,2);
			
			linearlayout1.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Selection happens on ACTION_DOWN; returning false still lets later events
					// through.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						mainActivity.roomViewShowMode=view.getTag().toString();
						// Saved under the key "RoomViewShowMode" so the choice outlives this
						// screen.
						commonutil.setPropertiesValue(mainActivity, "RoomViewShowMode", mainActivity.roomViewShowMode);
						
						// Maps the tag back to its label; any tag outside "0" to "2" leaves the
						// text empty.
						String str="";
						if(mainActivity.roomViewShowMode.equals("0"))
						{
							str="只显示状态列表";
						}
						else if(mainActivity.roomViewShowMode.equals("1"))
						{
							str="显示状态和楼层列表";
						}
						else if(mainActivity.roomViewShowMode.equals("2"))
						{
							str="只显示楼层列表";
						}
						// Updates both text and tag on the system setup screen so it reflects the
						// new mode.
						mainActivity.systemSetup.textViewRoomViewShowMode.setText(str);
						mainActivity.systemSetup.textViewRoomViewShowMode.setTag(mainActivity.roomViewShowMode);
						
						// Exits exactly as the back button does, then restores the parent pane
						// recorded in CreateComponent.
						new LeftAndRightTransClass(mainActivity).StartRight(SystemRoomViewShowMode.this);
						mainActivity.absoluteLayout=absoluteLayout;
						mainActivity.quanping();
					}
					return false;
				}
			});
		}
		
	}
	
	/**
	 * Loads an asset image by path into the given ImageView.
	 */
	private void createImage(ImageView img,String url)
	{
		Bitmap bitmap=null;
		try {
			bitmap = BitmapFactory.decodeStream(getContext().getAssets().open(url));
		} catch (Exception e) {
			Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
		}
		
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		img.setImageDrawable(drawable);
	}
	
	private void createText(LinearLayout linearLayout,String text,String strTag,int gravity,int width,int color,int fontsize)
	{
		TextView txt=new TextView(mainActivity);
		txt.setText(text);
		txt.setGravity(gravity);
		txt.setTag(strTag);
		txt.setTextColor(getResources().getColor(color));
		txt.setTextSize(fontsize);
		linearLayout.addView(txt, width, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Consumes touches on this layout's own area.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
