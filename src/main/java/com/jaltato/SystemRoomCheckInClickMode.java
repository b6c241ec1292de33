/*
 * Builds a settings screen where the user picks one of two modes for what a tap on an occupied
 * room shows. CreateComponent makes this view mainActivity.absoluteLayout and builds a title bar
 * with a back button and a scroll area. It then calls AppGetList to add one row per mode. Each row
 * is tagged "0" or "1", and only the row whose tag matches mainActivity.roomCheckInClickMode shows
 * a check image. Pressing a row stores and persists that tag, updates the matching label on
 * mainActivity.systemSetup, and hands control back to the pane given to CreateComponent.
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

//系统设置-住客房点击显示模式
public class SystemRoomCheckInClickMode extends AbsoluteLayout implements View.OnTouchListener{
	
	/**
	 * Supplies the sizes, fonts and stored mode used here, and the systemSetup label that a
	 * selection updates.
	 */
	private MainActivity mainActivity;
	/**
	 * Created in CreateComponent; AppGetList adds its list into it, so AppGetList must run after
	 * CreateComponent.
	 */
	private ScrollView scrollView;
	/**
	 * Pane passed to CreateComponent; a row press makes it mainActivity.absoluteLayout again.
	 */
	public AbsoluteLayout absoluteLayout;//上级界面pane
	
	public SystemRoomCheckInClickMode(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity=mainActivity;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// onTouch below returns true, so touches that no child takes end here instead of reaching
		// views behind this screen.
		setOnTouchListener(this);
	}
	
	public void CreateComponent(final AbsoluteLayout pane)
	{
		// This view becomes the activity's current layout before quanping() runs; both exit paths
		// undo this by restoring pane.
		mainActivity.absoluteLayout=this;
		mainActivity.quanping();
		absoluteLayout=pane;
		
		//标题栏
		View vtitlebg=new View(mainActivity);
		vtitlebg.setBackgroundResource(R.color.white_overlay);
		addView(vtitlebg,new LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
		
		View vbord=new View(mainActivity);
		vbord.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// Shifts the 2-pixel border to the bottom of the title bar: with titleheight 100 it covers
		// y 98 to 100.
		vbord.setTranslationY(mainActivity.titleheight-2);
		addView(vbord,new LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));
		
		int btnheight=mainActivity.textHeight;
		
		TextView txtTitle=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		txtTitle.setTextSize(mainActivity.titlefontsize);
		txtTitle.setText("住客房点击显示模式");
		// Centres the title in the bar: with mainw 720 and a measured width of 300, x =
		// (720-300)/2 = 210.
		addView(txtTitle,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw-mainActivity.getRealWidth(txtTitle))/2, (vtitlebg.getLayoutParams().height-mainActivity.getRealHeight(txtTitle))/2));
		
		Button btn=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The back button is a square of side textHeight, inset a third of that from the left and
		// centred vertically: textHeight 60 and titleheight 100 give offsets 20 and 20.
		btn.setTranslationX(btnheight/3);
		btn.setTranslationY((vtitlebg.getLayoutParams().height-btnheight)/2);
		addView(btn,new LayoutParams(btnheight, btnheight, 0, 0));
		btn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Acts only on release; returning false leaves the button's own touch handling in
				// place.
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					new LeftAndRightTransClass(mainActivity).StartRight(SystemRoomCheckInClickMode.this);
					mainActivity.absoluteLayout=pane;
					mainActivity.quanping();
				}
				return false;
			}
		});
		
		scrollView=new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		// The scroll area starts just under the title bar and takes the remaining height, mainh -
		// titleheight.
		scrollView.setTranslationY(mainActivity.titleheight);
		addView(scrollView,LayoutParams.MATCH_PARENT,mainActivity.mainh-mainActivity.titleheight);
		
		AppGetList();
	}
	
	/**
	 * Must run only once, because a ScrollView accepts a single direct child and a second call
	 * would throw.
	 */
	public void AppGetList()
	{
		int heigth1=mainActivity.textHeight;
		
		LinearLayout linearlayout0=new LinearLayout(mainActivity);
		linearlayout0.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearlayout0,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		// The label and tag arrays are parallel: index j pairs a label with its mode string, and
		// the row handler maps the tag back to the same labels.
		String[] txtRoomCheckInClickMode=new String[2];
		txtRoomCheckInClickMode[0]="显示客人信息页面";
		txtRoomCheckInClickMode[1]="显示客房操作面板";
		
		String[] strTag=new String[2];
		strTag[0]="0";
		strTag[1]="1";
		
		for (int j = 0; j < 2; j++)
		{
			View v=new View(mainActivity);
			// A 1-pixel-wide invisible spacer gives half a textHeight of space above each row.
			linearlayout0.addView(v,1,heigth1/2);
			
			LinearLayout linearlayout1=new LinearLayout(mainActivity);
			linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
			View v0=new View(mainActivity);
			linearlayout1.addView(v0,heigth1/2,1);
			
			// The label is mainw - 2*textHeight wide, which leaves room for the indent and the
			// check image: 720 - 2*60 = 600.
			createText(linearlayout1,txtRoomCheckInClickMode[j],strTag[j],Gravity.CENTER_VERTICAL,mainActivity.mainw-heigth1*2,R.color.shenhei,mainActivity.contentfontsize);
			
			ImageView imgRight=new ImageView(mainActivity);
			createImage(imgRight, "MyMallImg/bank_checked_button.png");
			// The check image is hidden with GONE, so it takes no space, on every row except the
			// stored mode, which must be non-null here.
			if(!mainActivity.roomCheckInClickMode.equals(strTag[j]))
			{
				imgRight.setVisibility(View.GONE);
			}
			// Integer maths: textHeight 60 gives 40, and 50 gives 50/3*2 = 32.
			int heightTemp=heigth1/3*2;
			linearlayout1.addView(imgRight,heightTemp,heightTemp);
			
			// The touch handler reads this tag back as the newly chosen mode.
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
					// Acts on press (ACTION_DOWN), not on release as the back button does.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						mainActivity.roomCheckInClickMode=view.getTag().toString();
						commonutil.setPropertiesValue(mainActivity, "RoomCheckInClickMode", mainActivity.roomCheckInClickMode);
						
						// The label stays empty if the tag is anything other than "0" or "1".
						String str="";
						if(mainActivity.roomCheckInClickMode.equals("0"))
						{
							str="显示客人信息页面";
						}
						else if(mainActivity.roomCheckInClickMode.equals("1"))
						{
							str="显示客房操作面板";
						}
						// Keeps the system setup screen's label and tag in step with the new mode.
						mainActivity.systemSetup.textViewRoomCheckInClickMode.setText(str);
						mainActivity.systemSetup.textViewRoomCheckInClickMode.setTag(mainActivity.roomCheckInClickMode);
						
						new LeftAndRightTransClass(mainActivity).StartRight(SystemRoomCheckInClickMode.this);
						mainActivity.absoluteLayout=absoluteLayout;
						mainActivity.quanping();
					}
					return false;
				}
			});
		}
		
	}
	
	/**
	 * Decodes the asset at the given path and sets it as the image's drawable.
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
	
	/**
	 * Appends a TextView with a fixed width and a wrapped height; the size goes through
	 * setTextSize's default unit, sp.
	 */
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
