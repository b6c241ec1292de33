/*
 * Wraps a Baidu LocationClient and registers a MyLocationListener that gets the client and the
 * application context. startLocation and stopLocation start and stop the client and keep connected
 * in step with it.
 */
package com.util;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * 定位：LocationClient加MyLocationListener，定位结果写入GlobalVaries
 */
public class BDLocationUtils {
    private LocationClient locationClient;
    public boolean connected = false;//定位是否已开启

    public BDLocationUtils(Context context) {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new MyLocationListener(context, locationClient, (Application) context.getApplicationContext()));
    }

    public void startLocation() {
        locationClient.start();
        connected = true;
    }

    public void stopLocation() {
        locationClient.stop();
        connected = false;
    }
}
