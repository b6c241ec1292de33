/*
 * Builds the app's only activity. onCreate reads its settings through commonutil, works out screen
 * sizes and text sizes, loads shared bitmaps from assets, stacks every screen pane on one
 * AbsoluteLayout root at full size and hidden, and then shows either the login screen or the
 * secret screen. The panes get this activity and use its public fields and create* helpers to
 * build their content. The helpers that add directly to absoluteLayout write into whichever pane
 * that field points at, so it must be set to the pane being built before they are called.
 * Navigation works by visibility: the root lifts a newly shown pane to the top, and back (title
 * button or hardware key) slides the current pane out and restores absoluteLayout. onNewIntent
 * sends notification taps to a record's screen, and onActivityResult puts a picked or captured
 * picture into the upload pane.
 */
package com.zenririx.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.ixlarex.BaoXiuBumenXuanZhePane;
import com.jaltato.*;
import com.login.JiTuanLogonPane;
import com.login.LiuDianLieBiaoPane;
import com.login.LoginView;
import com.login.MiMaXiuGaiPane;
import com.login.SecretView;
import com.qualeno.ErrorView;
import com.qualeno.ProView;
import com.quatebex.*;
import com.service.CheckRoomService;
import com.torvivan.LeftAndRightTransClass;
import com.util.BDLocationUtils;
import com.util.CallBackTools;
import com.util.commonutil;

import java.io.File;
import java.io.InputStream;

/**
 * Keeps one instance of each pane in a public field so panes can reach one another through this
 * activity. Each field is assigned once in onCreate, and its pane is then shown or hidden rather
 * than rebuilt as a new object.
 */
public class MainActivity extends Activity {
	public BaoXiuBumenXuanZhePane baoXiuBumenXuanZhePane;
	public BaoXiuXiangQingView baoXiuXiangQingView;
	public BDLocationUtils bdLocationUtils;
	public CanYinXinXiView canYinXinXiView;
	public CanYinZhuangTaiShuaiXuanPane canYinZhuangTaiShuaiXuanPane;
	public CanYinZhuangTaiView canYinZhuangTaiView;
	public ChaFangXinXiPane chaFangXinXiPane;
	public ErrorView errorView;
	public FangjianBaoXiuView fangjianBaoXiuView;
	public FangJianShuaiXuanPane fangJianShuaiXuanPane;
	public FangTaiXiuGaiPane fangTaiXiuGaiPane;
	public GongNengView gongNengView;
	public HskpDisposable hskpDisposable;
	public HskpDisposableCommit hskpDisposableCommit;
	public ItemSelectModule itemSelectModule;
	public JiTuanLogonPane jiTuanLogonPane;
	public JiuDainbaoBiaoView jiuDainbaoBiaoView;
	public JiuDianShuaiXuanPane jiuDianShuaiXuanPane;
	public JiuDianTongZhiPane jiuDianTongZhiPane;
	public KefangxiaofeiView kefangxiaofeiView;
	public KeRenLieBiaoPane keRenLieBiaoPane;
	public KerenLieBiaoShuaiXuanPane kerenLieBiaoShuaiXuanPane;
	public KerenZhangDanPane kerenZhangDanPane;
	public KeRenZhuangtaiView keRenZhuangtaiView;
	public LiuDianLieBiaoPane liuDianLieBiaoPane;
	public LoginView loginView;
	public MiMaXiuGaiPane miMaXiuGaiPane;
	public ProView proView;
	public QuanXianView quanXianView;
	public RoomHskpInfo roomHskpInfo;
	public RoomLendFrame roomLendFrame;
	public RoomLendInfo roomLendInfo;
	public RoomLendNew roomLendNew;
	public RoomLostDel roomLostDel;
	public RoomLostFrame roomLostFrame;
	public RoomLostInfo roomLostInfo;
	public RoomLostNew roomLostNew;
	public RoomLostReturn roomLostReturn;
	public RoomServiceDetail roomServiceDetail;
	public RoomServicePanel roomServicePanel;
	public RoomState roomState;
	public SecretView secretView;
	public ShenHeNeiRongPane shenHeNeiRongPane;
	public SystemCheckRoomNotificationMode systemCheckRoomNotificationMode;
	public SystemRoomCheckInClickMode systemRoomCheckInClickMode;
	public SystemRoomViewShowMode systemRoomViewShowMode;
	public SystemSetup systemSetup;
	public TongZhiZhengWenPane tongZhiZhengWenPane;
	public TuanDuiXinXiPane tuanDuiXinXiPane;
	public TuPianShangZhuaiPane tuPianShangZhuaiPane;
	public WeiXiuPaiGongPane weiXiuPaiGongPane;
	public WeiXiuPingJaiPane weiXiuPingJaiPane;
	public WeiXiuQuXiaoPane weiXiuQuXiaoPane;
	public WeiXiuShuaiXuanPane weiXiuShuaiXuanPane;
	public WeiXiuWanChengPane weiXiuWanChengPane;
	public WeiXiuXiangQingPane weiXiuXiangQingPane;
	public WenTiMiaoShuPane wenTiMiaoShuPane;
	public XinJianIxlaRexPane xinJianIxlaRexPane;
	public XiugaiXiaoFeiView xiugaiXiaoFeiView;
	public XuanDingShangPingPane xuanDingShangPingPane;
	public ZhangDanShuaiXuanPane zhangDanShuaiXuanPane;

