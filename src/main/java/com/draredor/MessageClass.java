/*
 * Sends one GET request per handled message to a server endpoint named by method, then routes the
 * processed reply back to the screen that asked for it. handleMessage starts the progress
 * animation, builds the URL from the activity's address and the encoded args, and issues the
 * request through OkHttpUtils; onResponse passes the body through commonutil.getaxis2Return and
 * calls oper. oper stops the animation and picks a view callback first by the runtime type of
 * view, then by the method name. The type test comes first because several names, such as
 * AppGetRoomStatus, are served to more than one view type. The request settings are set only by
 * the constructors.
 */
package com.draredor;

import android.os.Handler;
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
import com.jaltato.HskpDisposable;
import com.jaltato.HskpDisposableCommit;
import com.jaltato.ItemSelectModule;
import com.jaltato.JiuDainbaoBiaoView;
import com.jaltato.JiuDianTongZhiPane;
import com.jaltato.KeRenLieBiaoPane;
import com.jaltato.KeRenXinXiView;
import com.jaltato.KeRenZhuangtaiView;
import com.jaltato.KeYongFangPane;
import com.jaltato.KefangxiaofeiView;
import com.jaltato.KerenZhangDanPane;
import com.jaltato.QuanXianView;
import com.jaltato.RoomHskpInfo;
import com.jaltato.RoomLendFrame;
import com.jaltato.RoomLendInfo;
import com.jaltato.RoomLendNew;
import com.jaltato.RoomLostDel;
import com.jaltato.RoomLostFrame;
import com.jaltato.RoomLostInfo;
import com.jaltato.RoomLostNew;
import com.jaltato.RoomLostReturn;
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
import com.quatebex.RoomServicePanel;
import com.zenririx.app.MainActivity;
import com.util.commonutil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * As a Handler built with the no-argument super constructor, it runs handleMessage on the thread
 * whose Looper was current when the instance was created.
 */
public class MessageClass extends Handler {
    /**
     * Supplies proView, errorView, QuanJuAddress and GroupCoAddress; it must not be null, because
     * handleMessage and oper dereference it outside their try blocks.
     */
    private MainActivity mainActivity;
    /**
     * Endpoint name: appended to the base URL and later compared case-sensitively in oper to
     * choose the view callback; GetGroupLogin also switches the base address.
     */
    private String method;
    /**
     * Payload sent as the single userinfo query parameter after UTF-8 URL encoding; a null value
     * makes encode throw, so no request is sent.
     */
    private String args;
    /**
     * Screen that receives the reply; its runtime class selects the branch in oper. It stays null
     * with the three-argument constructor, and then no branch matches.
     */
    private View view;
    private String javaclass;

    /**
     * Takes the target view so that oper can route the reply to it.
     */
    public MessageClass(MainActivity mainActivity, String javaclass, String method, String args, View view) {
        this.mainActivity = mainActivity;
        this.javaclass = javaclass;
        this.method = method;
        this.args = args;
        this.view = view;


    }
    /**
     * Same as the five-argument form but without javaclass; it also prints args to standard
     * output.
     */
    public MessageClass(MainActivity mainActivity, String method, String args,View view) {
        this.mainActivity = mainActivity;
        this.method = method;
        this.args = args;
        this.view = view;
        System.out.println(args);
    }

    /**
     * Leaves view null, so the reply only stops the progress animation: instanceof is false for
     * null, so no test in oper can match.
     */
    public MessageClass(MainActivity mainActivity, String method, String args) {
        this.mainActivity = mainActivity;
        this.method = method;
        this.args = args;
    }

