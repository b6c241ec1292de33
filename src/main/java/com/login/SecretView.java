/*
 * Builds and runs a full-screen privacy-terms consent screen for the main activity, then handles
 * the group login result that follows it. CreateComponent registers this view as ma.absoluteLayout
 * and stacks the logo, the notice text, a policy link that opens registerActivity, and agree and
 * exit buttons. Agreeing hides ma.secretView and shows ma.jiTuanLogonPane; declining stops the
 * room-check service when it is running and ends the process. GetGroupLogin parses a
 * newline-separated response, stores the group fields through commonutil and opens ma.loginView.
 * It reads username_text and userpass_text, so both must be set before a success response is
 * passed in.
 */
package com.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.ScaleClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.zenririx.app.registerActivity;
import com.util.commonutil;

import java.io.File;
import java.io.InputStream;

/**
 * Because onTouch returns true, this view consumes every touch on itself, so taps do not fall
 * through to views underneath it.
 */
public class SecretView extends AbsoluteLayout implements View.OnTouchListener  {

	private MainActivity ma;   
	private boolean logined=false;
	private boolean selectedPrivacyProtocol=false;
     private EditText username_text;
     private EditText userpass_text;
     private String groupID="";
     private String groupPass="";
	
	/**
	 * Keeps the activity for building views and reading its sizes, and registers itself as its own
	 * touch listener.
	 */
	public SecretView(MainActivity context) {
		super(context);
		ma=context;
		setBackgroundColor(this.getResources().getColor(R.color.henhui));
		setOnTouchListener(this); 
	}
	
	public void CreateComponent(){
		// Must run after construction; it points the activity's absoluteLayout at this view before
		// any children are added.
		ma.absoluteLayout =this;
		
		ImageView imageView1=new ImageView(ma);
		createImage(imageView1, "hanting/logo.png");
		int textHeight=ma.textHeight;
		int logow=ma.mainw;
		// The logo is a square 3.5 text heights wide, centred horizontally. For example, with
		// mainw 1080 and textHeight 100, logoW is 350 and translationX is (1080-350)/2 = 365.
		int logoW=(int) (textHeight*3.5);
		imageView1.setTranslationX((logow-logoW)/2);
		imageView1.setTranslationY(textHeight*1);
		this.addView(imageView1, new AbsoluteLayout.LayoutParams(logoW, logoW, 0,0));
		
		LinearLayout informlayout=new LinearLayout(ma);
		informlayout.setOrientation(LinearLayout.VERTICAL);
		informlayout.setGravity(Gravity.CENTER);
		// Places the text column half a text height below the logo's bottom edge. With the numbers
		// above, that is 100 + 350 + 50 = 500.
		informlayout.setTranslationY(imageView1.getTranslationY()+imageView1.getLayoutParams().height+textHeight/2);
		this.addView(informlayout, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0,0));

