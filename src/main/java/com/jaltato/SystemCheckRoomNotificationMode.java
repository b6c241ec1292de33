/*
 * Shows a full-screen picker for how room-check notifications are received, with three choices
 * tagged "0", "1" and "2". CreateComponent remembers the layout to return to, builds the title bar
 * and back button, and calls AppGetList to fill the scroll view; the row whose tag equals
 * mainActivity.receCheckRoomMsgMode shows a check mark. Touching a row stores its tag in the
 * activity, saves it with commonutil.setPropertiesValue, updates the label and tag shown in
 * systemSetup, then slides this pane out and restores the remembered layout.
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

public class SystemCheckRoomNotificationMode extends AbsoluteLayout implements View.OnTouchListener {
private MainActivity mainActivity;
private ScrollView scrollView;
/**
 * The layout restored when a row is chosen; CreateComponent sets it, and the back button uses the
 * same value through its parameter.
 */
public AbsoluteLayout absoluteLayout;
public SystemCheckRoomNotificationMode(MainActivity activity) {
super(activity);
mainActivity=activity;
setBackgroundColor(getResources().getColor(R.color.white_overlay));
setOnTouchListener( this);		
}
 /**
  * Consumes every touch so nothing beneath the pane reacts.
  */
 public boolean onTouch(View arg0, MotionEvent arg1) {
	return true;
}
	  /**
	   * Must run before AppGetList, which adds into the scrollView created here.
	   */
	  public void CreateComponent(final AbsoluteLayout absoluteLayoutGaiBian){
		  mainActivity.absoluteLayout=this;
		  mainActivity.quanping();
		  absoluteLayout=absoluteLayoutGaiBian;
		  View CommonToobar=new View(mainActivity);
		  CommonToobar.setBackgroundResource(R.color.white_overlay);
		  this.addView(CommonToobar, new AbsoluteLayout.LayoutParams(-1, mainActivity.titleheight,0,0 ));	
		  				
		  	  	View lineView=new View(mainActivity);
			  	lineView.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
				 lineView.setTranslationY(mainActivity.titleheight-2);
				  this.addView(lineView, new AbsoluteLayout.LayoutParams(-1, 2,0,0 ));
				  int btnwh=mainActivity.textHeight;
				  TextView actionbar_title=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null) ;
				  actionbar_title.setTextSize(mainActivity.titlefontsize);
					 
				  actionbar_title.setText("客房查房和服务");
      this.addView(actionbar_title, new AbsoluteLayout.LayoutParams(-2,-2, (mainActivity.mainw-mainActivity.getRealWidth(actionbar_title))/2,(CommonToobar.getLayoutParams().height-mainActivity.getRealHeight(actionbar_title))/2 ));					
					Button returnBtn=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null) ;
					returnBtn.setTranslationX(btnwh/3);
					returnBtn.setTranslationY((CommonToobar.getLayoutParams().height-btnwh)/2);
this.addView(returnBtn, new AbsoluteLayout.LayoutParams(btnwh, btnwh, 0, 0));	  		
returnBtn.setOnTouchListener(new OnTouchListener() {
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_UP){	
 new LeftAndRightTransClass(mainActivity).StartRight(SystemCheckRoomNotificationMode.this);	
 mainActivity.absoluteLayout=absoluteLayoutGaiBian;
 mainActivity.quanping();
			
			} 			
			return false;	
			}
			});
			
scrollView=new ScrollView(mainActivity);
scrollView.setVerticalScrollBarEnabled(false);
// Shifts the scroll view below the title bar; its height is the rest of the screen.
scrollView.setTranslationY(mainActivity.titleheight);				
addView(scrollView, -1, mainActivity.mainh-mainActivity.titleheight);

