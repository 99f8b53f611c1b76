// Stand-in for Google Maps (a renderer, not served): a camera update is the position itself.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {

    /**
     * Returns the position itself, not a CameraUpdate.
     */
    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }
}