	/**
	 * absoluteLayout is the pane that the title, back-button and image-button helpers add to, and
	 * the one the hardware back key searches. CameraSolute is the picture slot that
	 * onActivityResult fills; its tag must hold the slot number as text, and while it is null,
	 * picture results are ignored.
	 */
	public AbsoluteLayout absoluteLayout, lastAbsoluteLayout, CameraSolute;
	/**
	 * The sizes are pixels worked out in onCreate from the screen width, while the *fontsize
	 * values are passed to setTextSize and so count as sp.
	 */
	public int mainw, mainh, mainFullH, mainDispH, textHeight, titleheight, mainButtonWidth, bottombuttonheight,
			titlefontsize, titlebuttonfontsize, bigcontentfontsize, contentfontsize, smallcontentfontsize, infofontsize,
			inputfontsize, smallinputfontsize, mainbuttonfontsize, bottombuttonfontsize, datepickbuttonfontsize, index, indexview;
	public float density, datePickerWidthPer;
	/**
	 * Settings are held as strings. The three *Mode fields keep the raw stored value with "0" as
	 * default, and onNewIntent treats an empty username as no hotel user logged in.
	 */
	public String GroupCoAddress = "", QuanJuAddress = "", IpAddr = "", JiTuanName = "", appName = "", jituanid = "",
			jituanmima = "", jiudiancode = "", jiudian_name = "", username = "", quanxian_str = "",
			receCheckRoomMsgMode = "0", roomCheckInClickMode = "0", roomViewShowMode = "0";
	/**
	 * The setting flags are true only when the stored value is exactly "1".
	 * CheckOpenCloseMyService combines them with the have*Rights flags.
	 */
	public boolean fullScreen, acceptCheckRoomMsg, acceptRepairMsg, autoUpgrade, roomViewShowCheckRoom, haveRoomView,
			haveHskpOperRights, haveCheckRoomRights, haveRepairArrangeRights, needCheckGPS, haveSetLocation, isFinished;
	/**
	 * One Intent is built once, so that stopService and startService always target the same
	 * CheckRoomService.
	 */
	public Intent checkRoomIntent;
	/**
	 * Decoded once and shared by the panes; any of them is null if its asset is missing or cannot
	 * be decoded.
	 */
	public Bitmap bitmaRefresh, bitmap1, bitmap101, bitmap3, bitmap6, bitmap7, bitmap8, bitmapAdd, bitmapCheckRoom, bitmapDel,
			bitmapExclamation, bitmapFind, bitmapHead, bitmapHourse, bitmapIcon1, bitmapIcon2, bitmapLock, bitmapPhone,
			bitmapRightArrow, bitmapRoomChange, bitmapSearchblack, bitmapSelect, bitmapStar, bitmapStar_grey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appName = getString(R.string.app_name);
		// Each value comes from commonutil.getPropertiesValue, and the second string is the
		// fallback. FullScreen is the one flag that defaults to on.
		GroupCoAddress = commonutil.getPropertiesValue(this, "GroupCoAddress", getString(R.string.group_co_address));
		IpAddr = commonutil.getPropertiesValue(this, "IpAddr", getString(R.string.ip_addr));
		fullScreen = commonutil.getPropertiesValue(this, "FullScreen", "1").equals("1");
		acceptCheckRoomMsg = commonutil.getPropertiesValue(this, "AcceptCheckRoomMsg", "0").equals("1");
		acceptRepairMsg = commonutil.getPropertiesValue(this, "AcceptRepairMsg", "0").equals("1");
		autoUpgrade = commonutil.getPropertiesValue(this, "AutoUpgrade", "0").equals("1");
		roomViewShowCheckRoom = commonutil.getPropertiesValue(this, "roomViewShowCheckRoom", "0").equals("1");
		receCheckRoomMsgMode = commonutil.getPropertiesValue(this, "ReceCheckRoomMsgMode", "0");
		roomViewShowMode = commonutil.getPropertiesValue(this, "RoomViewShowMode", "0");
		roomCheckInClickMode = commonutil.getPropertiesValue(this, "RoomCheckInClickMode", "0");
		jituanid = commonutil.getPropertiesValue(this, "GroupID", "");
		jituanmima = commonutil.getPropertiesValue(this, "GroupPass", "");
		QuanJuAddress = commonutil.getPropertiesValue(this, "WebServiceURL", "");
		JiTuanName = commonutil.getPropertiesValue(this, "GroupName", "");
		checkRoomIntent = new Intent(this, CheckRoomService.class);