AppGetList();
	  }
	  
	  /**
	   * Adds a new container to scrollView on each call, and a ScrollView takes only one child, so
	   * this runs once per CreateComponent.
	   */
	  public void AppGetList(){
		  int wh=mainActivity.textHeight;	  
LinearLayout containLayout=new LinearLayout(mainActivity);
containLayout.setOrientation(LinearLayout.VERTICAL);
scrollView.addView(containLayout,-1,-2);

// Labels and tags pair by index; the tag is the value stored as the mode.
String []rowDataStr={"分配给自己的房间和未分配的房间","分配给自己的房间","全部房间"};
String []rowDataTag={"0","1","2"};
for(int i=0;i<3;i++){
View sepLineView=new View(mainActivity);
containLayout.addView(sepLineView, 1, wh/2);

LinearLayout rowLayout=new LinearLayout(mainActivity);	
rowLayout.setOrientation(LinearLayout.HORIZONTAL);
rowLayout.addView(new View(mainActivity), wh/2, 1);
// Row widths: wh/2 left padding, text mainw - 2*wh, then a check mark 2/3 of wh square, e.g. mainw
// 720 and wh 60 give 30, 600 and 40.
createText(rowLayout, rowDataStr[i], rowDataTag[i], Gravity.CENTER_VERTICAL, 
		mainActivity.mainw-wh*2, R.color.shenhei, mainActivity.contentfontsize);
ImageView imgChecked=new ImageView(mainActivity);
createImage(imgChecked,"MyMallImg/bank_checked_button.png");
// only the currently selected mode shows the check mark
if(!mainActivity.receCheckRoomMsgMode.equals(rowDataTag[i])){
	imgChecked.setVisibility(View.GONE);
}

rowLayout.addView(imgChecked, wh/3*2, wh/3*2);
rowLayout.setTag(rowDataTag[i]);
containLayout.addView(rowLayout,-1,-2);

containLayout.addView(new View(mainActivity), 1, wh/2);
	
View sepLineView2=new View(mainActivity);
sepLineView2.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
containLayout.addView(sepLineView2, -1, 2);
// The listener reads the mode from the touched row's tag, not from the loop index.
rowLayout.setOnTouchListener(new OnTouchListener() {
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			
			mainActivity.receCheckRoomMsgMode= v.getTag().toString();
			commonutil.setPropertiesValue(mainActivity, "ReceCheckRoomMsgMode", mainActivity.receCheckRoomMsgMode);
			String tempStr="";
			// This tag-to-label mapping repeats rowDataStr and must stay in step with it.
			if(mainActivity.receCheckRoomMsgMode.equals("0")){
				
				tempStr="分配给自己的房间和未分配的房间";
			}
			else if(mainActivity.receCheckRoomMsgMode.equals("1")){
				
				tempStr="分配给自己的房间";
			}
			else if(mainActivity.receCheckRoomMsgMode.equals("2")){
				
				tempStr="全部房间";
			}
			  
			mainActivity.systemSetup.textViewCheckRoomNotificationMode.setText(tempStr);
			mainActivity.systemSetup.textViewCheckRoomNotificationMode.setTag(mainActivity.receCheckRoomMsgMode);
		 		new LeftAndRightTransClass(mainActivity).StartRight( SystemCheckRoomNotificationMode.this);	
	 			 // Restores the layout that CreateComponent remembered, then slides this pane
	 			 // away.
	 			 mainActivity.absoluteLayout=absoluteLayout;
	 			mainActivity.quanping();
			 			
		}
		
		return false;
	}
});
	
}//for
							
	  }
	  
	  /**
	   * Decodes an image from the app's assets by relative path and sets it on the view through a
	   * BitmapDrawable.
	   */
	  private void createImage(ImageView img ,String imgUrl){
	       
			Bitmap	antherbitmap=null;
				try{
				      antherbitmap=BitmapFactory.decodeStream(getContext().getAssets().open(imgUrl));
					}
				  catch (Exception e) {
				  	File file = new File(".");	  
				      File f[]=file.listFiles();  
					Toast.makeText(mainActivity, f[0].getPath(), 1000).show();
					}
			 BitmapDrawable bmpDraw=new BitmapDrawable(antherbitmap);
			img.setImageDrawable(bmpDraw);
		}

/**
 * Adds a plain, non-touchable label with the given gravity, width, colour resource and size; its
 * tag mirrors the row's tag.
 */
private void createText(LinearLayout containLayout,String content,
		String tagStr,int gravity,int widthTV,int textColor,int textSize){
	TextView textView=new TextView(mainActivity);
	textView.setText(content);
	textView.setGravity(gravity);
	textView.setTag(tagStr);
	textView.setTextColor(getResources().getColor(textColor));
	textView.setTextSize(textSize);
	containLayout.addView(textView, widthTV, -2);
}
}
