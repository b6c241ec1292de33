/*
 * Builds a full-screen pane that shows one approval record and lets the user approve or reject it.
 * CreateComponent must run first: it draws a title bar with a back button, a scroll view and, only
 * when quanXianView.state is "0", a bottom bar with the two action labels. It then sends an
 * "AppGetApproveDetail" request built from ApproveID and SeqNo. Requests carry names matching the
 * public handlers AppGetApproveDetail and AppApprove, which take the reply text; set ApproveID and
 * SeqNo before CreateComponent, since both requests read them.
 */
package com.jaltato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class ShenHeNeiRongPane extends AbsoluteLayout implements View.OnTouchListener {
private MainActivity mainActivity;
private ScrollView scrollView;
  /**
   * Both IDs are copied into every request payload; they start empty.
   */
  public String ApproveID="",SeqNo="";
public ShenHeNeiRongPane(MainActivity activity) {
super(activity);
mainActivity=activity;
setBackgroundColor(getResources().getColor(R.color.white_overlay));
setOnTouchListener( this);		
}
/**
 * Returning true consumes every touch on the pane, so touches never reach views lying underneath
 * it.
 */
public boolean onTouch(View arg0, MotionEvent arg1) {
	return true;
	}
	  public void CreateComponent(){
		  // Marks this pane as the activity's current layout before quanping; the back handler and
		  // the success dialog later hand it back to quanXianView the same way.
		  mainActivity.absoluteLayout=this;
		  mainActivity.quanping();
		  View CommonToobar=new View(mainActivity);
		  CommonToobar.setBackgroundResource(R.color.white_overlay);
		  this.addView(CommonToobar, new AbsoluteLayout.LayoutParams(-1, mainActivity.titleheight,0,0 ));	
		  				
		  	  	View lineView=new View(mainActivity);
			  	lineView.setBackgroundResource(R.color.qianhuise_overlay);
				 // The divider fills the bottom 2 px of the title bar: it is 2 px high and shifted
				 // down by titleheight - 2.
				 lineView.setTranslationY(mainActivity.titleheight-2);
				  this.addView(lineView, new AbsoluteLayout.LayoutParams(-1, 2,0,0 ));
				  int btnwh=mainActivity.textHeight;
				  TextView actionbar_title=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null) ;
				  actionbar_title.setTextSize(mainActivity.titlefontsize);
					 
				  actionbar_title.setText("审批内容");
             // Centres the title in the bar: x = (mainw - text width) / 2 and y = (bar height -
             // text height) / 2, e.g. mainw 720 and width 160 give x = 280.
             this.addView(actionbar_title, new AbsoluteLayout.LayoutParams(-2,-2, (mainActivity.mainw-mainActivity.getRealWidth(actionbar_title))/2,(CommonToobar.getLayoutParams().height-mainActivity.getRealHeight(actionbar_title))/2 ));				  
					
					
			Button hanhuibtn=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null) ;
			// The square back button is inset btnwh/3 from the left and centred vertically, e.g.
			// bar 96 and btnwh 60 give y = 18.
			hanhuibtn.setTranslationX(btnwh/3);
			hanhuibtn.setTranslationY((CommonToobar.getLayoutParams().height-btnwh)/2);

			this.addView(hanhuibtn, new AbsoluteLayout.LayoutParams(btnwh, btnwh, 0, 0));	  		
			hanhuibtn.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
			// Acts only on ACTION_UP and returns false, so the button still gets its own touch
			// handling.
			if(event.getAction()==MotionEvent.ACTION_UP){	
			 new LeftAndRightTransClass(mainActivity).StartRight(ShenHeNeiRongPane.this);	
			 mainActivity.absoluteLayout=mainActivity.quanXianView;
			 mainActivity.quanping();
			
			} 			
			return false;	
			}
			});		
			
LinearLayout vollayout=new LinearLayout(mainActivity);
vollayout.setOrientation(LinearLayout.VERTICAL);
// The column sits below the title bar by translation, not by its layout position, and takes the
// remaining mainh - titleheight.
vollayout.setTranslationY(CommonToobar.getLayoutParams().height);
addView(vollayout, new AbsoluteLayout.LayoutParams(-1,mainActivity.mainh-mainActivity.titleheight, 0,0));

scrollView=new ScrollView(mainActivity);
scrollView.setVerticalScrollBarEnabled(false);
scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));

LinearLayout yushenhelayout=new LinearLayout(mainActivity);
yushenhelayout.setOrientation(LinearLayout.HORIZONTAL);
yushenhelayout.setGravity(Gravity.CENTER_VERTICAL);
yushenhelayout.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));

