/*
 * Builds a login screen as an absolute layout inside the main activity, with a logo, three input
 * rows, a login button, a remember-password toggle and a password-change link. createCompenent
 * reads saved properties through commonutil to prefill the fields and can send the login request
 * straight away. httpRequest passes a "----"-joined credential string to MessageClass. logonCheck
 * takes a reply string, sets permission flags on the activity and application, writes the
 * properties back for the next createCompenent, and shows the function view. initHauncun adds an
 * overlay list of names read from an asset file, which fills the user name field when one is
 * tapped.
 */
package com.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.ScaleClass;
import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.GlobalVaries;
import com.util.commonutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The layout is its own touch listener and consumes every touch that reaches it, so touches on
 * empty areas stop here.
 */
public class LoginView extends AbsoluteLayout implements View.OnTouchListener
{
	/**
	 * The activity that holds the shared sizes, panes and session fields this view reads and
	 * writes.
	 */
	private MainActivity ma;
	public EditText userjiudian_text,username_text,userpass_text;
	private ScrollView huancunScroll;
	private int keyHeight;
	private String jiudian_info="";
	private Timer timer;
	/**
	 * Counts presses on the logo. createCompenent resets it, and so does the timer task about one
	 * second after a press.
	 */
	private int anxia=0;
	/**
	 * Both are loaded from properties in createCompenent. logonCheck compares hotelID with the
	 * selected tag to decide whether to clear the cache.
	 */
	private String hotelID="",usercode="";
	/**
	 * Receives the empty message that the logo timer posts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			

		}
	};
	/**
	 * Decides whether logonCheck stores the password. It is seeded from saved state in
	 * createCompenent and flipped by the remember toggle.
	 */
	private boolean hotelRemembered=false;
	public LoginView(MainActivity activity) 
	{
		// The constructor creates no children; createCompenent builds them.
		super(activity);
		ma=activity;
		keyHeight=ma.mainh/3;
		setBackgroundColor(getResources().getColor(R.color.henhui));
		this.setOnTouchListener(this);
	}
	