		// Height is taken twice: the full display and the display minus the status bar. The bar's
		// height is looked up by its system dimen name, and if that id is not found (0), nothing
		// is subtracted.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		mainw = dm.widthPixels;
		mainFullH = dm.heightPixels;
		int statusId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		mainDispH = mainFullH - (statusId > 0 ? getResources().getDimensionPixelSize(statusId) : 0);
		// In full screen, quanping hides the status bar, so panes may use the whole height.
		mainh = fullScreen ? mainFullH : mainDispH;
		// textHeight is the unit for most sizes. For a 1080-pixel-wide screen it is 60, so
		// titleheight is 120, mainButtonWidth is 960 and bottombuttonheight is 60*3/2 = 90.
		textHeight = mainw / 18;
		titleheight = textHeight * 2;
		mainButtonWidth = mainw - textHeight * 2;
		bottombuttonheight = textHeight * 3 / 2;
		datePickerWidthPer = 0.8f;
		titlefontsize = 18;
		titlebuttonfontsize = 15;
		bigcontentfontsize = 20;
		contentfontsize = 14;
		smallcontentfontsize = 12;
		infofontsize = 15;
		inputfontsize = 15;
		smallinputfontsize = 13;
		mainbuttonfontsize = 16;
		bottombuttonfontsize = 15;
		datepickbuttonfontsize = 14;

		// loadBitmap returns null instead of throwing, so a missing asset only leaves its field
		// null.
		bitmaRefresh = loadBitmap("hanting/refresh.png");
		bitmap1 = loadBitmap("hanting/chaoxian.png");
		bitmap3 = loadBitmap("hanting/vip.png");
		bitmap6 = loadBitmap("hanting/dao.png");
		bitmap7 = loadBitmap("hanting/li.png");
		bitmap8 = loadBitmap("hanting/baomi.png");
		bitmap101 = loadBitmap("hanting/101.png");
		bitmapAdd = loadBitmap("MyMallImg/product_summary_add_btn_normal.png");
		bitmapDel = loadBitmap("MyMallImg/product_summary_del_btn_normal.png");
		bitmapCheckRoom = loadBitmap("hanting/checkroom.png");
		bitmapExclamation = loadBitmap("hanting/exclamation.png");
		bitmapFind = loadBitmap("MyMallImg/find1.png");
		bitmapHead = loadBitmap("hanting/touxiang.png");
		bitmapHourse = loadBitmap("hanting/house.png");
		bitmapIcon1 = loadBitmap("hanting/icon1.png");
		bitmapIcon2 = loadBitmap("hanting/icon2.png");
		bitmapLock = loadBitmap("hanting/lock.png");
		bitmapPhone = loadBitmap("hanting/phone.png");
		bitmapRightArrow = loadBitmap("MyMallImg/icon_rightArrow_selected@2x.png");
		bitmapRoomChange = loadBitmap("hanting/roomchange.png");
		bitmapSearchblack = loadBitmap("img/searcher_new_search_icon@2x.png");
		bitmapSelect = loadBitmap("MyMallImg/bank_checked_button.png");
		bitmapStar = loadBitmap("hanting/star.png");
		bitmapStar_grey = loadBitmap("hanting/star_grey.png");