LinearLayout tongguoLayout=new LinearLayout(mainActivity);
tongguoLayout.setOrientation(LinearLayout.HORIZONTAL);
tongguoLayout.setGravity(Gravity.CENTER);
createText("通过", mainActivity.infofontsize, R.color.white_overlay, -2, tongguoLayout);
// Each half is (mainw - 2) / 2 wide so both halves plus the 2 px separator fill the width, e.g.
// mainw 720 gives 359 + 2 + 359.
yushenhelayout.addView(tongguoLayout,(mainActivity.mainw-2)/2,-2);

View sepLine=new View(mainActivity);
sepLine.setBackgroundColor(getResources().getColor(R.color.white_overlay));
// The separator is 1.5 times the bar's measured height.
yushenhelayout.addView(sepLine, 2, (int)(1.5*mainActivity.getRealHeight(yushenhelayout)));

LinearLayout jujueLayout=new LinearLayout(mainActivity);
jujueLayout.setOrientation(LinearLayout.HORIZONTAL);
jujueLayout.setGravity(Gravity.CENTER);
createText("不通过", mainActivity.infofontsize, R.color.white_overlay, -2, jujueLayout);
yushenhelayout.addView(jujueLayout,(mainActivity.mainw-2)/2,-2);			
			
				// The scroll view leaves room for the action bar by subtracting its measured
				// height, even when the bar is not added below.
				vollayout.addView(scrollView, -1,mainActivity.mainh-CommonToobar.getLayoutParams().height-mainActivity.getRealHeight(yushenhelayout));
				
				// The approve/reject bar appears only in state "0".
				if(mainActivity.quanXianView.state.equals("0")){
			 vollayout.addView(yushenhelayout, -1,mainActivity.getRealHeight(yushenhelayout));	
				}			
			
