/* Stand-in for the Baidu location SDK's BDLocation, not the SDK: wraps an android.location.Location
   (type 61 from GPS, 161 from any other provider). */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    /**
     * Never a failure type, unlike the SDK.
     */
    public int getLocType() {
        return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
