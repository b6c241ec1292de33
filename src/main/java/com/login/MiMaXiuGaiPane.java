/*
 * Builds a password-change form as an absolute layout and handles the reply to the change request.
 * createComponent must run first. It draws a header with a title and a back button, then a
 * vertical column with rows for the operator number, old password, new password and confirmation,
 * a show-password toggle, a hint and a confirm button. The confirm button checks the two new
 * entries locally and sends an "AppChangeUserPass" message whose payload joins group credentials
 * and the form fields with "----". AppChangeUserPass shows the reply in a dialog; on success it
 * may copy the new password into the login view, and it runs the down-translate on this pane when
 * the dialog closes.
 */
package com.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MiMaXiuGaiPane extends AbsoluteLayout implements OnTouchListener {

	private MainActivity mainActivity;
	private EditText editText1, editText2, editText3, editText4;
	/**
	 * Holds two meanings. The toggle sets it to reflect whether the three password fields are
	 * unmasked, and AppChangeUserPass overwrites it with the outcome of the last request, which
	 * the result dialog's close handler then reads.
	 */
	private boolean showPassword = false;

	public MiMaXiuGaiPane(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setBackgroundColor(getResources().getColor(R.color.five_yanse));
		setOnTouchListener(this);
	}

	public void createComponent() {

		// Registers this pane as the activity's current layout; the back button later hands that
		// slot back to loginView.
		mainActivity.absoluteLayout = this;
		View v1 = new View(mainActivity);
		v1.setBackgroundResource(R.color.white_overlay);
		// The header strip is mainh/15 tall, e.g. 128 px on a 1920 px screen, and the title and
		// back button are centred inside that height.
		addView(v1, new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mainActivity.mainh / 15, 0,
				0));

		mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		int btnwidth = mainActivity.textHeight;
		int bys = mainActivity.textHeight;
		TextView textView1 = (TextView) mainActivity.getLayoutInflater()
				.inflate(R.layout.titletext, null);
		textView1.setTextSize(mainActivity.titlefontsize);
		textView1.setText("密码修改");
		// Centres the title horizontally and vertically in the header, e.g. mainw 1080 and a
		// measured width of 300 give x = (1080 - 300) / 2 = 390.
		addView(
				textView1,
				new AbsoluteLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						(mainActivity.mainw - (mainActivity
								.getRealWidth(textView1))) / 2,
						(v1.getLayoutParams().height - (mainActivity
								.getRealHeight(textView1))) / 2));
		Button button = (Button) mainActivity.getLayoutInflater().inflate(
				R.layout.hanhuibtn, null);
		button.setTranslationX(bys / 3);
		// The button is a textHeight square, so with a 128 px header and textHeight 60 it is
		// pushed down (128 - 60) / 2 = 34 px to sit mid-header.
		button.setTranslationY((v1.getLayoutParams().height - (btnwidth)) / 2);
		addView(button, new AbsoluteLayout.LayoutParams(btnwidth, btnwidth, 0,
				0));
		button.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent e)
			{
				if (e.getAction() == MotionEvent.ACTION_UP)
				{
					new UpTranslateClass(mainActivity).StartDownTranslate( MiMaXiuGaiPane.this);
					mainActivity.absoluteLayout=mainActivity.loginView;
				}
				// Returning false leaves the touch unconsumed, so the button's own press handling
				// still runs after the navigation starts on ACTION_UP.
				return false;
			}
		});

		LinearLayout linearLayout9 =new LinearLayout(mainActivity);//正文
		linearLayout9.setOrientation(LinearLayout.VERTICAL);
		// Shifted down by the same mainh/15 as the header so the form starts just below it rather
		// than under it.
		linearLayout9.setTranslationY(mainActivity.mainh / 15);
		addView(linearLayout9,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		ImageView image=new ImageView(mainActivity);
		mainActivity.createImage(image, "hanting/password.jpg");
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		linearLayout9.addView(image, LayoutParams.MATCH_PARENT, btnwidth*4);
		
		LinearLayout linearLayout1=new LinearLayout(mainActivity);//用户名
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		editText1 = (EditText) mainActivity.getLayoutInflater().inflate(
				R.layout.logintext, null);
		TextView userloginname_name=new TextView(mainActivity);
		// Every createText call passes 0 for numberSize, so its two leading spacers have zero
		// width and only add height.
		createText(userloginname_name,editText1, 0, 0,
				mainActivity.smallinputfontsize, mainActivity.mainw,
				linearLayout9, "操作员号        ", linearLayout1, "hanting/101.png");


		View view1= new View(mainActivity);
		view1.setBackgroundColor(getResources().getColor(R.color.shenhuise_overlay));
		linearLayout9.addView(view1, LayoutParams.MATCH_PARENT, 2);

		// Prefills the operator number when sw_b.txt holds "1" on its first line, taking the text
		// before the first "----" of username.txt's first line. A missing username.txt or an empty
		// file makes readLine return null and the equals call throws; the empty catch below
		// absorbs this and leaves the field blank.
		try {
			if(new File(getContext().getFilesDir() + "/sw_b.txt").exists()){
				BufferedReader r = new BufferedReader(new InputStreamReader(getContext().openFileInput("sw_b.txt")));
				String xuanzhong = r.readLine();
				r.close();
				if (xuanzhong.equals("1")) {//选中记住密码
					r = new BufferedReader(new InputStreamReader(getContext().openFileInput("username.txt")));
					String username = r.readLine();
					r.close();
					if (!username.equals("")) {
						editText1.setText(username.split("----")[0]);
						userloginname_name.setText("操作员号        ");
					}
				}
			}

		} catch (Exception e) {
		}

		LinearLayout linearLayout2=new LinearLayout(mainActivity);//密码
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		editText2 = (EditText) mainActivity.getLayoutInflater().inflate(
				R.layout.logintext, null);
		// The password variation masks the input.
		// The "显示密码" toggle switches between this and plain TYPE_CLASS_TEXT.
		editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		createText(new TextView(mainActivity),editText2, 0, 0,
				mainActivity.smallinputfontsize, mainActivity.mainw,
				linearLayout9, "输入原密码    ", linearLayout2,"hanting/lock.png");

		View view2= new View(mainActivity);
		view2.setBackgroundColor(getResources().getColor(R.color.shenhuise_overlay));
		linearLayout9.addView(view2, LayoutParams.MATCH_PARENT, 2);
		
		LinearLayout linearLayout3=new LinearLayout(mainActivity);//新密码
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		editText3 = (EditText) mainActivity.getLayoutInflater().inflate(
				R.layout.logintext, null);
		editText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		createText(new TextView(mainActivity),editText3, 0, 0,
				mainActivity.smallinputfontsize, mainActivity.mainw,
				linearLayout9, "输入新密码    ", linearLayout3,"hanting/lock.png");


		View view3= new View(mainActivity);
		view3.setBackgroundColor(getResources().getColor(R.color.shenhuise_overlay));
		linearLayout9.addView(view3, LayoutParams.MATCH_PARENT, 2);


		LinearLayout linearLayout4=new LinearLayout(mainActivity);//密码确认
		linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
		editText4 = (EditText) mainActivity.getLayoutInflater().inflate(
				R.layout.logintext, null);
		editText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		createText(new TextView(mainActivity),editText4, 0, 0,
				mainActivity.smallinputfontsize, mainActivity.mainw,
				linearLayout9, "密码确认        ", linearLayout4,"hanting/lock.png");


		View view4= new View(mainActivity);
		// Vertical gap of a quarter of textHeight between the last input row and the toggle.
		linearLayout9.addView(view4, LayoutParams.MATCH_PARENT, (int)(btnwidth/4));

		LinearLayout root=new LinearLayout(mainActivity);//显示密码
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		View sp1=new View(mainActivity);
		root.addView(sp1, btnwidth/2, 1);//间隔


		final ImageView image1 = new ImageView(mainActivity);
		mainActivity.createImage(image1, "hanting/select2.png");
		// The tag records the toggle state as "0" (masked) or "1" (shown); the click handler reads
		// it rather than showPassword.
		image1.setTag("0");
		root.addView(image1,
				(int) (mainActivity.textHeight*0.75),
				(int) (mainActivity.textHeight*0.75));//显示密码的选择图片

		View sp2=new View(mainActivity);
		root.addView(sp2, mainActivity.textHeight / 4, 1);//间隔
		
		mainActivity.createText_1("显示密码", ViewGroup.LayoutParams.WRAP_CONTENT,
			mainActivity.contentfontsize, Gravity.CENTER_VERTICAL,
			R.color.shenhei, root, false, false);


		root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips the tag and icon, then reapplies one input type to all three password
				// fields so they stay in step. Plain TYPE_CLASS_TEXT reveals the characters, and
				// adding the password variation masks them again.
				if (image1.getTag().toString().equals("0")) {
					showPassword=true;
					image1.setTag("1");
					mainActivity.createImage(image1, "hanting/select1.png");
				} else {
					showPassword=false;
					image1.setTag("0");
					mainActivity.createImage(image1, "hanting/select2.png");
				}
				if(showPassword){
					editText2.setInputType(InputType.TYPE_CLASS_TEXT);
					editText3.setInputType(InputType.TYPE_CLASS_TEXT);
					editText4.setInputType(InputType.TYPE_CLASS_TEXT);
				}else{
					editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					editText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					editText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});

		linearLayout9.addView(root,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout linearLayout6=new LinearLayout(mainActivity);//密码提示
		linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout6.setGravity(Gravity.LEFT);
		
		View sp4=new View(mainActivity);
		// Indents the hint by one and a half button widths so it lines up past the row icons and
		// labels.
		linearLayout6.addView(sp4, btnwidth/2+btnwidth, 1);//占位
		
		View view5= new View(mainActivity);
		linearLayout9.addView(view5,  1, (int)(btnwidth/4));
		linearLayout9.addView(linearLayout6, LayoutParams.MATCH_PARENT, mainActivity.mainh/10);
		TextView textView6 = new TextView(mainActivity);
		textView6.setText("密码由6-16位字符或数字组成，区分大小写(不可以包含空格)");
		textView6.setTextSize(mainActivity.smallcontentfontsize);
		textView6.setSingleLine(false);
		textView6.setTextColor(getResources().getColor(R.color.huise_overlay));
		// Width is the operator field's measured width minus one button width, and
		// setSingleLine(false) lets the hint wrap inside it.
		linearLayout6.addView(textView6,mainActivity.getRealWidth(editText1)-btnwidth,LayoutParams.WRAP_CONTENT);

		Button button1 = new Button(mainActivity);
		button1.setTextSize(mainActivity.mainbuttonfontsize);
		button1.setTextColor(getResources().getColor(
				R.color.white_overlay));
		button1.setBackgroundColor(getResources().getColor(
				R.color.qianlan_overlay));
		button1.setText("确认");
		
		LinearLayout linearLayout8=new LinearLayout(mainActivity);//确认按钮
		linearLayout8.setOrientation(LinearLayout.HORIZONTAL);
		
		View sp5=new View(mainActivity);
		linearLayout8.addView(sp5, btnwidth/2, 1);//占位
		
		linearLayout9.addView(linearLayout8,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	linearLayout8.addView( button1, mainActivity.getRealWidth(editText1) - btnwidth / 2, LayoutParams.WRAP_CONTENT);

		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v){
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				builder.setTitle("提示");
				builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(mainActivity.fullScreen){
							// When the dialog is closed, re-applies the immersive system-UI flags
							// that match the activity's fullScreen setting.
							mainActivity.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  
									View.SYSTEM_UI_FLAG_FULLSCREEN |  
									View.SYSTEM_UI_FLAG_IMMERSIVE |  
									View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |  
									View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
						}else{
							mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  
									View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  
									View.SYSTEM_UI_FLAG_IMMERSIVE |  
									View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
						}
					}
				});
				try{
					// Checks length before equality, so a pair like "abc" and "abd" gets the
					// length message, not the mismatch one. The operator number and old password
					// are sent unchecked.
					if(editText3.getText().toString().length()>=6&&editText4.getText().toString().length()>=6){//密码长度不少于6
						if(editText3.getText().toString().equals(editText4.getText().toString())){//密码一致
							// Payload order is group id, group password, operator number, old
							// password, new password, each joined by "----"; e.g. ids "g1", "p1",
							// "op", "old", "newpass" give "g1----p1----op----old----newpass".
							new MessageClass(mainActivity,"AppChangeUserPass",mainActivity.jituanid
									+ "----"+mainActivity.jituanmima
									+ "----"+editText1.getText().toString()
									+ "----"+editText2.getText().toString()
									+ "----"+editText3.getText().toString()
									, MiMaXiuGaiPane.this).sendMessage(new Message());
						}
						else{
							builder.setIcon(R.drawable.icon_back_default);
							builder.setMessage("两次密码输入不一致,请重新输入");
							builder.create().show();					
						}
					}
					else{
						builder.setMessage("密码长度最好6个字符");
						builder.create().show();					
					}
				}catch (Exception e) {
					// Any exception thrown while reading the fields, building the message or
					// showing a dialog ends here with a generic error animation.
					mainActivity.errorView.StartAnimPro("操作错误");
				}
			}
		});
	}

	/**
	 * Takes a newline-separated reply whose first line is either "error" or the message to show.
	 * An "error" reply must carry a second line with the text; otherwise the split index throws
	 * here, since nothing catches it.
	 */
	public void AppChangeUserPass(String response) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				builder.setTitle("提示");
				builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// showPassword here is the success flag set below before the dialog is
						// shown, so only a successful change leaves the pane when the user closes
						// the dialog.
						if(showPassword)
						{//修改成功后返回上一页
							new UpTranslateClass(mainActivity).StartDownTranslate( 
									MiMaXiuGaiPane.this);
							if(mainActivity.fullScreen){
								mainActivity.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  
										View.SYSTEM_UI_FLAG_FULLSCREEN |  
										View.SYSTEM_UI_FLAG_IMMERSIVE |  
										View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |  
										View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
							}else{
								mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  
										View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  
										View.SYSTEM_UI_FLAG_IMMERSIVE |  
										View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
							}
						}

					}

				});
					
					if (response.split("\n")[0].equals("error")) {			
						builder.setMessage(response.split("\n")[1]);
						showPassword = false;
					} else {
						builder.setMessage(response.split("\n")[0]);
			            // Keeps the login screen's stored password in sync, but only when its
			            // username matches the operator number just changed.
			            if (mainActivity.loginView.username_text.getText().toString().equals(editText1.getText().toString())) {
			            	mainActivity.loginView.userpass_text.setText(editText3.getText().toString());										              
			            }
						showPassword = true;
					}
					builder.create().show();	
				}



	/**
	 * Builds one labelled input row: spacers, a grey label showing hinttext, then the edit field,
	 * all in backLinear on a white background, appended to linear. Spacer widths scale with
	 * fontsize * density.
	 */
	private void createText(TextView userloginname_name,EditText editText,float numberSize,float moveheight,float fontsize,int mainw,LinearLayout linear,String hinttext,LinearLayout backLinear,String FileName){
		ImageView imageView=new ImageView(mainActivity);
		createImage(imageView, FileName);

		View sp1=new View(mainActivity);
		backLinear.addView(sp1, (int) (numberSize), 1);//间隔
		View sp2=new View(mainActivity);
		// Zero-width spacer whose height, fontsize * density * 1.5, sets a minimum height for the
		// row.
		backLinear.addView(sp2, (int) (numberSize), (int) (fontsize*mainActivity.density*1.5));//间隔

		userloginname_name.setTextSize(fontsize);
		userloginname_name.setTextColor(getResources().getColor(R.color.huise_overlay));
		userloginname_name.setText(hinttext);
		View sp3=new View(mainActivity);
		backLinear.addView(sp3, (int) (fontsize*mainActivity.density), 1);//间隔
		backLinear.addView(userloginname_name,  LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);


		editText.setTextSize(fontsize);
		// Field width is mainw minus four times the font size, e.g. 1080 - 4 * 16 = 1016 px.
		editText.setWidth(mainw-((int) (fontsize*4)));
		editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		backLinear.setGravity(Gravity.CENTER_VERTICAL);
		View sp4=new View(mainActivity);
		backLinear.addView(sp4, (int) (fontsize*mainActivity.density), 1);//间隔
		backLinear.addView(editText,LayoutParams.WRAP_CONTENT, (int) (mainActivity.getRealHeight(editText)*1.5));
		backLinear.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// The row's height is 1.5 times whatever getRealHeight reports for it once the label and
		// field are added.
		linear.addView(backLinear,LayoutParams.MATCH_PARENT,(int) (mainActivity.getRealHeight(backLinear)*1.5));
	}

	/**
	 * Decodes an asset image into a Bitmap and sets it on the view; if opening or decoding fails,
	 * bitmap stays null and the drawable is still built from it.
	 */
	private void createImage(ImageView image, String imagename) {
		Bitmap bitmap = null;
		try {
			InputStream is = getContext().getAssets().open(imagename);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
		}
		Drawable bitmapDrawable = new BitmapDrawable(bitmap);
		image.setImageDrawable(bitmapDrawable);
	}

	// 拦截触摸事件，不向下层传递
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		// Consuming every touch on the pane's background keeps taps from reaching the screen
		// underneath while this pane is shown.
		return true;
	}


}
