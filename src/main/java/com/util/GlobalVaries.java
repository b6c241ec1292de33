/*
 * Application subclass that keeps the session's state in memory: customer and operator
 * credentials, store ID, the hotel's coordinates, the last located coordinates and two in-hotel
 * flags, all read and written through getters and setters. MyLocationListener casts the
 * Application to this class and writes the located position and the in-area flag, so this class
 * has to be the app's registered Application for that cast to succeed. onCreate resets every field
 * and then configures XUpdate for version checks.
 */
package com.util;

import android.app.Application;

import com.service.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xutil.tip.ToastUtils;

public final class GlobalVaries extends Application {
    private String GroupID;//客户号
    private String GroupPass;//客户验证码
    private String UserCode;//操作员ID
    private String UserPass;//操作员密码
    private String HotelID;//门店编号
    /**
     * While either hotel coordinate is zero, as onCreate leaves them, MyLocationListener skips its
     * in-area check, so both must be set before the flag can change.
     */
    private double HotelLong;//酒店经度
    private double HotelLat;//酒店纬度
    private double MyLong;//最后定位经度
    private double MyLat;//最后定位纬度
    /**
     * MyLocationListener sets this to true within 500 metres of the hotel coordinates and to false
     * beyond that.
     */
    private boolean isInHotelArea;//当前是否在店内
    private boolean outHotelOper;//离开酒店之前是否执行了脱外服务

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        this.GroupID = groupID;
    }

    public String getGroupPass() {
        return GroupPass;
    }

    public void setGroupPass(String groupPass) {
        this.GroupPass = groupPass;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        this.UserCode = userCode;
    }

    public String getUserPass() {
        return UserPass;
    }

    public void setUserPass(String userPass) {
        this.UserPass = userPass;
    }

    public String getHotelID() {
        return HotelID;
    }

    public void setHotelID(String hotelID) {
        this.HotelID = hotelID;
    }

    public double getHotelLong() {
        return HotelLong;
    }

    public void setHotelLong(double hotelLong) {
        this.HotelLong = hotelLong;
    }

    public double getHotelLat() {
        return HotelLat;
    }

    public void setHotelLat(double hotelLat) {
        this.HotelLat = hotelLat;
    }

    public double getMyLong() {
        return MyLong;
    }

    public void setMyLong(double myLong) {
        this.MyLong = myLong;
    }

    public double getMyLat() {
        return MyLat;
    }

    public void setMyLat(double myLat) {
        this.MyLat = myLat;
    }

    public boolean isInHotelArea() {
        return isInHotelArea;
    }

    public void setInHotelArea(boolean inHotelArea) {
        this.isInHotelArea = inHotelArea;
    }

    public boolean isOutHotelOper() { return outHotelOper; }

    public void setOutHotelOper(boolean outHotelOper) { this.outHotelOper = outHotelOper; }

    @Override
    public void onCreate() {

        // Before any setter runs, the string getters return empty strings rather than null, and
        // every coordinate reads as zero.
        this.GroupID = "";//客户号
        this.GroupPass = "";//客户验证码
        this.UserCode = "";//操作员ID
        this.UserPass = "";//操作员密码
        this.HotelID = "";//门店编号
        this.isInHotelArea = false;//当前是否在店内
        this.outHotelOper = false;//离开酒店之前是否执行了脱外服务
        this.HotelLong = 0;//酒店经度
        this.HotelLat = 0;//酒店纬度
        this.MyLong = 0;//最后定位经度
        this.MyLat = 0;//最后定位纬度

        super.onCreate();
        initUpgrade();
    }
    /**
     * 初始化更新
     */
    private void initUpgrade() {
        // Every update check sends the installed versionCode and the package name as appKey as
        // common parameters, and a failed check is shown to the user as a toast unless its code is
        // the one filtered below.
        XUpdate.get()
                .isWifiOnly(false)                                               //不限于wifi下检查版本更新
                .isGet(true)                                                   //使用get请求检查版本
                .isAutoMode(false)                                              //非自动模式
                .param("versionCode", UpdateUtils.getVersionCode(this))        //设置公共请求参数
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {     //设置更新错误监听器
                    @Override
                    public void onFailure(UpdateError error) {
                        if (error.getCode() != 2004) {          //2004: 没有新版本，不提示
                            ToastUtils.toast(error.toString());
                        }
                    }
                })
                .supportSilentInstall(true)                                   //支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //实现网络请求功能
                .init(this);
    }
}