// The request goes out last because the reply handler adds rows into scrollView, which must
// already exist.
httprequest();
	  }
	  
	  
	  
	  /**
	   * Handles the approval reply: any text containing "error" shows its second line through
	   * errorView. Otherwise the first line is split on "----" into a code and a message, e.g.
	   * "1----OK" gives code "1" and tips "OK". Code "1" opens a dialog whose button refreshes
	   * quanXianView and slides this pane out; any other code opens a dialog that only closes.
	   */
	  public  void AppApprove(String result){
	 	 if(result.contains("error")){
	 		 // Expects the error message on the second line of the reply.
	 		 mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
	 		
	 	 }
	 	 else{
	 		String resultAdd=result.split("\n")[0];
	 		// The first line must contain "----"; the text after it becomes the dialog title.
	 		String tips=resultAdd.split("----")[1];
	 		 
	 		 if(resultAdd.split("----")[0].equals("1")){
	 			 
	 		 
	 			 final AlertDialog alertDialog=new AlertDialog.Builder(mainActivity).create();	
				 alertDialog.setTitle(tips);
				
				 alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定",new DialogInterface.OnClickListener() {
				 
				 public void onClick(DialogInterface dialog, int which) {
				 alertDialog.dismiss();		
				 mainActivity.quanping();
				 mainActivity.quanXianView.httprequest();
				 new LeftAndRightTransClass(mainActivity).StartRight(ShenHeNeiRongPane.this);	
 			 mainActivity.absoluteLayout=mainActivity.quanXianView;    
				 }
				 }) ;
				 alertDialog.show() ;	
				 
	 		 }
	 		 else{
	 			 final AlertDialog alertDialog=new AlertDialog.Builder(mainActivity).create();	
				 alertDialog.setTitle(tips);
				
				 alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定",new DialogInterface.OnClickListener() {
				 
				 public void onClick(DialogInterface dialog, int which) {
				 alertDialog.dismiss();		
				 mainActivity.quanping();
				 }
				 }) ;
				 alertDialog.show() ;	
	 		 }
	 			
	 		 
	 		 
}
	  }
	  
	  
	  /**
	   * Turns the detail reply into rows. The text is split on "--br--": the first part is a
	   * heading padded by wh on both sides and followed by a wh/4 gap and a wh/4 coloured bar.
	   * Each later part is a "key=value" row with the key in a mainw/4 column and the value in the
	   * remaining width.
	   */
	  public void AppGetApproveDetail(String xxx){
System.out.println(xxx);
  if(xxx.contains("error")){
	  mainActivity.errorView.StartAnimPro(xxx.split("\n")[1]);
  }	  
else{
	  int wh=mainActivity.textHeight;
LinearLayout vLinearLayout=new LinearLayout(mainActivity);
vLinearLayout.setOrientation(LinearLayout.VERTICAL);

for(int i=0;i<xxx.split("--br--").length;i++){  
	if(i==0){
		LinearLayout firstTitleLay=new LinearLayout(mainActivity);
		firstTitleLay.setOrientation(LinearLayout.HORIZONTAL);
		firstTitleLay.setGravity(Gravity.CENTER_VERTICAL);
		firstTitleLay.addView(new View(mainActivity), wh, 1);
		
	createText(xxx.split("--br--")[i],mainActivity.infofontsize ,R.color.huise_overlay,mainActivity.mainw-wh*2, firstTitleLay);
	
	firstTitleLay.addView(new View(mainActivity), wh, 1);	
	vLinearLayout.addView(firstTitleLay, -2, -2);

	vLinearLayout.addView( new View(mainActivity), 1, wh/4);
	
	
	View i_xian=new View(mainActivity);
	i_xian.setBackgroundColor(getResources().getColor(R.color.five_yanse));
	vLinearLayout.addView(i_xian, -1, wh/4);
	}
	else{
		// remaining entries are "key=value" rows
		try{
			LinearLayout danyixinxiLay=new LinearLayout(mainActivity);
			danyixinxiLay.setOrientation(LinearLayout.HORIZONTAL);
			danyixinxiLay.setGravity(Gravity.TOP);
	danyixinxiLay.addView(new View(mainActivity), wh, 1);
	// Keeps only the text before the first "----"; the loop bound and later iterations split this
	// shortened text.
	xxx=xxx.split("----")[0];
			
			// The key is the text before the first '='. A part with no '=' makes substring throw,
			// the catch below swallows it, and that row is left out.
			createText(xxx.split("--br--")[i].substring(0, xxx.split("--br--")[i].indexOf('=')), 
					mainActivity.infofontsize, R.color.huise_overlay, mainActivity.mainw/4, danyixinxiLay);

	danyixinxiLay.addView(new View(mainActivity), wh/2, 1);
	
			createText(xxx.split("--br--")[i].substring(xxx.split("--br--")[i].indexOf('=')+1), 
					mainActivity.infofontsize, R.color.huise_overlay, 
					mainActivity.mainw-mainActivity.getRealWidth(danyixinxiLay)-wh, danyixinxiLay);

	danyixinxiLay.addView(new View(mainActivity), wh, 1);	
	vLinearLayout.addView(danyixinxiLay,-2,-2);
	
	vLinearLayout.addView(new View(mainActivity), 1, wh/8); 

		}
		
	
catch (Exception e) {
}	
		
	
	}

}//for

// The whole column goes into scrollView as its single child; a ScrollView accepts only one direct
// child.
scrollView.addView(vLinearLayout, -1,-2);
} 
	  }
	  
	  private void httprequest(){
		// The payload has five "----"-separated fields: group id, group password, hotel code,
		// ApproveID and SeqNo.
		String data=mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"----"+SeqNo;	  
			  MessageClass messageClass=new MessageClass(mainActivity, "AppGetApproveDetail",data,this);
   Message message=new Message();
   messageClass.sendMessage(	 message);
	  }
	  
	  /**
	   * Adds a text label of the given width to containLayout. Only white labels, which are the
	   * two action-bar labels, react to touch, on ACTION_DOWN, and they choose their action by
	   * their text.
	   */
	  private void createText(final String txtString,int size,final int color,
			  int width ,LinearLayout containLayout){
		  final	TextView textView=new TextView(mainActivity);
		  textView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN&&color==R.color.white_overlay){
						if(textView.getText().toString().equals("通过")){
							// The approve payload is the detail payload plus the user name, the
							// flag "1", an empty field and a single space.
							MessageClass messageClass=new MessageClass(mainActivity, "AppApprove"
									, mainActivity.jituanid+"----"
			 		+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"----"+SeqNo+"----"+mainActivity.username+"----"
			 		+"1"+"----"+"----"+" ", ShenHeNeiRongPane.this);
			 		Message message=new Message();
				messageClass.sendMessage(message);	
						}
						else if(textView.getText().toString().equals("不通过")){
							
							// Rejecting sends no request here; it shows and builds
							// wenTiMiaoShuPane and slides it in from the left.
							mainActivity.wenTiMiaoShuPane.setVisibility(View.VISIBLE);
							mainActivity.wenTiMiaoShuPane.CreateComponent();
					 new LeftAndRightTransClass(mainActivity).StartLeft(  mainActivity.wenTiMiaoShuPane);
					
						}
					 	
					}
					
					return false;
				}
			});	 
		  textView.setSingleLine();
		  textView.setTextSize(size);
		
		textView.setText(txtString);
		textView.setTextColor(getResources().getColor(color));
		containLayout.addView(textView, width, -2);
		
		textView.setSingleLine(false);
	  }

}
