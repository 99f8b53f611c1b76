// Stand-in for Google Maps' marker (a renderer, not served): it keeps its position and icon.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    private LatLng position;
    private int icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Takes a drawable id, not a BitmapDescriptor.
     */
    public MarkerOptions icon(int icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getIcon() {
        return icon;
    }
}
