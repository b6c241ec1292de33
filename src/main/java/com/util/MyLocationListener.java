/*
 * Baidu location callback that stores each fix of type 61 or 161 into GlobalVaries as the last
 * position. When hotel coordinates are set, it also marks whether the fix lies within 500 metres
 * of the hotel and then calls callback with 1 or 0. Fixes that are null or of any other type
 * change nothing.
 */
package com.util;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.Locale;

public class MyLocationListener extends BDAbstractLocationListener {
    private LocationClient locationClient;
    private Context context;
    private Application application;
    private GlobalVaries globalVaries;

    public MyLocationListener(Context context, LocationClient locationClient, Application application) {
        this.context = context;
        this.locationClient = locationClient;
        this.application = application;
        // The Application passed in must be a GlobalVaries instance, or this cast throws
        // ClassCastException.
        globalVaries = (GlobalVaries) application;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        double hotelLong = globalVaries.getHotelLong();//酒店经度
        double hotelLat = globalVaries.getHotelLat();//酒店纬度
        if (location == null || (location.getLocType() != 61 && location.getLocType() != 161)) {
        } else {
            globalVaries.setMyLat(location.getLatitude());
            globalVaries.setMyLong(location.getLongitude());
            // A zero hotel longitude or latitude means no hotel position is known, and the in-area
            // flag is then left as it was.
            if (hotelLong != 0 && hotelLat != 0) {
                Double distances = getDistance(hotelLong, hotelLat, location.getLongitude(), location.getLatitude());
                if (distances <= 500 && distances >= 0) {
                    globalVaries.setInHotelArea(true);
                    callback(1);
                } else {
                    globalVaries.setInHotelArea(false);
                    callback(0);
                }
            }
        }
    }

    /**
     * 计算上传座标到酒店距离
     *
     * @param hotelLong    酒店经度
     * @param hotelLat     酒店纬度
     * @param currLongtude 上传当前座标（经度）
     * @param currLatitude 上传当前座标（纬度）
     */
    public Double getDistance(double hotelLong, double hotelLat, double currLongtude, double currLatitude) {
        // The spherical law of cosines with an Earth radius of 6378.137 km gives kilometres, which
        // are then turned into metres.
        double radLat1 = hotelLat * (Math.PI / 180.0);
        double radLat2 = currLatitude * (Math.PI / 180.0);

        double distance = Math.acos(Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.cos(currLongtude * (Math.PI / 180.0) - hotelLong * (Math.PI / 180.0))) * 6378.137;//单位：千米
        // Below 1 km the metres are kept unrounded, e.g. 0.3 km gives 300.0; from 1 km up they are
        // rounded to two decimals, e.g. 1.234567 km gives 1234.57.
        if (distance < 1) {//转成米
            distance = distance * 1000;
        } else {
            distance = Double.valueOf(String.format(Locale.US, "%.2f", distance * 1000));
        }
        return distance;
    }

    /*---------------------------------实现回调------------------------------------------*/
    public void callback(int tag) {
    }
}
