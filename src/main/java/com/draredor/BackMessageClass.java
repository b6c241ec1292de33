/*
 * Runs one HTTP GET off the UI thread and hands the reply text to the screen that asked for it.
 * doInBackground fetches the address with ten-second connect and read timeouts and, for a 200
 * reply, stores the body under "key" in a Message; any exception turns the result into null.
 * onPostExecute runs on the UI thread, stops the activity's progress animation, keeps only the
 * text between the <return> tags, and picks a callback from the runtime type of the view and the
 * method name given at construction. A null result shows the activity's error view instead. A
 * WeiXiuQuXiaoPane gets its callback whatever the method string is.
 */
package com.draredor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ixlarex.BaoXiuBumenXuanZhePane;
import com.ixlarex.ShangPingXiaoShouView;
import com.ixlarex.ShouYingIxlaRexView;
import com.ixlarex.YinYeQuJainIxlaRex;
import com.ixlarex.YingYeRiIxlaRexView;
import com.ixlarex.YingYeShouRuIxlaRexView;
import com.login.JiTuanLogonPane;
import com.login.LiuDianLieBiaoPane;
import com.login.LoginView;
import com.login.MiMaXiuGaiPane;
import com.jaltato.BaoXiuXiangQingView;
import com.jaltato.CanYInZhuangView;
import com.jaltato.CanYinXinXiView;
import com.jaltato.CanYinZhuangTaiView;
import com.jaltato.ChaFangXinXiPane;
import com.jaltato.ChakanKeYongFangPane;
import com.jaltato.FangTaiXiuGaiPane;
import com.jaltato.FangjianBaoXiuView;
import com.jaltato.GongNengView;
import com.jaltato.JiuDainbaoBiaoView;
import com.jaltato.JiuDianTongZhiPane;
import com.jaltato.KeRenLieBiaoPane;
import com.jaltato.KeRenXinXiView;
import com.jaltato.KeRenZhuangtaiView;
import com.jaltato.KeYongFangPane;
import com.jaltato.KefangxiaofeiView;
import com.jaltato.KerenZhangDanPane;
import com.jaltato.QuanXianView;
import com.jaltato.RoomServiceDetail;
import com.jaltato.RoomState;
import com.jaltato.ShenHeNeiRongPane;
import com.jaltato.TongZhiZhengWenPane;
import com.jaltato.TuPianShangZhuaiPane;
import com.jaltato.TuanDuiXinXiPane;
import com.jaltato.WeiXiuFangView;
import com.jaltato.WeiXiuPaiGongPane;
import com.jaltato.WeiXiuPingJaiPane;
import com.jaltato.WeiXiuQuXiaoPane;
import com.jaltato.WeiXiuWanChengPane;
import com.jaltato.WeiXiuXiangQingPane;
import com.jaltato.XiaoFeiQingDanView;
import com.jaltato.XinJianIxlaRexPane;
import com.jaltato.XuanDingShangPingPane;
import com.zenririx.app.MainActivity;
import com.util.LogUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 处理网络请求
 */

public class BackMessageClass extends AsyncTask<Message, Integer, Message> {

	/**
	 * Owner of the progress and error views that onPostExecute drives; it is only used on the UI
	 * thread.
	 */
	private MainActivity activity;
	/**
	 * uri is the full address, fetched as given; method is never sent, and in this class it only
	 * chooses which view callback gets the reply.
	 */
	private String method, uri;
	/**
	 * The requesting screen; its runtime class decides the dispatch branch, so a view that matches
	 * none of the listed types gets no callback at all.
	 */
	private View view;

	/**
	 * @param activity
	 *            主界面
	 * @param uri
	 *            访问的地址
	 * @param view
	 *            访问的界面
	 * @param method
	 *            访问的接口
	 */
	public BackMessageClass(MainActivity activity, String uri, View view,
			String method) {
		// Only stores the four arguments; no request starts until the task is executed.
		this.activity = activity;
		this.uri = uri;
		this.view = view;
		this.method = method;
	}

	/**
	 * 返回执行后的数据，存放在Message里面，这个方法在后台线程执行，不允许修改UI界面。
	 */

