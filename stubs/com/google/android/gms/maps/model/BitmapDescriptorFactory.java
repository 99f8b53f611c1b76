// Stand-in for Google Maps (a renderer, not served): a marker's icon is its drawable's id.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    /**
     * Returns the id, not a BitmapDescriptor.
     */
    public static int fromResource(int resourceId) {
        return resourceId;
    }
}