		// bringChildToFront moves a child to the end of the child list, which is drawn last.
		// Calling it for the shown pane, then errorView, then proView leaves proView topmost and
		// errorView just under it. The two overlays are left out of the check so that showing a
		// message never reorders the panes.
		AbsoluteLayout root = new AbsoluteLayout(this) {
			@Override
			protected void onChildVisibilityChanged(View child, int oldVisibility, int newVisibility) {
				super.onChildVisibilityChanged(child, oldVisibility, newVisibility);
				// the screen just shown goes on top of the one it was opened from, under the two message overlays
				if (newVisibility == VISIBLE && child != errorView && child != proView) {
					bringChildToFront(child);
					bringChildToFront(errorView);
					bringChildToFront(proView);
				}
			}
		};
		setContentView(root);
		// Each pane starts GONE, and nothing is shown until all of them, errorView and proView
		// included, have been added. That way the root's listener never runs before the overlays
		// exist. Because errorView and proView are added last, they also begin on top.
		secretView = add(root, new SecretView(this));
		jiTuanLogonPane = add(root, new JiTuanLogonPane(this));
		loginView = add(root, new LoginView(this));
		gongNengView = add(root, new GongNengView(this));
		liuDianLieBiaoPane = add(root, new LiuDianLieBiaoPane(this));
		miMaXiuGaiPane = add(root, new MiMaXiuGaiPane(this));
		systemSetup = add(root, new SystemSetup(this));
		systemRoomViewShowMode = add(root, new SystemRoomViewShowMode(this));
		systemRoomCheckInClickMode = add(root, new SystemRoomCheckInClickMode(this));
		systemCheckRoomNotificationMode = add(root, new SystemCheckRoomNotificationMode(this));
		roomState = add(root, new RoomState(this));
		fangJianShuaiXuanPane = add(root, new FangJianShuaiXuanPane(this));
		keRenLieBiaoPane = add(root, new KeRenLieBiaoPane(this));
		kerenLieBiaoShuaiXuanPane = add(root, new KerenLieBiaoShuaiXuanPane(this));
		tuanDuiXinXiPane = add(root, new TuanDuiXinXiPane(this));
		keRenZhuangtaiView = add(root, new KeRenZhuangtaiView(this));
		kerenZhangDanPane = add(root, new KerenZhangDanPane(this));
		zhangDanShuaiXuanPane = add(root, new ZhangDanShuaiXuanPane(this));
		roomServicePanel = add(root, new RoomServicePanel(this));
		fangTaiXiuGaiPane = add(root, new FangTaiXiuGaiPane(this));
		roomHskpInfo = add(root, new RoomHskpInfo(this));
		hskpDisposable = add(root, new HskpDisposable(this));
		hskpDisposableCommit = add(root, new HskpDisposableCommit(this));
		kefangxiaofeiView = add(root, new KefangxiaofeiView(this));
		xuanDingShangPingPane = add(root, new XuanDingShangPingPane(this));
		xiugaiXiaoFeiView = add(root, new XiugaiXiaoFeiView(this));
		roomLostFrame = add(root, new RoomLostFrame(this));
		roomLostNew = add(root, new RoomLostNew(this));
		roomLostInfo = add(root, new RoomLostInfo(this));
		roomLostReturn = add(root, new RoomLostReturn(this));
		roomLostDel = add(root, new RoomLostDel(this));
		roomLendFrame = add(root, new RoomLendFrame(this));
		roomLendNew = add(root, new RoomLendNew(this));
		roomLendInfo = add(root, new RoomLendInfo(this));
		itemSelectModule = add(root, new ItemSelectModule(this));
		chaFangXinXiPane = add(root, new ChaFangXinXiPane(this));
		roomServiceDetail = add(root, new RoomServiceDetail(this));
		canYinZhuangTaiView = add(root, new CanYinZhuangTaiView(this));
		canYinZhuangTaiShuaiXuanPane = add(root, new CanYinZhuangTaiShuaiXuanPane(this));
		canYinXinXiView = add(root, new CanYinXinXiView(this));
		jiuDainbaoBiaoView = add(root, new JiuDainbaoBiaoView(this));
		quanXianView = add(root, new QuanXianView(this));
		shenHeNeiRongPane = add(root, new ShenHeNeiRongPane(this));
		wenTiMiaoShuPane = add(root, new WenTiMiaoShuPane(this));
		fangjianBaoXiuView = add(root, new FangjianBaoXiuView(this));
		weiXiuShuaiXuanPane = add(root, new WeiXiuShuaiXuanPane(this));
		xinJianIxlaRexPane = add(root, new XinJianIxlaRexPane(this));
		baoXiuBumenXuanZhePane = add(root, new BaoXiuBumenXuanZhePane(this));
		weiXiuXiangQingPane = add(root, new WeiXiuXiangQingPane(this));
		weiXiuPaiGongPane = add(root, new WeiXiuPaiGongPane(this));
		weiXiuWanChengPane = add(root, new WeiXiuWanChengPane(this));
		weiXiuQuXiaoPane = add(root, new WeiXiuQuXiaoPane(this));
		weiXiuPingJaiPane = add(root, new WeiXiuPingJaiPane(this));
		tuPianShangZhuaiPane = add(root, new TuPianShangZhuaiPane(this));
		baoXiuXiangQingView = add(root, new BaoXiuXiangQingView(this));
		jiuDianTongZhiPane = add(root, new JiuDianTongZhiPane(this));
		jiuDianShuaiXuanPane = add(root, new JiuDianShuaiXuanPane(this));
		tongZhiZhengWenPane = add(root, new TongZhiZhengWenPane(this));
		errorView = add(root, new ErrorView(this));
		proView = add(root, new ProView(this));

