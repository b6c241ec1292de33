/*
 * Builds a full-screen pane for attaching up to three photos to a record identified by ApproveID:
 * a title bar with a back button, one or two rows of three square slots, an upload button, and a
 * slide-up chooser offering zoom, camera, gallery and cancel. Set type and ApproveID before
 * calling CreateComponent, because CreateComponent reads both and ends by requesting the existing
 * picture list. AppGetProRepairPicList parses that list, and check routes each line into the slot
 * with the same number. A slot click stores the slot in mainActivity.CameraSolute, which fangda
 * later reads to enlarge its image. The camera field is shared by the surface callbacks, takePic
 * and pictureCallback, which hands the JPEG bytes to SavePictureTask for saving and display and
 * then enables the upload button.
 */
package com.jaltato;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.ScaleClass;
import com.torvivan.UpTranslateClass;
import com.draredor.ImageGetMessageClass;
import com.draredor.MessageClass;
import com.draredor.ShangZhuanTuPianMessage;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements OnTouchListener on itself so the constructor can make the whole pane swallow touches.
 */
public class TuPianShangZhuaiPane extends AbsoluteLayout implements OnTouchListener{
	
	/**
	 * Host activity that supplies screen metrics, server address, user data and the helpers used
	 * to size and style every view.
	 */
	private MainActivity mainActivity;
	/**
	 * Row of three editable slots. SavePictureTask replaces its entire content with the captured
	 * photo, and createLinear compares against it to decide what a slot click does.
	 */
	public LinearLayout linearLayout1;
	/**
	 * History row, built only when type is not "1". In that mode check fills this row instead of
	 * linearLayout1.
	 */
	private LinearLayout linearLayout1_1;
	/**
	 * Sent both as the third "----" field of the list request and as RepairID in the upload URL,
	 * so it must be set before CreateComponent runs.
	 */
	public String ApproveID="";
	public String SeqNo="";
	/**
	 * Starts disabled and greyed in CreateComponent; SavePictureTask.onPostExecute enables it and
	 * switches its colour.
	 */
	public Button button1;
	/**
	 * "1" builds a single row of slots and makes check fill linearLayout1. Any other value adds
	 * the history row, which check fills instead.
	 */
	public String type = "1";
	private Button btnSave;
	/**
	 * Shared by both surface callback sets, takePic and pictureCallback. It is set to null
	 * whenever the camera is released.
	 */
	Camera camera;
	private MySurfaceView mySurfaceView;
	/**
	 * Each key and value is appended to the upload request as a pair. CreateComponent clears the
	 * map, so rebuilding the pane drops earlier entries.
	 */
	public HashMap<String, String> hashMap = new HashMap<String, String>();
	/**
	 * JPEG callback passed to takePicture as its third argument.
	 */
	Camera.PictureCallback pictureCallback = new PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Writing the file runs off the UI thread; onPostExecute then shows the result on it.
			new SavePictureTask().execute(data);
			// Camera preview stops once a picture is taken, so it is restarted here to keep the
			// viewfinder live for the next shot.
			camera.startPreview();
		}
	};
	
	
	
	
	/**
	 * 保存图片
	 *
	 */
	class SavePictureTask extends AsyncTask< byte[], String, String >
	{          
		/**
		* 保存图像数据的文件 
		*/
		private File picture;  
		
		/** 
		* 图片文件名 
		*/
		private String newName;

		public SavePictureTask() {}

		/**
		 * Writes the JPEG bytes to the external storage root under a timestamp name, for example
		 * "20240101093015.jpg". It returns the path even when writing fails, so onPostExecute
		 * decodes whatever is there.
		 */
		@Override
		protected String doInBackground( byte[]... params )  
		{      
			// 设置图片的名称，后缀为".jpg" 
			String fname = DateFormat.format("yyyyMMddhhmmss", new Date()).toString() + ".jpg";
			System.out.println("fname="+fname+";dir="+Environment.getExternalStorageDirectory());
			// 根据路径，创建文件实例  
			picture = new File( Environment.getExternalStorageDirectory() + "/"+fname);
			try{  
				// Records the file name and the upload target on the task before the write is
				// attempted.
				newName = fname;
				actionUrl = mainActivity.IpAddr + "/ShangZhuan/UpFile?type=up";
				uploadFile = picture.getPath();

				// 写入文件  
				FileOutputStream fos = new FileOutputStream(picture.getPath());  
				// params[0] is the byte array passed to execute by pictureCallback.
				fos.write(params[ 0 ]);  
				fos.close();  
			}catch( Exception e)  
			{  
				System.out.println(e.getMessage());
			}  
			return picture.getPath();  
		}  
		
		private String actionUrl;
		private String uploadFile;
		/** 定义换行字符 */
	      	String end = "\r\n";
	      	/** 定义前缀和分割线字符 */
	      	String twoHyphens = "--";

	      	/** 分割线 */
	      	String boundary = "*****";
		
		
	     	      
		/**
		 * Runs on the UI thread with the saved path and replaces the whole new-record row with a
		 * single image sized to that row.
		 */
		@Override
		protected void onPostExecute( String result ){         
			// 使用BitmapFactory工厂，把文件转化为bitmap对象
			Bitmap bitmap;
			try {
				// On a decode failure bitmap stays null, and the BitmapDrawable built below then
				// shows nothing.
				bitmap = BitmapFactory.decodeStream(new FileInputStream(result));
			} catch (Exception e) {
				String filePath = new File(".").listFiles()[0].getPath();
				Toast.makeText(mainActivity, filePath, 1000).show();
				bitmap = null;
			}
			// Stores the path on the pane so other code can reach the latest saved photo.
			file_path = result;
			// Clears all three slots in linearLayout1 before adding the photo view, so the row
			// holds only this image afterwards.
			mainActivity.DeleteAll(linearLayout1, 0);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			ImageView imageView = new ImageView(mainActivity);
			linearLayout1.addView(imageView,linearLayout1.getLayoutParams().width,linearLayout1.getLayoutParams().height);
			imageView.setImageDrawable(bitmapDrawable);
			imageView.setScaleType(ScaleType.FIT_XY);
			removeView(linearLayout13);
			button1.setTextColor(getResources().getColor(R.color.white_overlay));
			// Uploading becomes possible only after a photo has been saved and shown.
			button1.setEnabled(true);
		} 
	}
	       
	/**
	 * Registers the pane as its own touch listener; onTouch returns true, so touches stop here and
	 * do not reach views underneath.
	 */
	public TuPianShangZhuaiPane(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);
	}
	
	/**
	 * Views are added in drawing order: title bar, body column, then the chooser overlay last so
	 * it draws above the body when visible.
	 */
	public void CreateComponent(String title){
		
		hashMap.clear();
		// Makes this pane the activity's current layout before quanping is called.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		View title_view = new View(mainActivity);
		title_view.setBackgroundResource(R.color.white_overlay);
		addView(title_view,new AbsoluteLayout.LayoutParams(-1, mainActivity.titleheight, 0, 0));
		
		View title_xian = new View(mainActivity);
		title_xian.setBackgroundResource(R.color.qianhuise_overlay);
		// The 2-pixel divider is shifted to titleheight - 2 so that it lies on the bottom edge of
		// the title bar.
		title_xian.setTranslationY(mainActivity.titleheight - 2);
		addView(title_xian,new AbsoluteLayout.LayoutParams(-1, 2, 0,0));
		
		int w_h = mainActivity.textHeight;
		TextView title_sg = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		title_sg.setTextSize(mainActivity.titlefontsize);
		title_sg.setText(title);
		// Centres the title horizontally and vertically: with mainw 1080 and a measured width of
		// 200, x = (1080 - 200) / 2 = 440.
		addView(title_sg, new AbsoluteLayout.LayoutParams(-2, -2, (mainActivity.mainw - mainActivity.getRealWidth(title_sg))/2, (title_view.getLayoutParams().height - mainActivity.getRealHeight(title_sg))/2));
		
		Button back_btn = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		back_btn.setTranslationX(w_h/3);
		// Vertically centres the w_h-square button in the title bar, at y = (titleheight - w_h) /
		// 2.
		back_btn.setTranslationY((title_view.getLayoutParams().height - w_h)/2);
		addView(back_btn, new AbsoluteLayout.LayoutParams(w_h, w_h, 0, 0));
		back_btn.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Navigates only on ACTION_UP. Returning false leaves the event unconsumed.
				if(event.getAction() == MotionEvent.ACTION_UP){
					new LeftAndRightTransClass(mainActivity).StartRight(TuPianShangZhuaiPane.this);
					
					// Hands the current-layout role back to weiXiuXiangQingPane after sliding this
					// pane out.
					mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
					mainActivity.quanping();
				}
				return false;
			}
		});
		
		LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setTranslationY(mainActivity.titleheight);
		// Body column placed below the title bar; its height is the rest of the screen, mainh -
		// titleheight.
		addView(linearLayout, new AbsoluteLayout.LayoutParams(-1, mainActivity.mainh - mainActivity.titleheight,0 , 0));
		
		// linearLayout1 must be assigned before any createLinear call, because createLinear
		// compares its row argument with this field to choose the click behaviour.
		linearLayout1 = new LinearLayout(mainActivity);
		linearLayout1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1_1 = new LinearLayout(mainActivity);
		linearLayout1_1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		linearLayout1_1.setOrientation(LinearLayout.HORIZONTAL);
		button1 = new Button(mainActivity);
		button1.setEnabled(false);
		button1.setText("上传图片");
		button1.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
		button1.setTextSize(mainActivity.mainbuttonfontsize);
		if(type.equals("1")){
			createLinear(linearLayout1, "1");
			createLinear(linearLayout1, "2");
			createLinear(linearLayout1, "3");
			// The row takes the body height minus the button height and w_h. For example, with a
			// body of 1770, a button of 120 and w_h 60, the row gets 1590.
			linearLayout.addView(linearLayout1,mainActivity.mainw - w_h,linearLayout.getLayoutParams().height - mainActivity.getRealHeight(button1) - w_h);
		}else{
			View div1 = new View(mainActivity);
			linearLayout.addView(div1, 1, w_h/2);
			
			LinearLayout linearLayout01 = new LinearLayout(mainActivity);
			
			linearLayout01.setOrientation(LinearLayout.HORIZONTAL);
			View view = new View(mainActivity);
			linearLayout01.addView(view,w_h/2,1);
			createText("历史记录", mainActivity.contentfontsize, R.color.huise_overlay, -2, linearLayout01);
			linearLayout.addView(linearLayout01, -1, -2);
			
			View div2 = new View(mainActivity);
			linearLayout.addView(div2,1, w_h/2);
			
			// History slots go into linearLayout1_1, so clicking them only enlarges an image that
			// is already there.
			createLinear(linearLayout1_1, "1");
			createLinear(linearLayout1_1, "2");
			createLinear(linearLayout1_1, "3");
			linearLayout.addView(linearLayout1_1,mainActivity.mainw - w_h,-2);
			
			View div3 = new View(mainActivity);
			linearLayout.addView(div3,1, w_h/2);
			
			View div5=new View(mainActivity);
			div5.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
			linearLayout.addView(div5, -1, 2);
			
			View div6 = new View(mainActivity);
			linearLayout.addView(div6,1, w_h/2);
			
			LinearLayout linearLayout02 = new LinearLayout(mainActivity);
			linearLayout02.setOrientation(LinearLayout.HORIZONTAL);
			View view1 = new View(mainActivity);
			linearLayout02.addView(view1,w_h/2,1);
			createText("新增记录", mainActivity.contentfontsize, R.color.huise_overlay, -2, linearLayout02);
			linearLayout.addView(linearLayout02, -1, -2);
			
			View div4 = new View(mainActivity);
			linearLayout.addView(div4,1, w_h/2);
			
			createLinear(linearLayout1, "1");
			createLinear(linearLayout1, "2");
			createLinear(linearLayout1, "3");
			// The new-record row takes whatever body height remains after the headers, the history
			// row, the w_h/2 spacers, the divider allowance and the button.
			linearLayout.addView(linearLayout1,mainActivity.mainw - w_h,linearLayout.getLayoutParams().height - w_h/2 - mainActivity.getRealHeight(linearLayout01) - mainActivity.getRealHeight(linearLayout02) - mainActivity.getRealHeight(linearLayout1_1) - w_h*2 - mainActivity.getRealHeight(button1) - w_h);
		}
		
		button1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateFormat.format("yyyyMMddhhmmss", new Date()).toString();
				String img = "";
				String imgdes = "";
				// Keys and values are walked from the same entry set, so the two strings stay
				// paired position by position. For example, {"a.jpg":"left"} gives img "a.jpg----"
				// and imgdes "left----", each with a trailing separator.
				for (String key : hashMap.keySet()) {
					imgdes+= hashMap.get(key);
					imgdes+="----";
					img+=key;
					img+="----";
				}
				
				// Query parameters carry hotel, RepairID (ApproveID), UserCode and fixed picture
				// folders. The file list and descriptions travel to ShangZhuanTuPianMessage as
				// separate arguments.
				String upimgPath = mainActivity.IpAddr + "/ShangZhuan/UpFile?type=up";
				
				upimgPath+="&hotel=" + mainActivity.jiudiancode ;
			
				upimgPath+="&RepairID=" + ApproveID;
				upimgPath+="&UserCode="+ mainActivity.username ;
				upimgPath+="&BigPic=ShangZhuan/img/";
				upimgPath+="&SmallPic=ShangZhuan/img/";
				ShangZhuanTuPianMessage shangZhuanTuPianMessage = new ShangZhuanTuPianMessage(mainActivity, TuPianShangZhuaiPane.this,upimgPath,img,imgdes);
				shangZhuanTuPianMessage.sendMessage(new Message());
			}
		});
		linearLayout.addView(new View(mainActivity), 1, w_h/2);
		mainActivity.setShape(button1, getResources().getColor(R.color.clear_overlay), getResources().getColor(R.color.qianlan_overlay));
		linearLayout.addView(button1,mainActivity.mainw - w_h,-2);
		
		chooseLiear = new LinearLayout(mainActivity);
		// Returning true keeps touches from reaching the body while the chooser overlay is
		// visible.
		chooseLiear.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		chooseLiear.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity keeps the option buttons at the foot of the full-screen overlay.
		chooseLiear.setGravity(Gravity.BOTTOM);
		chooseLiear.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		LinearLayout linearLayout2 = new LinearLayout(mainActivity);
		linearLayout2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		chooseLiear.addView(linearLayout2, -1, -2);
		textView0 = new TextView(mainActivity);
		// The zoom option stays hidden until a slot click finds an image there. Its size argument
		// w_h*1.5 is used by CreateChoose for both the text size and the width reduction.
		CreateChoose(textView0, "放大", R.color.qianlan_overlay, (int)(w_h*1.5), linearLayout2);
		textView0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chooser is hidden before fangda adds the enlarged image on top.
				chooseLiear.setVisibility(View.GONE);
				fangda();
			}
		});
		textView0.setVisibility(View.GONE);
		View view = new View(mainActivity);
		linearLayout2.addView(view, 1, w_h/8);
		TextView textView = new TextView(mainActivity);
		CreateChoose(textView, "拍照", R.color.qianlan_overlay, mainActivity.mainbuttonfontsize, linearLayout2);
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				new DateFormat();
				// Names the capture file with a 24-hour timestamp, such as
				// "2024-01-01-21-30-15.jpg", under DCIM/Camera.
				String d=DateFormat.format("yyyy-MM-dd-HH-mm-ss", Calendar.getInstance(Locale.CHINA))+".jpg";
				File file = new File(Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+d);
				Uri uri=Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				
				// The camera app writes to the Uri given in EXTRA_OUTPUT, so the target path is
				// stored in file_path before the camera is launched.
				file_path=file.getPath();
				// Camera requests use code FILECHOOSER_RESULTCODE (1) and gallery picks use code
				// 2, so the activity's result handling can tell the two sources apart.
				mainActivity.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
			}
		});
		linearLayout2.addView(new View(mainActivity), 1, w_h/8);
		TextView textView2 = new TextView(mainActivity);
		CreateChoose(textView2, "图库", R.color.qianlan_overlay, mainActivity.mainbuttonfontsize, linearLayout2);
		linearLayout2.addView(new View(mainActivity), 1, w_h/4);
		textView2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				mainActivity.startActivityForResult(intent, 2);
			}
		});
		
		TextView textView3 = new TextView(mainActivity);
		CreateChoose(textView3, "取消", R.color.white_overlay, mainActivity.mainbuttonfontsize, linearLayout2);
		// Added with MATCH_PARENT in both directions so the overlay covers the entire pane.
		addView(chooseLiear, -1, -1);
		textView3.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides on any touch action, including the initial down. Returning false leaves
				// the event unconsumed.
				chooseLiear.setVisibility(View.GONE);
				return false;
			}
		});
		chooseLiear.setVisibility(View.GONE);
		
		// Called last, once the slots exist, so that a reply routed to AppGetProRepairPicList has
		// slots to fill.
		httprequest();
		
	}
	
	
	/**
	 * Enlarges the image of the slot stored in mainActivity.CameraSolute to full screen with a
	 * scale animation; a click removes it again. Callers invoke it only when that slot has exactly
	 * one child, which is the ImageView that check or the photo flow placed there.
	 */
	private void fangda() {
		ImageView imageView = new ImageView(mainActivity);
		imageView.setImageDrawable(((ImageView)mainActivity.CameraSolute.getChildAt(0)).getDrawable());
		imageView.setScaleType(ScaleType.FIT_XY);
		addView(imageView, new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));
		new ScaleClass(mainActivity).StartScaleDa_1(imageView);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeView(imageView);
			}
		});
	}
	/**
	 * 创建选择菜单中的按钮
	 * @param copy_id
	 * @param arg
	 * @param colorId
	 * @param ziti
	 * @param parent
	 */
	private void CreateChoose(TextView copy_id,String arg,int colorId,int ziti,LinearLayout parent){
		
		// Gives a chooser option centred dark text on a shaped background. The width is mainw
		// minus the size argument and the height is twice the measured text height.
		copy_id.setText(arg);
		copy_id.setTextSize(ziti);
		copy_id.setTextColor(getResources().getColor(R.color.shenhei));
		mainActivity.setShape(copy_id, getResources().getColor(R.color.clear_overlay), getResources().getColor(colorId));
		copy_id.setGravity(Gravity.CENTER);
		parent.addView(copy_id,mainActivity.mainw - ziti,mainActivity.getRealHeight(copy_id)*2);
		
		
	}
	private TextView textView0;
	/**
	 * 添加文字
	 * @param text
	 * @param textSize
	 * @param colorId
	 * @param width
	 * @param linearLayout02
	 */
	private void createText(final String text,int textSize,final int colorId,int width,LinearLayout linearLayout02) {
		
		TextView textView= new TextView(mainActivity);
		textView.setSingleLine();
		textView.setTextSize(textSize);
		textView.setText(text);
		textView.setTextColor(getResources().getColor(colorId));
		// Ends multi-line: the earlier setSingleLine call is undone here.
		textView.setSingleLine(false);
		linearLayout02.addView(textView, width, -2);
		
	}
	
	/**
	 * The parameter type is the slot number and shadows the field; this.type picks the row. Only
	 * the first slot whose tag matches is refilled. It is cleared, shown a placeholder, and then
	 * loaded from IpAddr + "/" + the second "----" field of line i.
	 */
	private void check(String type, String aPProList, int i) {
		LinearLayout linearLayout;
		if(this.type.equals("1")){
			linearLayout = linearLayout1;
		}else{
			linearLayout = linearLayout1_1;
		}
		for (int j = 0; j < linearLayout.getChildCount(); j++) {
			if(linearLayout.getChildAt(j) instanceof AbsoluteLayout){
				AbsoluteLayout absoluteLayout = (AbsoluteLayout)linearLayout.getChildAt(j);
				if(absoluteLayout.getTag().toString().equals(type) ){
					mainActivity.DeleteAll(absoluteLayout,0);
					ImageView imageView_di = new ImageView(mainActivity);
					imageView_di.setImageResource(R.drawable.default_goods_image_240);
					// For the line "2----img/a.jpg", the image is requested from IpAddr +
					// "/img/a.jpg".
					ImageGetMessageClass getMessageClass = new ImageGetMessageClass(imageView_di, mainActivity.IpAddr+"/"+aPProList.split("\n")[i].split("----")[1]);
					getMessageClass.sendMessage(new Message());
					imageView_di.setScaleType(ScaleType.FIT_XY);
					absoluteLayout.addView(imageView_di, new AbsoluteLayout.LayoutParams(absoluteLayout.getLayoutParams().width, absoluteLayout.getLayoutParams().height, 0, 0));
					// Returns after the first match, since each row carries tags "1" to "3" once.
					return;
				}
			}
			
		}
	}
	/**
	 * 解析图片列表，按序号把图片显示到对应的位置
	 * @param result
	 */
	public void AppGetProRepairPicList(String result){
		System.out.println(result);
		// Expects one picture per line as "number----path". Every line must begin with an integer,
		// otherwise parseInt throws NumberFormatException, and an empty result still yields one
		// empty line.
		String[] lines = result.split("\n");
		for (int i = 0; i < lines.length; i++) {
			int imageSize = Integer.parseInt(lines[i].split(
					"----")[0]);
			switch (imageSize) {
			case 1:
				check("1",result,i);
				break;
			case 2:
				check("2",result,i);
				break;
			case 3:
				check("3",result,i);
				break;
			// Numbers outside 1 to 3 have no slot and are skipped.
			default:
				break;
			}
		}
		
	}
	/**
	 * Adds a w_h/2 spacer, a d×d slot and another spacer, where d = (mainw - 3*w_h)/3. For mainw
	 * 1080 and w_h 60, d = 300 and three slots with their spacers span 3 × 360 = 1080.
	 */
	private void createLinear(LinearLayout linearLayout,final String tag) {
		int w_h = mainActivity.textHeight;
		View view = new View(mainActivity);
		linearLayout.addView(view,w_h/2, 1);
		
		final AbsoluteLayout absoluteLayout = new AbsoluteLayout(mainActivity);
		View view_s = new View(mainActivity);
		view_s.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// The plus sign is two 2-pixel bars, each d - w_h long, centred in the slot. With d = 300
		// and w_h 60, bars 240 long sit at offset 30 along their length and at (300 - 2)/2 = 149
		// across.
		int d = (mainActivity.mainw - w_h*3)/3;
		view_s.setTranslationY(w_h/2);
		view_s.setTranslationX((d - 2)/2);
		absoluteLayout.addView(view_s,new AbsoluteLayout.LayoutParams(2, d - w_h,0,0));
		
		View view_s_s = new View(mainActivity);
		view_s_s.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		view_s_s.setTranslationY((d - 2)/2);
		view_s_s.setTranslationX(w_h/2);
		absoluteLayout.addView(view_s_s, new AbsoluteLayout.LayoutParams(d - w_h,2 , 0, 0));
		
		mainActivity.setShape(absoluteLayout, getResources().getColor(R.color.qianhuise_overlay), getResources().getColor(R.color.clear_overlay));
				
				linearLayout.addView(absoluteLayout,d,d);
				View view2 = new View(mainActivity);
				linearLayout.addView(view2,w_h/2, 1);
				// The tag is the slot number that check matches against the numbers from the
				// server list.
				absoluteLayout.setTag(tag);
				// Slots in linearLayout1 open the chooser. Slots in any other row only enlarge an
				// image they already hold.
				if(linearLayout.equals(linearLayout1)){
					absoluteLayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// An empty slot has two children, the plus bars. A filled slot has
							// one, the image, so zoom is offered only then.
							if(absoluteLayout.getChildCount() == 1){
								textView0.setVisibility(View.VISIBLE);
							}else{
								textView0.setVisibility(View.GONE);
							}
							// Stores the clicked slot so that fangda and the activity's result
							// handling can find it.
							mainActivity.CameraSolute = absoluteLayout;
							chooseLiear.setVisibility(View.VISIBLE);
							// Slides the chooser up from the bottom of the screen, using mainh and
							// the chooser's measured height.
							new UpTranslateClass(mainActivity).StartUpTranslate_1(chooseLiear, mainActivity.mainh, mainActivity.getRealHeight(chooseLiear));
						}
					});
				}else{
					absoluteLayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(absoluteLayout.getChildCount() == 1){
								mainActivity.CameraSolute = absoluteLayout;
								fangda();
							}
						}
					});
				}
				
	}
	
	
	/**
	 * Sends the credentials and ApproveID joined by "----" under the request name
	 * AppGetProRepairPicList, with this pane passed along as the target.
	 */
	public void httprequest(){
		MessageClass messageClass = new MessageClass(mainActivity, "AppGetProRepairPicList",mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+ApproveID,TuPianShangZhuaiPane.this);
		messageClass.sendMessage(new Message());
	}
	/**
	 * 上传图片结果返回
	 */
	public void ShowShangzhuanJieGuo(){
		// Shows a success message through the activity's errorView.
		mainActivity.errorView.StartAnimPro("上传成功");
	}
	/**
	 * 拍照
	 */
	private void takePic() {
		// The camera field must hold an open camera with the preview running, as set by the
		// surface callbacks.
		camera.takePicture(null, null, pictureCallback);
	}
	/**
	 * Any message sent to this handler makes mySurfaceView register itself as its holder's
	 * callback, which starts the camera lifecycle below.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			mySurfaceView.createa();
		}
	};

	/**
	 * Set by the camera-intent option and by SavePictureTask to the most recent photo path.
	 */
	public String file_path = "";
	/**
	 *surface的回调函数
	 * 
	 */
	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		// Releases any camera already held before opening the default camera, because a second
		// open would fail while the first is still held. If attaching the preview fails, the
		// camera is released and the field is set to null.
		public void surfaceCreated(final SurfaceHolder holder) {
				System.out.println("surfaceCallback====");
				if (camera != null) {
					camera.release();
				}
				
				camera = Camera.open();
				try {
					camera.setPreviewDisplay(holder);
				} catch (IOException exception) {
					camera.release();
					camera = null;
				}
		}

		// Sets JPEG output, the "rotation" parameter, display orientation 0 and a 400×300 preview,
		// then starts the preview once the surface has a size.
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			System.out.println("====surfaceChanged");
			Parameters parameters = camera.getParameters();
			parameters.setPictureFormat(PixelFormat.JPEG);
			parameters.set("rotation", 180);
			camera.setDisplayOrientation(0);
			parameters.setPreviewSize(400,300);
			
			camera.setParameters(parameters);
			camera.startPreview();
		}

		// Stops the preview before releasing the camera and clears the field, so the next
		// surfaceCreated opens a fresh one.
		public void surfaceDestroyed(SurfaceHolder holder) {
			System.out.println("====surfaceDestroyed");

			camera.stopPreview();
			camera.release();
			camera = null;
		}

	};
	
	/**
	 * Surface view that performs the same camera open, configure and release steps as
	 * surfaceCallback on the shared camera field.
	 */
	@SuppressLint("ViewConstructor")
	class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback
	{

		private SurfaceHolder surfaceHolder;

		public MySurfaceView(MainActivity context)
		{
			super(context);

		}

		/**
		 * Must run before the surface is created, or the callbacks below never fire. PUSH_BUFFERS
		 * is the surface type required for camera preview on older Android releases.
		 */
		public void createa()
		{

			surfaceHolder = this.getHolder();
			surfaceHolder.addCallback(this);// 以当前类为其动作监听类。
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		}

		/**
		 * Same order as surfaceCallback: release the old camera, open the default one, then attach
		 * the preview. The field is cleared if attaching fails.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{

			System.out.println("surfaceCallback====");
			if (camera != null)
			{
				camera.release();
			}
			// 打开摄像头
			camera = Camera.open();
			try
			{
				// 将surfaceHolder设置到Camera中。
				camera.setPreviewDisplay(holder);
			} catch (IOException exception)
			{
				camera.release();
				camera = null;
			}

		}

		/**
		 * Applies the parameters before startPreview, so the preview starts with this
		 * configuration.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			System.out.println("====surfaceChanged");
			Parameters parameters = camera.getParameters();
			parameters.setPictureFormat(PixelFormat.JPEG);// 设置图片格式

			parameters.set("rotation", 180);
			int angle = 0;
			camera.setDisplayOrientation(angle);
			parameters.setPreviewSize(400,300);


			camera.setParameters(parameters);// 设置相机参数

			camera.startPreview();// 开始预览


		}


		/**
		 * Clears the shared field after releasing it, so other methods see that no camera is open.
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{

			System.out.println("====surfaceDestroyed");

			// 停止照相机的预览。
			camera.stopPreview();
			// 释放相机资源。
			camera.release();
			camera = null;
		}
	}
	/**
	 * Consumes every touch on the pane itself, so taps on empty areas never reach views layered
	 * beneath it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	/**
	 * Request code for the camera-capture intent; gallery picks use 2.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	private LinearLayout linearLayout13;
	private LinearLayout title_linear;
	public LinearLayout chooseLiear;
	private TranslateAnimation translateAnimation;
	
	 private ValueCallback<Uri> mUploadMessage;
}
