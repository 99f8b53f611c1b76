/*
 * Reads the last fix the system already has once, at construction, trying GPS first and then the
 * network. It never asks for updates, so the position can be stale or missing, and when it is
 * missing both getters return 0.
 */
package zalvavo.sosclick.cl;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

// La ultima posicion conocida del equipo, por GPS o, si no hay, por la red
public class GPSTracker {

private Location location;

public GPSTracker(Context context) {
	LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	if (location == null) {
		location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}
}

public boolean canGetLocation() {
	return location != null;
}

public double getLatitude() {
	return location != null ? location.getLatitude() : 0;
}

public double getLongitude() {
	return location != null ? location.getLongitude() : 0;
}
}