		View vi=ma.createTextView(informlayout, ma.appName, LayoutParams.MATCH_PARENT, ma.bigcontentfontsize, Gravity.CENTER, R.color.huise_overlay, false, true);
		// Blank Views 1 pixel wide with a set height act as vertical spacers between the text
		// rows.
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight/4);
		vi=ma.createTextView(informlayout, "EXAMPLE SOFTWARE", LayoutParams.MATCH_PARENT, ma.contentfontsize, Gravity.CENTER, R.color.huise_overlay, false, true);
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight*3);
		// Each notice line is a separate TextView padded with spaces, so the line breaks and
		// indentation are fixed here rather than left to wrapping.
		vi=ma.createTextView(informlayout, "         服务条款和隐私政策提示                                                 ", LayoutParams.MATCH_PARENT, ma.contentfontsize, Gravity.LEFT, R.color.shenhei, true, true);
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight/4);
		vi=ma.createTextView(informlayout, "         欢迎使用EASHIS酒店管理系统!在你使用前，请         ", LayoutParams.MATCH_PARENT, ma.contentfontsize, Gravity.LEFT, R.color.blacktext, false, true);
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight/16);
		vi=ma.createTextView(informlayout, "         你认真阅读最终用户隐私政策，以了解我们在收         ", LayoutParams.MATCH_PARENT, ma.contentfontsize, Gravity.LEFT, R.color.blacktext, false, true);
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight/16);
		vi=ma.createTextView(informlayout, "         集和使用你相关个人信息时的处理规则。我们将         ", LayoutParams.MATCH_PARENT, ma.contentfontsize, Gravity.LEFT, R.color.blacktext, false, true);
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight/16);
		// A horizontal row lets only the bracketed policy title use the link colour and take
		// clicks, while the text on either side stays plain.
		LinearLayout divichoise=new LinearLayout(ma);
		divichoise.setOrientation(LinearLayout.HORIZONTAL);
		vi=ma.createTextView(divichoise, "严格按照", -1, ma.contentfontsize, Gravity.LEFT, R.color.shenhei, false, false);
		vi=ma.createTextView(divichoise, "《隐私政策和用户协议》", -1, ma.contentfontsize, Gravity.LEFT, R.color.linked, false, false);
		vi.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
			    intent.setClass(ma, registerActivity.class);
			    ma.startActivity(intent);
			}});
		vi=ma.createTextView(divichoise, "保护你的个人          ", -1, ma.contentfontsize, Gravity.LEFT, R.color.shenhei, false, false);
		informlayout.addView(divichoise, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight/16);
		vi=ma.createTextView(informlayout, "         信息。", -1, ma.contentfontsize, Gravity.LEFT, R.color.blacktext, false, true);
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight*3);
		// Both buttons span the screen width minus two text heights. With mainw 1080 and
		// textHeight 100, they are 880 wide and 120 high.
		int choisebuttonw=ma.mainw-textHeight*2;
		int choisebuttonh=(int) (textHeight*1.2);
		
		TextView judisagreebutton= ma.createTextView(informlayout, "同意", choisebuttonw,choisebuttonh, ma.infofontsize, Gravity.CENTER, R.color.white_overlay, false, true);
		judisagreebutton.setBackgroundColor(this.getResources().getColor(R.color.qianlan_overlay));
		judisagreebutton.setOnClickListener(new OnClickListener(){
			 @Override
			public void onClick(View arg0){   
				// Hides the activity's secretView reference rather than this instance, then
				// reveals the group logon pane.
				ma.secretView.setVisibility(View.GONE);
				ma.jiTuanLogonPane.setVisibility(View.VISIBLE);
									
		   }});
		vi= new View(ma);
		informlayout.addView(vi,1,textHeight/8);
		View judiagreebutton=ma.createTextView(informlayout, "不同意并退出", ma.mainw-textHeight*2, choisebuttonh,ma. infofontsize, Gravity.CENTER, R.color.black_overlay);
		judiagreebutton.setOnClickListener(new OnClickListener(){
			 @Override
			public void onClick(View arg0){   
				 // Sets the finished flag before shutdown. A failure while checking or stopping
				 // the service is only printed, so the exit steps below still run.
				 ma.isFinished=true;
				 try {
						if(commonutil.isServiceExisted(ma,"com.service.CheckRoomService")){
							ma.stopService(ma.checkRoomIntent);
						}
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
				    // Finishing the activity is followed by killing the process and calling
				    // System.exit, so nothing queued after this click runs.
				    ma.finish();
			    	android.os.Process.killProcess(android.os.Process.myPid());
				    System.exit(0);
		   }});
		vi=new View(ma);
		informlayout.addView(vi,1,textHeight);
		LinearLayout copylayout=new LinearLayout(ma);
		copylayout.setOrientation(LinearLayout.VERTICAL);
		// The company text views go into informlayout, while the spacers below go into copylayout.
		vi=ma.createTextView(informlayout, "示例软件公司", -1, ma.smallcontentfontsize, Gravity.CENTER, R.color.huise_overlay, false, true);
		vi=new View(ma);
		copylayout.addView(vi, 1,textHeight/4);
		vi=ma.createTextView(informlayout, "www.vendor.example 000-00000000", -1, ma.smallcontentfontsize, Gravity.CENTER, R.color.huise_overlay, false, true);
		vi=new View(ma);
		copylayout.addView(vi, 1,textHeight);
		// Moves copylayout so that its bottom sits one text height above ma.mainh, using the
		// height ma.getRealHeight reports for it.
		copylayout.setTranslationY(ma.mainh-ma.getRealHeight(copylayout) -textHeight);
		this.addView(copylayout,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0,0));
	}

	/**
	 * A response whose first line is exactly "error" must carry the message on its second line.
	 * Any other response must have a first line of the form name----address.
	 */
	public void GetGroupLogin(String error){
			if(error.split("\n")[0].equals("error")){
				ma.errorView.StartAnimPro(error.split("\n")[1]);
			}
			else{
						commonutil.setPropertiesValue(ma, "GroupLogined", "1");
						
						// Compares the trimmed field text with ma.jituanid. Switching to a
						// different group ID stores the new ID and clears the stored hotel ID,
						// name, user code, group link and the login and remember flags, so that
						// hotel state does not carry across groups.
						if(!ma.jituanid.equals(username_text.getText().toString().trim())){
							ma.jituanid=username_text.getText().toString().trim();
							commonutil.setPropertiesValue(ma, "GroupID", ma.jituanid);
							commonutil.setPropertiesValue(ma, "HotelID", "");
							commonutil.setPropertiesValue(ma, "HotelName", "");
							commonutil.setPropertiesValue(ma, "hotelLogined", "0");
							commonutil.setPropertiesValue(ma,"HotelUserCode","");
							commonutil.setPropertiesValue(ma,"hotelRememberPass","0");
							commonutil.setPropertiesValue(ma,"HotelGroupID","");
						}
						
						// The password is stored on every successful login, whether or not the
						// group changed.
						ma.jituanmima=userpass_text.getText().toString().trim();
						commonutil.setPropertiesValue(ma, "GroupPass", ma.jituanmima);
						
						// Splits the first line on "----". Part 1 becomes the web service address
						// and part 0 becomes the group name, so a line without "----" throws here.
						ma.QuanJuAddress=error.split("\n")[0].split("----")[1];//WebServiceURL
						commonutil.setPropertiesValue(ma, "WebServiceURL", ma.QuanJuAddress);
						
						ma.JiTuanName=error.split("\n")[0].split("----")[0];
						commonutil.setPropertiesValue(ma, "GroupName", ma.JiTuanName);
						
						// The login view must be made visible and have its components created
						// before the scale animation starts on it.
						ma.loginView.setVisibility(VISIBLE);
						ma.loginView.createCompenent();
						new ScaleClass(ma).StartScaleDa( ma.loginView);
			}
	}
	/**
	 * Styles the field with dark text, a centred grey hint and a white background. It adds the
	 * field to order at width w and at twice the height ma.getRealHeight reports for it.
	 */
	private void createText(EditText text,float x,float y,float sizesp,int w,LinearLayout order,String content){  
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizesp);		
		text.setTextColor(this.getResources().getColor(R.color.shenhei));
		text.setWidth(w);
		text.setHint(content);
		text.setHintTextColor(this.getResources().getColor(R.color.qianhuise_overlay));
		text.setGravity(Gravity.CENTER);
		text.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
		order.addView(text, w, ma.getRealHeight(text)*2);
	}
	/**
	 * Draws a transparent fill with 10-pixel rounded corners and a 2-pixel grey border.
	 */
	private void setShape(View view){
		int strokeColor = Color.parseColor("#c2c2c2");//边框颜色  
		
		GradientDrawable gdDrawable = new GradientDrawable();
		gdDrawable.setColor(0);
		gdDrawable.setCornerRadius(10);//圆角
		gdDrawable.setStroke(2, strokeColor);
		view.setBackgroundDrawable(gdDrawable);
	}
	/**
	 * Decodes the named asset into the image view. If opening or decoding fails, it shows a toast
	 * with the path of the first entry in the working directory, and it still sets a drawable,
	 * whose bitmap stays null.
	 */
	private void createImage(ImageView imageview1,String imagedic){
		Bitmap bitmap1 = null; 
			try { 
				InputStream is = this.getContext().getAssets().open(imagedic);
	            bitmap1 = BitmapFactory.decodeStream(is);
			} catch (Exception e) { 
				Toast.makeText(ma, new File(".").listFiles()[0].getPath(),
						1000).show();
			} 
		
			imageview1.setImageDrawable(new BitmapDrawable(bitmap1)); 
			
	}	
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

}