    /**
     * The incoming Message's contents are ignored; each call issues a new request with the stored
     * settings, so two messages mean two requests and two calls to oper.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Started here; it is stopped in oper when a reply arrives or in onError when the request
        // fails.
        mainActivity.proView.StartAnimPro("加载中...");
        try {
            // Example: method "APPLogin" with args "a b&c" gives QuanJuAddress +
            // "/APPLogin?userinfo=a+b%26c". The encode call can throw a checked exception, which
            // is why this sits in a try.
            String url = mainActivity.QuanJuAddress+ "/" + method + "?" + "userinfo=" + URLEncoder.encode(args, "utf-8");
            // Only GetGroupLogin goes to GroupCoAddress instead of QuanJuAddress; the path and
            // query are built the same way.
            if(method.equals("GetGroupLogin")){
                url = mainActivity.GroupCoAddress + "/" + method + "?" + "userinfo=" + URLEncoder.encode(args, "utf-8");
            }
            // Sets the OkHttpUtils client before every request to one with 10-second connect and
            // read timeouts (10000 ms each); a server slower than that leads to onError.
            OkHttpUtils.initClient(new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .build());
            // Asynchronous GET: execute returns at once and the reply arrives later through the
            // callback below.
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        // On failure the loading animation is stopped and the error animation is
                        // shown; oper is not called.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mainActivity.proView.StopAnimPro();
                            mainActivity.errorView.StartAnimPro("网络错误");
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String msg, int id) {
                            // The raw body goes through commonutil.getaxis2Return, and its return
                            // value, not the body itself, is what every view callback in oper
                            // receives.
                            oper(commonutil.getaxis2Return(msg));
                        }
                    });
        } catch (Exception e) {
        }
    }
    /**
     * Called with the processed reply. It takes the first else-if branch whose view type matches
     * and, inside it, the callback for this.method; unmatched names and unlisted view types get
     * nothing. ItemSelectModule and WeiXiuQuXiaoPane are the only branches that call their view
     * whatever the method. Because branches are tested in order, a view that is an instance of two
     * listed types is handled by the earlier one.
     */
    public void oper(String ret){
        // Runs before the try, so the animation is stopped even when a view callback below throws.
        mainActivity.proView.StopAnimPro();
        try {
            // A LoginView gets two kinds of reply: the hotel list goes to initJiudianName and the
            // APPLogin result goes to logonCheck.
            if(this.view instanceof LoginView) { //登录
                if(this.method.equals("APPGetHotelListByUser")){
                    ((LoginView) this.view).initJiudianName(ret);
                }else if(this.method.equals("APPLogin")) {
                    ((LoginView) this.view).logonCheck(ret);
                }
            }else if (this.view instanceof LiuDianLieBiaoPane) {
                // APPGetHotelListByUser is also handled by LoginView above; which callback runs
                // depends only on the view this instance was built with.
                if(this.method.equals("APPGetHotelListByUser")){
                    ((LiuDianLieBiaoPane) this.view).APPGetHotelListByUser(ret);
                }
            }else if (this.view instanceof RoomLostFrame) {
                if(this.method.equals("AppGetGuestLostList")){
                    ((RoomLostFrame) this.view).AppGetGuestLostList(ret);
                }
            } else if (this.view instanceof RoomState) {
                // RoomState accepts five endpoint names, and the two title variants share the
                // APPGetRoomStatusTitle callback.
                if(this.method.equals("AppGetRoomStatus")){
                    // showTu is read when the reply arrives, not when the request was sent, so a
                    // change in between alters the callback: true calls ShowRoomView, false calls
                    // ShowRoomList.
                    if(((RoomState) this.view).showTu) {
                        ((RoomState) this.view).ShowRoomView(ret);
                    }else{
                        ((RoomState) this.view).ShowRoomList(ret);
                    }
                }else if(this.method.equals("AppGetUserModuleRights")){
                    ((RoomState) this.view).AppGetUserModuleRights(ret);
                }else if(this.method.equals("APPGetRoomStatusTitle") || this.method.equals("APPGetRoomStatusTitleAndTotal")){
                    ((RoomState) this.view).APPGetRoomStatusTitle(ret);
                }else if(this.method.equals("AppGetRoomFloor")){
                    ((RoomState) this.view).AppGetRoomFloor(ret);
                }else if(this.method.equals("AppGetRoomStatusTotal")){
                    ((RoomState) this.view).AppGetRoomStatusTotal(ret);
                }

            } else if (this.view instanceof RoomServicePanel) {
                // Same endpoint as in the RoomState branch, routed here when the requesting view
                // is a RoomServicePanel.
                if(this.method.equals("AppGetRoomStatus")){
                    ((RoomServicePanel) this.view).AppGetRoomStatus(ret);
                }


            }else if(this.view instanceof ItemSelectModule){
                ((ItemSelectModule) this.view).InitList(ret);
            }else if(this.view instanceof  KefangxiaofeiView) {
                // This view takes four endpoints; the AddKeRenXiaoFei reply goes to WanchengFanHui
                // rather than to a callback with the same name.
                if(this.method.equals("AppGetPosClassList")) {
                    ((KefangxiaofeiView) this.view).AppGetPosClassList(ret);
                }else if(this.method.equals("AddKeRenXiaoFei")){
                    ((KefangxiaofeiView) this.view).WanchengFanHui(ret);
                }else if(this.method.equals("AppGetHsBillList")){
                    ((KefangxiaofeiView) this.view).AppGetHsBillList(ret);
                }else if(this.method.equals("AppGetPosGoodsList")){
                    ((KefangxiaofeiView) this.view).AppGetPosGoodsList(ret);
                }
            }else if(this.view instanceof  XiaoFeiQingDanView) {
                if(this.method.equals("GetKeRenXiaoQingDan")){
                    ((XiaoFeiQingDanView) this.view).GetQingDan(ret);
                }else if(this.method.equals("GetUserRuzhuInfo")){
                    ((XiaoFeiQingDanView) this.view).GetZhuangTaiAndXiaoFei(ret);
                }
            }else if(this.view instanceof WeiXiuFangView){
                // SetWeiXiuJieGuo's reply goes to GetResetState; any name not listed leaves the
                // view untouched.
                if(this.method.equals("GetFangjianState")){
                    ((WeiXiuFangView) this.view).GetFangjianState(ret);
                }else if(this.method.equals("GetWeixiuFangyuanyin")){
                    ((WeiXiuFangView) this.view).GetFangjianYuanyin(ret);
                }else if(this.method.equals("SetWeiXiuJieGuo")){
                    ((WeiXiuFangView) this.view).GetResetState(ret);
                }
            } else if(this.view instanceof CanYInZhuangView){
                // Only GetCanTingZhuangTai is handled; as with RoomState, showTu at reply time
                // picks GetCanYinByTuBiao when true and ShowAllStateByBiao when false.
                if(this.method.equals("GetCanTingZhuangTai")){
                    if(((CanYInZhuangView) this.view).showTu) {
                        ((CanYInZhuangView) this.view).GetCanYinByTuBiao(ret);
                    }else{
                        ((CanYInZhuangView) this.view).ShowAllStateByBiao(ret);
                    }
                }
            }else if(this.view instanceof CanYinXinXiView){
                if(this.method.equals("AppGetPosBillInfo")) {
                    ((CanYinXinXiView) this.view).AppGetPosBillInfo(ret);
                }else if(this.method.equals("AppGetPosBillItem")){
                    ((CanYinXinXiView) this.view).AppGetPosBillItem(ret);
                }
            }else if(this.view instanceof BaoXiuXiangQingView){
                // The AddWeiXiuJieGuo reply is passed to AddBaiXiuResult.
                if(this.method.equals("AddWeiXiuJieGuo")){
                    ((BaoXiuXiangQingView) this.view).AddBaiXiuResult(ret);
                }
            }else if(this.view instanceof FangjianBaoXiuView){
                if(this.method.equals("AppGetProRepairList")) {
                    ((FangjianBaoXiuView) this.view).AppGetProRepairList(ret);
                }
            }else if(this.view instanceof KeRenXinXiView){
                // GetUserZhuangTaiInfo goes to KeRenXinXiView's ShowAllStateByBiao, a different
                // class from the CanYInZhuangView method with the same name.
                if(this.method.equals("GetUserZhuangTaiInfo")){
                    ((KeRenXinXiView) this.view).ShowAllStateByBiao(ret);
                }
            }else if(this.view instanceof RoomLostNew) {
                //roomLostNew.AppGuestLostAdd
                if (this.method.equals("AppGuestLostAdd")) {
                    ((RoomLostNew) this.view).AppGuestLostAdd(ret);
                }

            }else if(this.view instanceof RoomLostInfo) {
                //roomLostInfo.AppGetGuestLostInfo
                if (this.method.equals("AppGetGuestLostInfo")) {
                    ((RoomLostInfo) this.view).AppGetGuestLostInfo(ret);
                }

            }else if(this.view instanceof RoomLostReturn) {
                //roomLostReturn.AppGuestLostReturn
                if (this.method.equals("AppGuestLostReturn")) {
                    ((RoomLostReturn) this.view).AppGuestLostReturn(ret);
                }

            }else if(this.view instanceof RoomLostDel) {
                //roomLostDel.AppGuestLostDel
                if (this.method.equals("AppGuestLostDel")) {
                    ((RoomLostDel) this.view).AppGuestLostDel(ret);
                }

            }else if(this.view instanceof RoomLendFrame) {
                //roomLendFrame.AppGetRoomLendList
                if (this.method.equals("AppGetRoomLendList")) {
                    ((RoomLendFrame) this.view).AppGetRoomLendList(ret);
                }

            }else if(this.view instanceof RoomLendNew) {
                //roomLendNew.AppRoomLendAdd
                if (this.method.equals("AppRoomLendAdd")) {
                    ((RoomLendNew) this.view).AppRoomLendAdd(ret);
                }

            }else if(this.view instanceof RoomLendInfo) {
                //roomLendInfo.AppGetRoomLendDetail
                if (this.method.equals("AppGetRoomLendDetail")) {
                    ((RoomLendInfo) this.view).AppGetRoomLendDetail(ret);
                }
                //roomLendInfo.AppRoomLendReturn
                if (this.method.equals("AppRoomLendReturn")) {
                    ((RoomLendInfo) this.view).AppRoomLendReturn(ret);
                }
                // The three RoomLendInfo checks are separate ifs rather than else-if, but method
                // holds one name, so at most one of them fires.
                if (this.method.equals("AppRoomLendDel")) {
                    ((RoomLendInfo) this.view).AppRoomLendDel(ret);
                }

            }else if(this.view instanceof KeRenZhuangtaiView ) {
                if (this.method.equals("AppGetGuestInfo")) {
                    ((KeRenZhuangtaiView) this.view).AppGetGuestInfo(ret);
                }

            }else if(this.view instanceof JiuDainbaoBiaoView ) {
                if (this.method.equals("AppGetUserReportList")) {
                    ((JiuDainbaoBiaoView) this.view).GetYuanGongIxlaRexQuanXian(ret);
                }

            }else if(this.view instanceof YingYeShouRuIxlaRexView ) {
                // APPDailyReport starts with upper-case APP while AppDailyListReport further down
                // uses App; equals is case-sensitive, so the name passed as method must match
                // exactly.
                if (this.method.equals("APPDailyReport")) {
                    ((YingYeShouRuIxlaRexView) this.view).GetJiuDianYingYe(ret);
                }else if (this.method.equals("AppGetLastWeekTurnover")) {
                    ((YingYeShouRuIxlaRexView) this.view).GetQuXianIxlaRex(ret);
                }

            } else if(this.view instanceof YinYeQuJainIxlaRex) {
                if (this.method.equals("AppPeriodReport")) {
                    ((YinYeQuJainIxlaRex) this.view).GetQuJianIxlaRex(ret);
                }

            }else if(this.view instanceof ShouYingIxlaRexView) {
                if (this.method.equals("AppCashierReport")) {
                    ((ShouYingIxlaRexView) this.view).GetShouYingIxlaRex(ret);
                }
            }else if(this.view instanceof ShangPingXiaoShouView) {
                if (this.method.equals("AppSalesReport")) {
                    ((ShangPingXiaoShouView) this.view).GetXiaoShouPaiHangIxlaRex(ret);
                }
            }else if(this.view instanceof JiTuanLogonPane) {
                // Only this reply came from GroupCoAddress, because handleMessage switches the
                // base address for GetGroupLogin.
                if (this.method.equals("GetGroupLogin")) {
                    ((JiTuanLogonPane) this.view).GetGroupLogin(ret);
                }
            }else if(this.view instanceof KeYongFangPane) {
                //keYongFangPane.AppGetRoomTypeAvlEx
                if (this.method.equals("AppGetRoomTypeAvlEx")) {
                    ((KeYongFangPane) this.view).AppGetRoomTypeAvlEx(ret);
                }
                //keYongFangPane.AppGetWhsconstant
                if (this.method.equals("AppGetWhsconstant")) {
                    ((KeYongFangPane) this.view).AppGetWhsconstant(ret);
                }
            }else if(this.view instanceof MiMaXiuGaiPane) {
                //miMaXiuGaiPane.AppChangeUserPass
                if (this.method.equals("AppChangeUserPass")) {
                    ((MiMaXiuGaiPane) this.view).AppChangeUserPass(ret);
                }
            }else if(this.view instanceof GongNengView) {
                //gongNengView.AppGetUserNoticeList
                if (this.method.equals("AppGetUserNoticeList")) {
                    ((GongNengView) this.view).AppGetUserNoticeList(ret);
                }

            }else if(this.view instanceof TongZhiZhengWenPane) {
                //tongZhiZhengWenPane.AppGetNoticeDetail
                if (this.method.equals("AppGetNoticeDetail")) {
                    ((TongZhiZhengWenPane) this.view).AppGetNoticeDetail(ret);
                }

            }else if(this.view instanceof RoomHskpInfo) {
                //roomHskpInfo.AppSetRoomHskpInfo
                if (this.method.equals("AppSetRoomHskpInfo")) {
                    ((RoomHskpInfo) this.view).AppSetRoomHskpInfo(ret);
                }

            }else if(this.view instanceof HskpDisposable) {
                // Two separate ifs for the two endpoints; they exclude each other because method
                // is a single string.
                if (this.method.equals("AppGetHskpDisposable")) {
                    ((HskpDisposable) this.view).AppGetHskpDisposable(ret);
                }
                if (this.method.equals("AppGetHskpDisposableBillList")) {
                    ((HskpDisposable) this.view).AppGetHskpDisposableBillList(ret);
                }

            }else if(this.view instanceof HskpDisposableCommit) {
                //hskpDisposableCommit.AppHskpDisposableAdd
                if (this.method.equals("AppHskpDisposableAdd")) {
                    ((HskpDisposableCommit) this.view).AppHskpDisposableAdd(ret);
                }
            }else if(this.view instanceof JiuDianTongZhiPane) {
                // AppGetUserNoticeList also feeds GongNengView above; this branch is reached only
                // when the view is a JiuDianTongZhiPane and not a GongNengView.
                if (this.method.equals("AppGetUserNoticeList")) {
                    ((JiuDianTongZhiPane) this.view).AppGetUserNoticeList(ret);
                }
            }else if(this.view instanceof KeRenLieBiaoPane) {
                // Guest-list and group-list replies both go to AppGetGuestList, so that one
                // callback handles both endpoints.
                if (this.method.equals("AppGetGuestList") || this.method.equals("AppGetGroupList")) {
                    ((KeRenLieBiaoPane) this.view).AppGetGuestList(ret);
                }
            }else if(this.view instanceof TuanDuiXinXiPane) {
                if (this.method.equals("AppGetGroupInfo")) {
                    ((TuanDuiXinXiPane) this.view).AppGetGroupInfo(ret);
                }else  if (this.method.equals("AppGetGroupRoomTypeList")) {
                    ((TuanDuiXinXiPane) this.view).AppGetGroupRoomTypeList(ret);
                }
            }else if(this.view instanceof KerenZhangDanPane) {
                //kerenZhangDanPane.AppGetGuestBill
                if (this.method.equals("AppGetGuestBill")) {
                    ((KerenZhangDanPane) this.view).AppGetGuestBill(ret);
                }
                //kerenZhangDanPane.AppGetGuestBillStat
                if (this.method.equals("AppGetGuestBillStat")) {
                    ((KerenZhangDanPane) this.view).AppGetGuestBillStat(ret);
                }

            }else if(this.view instanceof CanYinZhuangTaiView) {
                //canYinZhuangTaiView.AppGetPosProfitList
                if (this.method.equals("AppGetPosProfitList")) {
                    ((CanYinZhuangTaiView) this.view).AppGetPosProfitList(ret);
                }
                // CanYinZhuangTaiView takes five endpoints, each passed to the callback with the
                // same name.
                if (this.method.equals("AppGetPosFacStatusTitle")) {
                    ((CanYinZhuangTaiView) this.view).AppGetPosFacStatusTitle(ret);
                }
                if (this.method.equals("AppGetPosFacStatusTotal")) {
                    ((CanYinZhuangTaiView) this.view).AppGetPosFacStatusTotal(ret);
                }
                if (this.method.equals("AppGetPosFacStatusList")) {
                    ((CanYinZhuangTaiView) this.view).AppGetPosFacStatusList(ret);
                }
                if (this.method.equals("AppGetPosBillList")) {
                    ((CanYinZhuangTaiView) this.view).AppGetPosBillList(ret);
                }

            }else if(this.view instanceof FangTaiXiuGaiPane) {
                // FangTaiXiuGaiPane takes three endpoints, each mapped to the callback with the
                // same name.
                if (this.method.equals("AppGetOneRoomStatus")) {
                    ((FangTaiXiuGaiPane) this.view).AppGetOneRoomStatus(ret);
                }
                if (this.method.equals("AppGetRepairReasonList")) {
                    ((FangTaiXiuGaiPane) this.view).AppGetRepairReasonList(ret);
                }
                if (this.method.equals("AppChangeRoomStatus")) {
                    ((FangTaiXiuGaiPane) this.view).AppChangeRoomStatus(ret);
                }

            }else if(this.view instanceof XuanDingShangPingPane) {
                if (this.method.equals("AppHSBillAddAll")) {
                    ((XuanDingShangPingPane) this.view).AppHSBillAddAll(ret);
                }
            }else if(this.view instanceof YingYeRiIxlaRexView) {
                //yingYeRiIxlaRexView.AppDailyListReport
                if (this.method.equals("AppDailyListReport")) {
                    ((YingYeRiIxlaRexView) this.view).AppDailyListReport(ret);
                }
            }else if(this.view instanceof QuanXianView ) {
                //quanXianView.AppGetApproveList
                if (this.method.equals("AppGetApproveList")) {
                    ((QuanXianView) this.view).AppGetApproveList(ret);
                }

            }else if(this.view instanceof ShenHeNeiRongPane ) {
                // AppGetApproveDetail and AppApprove both answer to this pane, each through its
                // callback with the same name.
                if (this.method.equals("AppGetApproveDetail")) {
                    ((ShenHeNeiRongPane) this.view).AppGetApproveDetail(ret);
                }
                if (this.method.equals("AppApprove")) {
                    ((ShenHeNeiRongPane) this.view).AppApprove(ret);
                }

            }else if(this.view instanceof ChakanKeYongFangPane ) {
                //chakanKeYongFangPane.AppGetCheckRoomList
                if (this.method.equals("AppGetCheckRoomList")) {
                    ((ChakanKeYongFangPane) this.view).AppGetCheckRoomList(ret);
                }
                //AppGetCheckRoomAndServiceList
                if (this.method.equals("AppGetCheckRoomAndServiceList")) {
                    ((ChakanKeYongFangPane) this.view).AppGetCheckRoomList(ret);
                }

            }else if(this.view instanceof ChaFangXinXiPane ) {
                //chaFangXinXiPane.AppGetCheckRoomDetail
                if (this.method.equals("AppGetCheckRoomDetail")) {
                    ((ChaFangXinXiPane) this.view).AppGetCheckRoomDetail(ret);
                }
                // ChaFangXinXiPane also accepts AppRoomLendReturn, a name RoomLendInfo handles
                // too; the view type decides which one receives it.
                if (this.method.equals("AppSetCheckRoom")) {
                    ((ChaFangXinXiPane) this.view).AppSetCheckRoom(ret);
                }
                //AppRoomLendReturn
                if (this.method.equals("AppRoomLendReturn")) {
                    ((ChaFangXinXiPane) this.view).AppRoomLendReturn(ret);
                }

            }else if(this.view instanceof RoomServiceDetail ) {
                //roomServiceDetail.AppGetRoomServiceDetail
                if (this.method.equals("AppGetRoomServiceDetail")) {
                    ((RoomServiceDetail) this.view).AppGetRoomServiceDetail(ret);
                }
                if (this.method.equals("AppSetRoomService")) {
                    ((RoomServiceDetail) this.view).AppSetRoomService(ret);
                }

            }else if(this.view instanceof WeiXiuXiangQingPane ) {
                //weiXiuXiangQingPane.AppGetProRepairDetail
                if (this.method.equals("AppGetProRepairDetail")) {
                    ((WeiXiuXiangQingPane) this.view).AppGetProRepairDetail(ret);
                }

            }else if(this.view instanceof BaoXiuBumenXuanZhePane ) {
                //baoXiuBumenXuanZhePane.AppGetProRepairBaseInfoList
                if (this.method.equals("AppGetProRepairBaseInfoList")) {
                    ((BaoXiuBumenXuanZhePane) this.view).AppGetProRepairBaseInfoList(ret);
                }

            }else if(this.view instanceof XinJianIxlaRexPane ) {
                //xinJianIxlaRexPane.AppProRepairNew
                if (this.method.equals("AppProRepairNew")) {
                    ((XinJianIxlaRexPane) this.view).AppProRepairNew(ret);
                }

            }else if(this.view instanceof WeiXiuPaiGongPane ) {
                //weiXiuPaiGongPane.AppProRepairDispatching
                if (this.method.equals("AppProRepairDispatching")) {
                    ((WeiXiuPaiGongPane) this.view).AppProRepairDispatching(ret);
                }
                // AppGetProRepairDispatchingInfo is also handled by WeiXiuWanChengPane below; the
                // view type decides which one gets it.
                if (this.method.equals("AppGetProRepairDispatchingInfo")) {
                    ((WeiXiuPaiGongPane) this.view).AppGetProRepairDispatchingInfo(ret);
                }

            //    weiXiuQuXiaoPane.AppProRepairCancel
            }else if(this.view instanceof WeiXiuQuXiaoPane ) {
                    ((WeiXiuQuXiaoPane) this.view).AppProRepairCancel(ret);

            }else if(this.view instanceof WeiXiuWanChengPane ) {
                // Unlike the WeiXiuQuXiaoPane branch just above, which calls AppProRepairCancel
                // whatever the method, this view checks the name.
                if (this.method.equals("AppGetProRepairDispatchingInfo")) {
                    ((WeiXiuWanChengPane) this.view).AppGetProRepairDispatchingInfo(ret);
                }
                if (this.method.equals("AppProRepairOK")) {
                    ((WeiXiuWanChengPane) this.view).AppProRepairOK(ret);
                }
            }else if(this.view instanceof WeiXiuPingJaiPane) {
                //weiXiuPingJaiPane.AppProRepairAppraise
                if(this.method.equals("AppProRepairAppraise")) {
                    ((WeiXiuPingJaiPane) this.view).AppProRepairAppraise(ret);
                }

            }else if(this.view instanceof TuPianShangZhuaiPane) {
                // Last branch: a view of any other type, or null, gets nothing beyond the stopped
                // animation.
                if (this.method.equals("AppGetProRepairPicList")) {
                    ((TuPianShangZhuaiPane) this.view).AppGetProRepairPicList(ret);
                }
            }
        } catch (Exception e) {
            // Exceptions from any cast or view callback end here; the exception is neither printed
            // nor rethrown, and no later branch is tried.
            System.out.println("");
        }
    }
}
