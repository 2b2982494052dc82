// Stand-in for the AMap maps SDK (com.amap.api.maps): a map's own-location source. The map calls
// activate when its location layer is switched on and deactivate when it is switched off.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
