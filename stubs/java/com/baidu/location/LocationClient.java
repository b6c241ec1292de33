/* Stand-in for the Baidu location SDK's LocationClient, not the SDK: it hands on to the device's
   LocationManager (GPS provider, updates on the main looper, plus the last known fix at start). */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        try {
            // Fixes come only from the device's GPS provider, once a second, with no option
            // object. The Baidu SDK also locates by network and takes its interval from
            // LocationClientOption.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, deviceListener, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) deliver(last);
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(deviceListener);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation(location);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(bdLocation);
    }
}