	@Override
	protected Message doInBackground(Message... arg0) {
		// Starts as an empty Message, so a reply with a non-200 status still returns a non-null
		// Message with no "key" string, while an exception returns null.
		Message message = new Message();
		try {
			// The timeouts go on the params before the client is built, because the client takes
			// its settings from these params when it is created.
			BasicHttpParams httpParams = new BasicHttpParams();
			// Both values are milliseconds: 10000 gives up after 10 seconds waiting to connect,
			// and again after 10 seconds with no data on the socket; either case throws and makes
			// the result null.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			// A new client is made for every task, so requests share no connections.
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpGet httpGet = new HttpGet(uri);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// Only status 200 fills the bundle; any other status falls through with the empty
			// message.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// Reads the whole body into memory as one string, tags included.
				String TempData = EntityUtils.toString(httpResponse
						.getEntity());
				Bundle bundle = new Bundle();
				// onPostExecute reads the body back from this same "key".
				bundle.putString("key", TempData);
				message.setData(bundle);
			}
		} catch (Exception e) {
			// null is the signal onPostExecute uses to show the network error text instead of
			// dispatching.
			message = null;
			LogUtils.mylog("错误");
		}
		return message;
	}

	/**
	 * Runs on the UI thread after doInBackground returns, so the view callbacks below may change
	 * widgets.
	 */
	@Override
	protected void onPostExecute(Message result) {
		// The animation is stopped first, so it ends whether the reply is dispatched, dropped or
		// reported as an error.
		activity.proView.StopAnimPro();
		// Only an exception in doInBackground gives null here; an empty message from a non-200
		// reply still enters this branch, where getString returns null and the split below throws.
		if (result != null && !result.equals(null)) {
			try {
				// Keeps the text between the first <return> and the next </return>; for a body
				// such as "<x><return>A\nB</return></x>" info is "A\nB". A body without <return>
				// makes index 1 out of range, and that exception is caught below, so no callback
				// runs.
				String info = result.getData().getString("key")
						.split("<return>")[1].split("</return>")[0];
				// 判断是什么调用的
				if (view instanceof LoginView) {
					// One view type can serve several methods, so the method string chooses
					// between the hotel list handler and the login check.
					if (method.equals("APPGetHotelListByUser")) {
						((LoginView) view).initJiudianName(info);
					} else if (method.equals("APPLogin")) {
						((LoginView) view).logonCheck(info);
					}
				} else if (view instanceof LiuDianLieBiaoPane) {
					// The hotel list method name is shared with LoginView; the view passed in
					// decides which of the two receives it.
					if (method.equals("APPGetHotelListByUser")) {
						((LiuDianLieBiaoPane) view).APPGetHotelListByUser(info);
					}
				} else if (view instanceof RoomState) {
					if (method.equals("AppGetRoomStatus")) {
						// showTu is read when the reply arrives, not when the request was made, so
						// switching the display mode while a request runs changes which renderer
						// gets the data.
						if (((RoomState) view).showTu) {
							((RoomState) view).ShowRoomView(info);
						} else {
							((RoomState) view).ShowRoomList(info);
						}
					} else if (method.equals("AppGetUserModuleRights")) {
						((RoomState) view).AppGetUserModuleRights(info);
					} else if (method.equals("APPGetRoomStatusTitle")) {
						((RoomState) view).APPGetRoomStatusTitle(info);
					} else if (method.equals("AppGetRoomStatusTotal")) {
						((RoomState) view).AppGetRoomStatusTotal(info);
					}
				} else if (view instanceof KefangxiaofeiView) {
					if (method.equals("AppGetPosClassList"))// 判断是否是获得分类的接口
					{
						((KefangxiaofeiView) view).AppGetPosClassList(info);
					} else if (method.equals("AddKeRenXiaoFei")) {// 添加客人消费后的返回
						((KefangxiaofeiView) view).WanchengFanHui(info);
					} else if (method.equals("AppGetPosGoodsList")) {// 如果是点击展示某分类的菜品
						((KefangxiaofeiView) view).AppGetPosGoodsList(info);
					}
				} else if (view instanceof XiaoFeiQingDanView) {
					if (method.equals("GetKeRenXiaoQingDan")) {
						((XiaoFeiQingDanView) view).GetQingDan(info);
					} else if (method.equals("GetUserRuzhuInfo")) {
						((XiaoFeiQingDanView) view)
								.GetZhuangTaiAndXiaoFei(info);
					}
				} else if (view instanceof WeiXiuFangView) {
					if (method.equals("GetFangjianState")) {
						((WeiXiuFangView) view).GetFangjianState(info);
					} else if (method.equals("GetWeixiuFangyuanyin")) {
						((WeiXiuFangView) view).GetFangjianYuanyin(info);
					} else if (method.equals("SetWeiXiuJieGuo")) {
						((WeiXiuFangView) view).GetResetState(info);
					}
				} else if (view instanceof CanYInZhuangView) {
					// As with RoomState, the showTu flag is read at reply time to choose the icon
					// or table rendering.
					if (method.equals("GetCanTingZhuangTai")) {
						if (((CanYInZhuangView) view).showTu) {
							// 以图标方式显示餐饮状态
							((CanYInZhuangView) view).GetCanYinByTuBiao(info);
						} else {
							((CanYInZhuangView) view).ShowAllStateByBiao(info);// 否则以表格方式显示餐饮状态
						}
					}
				} else if (view instanceof CanYinXinXiView) {
					if (method.equals("AppGetPosBillInfo")) {
						((CanYinXinXiView) view).AppGetPosBillInfo(info);
					} else if (method.equals("AppGetPosBillItem")) {
						((CanYinXinXiView) view).AppGetPosBillItem(info);
					}
				} else if (view instanceof BaoXiuXiangQingView) {
					if (method.equals("AddWeiXiuJieGuo"))// 添加维修结果后的返回
					{
						((BaoXiuXiangQingView) view).AddBaiXiuResult(info);
					}
				} else if (view instanceof FangjianBaoXiuView) {
					if (method.equals("AppGetProRepairList")) {
						((FangjianBaoXiuView) view).AppGetProRepairList(info);
					}
				} else if (view instanceof KeRenXinXiView) {
					if (method.equals("GetUserZhuangTaiInfo")) {
						((KeRenXinXiView) view).ShowAllStateByBiao(info);
					}
				} else if (view instanceof KeRenZhuangtaiView) {
					// Each of the single-method branches here ignores any other method string
					// without error.
					if (method.equals("AppGetGuestInfo")) {
						((KeRenZhuangtaiView) view).AppGetGuestInfo(info);
					}
				} else if (view instanceof JiuDainbaoBiaoView) {
					if (method.equals("AppGetUserReportList")) {
						((JiuDainbaoBiaoView) view).GetYuanGongIxlaRexQuanXian(info);
					}
				} else if (view instanceof YingYeShouRuIxlaRexView) {
					if (method.equals("APPDailyReport")) {
						((YingYeShouRuIxlaRexView) view).GetJiuDianYingYe(info);
					} else if (method.equals("AppGetLastWeekTurnover")) {
						((YingYeShouRuIxlaRexView) view).GetQuXianIxlaRex(info);
					}
				} else if (view instanceof YinYeQuJainIxlaRex) {
					if (method.equals("AppPeriodReport")) {
						((YinYeQuJainIxlaRex) view).GetQuJianIxlaRex(info);
					}
				} else if (view instanceof ShouYingIxlaRexView) {
					if (method.equals("AppCashierReport")) {
						((ShouYingIxlaRexView) view).GetShouYingIxlaRex(info);
					}
				} else if (view instanceof ShangPingXiaoShouView) {
					if (method.equals("AppSalesReport")) {
						((ShangPingXiaoShouView) view).GetXiaoShouPaiHangIxlaRex(info);
					}
				} else if (view instanceof JiTuanLogonPane) {
					if (method.equals("GetGroupLogin")) {
						((JiTuanLogonPane) view).GetGroupLogin(info);
					}
				} else if (view instanceof KeYongFangPane) {
					if (method.equals("AppGetRoomTypeAvlEx")) {
						((KeYongFangPane) view).AppGetRoomTypeAvlEx(info);
					}
				} else if (view instanceof MiMaXiuGaiPane) {
					if (method.equals("AppChangeUserPass")) {
						((MiMaXiuGaiPane) view).AppChangeUserPass(info);
					}
				} else if (view instanceof GongNengView) {
					// AppGetUserNoticeList is also handled by JiuDianTongZhiPane below; the view
					// type alone decides which one receives the list.
					if (method.equals("AppGetUserNoticeList")) {
						((GongNengView) view).AppGetUserNoticeList(info);
					}
				} else if (view instanceof TongZhiZhengWenPane) {
					if (method.equals("AppGetNoticeDetail")) {
						((TongZhiZhengWenPane) view).AppGetNoticeDetail(info);
					}
				} else if (view instanceof JiuDianTongZhiPane) {
					if (method.equals("AppGetUserNoticeList")) {
						((JiuDianTongZhiPane) view).AppGetUserNoticeList(info);
					}
				} else if (view instanceof KeRenLieBiaoPane) {
					// Guest lists and group lists are both fed into the same AppGetGuestList
					// handler of this pane.
					if (method.equals("AppGetGuestList") || method.equals("AppGetGroupList")) {
						((KeRenLieBiaoPane) view).AppGetGuestList(info);
					}
				} else if (view instanceof TuanDuiXinXiPane) {
					if (method.equals("AppGetGroupInfo")) {
						((TuanDuiXinXiPane) view).AppGetGroupInfo(info);
					} else if (method.equals("AppGetGroupRoomTypeList")) {
						((TuanDuiXinXiPane) view).AppGetGroupRoomTypeList(info);
					}
				} else if (view instanceof KerenZhangDanPane) {
					// Bill lines and bill totals come from two separate requests, each routed to
					// its own handler.
					if (method.equals("AppGetGuestBill")) {
						((KerenZhangDanPane) view).AppGetGuestBill(info);
					} else if (method.equals("AppGetGuestBillStat")) {
						((KerenZhangDanPane) view).AppGetGuestBillStat(info);
					}
				} else if (view instanceof CanYinZhuangTaiView) {
					// This view handles five methods; a method string not listed here reaches no
					// callback and is ignored.
					if (method.equals("AppGetPosProfitList")) {
						((CanYinZhuangTaiView) view).AppGetPosProfitList(info);
					} else if (method.equals("AppGetPosFacStatusTitle")) {
						((CanYinZhuangTaiView) view).AppGetPosFacStatusTitle(info);
					} else if (method.equals("AppGetPosFacStatusTotal")) {
						((CanYinZhuangTaiView) view).AppGetPosFacStatusTotal(info);
					} else if (method.equals("AppGetPosFacStatusList")) {
						((CanYinZhuangTaiView) view).AppGetPosFacStatusList(info);
					} else if (method.equals("AppGetPosBillList")) {
						((CanYinZhuangTaiView) view).AppGetPosBillList(info);
					}
				} else if (view instanceof FangTaiXiuGaiPane) {
					// The status, the repair reasons and the status change reply of one room each
					// use their own method string on the same pane.
					if (method.equals("AppGetOneRoomStatus")) {
						((FangTaiXiuGaiPane) view).AppGetOneRoomStatus(info);
					} else if (method.equals("AppGetRepairReasonList")) {
						((FangTaiXiuGaiPane) view).AppGetRepairReasonList(info);
					} else if (method.equals("AppChangeRoomStatus")) {
						((FangTaiXiuGaiPane) view).AppChangeRoomStatus(info);
					}
				} else if (view instanceof XuanDingShangPingPane) {
					if (method.equals("AppHSBillAddAll")) {
						((XuanDingShangPingPane) view).AppHSBillAddAll(info);
					}
				} else if (view instanceof YingYeRiIxlaRexView) {
					if (method.equals("AppDailyListReport")) {
						((YingYeRiIxlaRexView) view).AppDailyListReport(info);
					}
				} else if (view instanceof QuanXianView) {
					if (method.equals("AppGetApproveList")) {
						((QuanXianView) view).AppGetApproveList(info);
					}
				} else if (view instanceof ShenHeNeiRongPane) {
					if (method.equals("AppGetApproveDetail")) {
						((ShenHeNeiRongPane) view).AppGetApproveDetail(info);
					} else if (method.equals("AppApprove")) {
						((ShenHeNeiRongPane) view).AppApprove(info);
					}
				} else if (view instanceof ChakanKeYongFangPane) {
					if (method.equals("AppGetCheckRoomList")) {
						((ChakanKeYongFangPane) view).AppGetCheckRoomList(info);
					}
					// Two separate checks rather than else-if, but the strings differ, so at most
					// one runs; both methods feed the same AppGetCheckRoomList handler.
					if (method.equals("AppGetCheckRoomAndServiceList")) {
						((ChakanKeYongFangPane) view).AppGetCheckRoomList(info);
					}
				} else if (view instanceof ChaFangXinXiPane) {
					if (method.equals("AppGetCheckRoomDetail")) {
						((ChaFangXinXiPane) view).AppGetCheckRoomDetail(info);
					} else if (method.equals("AppSetCheckRoom")) {
						((ChaFangXinXiPane) view).AppSetCheckRoom(info);
					}
				} else if (view instanceof RoomServiceDetail) {
					if (method.equals("AppGetRoomServiceDetail")) {
						((RoomServiceDetail) view).AppGetRoomServiceDetail(info);
					} else if (method.equals("AppSetRoomService")) {
						((RoomServiceDetail) view).AppSetRoomService(info);
					}
				} else if (view instanceof WeiXiuXiangQingPane) {
					if (method.equals("AppGetProRepairDetail")) {
						((WeiXiuXiangQingPane) view).AppGetProRepairDetail(info);
					}
				} else if (view instanceof BaoXiuBumenXuanZhePane) {
					if (method.equals("AppGetProRepairBaseInfoList")) {
						((BaoXiuBumenXuanZhePane) view).AppGetProRepairBaseInfoList(info);
					}
				} else if (view instanceof XinJianIxlaRexPane) {
					if (method.equals("AppProRepairNew")) {
						((XinJianIxlaRexPane) view).AppProRepairNew(info);
					}
				} else if (view instanceof WeiXiuPaiGongPane) {
					// AppGetProRepairDispatchingInfo is also handled by WeiXiuWanChengPane; the
					// view type decides which pane receives it.
					if (method.equals("AppProRepairDispatching")) {
						((WeiXiuPaiGongPane) view).AppProRepairDispatching(info);
					} else if (method.equals("AppGetProRepairDispatchingInfo")) {
						((WeiXiuPaiGongPane) view).AppGetProRepairDispatchingInfo(info);
					}
				} else if (view instanceof WeiXiuQuXiaoPane) {
					((WeiXiuQuXiaoPane) view).AppProRepairCancel(info);
				} else if (view instanceof WeiXiuWanChengPane) {
					// The same dispatching info method as in WeiXiuPaiGongPane, here on the
					// completion pane.
					if (method.equals("AppGetProRepairDispatchingInfo")) {
						((WeiXiuWanChengPane) view).AppGetProRepairDispatchingInfo(info);
					} else if (method.equals("AppProRepairOK")) {
						((WeiXiuWanChengPane) view).AppProRepairOK(info);
					}
				} else if (view instanceof WeiXiuPingJaiPane) {
					if (method.equals("AppProRepairAppraise")) {
						((WeiXiuPingJaiPane) view).AppProRepairAppraise(info);
					}
				} else if (view instanceof TuPianShangZhuaiPane) {
					if (method.equals("AppGetProRepairPicList")) {
						((TuPianShangZhuaiPane) view).AppGetProRepairPicList(info);
					}
				}
			} catch (Exception e) {
				// Parsing and callback errors end here with only an empty console line, so unlike
				// a null result they show no error view.
				System.out.println("");
			}
		} else {
			// Reached only when doInBackground caught an exception, for example a timeout or an
			// unreachable host.
			activity.errorView.StartAnimPro("网络错误");
		}
	}

	/**
	 * doInBackground never publishes progress, so this is never called.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
	}
}