	/**
	 * Must run before logonCheck, initHauncun or initEvent, because they read the EditText fields
	 * created here. It also registers this view as ma.absoluteLayout.
	 */
	public void createCompenent()
	{
		ma.index=0;
		ma.absoluteLayout=LoginView.this;
		anxia=0;
		hotelID=commonutil.getPropertiesValue(ma, "HotelID", "");
		String hotelName=commonutil.getPropertiesValue(ma, "HotelName", "");
		String loginState=commonutil.getPropertiesValue(ma, "hotelLogined", "0");
		String rememberState=commonutil.getPropertiesValue(ma, "hotelRememberPass", "0");
		usercode=commonutil.getPropertiesValue(ma, "HotelUserCode", "");
		String userpass=commonutil.getPropertiesValue(ma, "HotelUserPass", "");
		String localZhiFuGroupID=commonutil.getPropertiesValue(ma, "HotelGroupID", "");
		boolean groupIDEquals=false;
		String groupID=commonutil.getPropertiesValue(ma, "GroupID", "");
		// True only when the stored HotelGroupID equals GroupID and neither it nor HotelID is
		// empty. For example "G1", "G1" and "H9" give true, while two empty group IDs give false.
		if (localZhiFuGroupID.equals(groupID)&&!localZhiFuGroupID.equals("")&&!hotelID.equals("")) 
		{
			groupIDEquals=true;
		}
		boolean autoLogin=false;
		// The request is only sent inside the hotelRemembered branch, which also needs
		// hotelLogined "1". So auto login needs all four saved conditions.
		if (!usercode.equals("")&&rememberState.equals("1")&&groupIDEquals) 
		{
			autoLogin=true;
		}
		ImageView huisankuang=new ImageView(ma);
		huisankuang.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) 
			{
				// Each press starts a new timer whose task resets the count after 1000 ms. Three
				// presses must therefore land within about a second of the first one.
				if (arg1.getAction()==MotionEvent.ACTION_DOWN) 
				{
					anxia++;
					timer=new Timer(); 
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() 
						{
							Message message=new Message();
							handler.sendMessage(message);
							synchronized (this) 
							{
								anxia=0;
								cancel();
								timer.cancel();
							}
						}
					}, 1000,1000);
					// On the third press, this view scales down and jiTuanLogonPane is shown.
					if (anxia==3) 
					{
						new ScaleClass(ma).StartScaleXiao(LoginView.this);
						ma.jiTuanLogonPane.setVisibility(View.VISIBLE);
						ma.index=0;
					}
				}
				// Returns false so the touch is not consumed here.
				return false;
			}
		});
		ma.createImage(huisankuang, "hanting/logo.png");
		int heightMargin=ma.textHeight;
		int widthMargin=ma.mainw;
		// The logo is 3.5 text heights square. With textHeight 40 and mainw 720, logoSize is 140
		// and the X offset is (720-140)/2 = 290.
		int logoSize=3*heightMargin+heightMargin/2;
		huisankuang.setTranslationX((widthMargin-logoSize)/2);
		huisankuang.setTranslationY(heightMargin);
		this.addView(huisankuang, new AbsoluteLayout.LayoutParams(logoSize,logoSize,0,0));
		LinearLayout logoTipLayout=new LinearLayout(ma);
		logoTipLayout.setOrientation(LinearLayout.VERTICAL);
		logoTipLayout.setGravity(Gravity.CENTER);
		// The column starts half a text height below the logo: 40 + 140 + 20 = 200 in the same
		// example.
		logoTipLayout.setTranslationY(huisankuang.getTranslationY()+huisankuang.getLayoutParams().height+heightMargin/2);
		this.addView(logoTipLayout,new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,0,0));
		//添加控件开始
		ma.createTextView(logoTipLayout, ma.appName, LayoutParams.MATCH_PARENT, ma.bigcontentfontsize, Gravity.CENTER, R.color.huise_overlay, false, true);
		// Views one pixel wide serve only as vertical gaps in the column.
		logoTipLayout.addView(new View(ma),1, heightMargin/4);
		ma.createTextView(logoTipLayout, "SAMPLE SOFTWARE", -1, ma.contentfontsize, Gravity.CENTER, R.color.huise_overlay, false, true);
		logoTipLayout.addView(new View(ma),1, heightMargin/2);
		//添加控件结束
		//添加用户名输入框开始
		View userRowLineH;
		// All three inputs are inflated from the same R.layout.logintext.
		username_text=(EditText) ma.getLayoutInflater().inflate(R.layout.logintext, null);
		username_text.setSelection(0);
		createText(username_text,0f, 0f, ma.inputfontsize, ma.mainw, logoTipLayout, "用户名", "hanting/people.png", false);
		// The user name is prefilled only after logonCheck has once written hotelLogined "1".
		if (loginState.equals("1")) 
		{
			username_text.setText(usercode);
		}
		userRowLineH=new View(ma);
		userRowLineH.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		logoTipLayout.addView(userRowLineH, -1, 2);
		//添加用户名输入框结束
		//添加密码输入框开始
		userpass_text=(EditText) ma.getLayoutInflater().inflate(R.layout.logintext, null);
		createText(userpass_text,0f, 0f, ma.inputfontsize, ma.mainw, logoTipLayout, "用户密码", "hanting/pass.png", false);
		userpass_text.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The password needs both the logged-in and the remember flags. This branch also sets the
		// toggle's initial state.
		if (loginState.equals("1")&&rememberState.equals("1")) 
		{
			userpass_text.setText(userpass);
			hotelRemembered=true;
		}
		userRowLineH=new View(ma);
		userRowLineH.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// logoTipLayout was added with MATCH_PARENT, so this width is -1, the same as for the
		// first divider.
		logoTipLayout.addView(userRowLineH, logoTipLayout.getLayoutParams().width, 2);
		//添加密码输入框结束
		//添加酒店代码输入框开始
		userjiudian_text=(EditText) ma.getLayoutInflater().inflate(R.layout.logintext, null);
		// Not focusable, so it cannot be typed into. Its text and tag are set here or through the
		// list pane that initEvent opens.
		userjiudian_text.setFocusable(false);
		createText(userjiudian_text,0f, 0f, ma.inputfontsize, ma.mainw, logoTipLayout, "酒店代码", "hanting/hotelicon.png", true);
		// Without a matching group the tag stays unset. The login click then throws on
		// getTag().toString() and shows the error message.
		if (groupIDEquals) 
		{
			userjiudian_text.setText(hotelName);
			userjiudian_text.setTag(hotelID);
		}
		//添加酒店代码输入框结束
		logoTipLayout.addView(new View(ma), 1, heightMargin);
		//添加登录按钮开始
		Button loginButton=new Button(ma);
		loginButton.setTextColor(getResources().getColor(R.color.mainbutton));
		loginButton.setBackgroundColor(getResources().getColor(R.color.mainbuttonbackground));
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,ma.mainbuttonfontsize);
		// The button is the screen width less 1.5 text heights, for example 720 - 60 = 660.
		logoTipLayout.addView(loginButton, ma.mainw-heightMargin*3/2, LayoutParams.WRAP_CONTENT);
		loginButton.setText("用户登录");
		loginButton.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				try 
				{
					// Joins five values with "----": the activity's two group values, the trimmed
					// user name, the password and the tag, for example "g----p----u----pw----h9".
					httpRequest(ma.QuanJuAddress, "APPLogin", ma.jituanid+"----"+ma.jituanmima+"----"+username_text.getText().toString().trim()+"----"+userpass_text.getText().toString().trim()+"----"+userjiudian_text.getTag().toString().trim());
				} 
				catch (Exception e) 
				{
					// Any exception while building the string, such as a missing tag, ends up
					// here.
					ma.errorView.StartAnimPro("信息不完整");
				}
			}
		});
		//添加登录按钮结束
		LinearLayout rememberLayout=new LinearLayout(ma);
		rememberLayout.setOrientation(LinearLayout.HORIZONTAL);
		logoTipLayout.addView(new View(ma), 1, ma.textHeight/2);
		logoTipLayout.addView(rememberLayout, loginButton.getLayoutParams().width, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout=new LinearLayout(ma);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		//添加记住密码开始
		//是否记住密码选择布局开始
	    final ImageView selectImage=new ImageView(ma);
		linearLayout.setGravity(Gravity.CENTER);
		LinearLayout jiZhuMiMaLayout=new LinearLayout(ma);
		jiZhuMiMaLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(jiZhuMiMaLayout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		if (hotelRemembered) 
		{
			// The tag "1" or "0" records the toggle state that the click handler reads.
			selectImage.setTag("1");
			ma.createImage(selectImage, "hanting/select1.png");
			if (autoLogin) 
			{
				// Sends the request during construction. autoLogin implies groupIDEquals, so the
				// tag is set here.
				httpRequest(ma.QuanJuAddress, "APPLogin", ma.jituanid+"----"+ma.jituanmima+"----"+username_text.getText().toString().trim()+"----"+userpass_text.getText().toString().trim()+"----"+userjiudian_text.getTag().toString().trim());
			}
		}
		else
		{
			selectImage.setTag("0");
			ma.createImage(selectImage, "hanting/select2.png");
		}
		jiZhuMiMaLayout.addView(selectImage,ma.textHeight/3*2,ma.textHeight/3*2);
		jiZhuMiMaLayout.addView(new View(ma),ma.textHeight/4, 1);
		ma.createText_1("记住密码", -2, ma.contentfontsize, Gravity.CENTER_VERTICAL, R.color.huise_overlay, jiZhuMiMaLayout, false, false);
	    jiZhuMiMaLayout.setOnClickListener(new OnClickListener() 
	    {
			@Override
			public void onClick(View arg0) 
			{
				// Flips the tag, the image and hotelRemembered together so that they stay in step.
				if (selectImage.getTag().toString().equals("0")) 
				{
					selectImage.setTag("1");
					ma.createImage(selectImage, "hanting/select1.png");
					hotelRemembered=true;
				}
				else
				{
					selectImage.setTag("0");
					ma.createImage(selectImage, "hanting/select2.png");
					hotelRemembered=false;
				}
			}
		});
	    rememberLayout.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		//是否记住密码选择布局结束
	    //添加密码修改按钮开始
	    TextView passChangeText=new TextView(ma);
	    passChangeText.setOnClickListener(new OnClickListener() 
	    {
			@Override
			public void onClick(View arg0) 
			{
				// The pane is made visible, built and then scaled in, in that order.
				ma.miMaXiuGaiPane.setVisibility(View.VISIBLE);
				ma.miMaXiuGaiPane.createComponent();
				new ScaleClass(ma).StartScaleDa(ma.miMaXiuGaiPane);
			}
	    });
	    passChangeText.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
	    passChangeText.setText("密码修改");
	    passChangeText.setTextColor(getResources().getColor(R.color.huise_overlay));
	    passChangeText.setTextSize(ma.contentfontsize);
	    // The spacer is the row width less the measured widths of the link and of linearLayout,
	    // which pushes the link to the right. For example, 660 - 120 - 200 = 340.
	    linearLayout.addView(new View(ma), rememberLayout.getLayoutParams().width-ma.getRealWidth(passChangeText)-ma.getRealWidth(linearLayout), 1);
	    linearLayout.addView(passChangeText, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    //添加密码修改按钮结束
		//添加记住密码结束
	}
	
	/**
	 * Throws if the asset cannot be opened. It reads username_text, so createCompenent must run
	 * first.
	 */
	public void initHauncun() throws Exception
	{
		huancunScroll=new ScrollView(ma);
		final LinearLayout linearLayout=(LinearLayout) ma.getLayoutInflater().inflate(R.layout.beijingview, null);
		linearLayout.setGravity(Gravity.CENTER);
		int margin=ma.textHeight;
		InputStream inHouTai=getContext().getAssets().open("huancun/username.txt");
	    BufferedReader bd=new BufferedReader(new InputStreamReader(inHouTai)); 
	    String text;  
	    // Adds one borderless button per line of the file, each followed by a 2-pixel divider.
	    while( (text = bd.readLine())!= null)
	    { 
	    	final Button textView=new Button(ma);
	    	textView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) 
				{
					if (arg1.getAction()==MotionEvent.ACTION_UP) 
					{
						// Tapping a name copies it into the user name field, then clears and
						// removes the overlay.
						username_text.setText(textView.getText().toString().trim());
						ma.DeleteAll(huancunScroll, 0);
						LoginView.this.removeView(huancunScroll);
					}
					return false;
				}
			});
	    	textView.setBackground(null);
	    	textView.setTextColor(getResources().getColor(R.color.black_overlay));
			// The text size is the text height divided by the screen density.
			textView.setTextSize(margin/ma.density);
			textView.setText(text);
			textView.setPadding(0, 5, 0, 5);
			linearLayout.addView(textView, ma.mainw-margin*4, LayoutParams.WRAP_CONTENT);
			//分割线
			View fengeView=new View(ma);
			fengeView.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
			linearLayout.addView(fengeView, new LinearLayout.LayoutParams(ma.mainw-margin*4, 2));
	    }
	    // Removes the divider after the last name.
	    linearLayout.removeViewAt(linearLayout.getChildCount()-1);
	    huancunScroll.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) 
			{
				// A touch release anywhere on the scroll view closes the overlay.
				if (arg1.getAction()==MotionEvent.ACTION_UP) 
				{
					System.out.println("asdasd");
					ma.DeleteAll(huancunScroll, 0);
					huancunScroll.setVisibility(View.GONE);
					LoginView.this.removeView(huancunScroll);
				}
				return false;
			}
		});
	    huancunScroll.addView(linearLayout, new ViewGroup.LayoutParams(ma.mainw-margin*4,LayoutParams.WRAP_CONTENT));
	    huancunScroll.setTranslationX(margin*2);
	    // Centres the list vertically by its measured height. With mainh 1280 and a 400-pixel
	    // list, the offset is 440.
	    huancunScroll.setTranslationY((ma.mainh-getRealHeight(linearLayout))/2);
	    // The overlay height is the screen height less the user field's Y offset and its measured
	    // height.
	    LoginView.this.addView(huancunScroll, new AbsoluteLayout.LayoutParams(-1, ma.mainh-(int)username_text.getTranslationY()-getRealHeight(username_text), 0, 0));
	}
	public void initJiudianName(String result)
	{
		// When the first line is "error", the second line is shown as the message. Other replies
		// are ignored.
		String[] strings=result.split("\n");
		if (strings[0].equals("error")) 
		{
			ma.errorView.StartAnimPro(result.split("\n")[1]);
		}
	}
	//登录验证后续工作 包括解析权限字符串 初始化界面
	public void logonCheck(String resultquanxian_str)
	{
		// The reply's first line is either "error", with the message on the next line, or fields
		// split by "----". Field 1 is the permission string, field 2 goes to setHotelLong and
		// field 3 to setHotelLat. For example "ok----0102,0105----121.4----31.2" gives
		// quanxian_str "0102,0105".
		GlobalVaries myapp=(GlobalVaries)ma.getApplication();
		String[] strings=resultquanxian_str.split("\n");
		if (strings[0].equals("error")) 
		{
			ma.errorView.StartAnimPro(resultquanxian_str.split("\n")[1]);
		}
		else
		{
			ma.quanxian_str=resultquanxian_str.split("\n")[0].split("----")[1];
			// With fewer than four fields, the coordinates and every flag below keep their
			// previous values.
			if (resultquanxian_str.split("\n")[0].split("----").length>=4) 
			{
				try 
				{
					try 
					{
						// A number that fails to parse is skipped without a message.
						myapp.setHotelLat(Double.parseDouble(resultquanxian_str.split("\n")[0].split("----")[3]));
						myapp.setHotelLong(Double.parseDouble(resultquanxian_str.split("\n")[0].split("----")[2]));
					} catch (Exception e) {
					}
					// Codes are matched as substrings of quanxian_str. The order matters:
					// needCheckGPS is set by the room-operation codes, may be turned on by 0105
					// and is finally forced off by 0010. So "0107,0010" gives haveHskpOperRights
					// true and needCheckGPS false.
					if (ma.quanxian_str.contains("0102")) 
					{
						ma.haveRoomView=true;
					}
					else
					{
						ma.haveRoomView=false;
					}
					//判断客房操作权限
					if (ma.quanxian_str.contains("0107")||ma.quanxian_str.contains("0108")||ma.quanxian_str.contains("0111")||ma.quanxian_str.contains("0112")||ma.quanxian_str.contains("0113")||ma.quanxian_str.contains("0114")) 
					{
						ma.needCheckGPS=true;
						ma.haveHskpOperRights=true;
					}
					else
					{
						ma.needCheckGPS=false;
						ma.haveHskpOperRights=false;
					}
					//查房权限判断
					if (ma.quanxian_str.contains("0105")) 
					{
						ma.haveCheckRoomRights=true;
						ma.needCheckGPS=true;
					}
					else
					{
						ma.haveCheckRoomRights=false;
					}
					if (ma.quanxian_str.contains("0602")||ma.quanxian_str.contains("0604")) 
					{
						ma.haveRepairArrangeRights=true;
					}
					else
					{
						ma.haveRepairArrangeRights=false;
					}
					//判断是否有外出权限 有则不进行定位检测
					if (ma.quanxian_str.contains("0010")) 
					{
						myapp.setOutHotelOper(true);
						ma.needCheckGPS=false;
					}
					else
					{
						myapp.setOutHotelOper(false);
					}
				} catch (Exception e) {
				}
			}
			// The cache is cleared only when the chosen ID differs from the one loaded in
			// createCompenent.
			if(!hotelID.equals(userjiudian_text.getTag().toString().trim()))
			{
				ma.clearCache();
			}
			// These values feed the prefill and the auto-login checks of the next createCompenent.
			commonutil.setPropertiesValue(ma, "HotelID", userjiudian_text.getTag().toString().trim());
			commonutil.setPropertiesValue(ma, "HotelName", userjiudian_text.getText().toString().trim());
			commonutil.setPropertiesValue(ma, "hotelLogined", "1");
			commonutil.setPropertiesValue(ma, "HotelUserCode", username_text.getText().toString().trim());
			// The password is saved only while the toggle is on; otherwise the saved copy is
			// cleared.
			if (hotelRemembered) 
			{
				commonutil.setPropertiesValue(ma, "hotelRememberPass","1");
				commonutil.setPropertiesValue(ma, "HotelUserPass", userpass_text.getText().toString().trim());
			}
			else
			{
				commonutil.setPropertiesValue(ma, "hotelRememberPass","0");
				commonutil.setPropertiesValue(ma, "HotelUserPass", "");
			}
			// Storing the current group makes groupIDEquals true next time, as long as GroupID
			// still matches.
			commonutil.setPropertiesValue(ma, "HotelGroupID", ma.jituanid);
			
			InputMethodManager manager = ((InputMethodManager)ma.getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(username_text.getWindowToken(),0);
			manager.hideSoftInputFromWindow(userpass_text.getWindowToken(), 0);
			ma.username=username_text.getText().toString().trim();
			ma.jiudiancode=userjiudian_text.getTag().toString().trim();
			ma.gongNengView.dianjiu_title=userjiudian_text.getText().toString();
			// Location starts when a check is needed and is not yet connected. Otherwise a running
			// location connection is stopped.
			if (ma.needCheckGPS) 
			{					
				ma.setLocation();
				ma.checkGPS();
				//开始定位
				if (!ma.bdLocationUtils.connected) 
				{
					ma.bdLocationUtils.startLocation();
				}
			}
			else
			{
				if (ma.haveSetLocation) 
				{
					if (ma.bdLocationUtils.connected) 
					{
						ma.bdLocationUtils.stopLocation();
					}
				}
			}
			ma.CheckOpenCloseMyService(2);
			// The function view is built from the full reply, then shown and slid up.
			ma.gongNengView.CreateComponent(resultquanxian_str);
			ma.gongNengView.setVisibility(View.VISIBLE);
			new UpTranslateClass(ma).StartUpTranslate(ma.gongNengView);
		}
	}
	
	/**
	 * Sets a black fill with a white 5-pixel stroke and a 15-pixel corner radius. The drawable
	 * replaces the clear colour set just before it.
	 */
	private void setShape(View view)
	{
		int strokeColor=Color.parseColor("#ffffff");//边框颜色
		int fillColor=Color.parseColor("#000000");//内部填充颜色
		GradientDrawable gradientDrawable=new GradientDrawable();//创建drawable
		gradientDrawable.setColor(fillColor);
		gradientDrawable.setCornerRadius(15);
		gradientDrawable.setStroke(5, strokeColor);
		view.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
		view.setBackgroundDrawable(gradientDrawable);
	}
	
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
	
	/**
	 * Only type and canshu reach MessageClass, together with this view. The request starts when
	 * the empty message is sent.
	 */
	public void httpRequest(String javaclass,String type,String canshu)
	{
		MessageClass messageClass=new MessageClass(ma, type, canshu, LoginView.this);
		messageClass.sendMessage(new Message());
	}

	/**
	 * Decodes an image from the assets. If decoding fails, bm stays null and a toast is shown.
	 */
	private void createImage(ImageView image,String content)
	{
		Bitmap bm=null;
		try 
		{
			bm=BitmapFactory.decodeStream(getContext().getAssets().open(content));
		}
		catch (Exception e)
		{
			Toast.makeText(ma, new File(".").listFiles()[0].getPath(), 1000).show();
		}
    	image.setImageDrawable(new BitmapDrawable(bm));
	}
	//计算控件高度
	private int getRealHeight(View view)
	{
		// Measuring with UNSPECIFIED gives the view's natural size before layout, whatever its
		// parent allows.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();  
	}
	private int getRealWidth(View view)
	{
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth();  
	}
	
	/**
	 * Hides the keyboard for both fields. It then hands the user name text to the list pane as
	 * jiudiancode, with type "1", and slides the pane in.
	 */
	private void initEvent()
	{
		InputMethodManager manager = ((InputMethodManager)LoginView.this.ma.getSystemService(Context.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(username_text.getWindowToken(),0);
		manager.hideSoftInputFromWindow(userpass_text.getWindowToken(),0);
		try 
		{
			ma.liuDianLieBiaoPane.jiudiancode=username_text.getText().toString();
			ma.liuDianLieBiaoPane.type="1";
			ma.liuDianLieBiaoPane.setVisibility(View.VISIBLE);
			new LeftAndRightTransClass(ma).StartLeft(ma.liuDianLieBiaoPane);
			ma.liuDianLieBiaoPane.CreateComponent();
		} 
		catch (Exception e) 
		{
			ma.errorView.StartAnimPro("操作错误");
		}
	}
	/**
	 * Builds one white input row (gap, icon, gap, field) and adds it to linearLayout at the width
	 * given by weight.
	 */
	private void createText(EditText et,float width,float width2,int size,int weight,LinearLayout linearLayout,String hint,String imageName,boolean withListener)
	{
		et.setTextSize(size);
		et.setTextColor(getResources().getColor(R.color.shenhei));
		et.setHint(hint);
		et.setHintTextColor(getResources().getColor(R.color.qianhuise_overlay));
		et.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		LinearLayout temLayout=new LinearLayout(ma);
		temLayout.setOrientation(LinearLayout.HORIZONTAL);
		temLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		temLayout.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		ImageView titleImage=new ImageView(ma);
		createImage(titleImage, imageName);
		tempLayoutCanshu(temLayout, et, size, titleImage, weight, withListener);
		linearLayout.addView(temLayout, weight, LayoutParams.WRAP_CONTENT);
	}
	private void tempLayoutCanshu(LinearLayout temLayout, EditText et,int size, ImageView titleImage,int weight, boolean withListener) 
	{
		// Each gap and the icon are size*4 pixels wide. With size 16 that is 64 each, or 192
		// before the field.
		temLayout.addView(new View(ma), size*4, 1);
		temLayout.addView(titleImage, size*4,size*4);
		temLayout.addView(new View(ma), size*4, 1);
		if (withListener) 
		{
			ImageView imageView=new ImageView(ma);
			ma.createImage(imageView, ma.bitmapRightArrow);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(size*4, size*4));
			// The field width is weight less the row's measured width, the arrow and one more gap.
			// If the row measures 192 with size 16, that is 720 - 192 - 64 - 64 = 400. The height
			// is twice the field's measured height.
			temLayout.addView(et, weight-ma.getRealWidth(temLayout)-imageView.getLayoutParams().width-size*4, ma.getRealHeight(et)*2);
			temLayout.addView(imageView);
			et.setEnabled(true);
			et.clearFocus();
			imageView.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					initEvent();
				}
			});
			// A click on the field or on the arrow opens the list pane through initEvent.
			et.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					initEvent();
				}
			});
		}
		else
		{
			temLayout.addView(et, weight-ma.getRealWidth(temLayout), ma.getRealHeight(et)*2);
		}
	}
	private void createText(String content,int size,int weight,boolean isLayoutHeightFixed,int colorId,int gravity,LinearLayout linearLayout)
	{
		TextView textView=new TextView(ma);
		textView.setText(content);
		textView.setTextColor(getResources().getColor(colorId));
		textView.setTextSize(size);
		textView.setGravity(gravity);
		// When isLayoutHeightFixed is true, the height is twice the measured text height;
		// otherwise it wraps the content.
		linearLayout.addView(textView, weight, isLayoutHeightFixed?ma.getRealHeight(textView)*2:LayoutParams.WRAP_CONTENT);
	}
}
