/*
 * Shows the lending records of a room as a paged list, with a search box and a
 * pull-past-the-bottom gesture that loads the next page. CreateComponent resets paging, builds the
 * header, search bar and scroll area, then requests page 1. Each reply to httprequest goes to
 * AppGetRoomLendList, which removes the old footer, appends one tappable row per line and rebuilds
 * the footer through createBottom. The scroll view's touch listener, the reply handler and
 * createBottom share page, pagesum, scrollcontentsize and the orHuadong flag. Those values decide
 * when a release asks for another page.
 */
package com.jaltato;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.RotateHuaDong;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class RoomLendFrame extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;
	private Button add_btn;
	private LinearLayout xiabiao_linear;
	public ScrollView scrollView;
	public LinearLayout zhuangtailiear;// 可滚动部分
	/**
	 * find defaults to a single space, which the search button also sends when its box is empty.
	 * Row text is built only while status is "I".
	 */
	public String roomNo="",find=" ",status="I",roomType="",roomStatusDesc="";
	private TextView xiala, shangla;
	private int offsetY = 0;
	/**
	 * orHuadong is set once a pull past the bottom has started the footer animation. It is cleared
	 * when the release requests the next page and when a new footer is built.
	 */
	private boolean orHuadong = false, orHanding_1 = false;// huadong是上拉消除的判定标志
	public int page = 1;
	/**
	 * countsum is the page size sent with each request, and the reply's line count is compared
	 * against it to decide whether another page may exist.
	 */
	private int countsum = 20;// 单页加载条数
	public String chaxun = " ";
	/**
	 * The handler scrolls the list to the offset carried in msg.obj, whose string form must parse
	 * as an int, or parseInt throws.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			scrollView.scrollTo(0, Integer.parseInt(msg.obj.toString()));
		}

	};
	/**
	 * pagesum is the highest page a release may request; the reply handler sets it.
	 */
	private int pagesum = 0;// 总页数
	/**
	 * scrollcontentsize is the list height measured before the footer is added, plus two text
	 * heights, and it is used in the pull threshold.
	 */
	private int scrollcontentsize = 0;// scroll中容器view的高度

	public RoomLendFrame(MainActivity viewGroup) {
		super(viewGroup);
		this.mainActivity = viewGroup;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		this.setOnTouchListener(this);
	}

	public void CreateComponent() {
		this.mainActivity.absoluteLayout = this;
		this.mainActivity.quanping();
		// Paging state is reset on every rebuild, so reopening the frame starts again from page 1.
		page = 1;
		scrollcontentsize = 0;
		View titleView = new View(mainActivity);
		titleView.setBackgroundResource(R.color.white_overlay);
		int titleheight = mainActivity.titleheight;
		this.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT,
				titleheight, 0, 0));
		int qiehangaodu = mainActivity.textHeight;
		TextView titletext = (TextView) mainActivity.getLayoutInflater()
				.inflate(R.layout.titletext, null);
		titletext.setTextSize(mainActivity.titlefontsize);
		titletext.setText("客房租赁");
		int titleX = (mainActivity.mainw - mainActivity
				.getRealWidth(titletext)) / 2;
		int titleY = (titleView.getLayoutParams().height - mainActivity
				.getRealHeight(titletext)) / 2;
		this.addView(titletext, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, titleX, titleY));

		Button fanhuibtn = (Button) mainActivity.getLayoutInflater().inflate(
				R.layout.hanhuibtn, null);
		fanhuibtn.setTranslationX(qiehangaodu / 3);
		fanhuibtn.setTranslationY((titleView.getLayoutParams().height - qiehangaodu) / 2);
		addView(fanhuibtn, new AbsoluteLayout.LayoutParams(qiehangaodu,
				qiehangaodu, 0, 0));
		fanhuibtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					new LeftAndRightTransClass(mainActivity).StartRight(RoomLendFrame.this);
					if (mainActivity.roomState.getVisibility() == View.VISIBLE) {
						mainActivity.absoluteLayout = mainActivity.roomState;
						mainActivity.roomState.reflush();
					} else {
						mainActivity.absoluteLayout = mainActivity.keRenLieBiaoPane;
					}
				}
				return false;
			}
		});
		
		// The add button sits 2.5 units left of the right edge. Its y value comes from integer
		// maths: a unit of 48 gives 48/3*2 = 32, and a title of 96 then gives (96 - 32) / 2 = 32.
		add_btn = mainActivity.createImageButton("MyMallImg/product_summary_add_btn_normal.png",
				(int)(mainActivity.mainw-2.5f*qiehangaodu), (titleView.getLayoutParams().height-qiehangaodu/3*2)/2);
		add_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The room fields are copied onto roomLendNew before its CreateComponent runs, and
				// that call receives this frame.
				mainActivity.roomLendNew.roomNo=roomNo;
				mainActivity.roomLendNew.roomType=roomType;
				mainActivity.roomLendNew.roomStatusDesc=roomStatusDesc;
				mainActivity.roomLendNew.setVisibility(View.VISIBLE);
				mainActivity.roomLendNew.CreateComponent(RoomLendFrame.this);
				new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomLendNew);
			}
		});
		boolean btnVisibility=false;
		// The add button is shown only when the permission string contains this code, and is
		// removed from the layout (GONE) otherwise.
		if(mainActivity.quanxian_str.contains("0114")){
			btnVisibility=true;
		}
		if(!btnVisibility){
			add_btn.setVisibility(View.GONE);
		}else{
			add_btn.setVisibility(View.VISIBLE);
		}
		
		LinearLayout baoceng = new LinearLayout(mainActivity);
		baoceng.setOrientation(LinearLayout.VERTICAL);
		baoceng.setTranslationY(titleView.getLayoutParams().height);
		this.addView(baoceng, new LayoutParams(-1,-2, 0,0));
		LinearLayout queryChaxunLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		queryChaxunLayout.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
		queryChaxunLayout.setGravity(Gravity.CENTER);
		final EditText editText = (EditText) queryChaxunLayout.findViewById(R.id.text);
		editText.setTextSize(mainActivity.contentfontsize);
		editText.setHint("请输入查询条件");
		editText.setText(roomNo);
		// The first request filters by the room number placed in the box.
		find=roomNo;
		editText.setLayoutParams(new LinearLayout.LayoutParams(2*mainActivity.getRealWidth(editText),(int)(mainActivity.getRealHeight(editText)*1.5)));
		ImageView imageView = (ImageView) queryChaxunLayout.findViewById(R.id.image);
		imageView.setLayoutParams(new LinearLayout.LayoutParams( qiehangaodu*5/2, qiehangaodu));
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new search empties the list, returns to page 1, and sends a single space
				// instead of an empty query.
				mainActivity.DeleteAll(zhuangtailiear, 0);
				page = 1;
				find = editText.getText().toString().trim();
				if (find.equals(""))
					find = " ";
				httprequest();
			}
		});
		baoceng.addView(queryChaxunLayout,-1,mainActivity.getRealHeight(queryChaxunLayout));
		baoceng.addView(new View(mainActivity),1,2);

		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);// 去除scroll的滑块
		scrollView.setBackgroundColor(getResources().getColor(
				R.color.white_overlay));
		// offsetY is the height of everything above the list, namely the title bar plus the search
		// bar and its divider, and it enters the pull threshold.
		offsetY = mainActivity.getRealHeight(baoceng)
				+ mainActivity.titleheight;
		// The scroll area takes the rest of the screen: mainh minus the title bar and the measured
		// header.
		baoceng.addView(scrollView, -1, mainActivity.mainh
				- titleView.getLayoutParams().height
				- mainActivity.getRealHeight(baoceng));
		zhuangtailiear = new LinearLayout(mainActivity);
		zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(zhuangtailiear, -1, -2);
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (zhuangtailiear == null) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// The pull counts once scrollY reaches scrollcontentsize - mainh + offsetY +
					// one unit; for example 2000 - 1280 + 200 + 48 gives 968. orHuadong makes the
					// animation start only once per pull.
					if (scrollView.getScrollY() >= scrollcontentsize
							- mainActivity.mainh + offsetY + qiehangaodu
							&& orHuadong == false) {
						orHuadong = true;
						try {
							// The footer is assumed to be the last child of the list, with its
							// refresh icon first. If the shape differs, the exception is swallowed
							// and the pull is only flagged.
							LinearLayout baocengfiewheel = (LinearLayout) zhuangtailiear
									.getChildAt(zhuangtailiear.getChildCount()
											- 1);
							ImageView logoView = (ImageView) baocengfiewheel
									.getChildAt(0);
							RotateHuaDong rotateHuaDong = new RotateHuaDong(
									mainActivity);
							rotateHuaDong.StartDown(logoView,
									RoomLendFrame.this, xiala, "松开加载数据");
						} catch (Exception e) {
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP
						&& orHanding_1 == true) {

				} else if (event.getAction() == MotionEvent.ACTION_UP
						&& orHuadong == true) {
					if (zhuangtailiear == null)
						return false;
					// page is advanced tentatively. Past pagesum it is rolled back, the footer
					// shows "all shown" and hides its icon, and orHuadong stays set, so later
					// pulls neither animate nor request.
					page++;
					if (page > pagesum) {
						page--;
						try {
							LinearLayout baocengfiewheel = (LinearLayout) zhuangtailiear
									.getChildAt(zhuangtailiear.getChildCount()
											- 1);
							TextView xiala = (TextView) baocengfiewheel
									.getChildAt(1);
							xiala.setText("已全部显示");
							ImageView logoView = (ImageView) baocengfiewheel
									.getChildAt(0);
							logoView.setVisibility(View.GONE);
						} catch (Exception e) {
						}
					} else {
						// The flag is cleared before the request so the next pull can start the
						// animation again.
						orHuadong = false;
						httprequest();
					}
				}
				// Returning false leaves normal scrolling to the ScrollView.
				return false;
			}
		});
		httprequest();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	/**
	 * Fields are joined with "----": group id, group password, hotel code, a single-space field,
	 * find, status, user name, page and countsum.
	 */
	public void httprequest() {
		MessageClass messageClass = new MessageClass(mainActivity, "AppGetRoomLendList", 
				mainActivity.jituanid + "----" + mainActivity.jituanmima+ "----" + mainActivity.jiudiancode
				+ "---- ----" + find
				+ "----" + status
				+ "----" + mainActivity.username + "----" + page + "----"
				+ countsum, this);
		Message message = new Message();
		messageClass.sendMessage(message);
	}
	public void AppGetRoomLendList(String jieguo) {
		String xlisttemp[] = jieguo.split("\n");
		// An "error" reply shows a message and leaves the existing rows and footer as they are.
		if (xlisttemp[0].equals("error")) {
			mainActivity.errorView.StartAnimPro("服务器错误");
			return;
		}
		// The old footer is removed before rows are appended so that the rebuilt footer ends up
		// last. xiala is still null before the first reply this frame receives.
		if(xiala!=null){
			ViewGroup viewGroup = (ViewGroup) xiala.getParent();
			zhuangtailiear.removeView(viewGroup);
		}
		// The list is scrolled back to the top, so after loading more the user starts again at the
		// first row.
		scrollView.scrollTo(0, 0);// 刷新滚动条位置
		
		int qiehangaodu = mainActivity.textHeight;
		
		// Each line must split into at least seven "----" fields (indices 0 to 6), or indexing
		// throws; an empty reply yields one empty line.
		for (int i = 0; i < jieguo.split("\n").length; i++) {
			// 创建一栏控件
			final LinearLayout linearLayout = new LinearLayout(mainActivity);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Field 0 is kept as the row tag and becomes roomLendInfo.roomLendID when the row is
			// tapped.
			linearLayout.setTag(jieguo.split("\n")[i].split("----")[0]);
			linearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mainActivity.roomLendInfo.setVisibility(View.VISIBLE);
					mainActivity.roomLendInfo.roomLendID=linearLayout.getTag().toString();
					mainActivity.roomLendInfo.CreateComponent(RoomLendFrame.this);
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomLendInfo);
				}
			});

			LinearLayout roomMsgLin = mainActivity.createLinearLayout(1,Gravity.CENTER_VERTICAL);
			mainActivity.createBlankView(roomMsgLin, 1,qiehangaodu/4);
			final String dates = jieguo.split("\n")[i].split("----")[6];
			final String remark = jieguo.split("\n")[i].split("----")[5];
			final String roomNumber = jieguo.split("\n")[i].split("----")[1];
			final String countDays = jieguo.split("\n")[i].split("----")[2];
			final String goods = jieguo.split("\n")[i].split("----")[3];
			final String quantity = jieguo.split("\n")[i].split("----")[4];
			// Time, room, item, quantity and note lines are built only for status "I"; for any
			// other status a row holds only spacing.
			if (status.equals("I")) {
				mainActivity.createTextView(roomMsgLin,"   时间:"+dates+"    房号:"+roomNumber, -2, mainActivity.contentfontsize, R.color.shenhei);
				mainActivity.createBlankView(roomMsgLin, 1,qiehangaodu/4);
				mainActivity.createTextView(roomMsgLin,"   物品:"+goods+"    数量:"+quantity, -2, mainActivity.contentfontsize, R.color.shenhei,true,false);
				mainActivity.createBlankView(roomMsgLin, 1,qiehangaodu/4);
				LinearLayout liuyanLinear = mainActivity.createLinearLayout(0, Gravity.LEFT);
				mainActivity.createTextView(liuyanLinear,"   备注:"+remark, -2, mainActivity.contentfontsize, R.color.shenhei);
				roomMsgLin.addView(liuyanLinear,-1, -2);
			}
			mainActivity.createBlankView(roomMsgLin, 1,qiehangaodu/4);
			// The text column is two units narrower than the screen, and the remaining space holds
			// a one-unit gap and a half-unit arrow.
			linearLayout.addView(roomMsgLin,mainActivity.mainw-qiehangaodu*2,LayoutParams.WRAP_CONTENT);
			
			mainActivity.createBlankView(linearLayout, qiehangaodu, 1);
			mainActivity.createImageView(linearLayout, mainActivity.bitmapRightArrow, qiehangaodu/2, qiehangaodu/2);
			zhuangtailiear.addView(linearLayout, -1, -2);
			mainActivity.createBlankView(zhuangtailiear, -1, 2, R.color.qianhuise_overlay);
			// A full page (countsum lines) means another page may follow, so pagesum allows one
			// more request; a shorter page makes the current page the last one.
			pagesum = xlisttemp.length >= countsum ? page + 1 : page;
		}
		// The footer is rebuilt after every successful reply, which also resets both pull flags.
		createBottom(mainActivity.contentfontsize);
	}
	private void createBottom(int fontsize) {
		// The content is measured before the footer is added, so the height does not include the
		// footer.
		scrollcontentsize = mainActivity.getRealHeight(zhuangtailiear);
		xiala = new TextView(mainActivity);
		xiala.setTextColor(getResources().getColor(R.color.huise_overlay));
		xiala.setTextSize(fontsize);
		// When the list fits under the title bar, for example 900 against 1280 - 96 = 1184, the
		// footer reads "all shown" from the start.
		if (scrollcontentsize <= mainActivity.mainh - mainActivity.titleheight) {
			xiala.setText("已全部显示");
		} else {
			xiala.setText("下拉显示更多");
		}
		LinearLayout huadongLin = new LinearLayout(mainActivity);
		huadongLin.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		huadongLin.setOrientation(LinearLayout.HORIZONTAL);
		ImageView imageView = new ImageView(mainActivity);
		mainActivity.createImage(imageView, mainActivity.bitmaRefresh);
		huadongLin.addView(imageView, mainActivity.textHeight,
				mainActivity.textHeight);
		huadongLin.addView(xiala, -2, -2);
		// The footer row is centred by translation, using its measured width.
		huadongLin.setTranslationX((mainActivity.mainw - mainActivity
				.getRealWidth(huadongLin)) / 2);

		huadongLin.setTranslationY(0);
		zhuangtailiear.addView(huadongLin, -2,
				mainActivity.textHeight * 3);
		// Only two of the footer's three text heights are added, and this total feeds the pull
		// threshold in the scroll listener.
		scrollcontentsize += mainActivity.textHeight * 2;
		orHuadong = false;
		orHanding_1 = false;
	}
	public void toRepairDetail(int which) {
	}
}