		// jiTuanLogonPane is built even though it stays hidden here. A stored GroupLogined of "1"
		// then picks loginView, and any other value picks secretView. Each is made visible, which
		// lifts it to the top, before it builds itself.
		jiTuanLogonPane.CreateComponent();
		if (commonutil.getPropertiesValue(this, "GroupLogined", "0").equals("1")) {
			loginView.setVisibility(View.VISIBLE);
			loginView.createCompenent();
		} else {
			secretView.setVisibility(View.VISIBLE);
			secretView.CreateComponent();
		}
		// Applies the system bar flags once the first screen is up.
		quanping();
	}

	/** A tap on one of the service's notifications: opens that record's screen when a hotel user is logged in. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the four known values go on. A missing extra (null) fails the contains check, as
		// does a tap that arrives while no user is logged in or while the menu pane, or an
		// ancestor of it, is hidden.
		String activity = intent.getStringExtra("activity");
		if (!java.util.Arrays.asList("checkroom", "roomservice", "repair", "hotelnotice").contains(activity)
				|| username.equals("") || !gongNengView.isShown()) {
			return;
		}
		// the screens opened over the menu are closed first, so the record's screen is built afresh on top
		ViewGroup root = (ViewGroup) gongNengView.getParent();
		for (int i = root.indexOfChild(gongNengView) + 1; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child != errorView && child != proView && child.getVisibility() == View.VISIBLE) {
				DeleteAll((ViewGroup) child, 0);
				child.setVisibility(View.GONE);
			}
		}
		AbsoluteLayout pane;
		// Both check-room and room-service taps open roomState. The two extras of the other kind
		// are set to "", so an id from an earlier tap does not linger. For example, "roomservice"
		// gives firstCheckRoomID "" and takes firstRoomServiceID from the "roomserviceid" extra.
		if (activity.equals("checkroom") || activity.equals("roomservice")) {
			roomState.fistInNO = "0105";
			roomState.firstCheckRoomID = activity.equals("checkroom") ? intent.getStringExtra("checkroomid") : "";
			roomState.firstCheckRoomNo = activity.equals("checkroom") ? intent.getStringExtra("checkroomno") : "";
			roomState.firstRoomServiceID = activity.equals("roomservice") ? intent.getStringExtra("roomserviceid") : "";
			roomState.firstRoomServiceNo = activity.equals("roomservice") ? intent.getStringExtra("roomserviceroom") : "";
			pane = roomState;
			roomState.setVisibility(View.VISIBLE);
			roomState.CreateComponent();
		} else if (activity.equals("repair")) {
			fangjianBaoXiuView.state = "R";
			fangjianBaoXiuView.firstRepairID = intent.getStringExtra("repairid");
			fangjianBaoXiuView.firstRepairStatus = intent.getStringExtra("status");
			pane = fangjianBaoXiuView;
			fangjianBaoXiuView.setVisibility(View.VISIBLE);
			fangjianBaoXiuView.CreateComponent();
		} else {
			pane = jiuDianTongZhiPane;
			jiuDianTongZhiPane.firstNoticeID = intent.getStringExtra("hotelnoticeid");
			jiuDianTongZhiPane.setVisibility(View.VISIBLE);
			jiuDianTongZhiPane.createComponent("07");
		}
		// Animates the chosen pane in; the title back button uses StartRight on the same class to
		// take a pane out.
		new LeftAndRightTransClass(this).StartLeft(pane);
	}

	/**
	 * Setting GONE before the pane joins the root keeps it hidden and keeps the root's visibility
	 * listener from firing during setup. Every pane covers the whole root from the origin. The
	 * pane is returned with its own type so the caller can assign it to its field directly.
	 */
	private <T extends View> T add(AbsoluteLayout root, T pane) {
		pane.setVisibility(View.GONE);
		root.addView(pane, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
		return pane;
	}

	/**
	 * Opens the asset, decodes it and closes the stream. Any failure, such as a missing file,
	 * returns null, and decodeStream also returns null for data it cannot decode.
	 */
	private Bitmap loadBitmap(String path) {
		try (InputStream in = getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key presses the back button of the screen now shown, where it has one
		if (keyCode == KeyEvent.KEYCODE_BACK && absoluteLayout != null) {
			// findViewById searches the current pane's subtree for the first view with the back
			// id. A down and an up event at (1,1) are sent, so listeners that act only on
			// ACTION_UP, like the one createTitleView sets, see a full press. Returning true keeps
			// the activity's default back handling from running. Without a visible back view, that
			// default handling applies.
			View back = absoluteLayout.findViewById(R.id.back);
			if (back != null && back.isShown()) {
				long now = System.currentTimeMillis();
				back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
				back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means a picture already stored at tuPianShangZhuaiPane.file_path, and code
		// 2 means a content Uri in data. Results that are not OK, other codes, or no target slot
		// change nothing.
		if (resultCode != RESULT_OK || CameraSolute == null || (requestCode != 1 && requestCode != 2)) {
			return;
		}
		String path = tuPianShangZhuaiPane.file_path;
		if (requestCode == 2) {
			try {
				Uri uri = data.getData();
				// The Uri's content is copied into a cache file named after the current
				// milliseconds, in 1024-byte chunks, because decodeFile and the pane's hashMap
				// both need a file path. Any failure shows the message and leaves the slot as it
				// was.
				File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
				try (InputStream in = getContentResolver().openInputStream(uri); java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
					byte[] buffer = new byte[1024];
					int length;
					while ((length = in.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}
				}
				path = file.getPath();
			} catch (Exception e) {
				errorView.StartAnimPro("图片读取失败");
				return;
			}
		}
		// decodeFile returns null for a missing or unreadable file, and that case also leaves the
		// slot unchanged.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			errorView.StartAnimPro("图片读取失败");
			return;
		}
		// The slot's earlier picture is removed first, so each slot holds one ImageView, and
		// FIT_XY stretches the new picture to fill it.
		DeleteAll(CameraSolute, 0);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);
		CameraSolute.addView(imageView, new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));
		// a finished repair's 新增记录 slots 1-3 are pictures 4-6, apart from its 历史记录
		int slot = Integer.parseInt(CameraSolute.getTag().toString()) + (tuPianShangZhuaiPane.type.equals("1") ? 0 : 3);
		// For example, tag "2" with type "1" stores the path under "2.jpg", and with any other
		// type under "5.jpg". A later picture for the same slot replaces the earlier path. A tag
		// that is not numeric text makes parseInt throw.
		tuPianShangZhuaiPane.hashMap.put(slot + ".jpg", path);
		tuPianShangZhuaiPane.button1.setTextColor(getResources().getColor(R.color.white_overlay));
		tuPianShangZhuaiPane.button1.setEnabled(true);
		tuPianShangZhuaiPane.chooseLiear.setVisibility(View.GONE);
	}

	/**
	 * In full screen, both the status bar and the navigation bar are hidden. Otherwise content is
	 * only laid out behind the bars, which stay visible. The system clears the hide flags when the
	 * user brings the bars back, so callers reapply them after navigating.
	 */
	public void quanping() {
		if (fullScreen) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		}
	}

	/**
	 * Measuring with UNSPECIFIED in both directions reports the size the view wants with no limit,
	 * even before it has been laid out. It replaces the view's measured size until the next layout
	 * pass.
	 */
	public int getRealHeight(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	public int getRealWidth(View view) {
		// Works the same way as getRealHeight, but returns the measured width.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth();
	}

	/**
	 * Removes the children from index from to the end: 0 clears the group, and a from at or past
	 * the child count leaves it untouched.
	 */
	public void DeleteAll(ViewGroup group, int from) {
		if (group.getChildCount() > from) {
			group.removeViews(from, group.getChildCount() - from);
		}
	}

	/**
	 * Adds a spacer sized in pixels. In the overload with a colour, the int is a colour resource
	 * id, because it goes through setBackgroundResource.
	 */
	public void createBlankView(LinearLayout parent, int width, int height) {
		parent.addView(new View(this), width, height);
	}

	public void createBlankView(LinearLayout parent, int width, int height, int color) {
		View view = new View(this);
		view.setBackgroundResource(color);
		parent.addView(view, width, height);
	}

	public LinearLayout createLinearLayout(int orientation) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(orientation);
		return linearLayout;
	}

	public LinearLayout createLinearLayout(int orientation, int gravity) {
		LinearLayout linearLayout = createLinearLayout(orientation);
		linearLayout.setGravity(gravity);
		return linearLayout;
	}

	/**
	 * Here too, color is a resource id, not a colour value.
	 */
	public LinearLayout createLinearLayout(int orientation, int gravity, int color) {
		LinearLayout linearLayout = createLinearLayout(orientation, gravity);
		linearLayout.setBackgroundResource(color);
		return linearLayout;
	}

	public void createImage(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * The path is decoded again on every call instead of using the shared bitmap fields.
	 */
	public void createImage(ImageView imageView, String path) {
		imageView.setImageDrawable(new BitmapDrawable(getResources(), loadBitmap(path)));
	}

	public ImageView createImageView(LinearLayout parent, Bitmap bitmap, int width, int height) {
		ImageView imageView = new ImageView(this);
		createImage(imageView, bitmap);
		parent.addView(imageView, width, height);
		return imageView;
	}

	public ImageView createImageView(LinearLayout parent, String path, int width, int height) {
		return createImageView(parent, loadBitmap(path), width, height);
	}

	/**
	 * Adds a square two-thirds of textHeight wide at pixel position (x, y) in absoluteLayout; with
	 * textHeight 60 that is 40 pixels.
	 */
	public Button createImageButton(String path, int x, int y) {
		Button button = new Button(this);
		button.setBackground(new BitmapDrawable(getResources(), loadBitmap(path)));
		absoluteLayout.addView(button, new AbsoluteLayout.LayoutParams(textHeight * 2 / 3, textHeight * 2 / 3, x, y));
		return button;
	}

	/**
	 * Every overload passes through the nine-argument version, where -2 means WRAP_CONTENT and -1
	 * means MATCH_PARENT. Unless given, the defaults are no gravity, no bold and more than one
	 * line. This form also uses the shenhei colour.
	 */
	public void createTextView(LinearLayout parent, String text, int size) {
		createTextView(parent, text, -2, -2, size, Gravity.NO_GRAVITY, R.color.shenhei, false, false);
	}

	public TextView createTextView(LinearLayout parent, String text, int size, int color) {
		return createTextView(parent, text, -2, -2, size, Gravity.NO_GRAVITY, color, false, false);
	}

	public void createTextView(LinearLayout parent, String text, int width, int size, int color) {
		createTextView(parent, text, width, -2, size, Gravity.NO_GRAVITY, color, false, false);
	}

	public void createTextView(LinearLayout parent, String text, int width, int size, int color, boolean bold, boolean singleLine) {
		createTextView(parent, text, width, -2, size, Gravity.NO_GRAVITY, color, bold, singleLine);
	}

	public TextView createTextView(LinearLayout parent, String text, int width, int size, int gravity, int color, boolean bold, boolean singleLine) {
		return createTextView(parent, text, width, -2, size, gravity, color, bold, singleLine);
	}

	public TextView createTextView(LinearLayout parent, String text, int width, int height, int size, int gravity, int color) {
		return createTextView(parent, text, width, height, size, gravity, color, false, false);
	}

	/**
	 * size is in sp, and color is a resource id resolved here with getColor. Fake bold thickens
	 * the strokes without changing the typeface.
	 */
	public TextView createTextView(LinearLayout parent, String text, int width, int height, int size, int gravity, int color, boolean bold, boolean singleLine) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(size);
		textView.setGravity(gravity);
		textView.setTextColor(getResources().getColor(color));
		textView.getPaint().setFakeBoldText(bold);
		textView.setSingleLine(singleLine);
		parent.addView(textView, width, height);
		return textView;
	}

	/**
	 * Keeps a different argument order, with parent second to last, and drops any fraction of
	 * size.
	 */
	public void createText_1(String text, int width, float size, int gravity, int color, LinearLayout parent, boolean bold, boolean singleLine) {
		createTextView(parent, text, width, (int) size, gravity, color, bold, singleLine);
	}

	/**
	 * Puts a full-width bar titleheight tall at the top of absoluteLayout, with the title text
	 * inflated from the titletext layout and centred. The bar is returned so createBackButton can
	 * read its height.
	 */
	public View createTitleView(String title) {
		LinearLayout bar = createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER, R.color.white_overlay);
		TextView textView = (TextView) getLayoutInflater().inflate(R.layout.titletext, null);
		textView.setTextSize(titlefontsize);
		textView.setText(title);
		bar.addView(textView);
		absoluteLayout.addView(bar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, titleheight, 0, 0));
		return bar;
	}

	/**
	 * The button is a textHeight square placed with translations: a third of textHeight from the
	 * left and centred in the bar's height. With a bar of 120 and textHeight 60, it sits 20 across
	 * and 30 down. The bar must already have layout params, which createTitleView sets by adding
	 * it.
	 */
	public Button createBackButton(View titleBar) {
		Button button = (Button) getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		button.setTranslationX(textHeight / 3);
		button.setTranslationY((titleBar.getLayoutParams().height - textHeight) / 2);
		absoluteLayout.addView(button, new AbsoluteLayout.LayoutParams(textHeight, textHeight, 0, 0));
		return button;
	}

	public LinearLayout createTitleView(String title, final AbsoluteLayout back) {
		// The current pane is captured here so that the listener slides out the pane that built
		// this title, even after absoluteLayout has moved on. back must be the pane to return to,
		// and absoluteLayout must be the new pane before the call.
		final AbsoluteLayout pane = absoluteLayout;
		createBackButton(createTitleView(title)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On release, the pane slides out, back becomes the current pane for later helpers
				// and the back key, and the bar flags are reapplied. Returning false lets the
				// button go on with its own touch handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					new LeftAndRightTransClass(MainActivity.this).StartRight(pane);
					absoluteLayout = back;
					quanping();
				}
				return false;
			}
		});
		// The scroll area sits under the title through a translation and fills the rest of the
		// height, for example 1920 - 120 = 1800. Its content wraps its height so that it can
		// scroll, and it is returned for the caller to fill.
		ScrollView scrollView = new ScrollView(this);
		scrollView.setTranslationY(titleheight);
		pane.addView(scrollView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, mainh - titleheight, 0, 0));
		LinearLayout content = createLinearLayout(LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL);
		scrollView.addView(content, -1, -2);
		return content;
	}

	/**
	 * A row one and a half textHeights tall: a third-textHeight gap, an icon textHeight square,
	 * then the text in bold on one line.
	 */
	public void createSubTitleView(LinearLayout parent, String text, Bitmap icon) {
		LinearLayout row = createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL, R.color.white_overlay);
		createBlankView(row, textHeight / 3, 1);
		createImageView(row, icon, textHeight, textHeight);
		createTextView(row, text, -2, contentfontsize, Gravity.CENTER_VERTICAL, R.color.shenhei, true, true);
		parent.addView(row, -1, textHeight * 3 / 2);
	}

	/**
	 * Padded row with a grey single-line label and a half-textHeight gap. It is returned so the
	 * caller's value lands to the right of the label.
	 */
	private LinearLayout createLabelRow(LinearLayout parent, String label) {
		LinearLayout row = createLinearLayout(LinearLayout.HORIZONTAL, Gravity.TOP, R.color.white_overlay);
		row.setPadding(textHeight / 3, textHeight / 4, textHeight / 3, textHeight / 4);
		createTextView(row, label, -2, contentfontsize, Gravity.NO_GRAVITY, R.color.huise_overlay, false, true);
		createBlankView(row, textHeight / 2, 1);
		parent.addView(row, -1, -2);
		return row;
	}

	/**
	 * The value stays on one line here, while createMultiLineTextView lets it wrap.
	 */
	public void createSingleLineTextView(LinearLayout parent, String label, String value) {
		createTextView(createLabelRow(parent, label), value, -2, contentfontsize, Gravity.NO_GRAVITY, R.color.shenhei, false, true);
	}

	public void createMultiLineTextView(LinearLayout parent, String label, String value) {
		createTextView(createLabelRow(parent, label), value, -2, contentfontsize, Gravity.NO_GRAVITY, R.color.shenhei, false, false);
	}

	/**
	 * The label sits above the input as its own view in parent. A single-line input wraps its
	 * height, while a multi-line one is three textHeights tall, and a third-textHeight gap follows
	 * it. Its colours are resolved from resources here because setShape takes colour values.
	 */
	private EditText createEditText(LinearLayout parent, String label, int width, boolean singleLine) {
		createTextView(parent, label, width, contentfontsize, Gravity.NO_GRAVITY, R.color.shenhei, false, true);
		EditText editText = (EditText) getLayoutInflater().inflate(R.layout.logintext, null);
		editText.setTextSize(inputfontsize);
		editText.setSingleLine(singleLine);
		editText.setGravity(Gravity.TOP | Gravity.LEFT);
		setViewBianKuang_Edit(editText, getResources().getColor(R.color.qianhuise_overlay), getResources().getColor(R.color.white_overlay));
		parent.addView(editText, width, singleLine ? -2 : textHeight * 3);
		createBlankView(parent, 1, textHeight / 3);
		return editText;
	}

	public EditText createSingleLineEditText(LinearLayout parent, String label, int width) {
		return createEditText(parent, label, width, true);
	}

	public EditText createMultiLineEditText(LinearLayout parent, String label, int width) {
		return createEditText(parent, label, width, false);
	}

	/**
	 * The field starts with the prompt text and an empty tag. Each tap runs
	 * callBackTools.callListen, and this method never changes the field's text or tag after
	 * creating it.
	 */
	public TextView createListSelectTextView(LinearLayout parent, String label, int width, final CallBackTools callBackTools) {
		createTextView(parent, label, width, contentfontsize, Gravity.NO_GRAVITY, R.color.shenhei, false, true);
		TextView textView = createTextView(parent, "请选择", width, textHeight * 3 / 2, inputfontsize, Gravity.CENTER_VERTICAL, R.color.huise_overlay);
		textView.setTag("");
		setShape(textView, getResources().getColor(R.color.qianhuise_overlay), getResources().getColor(R.color.white_overlay));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBackTools.callListen();
			}
		});
		createBlankView(parent, 1, textHeight / 3);
		return textView;
	}

	/**
	 * The button is mainButtonWidth wide, which leaves a one-textHeight margin on each side.
	 */
	public Button createMainButton(LinearLayout parent, String text) {
		Button button = (Button) getLayoutInflater().inflate(R.layout.loginbtn, null);
		button.setText(text);
		button.setTextSize(mainbuttonfontsize);
		parent.addView(button, mainButtonWidth, -2);
		return button;
	}

	/**
	 * One button is made per comma-separated caption, each with weight 1 so they share the width
	 * equally. Java's split drops trailing empty pieces, so "A,B," gives two buttons. The bar is
	 * pinned to the bottom, at mainh - bottombuttonheight, for example 1920 - 90 = 1830.
	 */
	public Button[] createBottomLinearLayout(AbsoluteLayout pane, String captions) {
		String[] texts = captions.split(",");
		LinearLayout bar = createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER, R.color.bottombuttonbackground);
		Button[] buttons = new Button[texts.length];
		for (int i = 0; i < texts.length; i++) {
			buttons[i] = new Button(this);
			buttons[i].setText(texts[i]);
			buttons[i].setTextSize(bottombuttonfontsize);
			buttons[i].setTextColor(getResources().getColor(R.color.white_overlay));
			buttons[i].setBackgroundResource(R.color.clear_overlay);
			buttons[i].setPadding(0, 0, 0, 0);
			bar.addView(buttons[i], new LinearLayout.LayoutParams(0, -1, 1));
		}
		pane.addView(bar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, bottombuttonheight, 0, mainh - bottombuttonheight));
		return buttons;
	}

	/**
	 * The colours are colour values, not resource ids. The corner radius of 10 and stroke of 2 are
	 * raw pixels that do not scale with density.
	 */
	public void setShape(View view, int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setCornerRadius(10);
		drawable.setStroke(2, strokeColor);
		view.setBackground(drawable);
	}

	public void setViewBianKuang_Edit(EditText editText, int strokeColor, int fillColor) {
		setShape(editText, strokeColor, fillColor);
	}

	/**
	 * Known one-character codes are replaced by a longer label, and any other code passes through
	 * as it is. A non-blank hskpStatus is trimmed and appended after "|", so "住" with "X " gives
	 * "在住|X". Neither argument may be null, because switch and trim both dereference them.
	 */
	public String getRoomStatusDesc(String roomStatus, String hskpStatus) {
		String desc;
		switch (roomStatus) {
			case "散": desc = "散客"; break;
			case "团": desc = "团队"; break;
			case "会": desc = "会议"; break;
			case "住": desc = "在住"; break;
			case "空": desc = "空房"; break;
			case "修": desc = "维修"; break;
			case "非": desc = "非卖"; break;
			default: desc = roomStatus;
		}
		return hskpStatus.trim().equals("") ? desc : desc + "|" + hskpStatus.trim();
	}

	/**
	 * Does nothing when no view has focus, since then there is no window token to hide from.
	 */
	public void hideKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public void showalertmessage(String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
	}

	/**
	 * Reapplies the bar flags and nothing more.
	 */
	public void shuaxin() {
		quanping();
	}

	public void clearCache() {
		// Everything inside the cache directory is removed, including pictures copied there by
		// onActivityResult.
		deleteFiles(getCacheDir());
		Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each child's contents are deleted before the child itself, so a directory is empty when its
	 * delete runs. listFiles returns null for a plain file, which ends the recursion, and the top
	 * directory itself is kept. A failed delete is ignored.
	 */
	private void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFiles(file);
				file.delete();
			}
		}
	}

	public void CheckOpenCloseMyService(int mode) {
		// restarted, since the service reads its settings only when it is created
		stopService(checkRoomIntent);
		// The service starts again only if one kind of message is both turned on in the settings
		// and allowed by the user's rights. For example, acceptRepairMsg without
		// haveRepairArrangeRights, and acceptCheckRoomMsg off, leaves it stopped.
		if ((acceptCheckRoomMsg && haveCheckRoomRights) || (acceptRepairMsg && haveRepairArrangeRights)) {
			startService(checkRoomIntent);
		}
	}

	public void setLocation() {
		// The helper is created once, and later calls reuse it.
		if (bdLocationUtils == null) {
			bdLocationUtils = new BDLocationUtils(this);
		}
		haveSetLocation = true;
	}

	public void checkGPS() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only warns through errorView; the caller goes on whether GPS is on or off.
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			errorView.StartAnimPro("请打开GPS定位");
		}
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 12 sp at scaledDensity 2.625 is
	 * 31.5, which becomes 32.
	 */
	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
