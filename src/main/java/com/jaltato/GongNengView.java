/*
 * Builds a full-screen function menu panel with a title bar (back button, centred title, settings
 * icon), a banner image, up to seven function tiles picked from codes in the input text, and a
 * scrollable notice list filled by a later reply. CreateComponent must run first: it creates
 * scrollView, and AppGetUserNoticeList (the name of the request it sends) clears and refills that
 * view. Tile taps reach onClick, which switches on each tile's Integer tag and slides in the
 * matching panel held by MainActivity. The panel also reads and writes shared activity state such
 * as index and absoluteLayout.
 */
package com.jaltato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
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
import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;
import java.io.InputStream;

public class GongNengView extends AbsoluteLayout implements View.OnTouchListener, View.OnClickListener {

	/**
	 * Owning activity; it supplies screen size (mainw, mainh), font sizes, credentials and every
	 * panel this view opens.
	 */
	private MainActivity mainActivity;
	
	public String dianjiu_title="";
	
	/**
	 * Null until CreateComponent runs; AppGetUserNoticeList writes into it.
	 */
	private ScrollView scrollView;
	
	/**
	 * Vertical column below the title bar holding the banner, the two tile rows and the notice
	 * scroll view.
	 */
	private LinearLayout mainLinear;
	public GongNengView(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		this.setBackgroundResource(R.color.white_overlay);
		// onTouch returns true, so this panel consumes touches on its empty areas instead of
		// letting them fall through to views under it.
		this.setOnTouchListener(this);
	}
	
	/**
	 * 创建部件
	 */
	public void CreateComponent(String gongnengheyi){
		// Marks this panel as the activity's current layout; both back actions later put loginView
		// back in that role.
		mainActivity.index = 0;
		mainActivity.quanping();
		mainActivity.absoluteLayout = this;
		
		//创建标题栏
		View topView = new View(mainActivity);
		topView.setBackgroundResource(R.color.white_overlay);
		// The bar is mainh/15 tall, e.g. 1920 gives 128 px; later positions read it back through
		// topView.getLayoutParams().height.
		this.addView(topView, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.mainh/15,0,0));
		
		
		// The activity's text height serves as the unit for icon sizes and spacing below.
		int iconw = mainActivity.textHeight;
		
		//创建标题文字
		TextView fanhuiBtn = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		fanhuiBtn.setTextSize(mainActivity.titlefontsize);
		fanhuiBtn.setText(dianjiu_title);
		// Centring uses the measured size: x = (mainw - width)/2, y = (barHeight - height)/2. With
		// mainw 1080, text width 200, bar 128 and text height 60, that gives x 440, y 34.
		this.addView(fanhuiBtn, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw - this.getRealWidth(fanhuiBtn))/2, (topView.getLayoutParams().height - this.getRealHeight(fanhuiBtn))/2));
		// Tapping the title slides this panel down, restores loginView as the current layout, and
		// opens liuDianLieBiaoPane with type "0" and the username as its jiudiancode.
		fanhuiBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new UpTranslateClass(mainActivity).StartDownTranslate(GongNengView.this);
				mainActivity.absoluteLayout = mainActivity.loginView;
				mainActivity.index = 0;
				mainActivity.liuDianLieBiaoPane.setVisibility(View.VISIBLE);
				mainActivity.liuDianLieBiaoPane.type = "0";
				mainActivity.liuDianLieBiaoPane.jiudiancode = mainActivity.username;
				mainActivity.liuDianLieBiaoPane.CreateComponent();
				new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.liuDianLieBiaoPane);
			}
		});
		
		//创建返回按钮
		Button fanhuiBt = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The button sits at the origin and is moved by translation: iconw/3 in from the left,
		// centred vertically; iconw 60 and bar 128 give 20 and 34.
		fanhuiBt.setTranslationX(iconw/3);
		fanhuiBt.setTranslationY((topView.getLayoutParams().height - iconw)/2);
		this.addView(fanhuiBt, new AbsoluteLayout.LayoutParams(iconw, iconw, 0, 0));
		fanhuiBt.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
				// Only ACTION_UP acts, and returning false leaves the event unconsumed so the
				// button keeps its normal touch handling.
				if(paramMotionEvent.getAction()==MotionEvent.ACTION_UP){
					new UpTranslateClass(mainActivity).StartDownTranslate(GongNengView.this);
					mainActivity.absoluteLayout = mainActivity.loginView;
					mainActivity.index = 0;
				}
				return false;
			}
		});
		//创建设置图标
		Button settingsButton = new Button(mainActivity);
		this.createButtonImage(settingsButton, "MyMallImg/setup1.png", iconw/2, iconw/2);
		settingsButton.setTranslationY((topView.getLayoutParams().height - iconw/3*2)/2);
		// X = mainw - (iconw/3)*2 - iconw/2 with integer division; mainw 1080 and iconw 60 give
		// 1080 - 40 - 30 = 1010. The view itself is 0.9*iconw square, 54 px here.
		settingsButton.setTranslationX(mainActivity.mainw - iconw/3*2 - iconw/2);
		this.addView(settingsButton, new LayoutParams(((int)(iconw*0.9f)),((int)(iconw*0.9f)), 0, 0));
		settingsButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
				if(paramMotionEvent.getAction()==MotionEvent.ACTION_UP){
					mainActivity.systemSetup.setVisibility(View.VISIBLE);
					mainActivity.systemSetup.CreateComponent();
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.systemSetup);
				}
				return false;
			}
		});
		
		View xian = new View(mainActivity);
		xian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// A 2-px divider at y = mainh/10 - 2, e.g. 190 for a 1920-px screen.
		this.addView(xian, new LayoutParams(((int)mainActivity.mainw), 2, 0, mainActivity.mainh/10-2));
		
		mainLinear = new LinearLayout(mainActivity);
		mainLinear.setOrientation(LinearLayout.VERTICAL);
		// The column is pushed below the title bar by translation, not by its layout position.
		mainLinear.setTranslationY(topView.getLayoutParams().height);
		this.addView(mainLinear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		ImageView iconImageView = new ImageView(mainActivity);
		mainActivity.createImage(iconImageView, "hanting/hotel.png");
		iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mainLinear.addView(iconImageView, LinearLayout.LayoutParams.MATCH_PARENT, mainActivity.mainh/6);
		
		View jianju1 = new View(mainActivity);
		mainLinear.addView(jianju1, LayoutParams.MATCH_PARENT, iconw/2);
		
		LinearLayout top4guanju = new LinearLayout(mainActivity);
		top4guanju.setPadding(0, 5, 0, 5);
		top4guanju.setGravity(Gravity.CENTER);
		top4guanju.setOrientation(LinearLayout.HORIZONTAL);
		mainLinear.addView(top4guanju, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout main8guanju = new LinearLayout(mainActivity);
		main8guanju.setPadding(0, 0, 0, 5);
		main8guanju.setGravity(Gravity.CENTER);
		main8guanju.setOrientation(LinearLayout.HORIZONTAL);
		mainLinear.addView(main8guanju, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// Only the first line is used, and only the text before the first "----"; without a
		// separator the whole line counts. Codes are found with indexOf, so "010407" enables tiles
		// 1, 4 and 7.
		String[] string = gongnengheyi.split("\n");
		String []fatherFAT = string[0].split("----");
		System.out.println(fatherFAT[0]);
		//房间状态----01
		//客人列表----02
		//餐饮状态----03
		//酒店报表----04
		//权限审批----05
		//报修维修----06
		//酒店通知----07
		ap=0;
		//1.房间状态
		if(fatherFAT[0].indexOf("01")>=0){
			// ap is reset to 0 just above. Codes 01-04 always go in the top row; each tile is
			// mainw/4 wide, so four fill it.
			createGongnengLayout(mainActivity.contentfontsize, "hanting/roomstatus.png", "房间状态", top4guanju,1);
			ap++;
		}
		//2.客人列表
		if(fatherFAT[0].indexOf("02")>=0){
			createGongnengLayout(mainActivity.contentfontsize, "hanting/guest.png", "客人查询", top4guanju,2);
			ap++;
		}
		//3.餐饮状态
		if(fatherFAT[0].indexOf("03")>=0){
			createGongnengLayout(mainActivity.contentfontsize, "hanting/fb.png", "餐饮查询", top4guanju,3);
			ap++;
		}
		//4.酒店报表
		if(fatherFAT[0].indexOf("04")>=0){
			createGongnengLayout(mainActivity.contentfontsize, "hanting/report.png", "酒店报表", top4guanju,4);
			ap++;
		}
		//5.权限审批
		if(fatherFAT[0].indexOf("05")>=0){
			// ap counts the tiles placed so far. The first four go to the top row, so 05 to 07
			// fall to the second row only when four tiles already precede them. For example, 01-05
			// all enabled puts 05 on the second row, while 01, 05 and 06 all stay on the top row.
			if(ap>=4){
				createGongnengLayout(mainActivity.contentfontsize, "hanting/rights.png", "权限审批", main8guanju,5);
			}else{
				createGongnengLayout(mainActivity.contentfontsize, "hanting/rights.png", "权限审批", top4guanju,5);
			}
			ap++;
		}
		//6.维修报修
		if(fatherFAT[0].indexOf("06")>=0){
			if(ap>=4){
				createGongnengLayout(mainActivity.contentfontsize, "hanting/repair.png", "报修维修", main8guanju,6);
			}else{
				createGongnengLayout(mainActivity.contentfontsize, "hanting/repair.png", "报修维修", top4guanju,6);
			}
			ap++;
		}
		//7.酒店通知
		if(fatherFAT[0].indexOf("07")>=0){
			if(ap>=4){
				createGongnengLayout(mainActivity.contentfontsize, "hanting/exclamation.png", "酒店通知", main8guanju,7);
			}else{
				createGongnengLayout(mainActivity.contentfontsize, "hanting/exclamation.png", "酒店通知", top4guanju,7);
			}
			ap++;
		}
		// 通知列表
		scrollView = new ScrollView(mainActivity);
		// The scroll view takes the height left over: mainh minus the bar minus the measured
		// height of the banner, spacer and tile rows added so far.
		mainLinear.addView(scrollView, LayoutParams.MATCH_PARENT, mainActivity.mainh - topView.getLayoutParams().height - getRealHeight(mainLinear));
		// The request fields are group id, group password, hotel code and username, then "7" and
		// "0", joined by "----" with a trailing separator; this view is passed as the receiver.
		new MessageClass(mainActivity, "AppGetUserNoticeList", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+mainActivity.username+"----7----0----", GongNengView.this).sendMessage(new Message());
	}
	
	public void AppGetUserNoticeList(String connect){
		// DeleteAll runs on scrollView before the reply is checked, so it also runs on error
		// replies.
		mainActivity.DeleteAll(scrollView, 0);
		String []fatherFAT = connect.split("\n");
		// An error reply has "error" as its first line and expects the message to show on the
		// second.
		if(fatherFAT[0].equals("error")){
			mainActivity.errorView.StartAnimPro(fatherFAT[1]);
		}else{
			scrollView.scrollTo(0, 0);
			
			int iconw = mainActivity.textHeight;
			
			LinearLayout mainLinear = new LinearLayout(mainActivity);
			mainLinear.setOrientation(LinearLayout.VERTICAL);
			mainLinear.setGravity(Gravity.CENTER_VERTICAL);
			// -1 is the value of MATCH_PARENT, so the inner column spans the scroll view's width.
			scrollView.addView(mainLinear, -1, LayoutParams.WRAP_CONTENT);
			
			// Each line is split on "----"; one with fewer than seven fields is skipped. Field 0 is
			// the row id, field 2 is the displayed text, and field 6 equal to "0" picks icon1; any
			// other value picks icon2.
			for(int i=0;i<connect.split("\n").length;i++){
				System.out.println(connect.split("\n")[i]);
				if(connect.split("\n")[i].split("----").length<7){
					continue;
				}
				// Each row gets an icon iconw/4 square, small grey text, field 0 as its id and the
				// full line for the detail pane.
				String imgPath = (connect.split("\n")[i].split("----")[6].equals("0")?("hanting/icon1.png"):("hanting/icon2.png"));
				createTextView(iconw, connect.split("\n")[i].split("----")[2], imgPath,iconw/4,mainActivity.smallcontentfontsize,R.color.huise_overlay, mainLinear,connect.split("\n")[i].split("----")[0],connect.split("\n")[i]);
			}
		}
	}
	
	/**
	 * 创建组件
	 * */
	private void createTextView_1(int iconw, final String contextString, String imgpath,int imgw,float fontSize,int fontColor, LinearLayout mainLinear,String id,final String tr) {
		// Builds a notice row like createTextView, except that the row itself has no click handler
		// and a refresh icon sits at its right end.
		LinearLayout top4guanju = new LinearLayout(mainActivity);
		top4guanju.setGravity(Gravity.CENTER_VERTICAL);
		top4guanju.setOrientation(LinearLayout.HORIZONTAL);
		
		View xian = new View(mainActivity);
		top4guanju.addView(xian, iconw/4, 1);
		
		ImageView imgImageView = new ImageView(mainActivity);
		mainActivity.createImage(imgImageView, imgpath);
		top4guanju.addView(imgImageView, imgw, imgw);
		
		View xian1 = new View(mainActivity);
		top4guanju.addView(xian1, iconw/4, 1);
		
		TextView textView = new TextView(mainActivity);
		textView.setTextSize(fontSize);
		textView.setTextColor(getResources().getColor(fontColor));
		textView.setText(contextString);
		textView.setSingleLine(false);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		top4guanju.addView(textView, LayoutParams.WRAP_CONTENT, iconw*2);

		View xian11 = new View(mainActivity);
		// A filler pushes the refresh icon right: mainw - text width - 2*imgw - iconw, e.g. 1080 -
		// 500 - 30 - 60 = 490.
		top4guanju.addView(xian11, mainActivity.mainw - mainActivity.getRealWidth(textView) - imgw - imgw - iconw, 1);

		ImageView saveImg = new ImageView(mainActivity);
		// Tapping the icon resends the same notice list request that CreateComponent sends.
		saveImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageClass msgClass_l = new MessageClass(mainActivity, "AppGetUserNoticeList", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+mainActivity.username+"----7----0----", GongNengView.this);
				Message msg = new Message();
				msgClass_l.sendMessage(msg);
			}
		});
		mainActivity.createImage(saveImg, "MyMallImg/icon_hancun.png");
		top4guanju.addView(saveImg, imgw/3*2, imgw/3*2);
		
		top4guanju.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		
		mainLinear.addView(top4guanju, LayoutParams.MATCH_PARENT, iconw*2);
		
		View xian2 = new View(mainActivity);
		xian2.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		mainLinear.addView(xian2, LayoutParams.MATCH_PARENT, 2);
		
	}
	
	/**
	 * 创建组件
	 * */
	private void createTextView(int iconw, final String contextString, String imgpath,int imgw,float fontSize,int fontColor, LinearLayout mainLinear,String id,final String tr) {
		// The row is final so that its click listener can read the tag.
		final LinearLayout top4guanju = new LinearLayout(mainActivity);
		top4guanju.setGravity(Gravity.CENTER_VERTICAL);
		top4guanju.setOrientation(LinearLayout.HORIZONTAL);
		// The tag holds field 0 of the notice line as a String; the click handler parses it back.
		top4guanju.setTag(id);
		top4guanju.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// parseInt throws on a non-numeric id, and an id of "-1" opens nothing. Tag "12"
				// calls tongZhiZhengWenPane.createComponent(12, tr) and slides that pane in.
				int postiont = Integer.parseInt(top4guanju.getTag().toString());
				if(postiont!=-1){
					mainActivity.tongZhiZhengWenPane.setVisibility(View.VISIBLE);
					mainActivity.tongZhiZhengWenPane.index = 0;
					mainActivity.tongZhiZhengWenPane.createComponent(postiont,tr);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.tongZhiZhengWenPane);
				}
			}
		});
		
		View xian = new View(mainActivity);
		// Transparent spacers iconw/4 wide and 1 px high set the gaps around the icon.
		top4guanju.addView(xian, iconw/4, 1);
		
		ImageView imgImageView = new ImageView(mainActivity);
		mainActivity.createImage(imgImageView, imgpath);
		top4guanju.addView(imgImageView, imgw, imgw);
		
		View xian1 = new View(mainActivity);
		top4guanju.addView(xian1, iconw/4, 1);
		
		TextView textView = new TextView(mainActivity);
		textView.setTextSize(fontSize);
		textView.setTextColor(getResources().getColor(fontColor));
		textView.setText(contextString);
		textView.setSingleLine(false);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// Text and row heights are both iconw*2, so the text is centred vertically in the row.
		top4guanju.addView(textView, LayoutParams.WRAP_CONTENT, iconw*2);
		
		top4guanju.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		
		mainLinear.addView(top4guanju, LayoutParams.MATCH_PARENT, iconw*2);
		
		View xian2 = new View(mainActivity);
		xian2.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// A 2-px divider follows every row.
		mainLinear.addView(xian2, LayoutParams.MATCH_PARENT, 2);
		
	}
	
	@SuppressWarnings("deprecation")
	private void createButtonImage(Button imageView,String imgPath, int TU_W,int TU_H){
		Bitmap imgBitmap = null;
		try {
			// The path is relative to the app's assets folder; decodeStream yields the Bitmap
			// drawn as the button background.
			InputStream is = getContext().getAssets().open(imgPath);
			imgBitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			File fileString = new File(".");
			Toast.makeText(mainActivity,  fileString.listFiles()[0].getPath(), 500).show();
		}
		BitmapDrawable bitmapDrawable = new BitmapDrawable(imgBitmap);
		try {
			imageView.setBackground(bitmapDrawable);
		} catch (Exception e) {
		}
	}
	
	private int getRealHeight(View view) {
		// Measuring with UNSPECIFIED on both axes gives the view's natural size before any layout
		// pass, and it replaces the view's stored measured size until the next layout.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = view.getMeasuredHeight();
        return h;
    }
	
	private int getRealWidth(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        return w;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Always consuming the event keeps touches on this panel from reaching views beneath it.
		return true;
	}
	
	
	/**
	 * Counts the tiles placed so far; CreateComponent resets it and reads it to choose a row for
	 * codes 05-07.
	 */
	private int ap = 0;
	/**
	 * Adds one tile to the row passed in: the icon is mainw/7 square and the tile mainw/4 wide, so
	 * 1080 gives 154 and 270 px.
	 */
	private void createGongnengLayout(float FontSize,String imagePath,String text,LinearLayout GridLayout,int tag){
		LinearLayout newGongnengbtn = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.gongnengbutton, null);
		// The tag is an Integer from 1 to 7 matching the function codes, and onClick switches on
		// it.
		newGongnengbtn.setTag(tag);
		newGongnengbtn.setOnClickListener(this);
		ImageView imageView = (ImageView) newGongnengbtn.findViewById(R.id.image);
		mainActivity.createImage(imageView,imagePath);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mainActivity.mainw/7, mainActivity.mainw/7);
		imageView.setLayoutParams(params);
		TextView textView = (TextView) newGongnengbtn.findViewById(R.id.text);
		textView.setText(text);
		textView.setTextSize(FontSize);

		GridLayout.addView(newGongnengbtn, new LinearLayout.LayoutParams(mainActivity.mainw/4, LayoutParams.WRAP_CONTENT));
	}
	@Override
	public void onClick(View v) {
		// Cases 1-7 correspond to codes 01-07. Case 8 is handled, but CreateComponent never
		// creates a tile with that tag.
		switch (Integer.parseInt(v.getTag().toString())) {
		//房间状态----01
		case 1:
			mainActivity.roomState.setVisibility(View.VISIBLE);
			mainActivity.roomState.CreateComponent();
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomState);
			break;
		//客人列表----02
		case 2:
			mainActivity.keRenLieBiaoPane.setVisibility(View.VISIBLE);
			// The guest case also clears tuanDuiXinXiPane.fanghui_type before building the guest
			// list titled "客人列表".
			mainActivity.tuanDuiXinXiPane.fanghui_type = false;
			mainActivity.keRenLieBiaoPane.createComponent("客人列表");
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.keRenLieBiaoPane);
			break;
		//餐饮状态----03
		case 3:
			mainActivity.canYinZhuangTaiView.setVisibility(View.VISIBLE);
			mainActivity.canYinZhuangTaiView.createComponent();
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.canYinZhuangTaiView);
			break;
		//酒店报表----04
		case 4:
			mainActivity.jiuDainbaoBiaoView.setVisibility(View.VISIBLE);
			mainActivity.jiuDainbaoBiaoView.CreateComponent();
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.jiuDainbaoBiaoView);
			break;
		//权限审批----05
		case 5:
			mainActivity.quanXianView.setVisibility(View.VISIBLE);
			mainActivity.quanXianView.CreateComponent();
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.quanXianView);
			break;
		//报修维修----06
		case 6:
			mainActivity.fangjianBaoXiuView.setVisibility(View.VISIBLE);
			mainActivity.fangjianBaoXiuView.CreateComponent();
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.fangjianBaoXiuView);
			break;
		case 7:
			mainActivity.jiuDianTongZhiPane.setVisibility(View.VISIBLE);
			// The notice panel is built with code "07", matching that function's code.
			mainActivity.jiuDianTongZhiPane.createComponent("07");
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.jiuDianTongZhiPane);
			break;
		case 8:
			// Shows the text "正在更新" through errorView instead of opening a panel.
			mainActivity.errorView.StartAnimPro("正在更新");
			break;

		default:
			break;
		}
	}
}
