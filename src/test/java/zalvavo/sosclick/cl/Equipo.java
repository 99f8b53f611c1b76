/*
 * Test helper. preparar starts the local alert server, reusing it if it is already up, then sets
 * ANDROID_ID and feeds a GPS fix to the shadow LocationManager. It must run before a screen is
 * created so that onCreate sees these values. pedir fetches a URL the way the app does.
 */
package zalvavo.sosclick.cl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import servidor.ServidorAlertas;

// Lo que un telefono ya tiene y Robolectric no: su ANDROID_ID, su posicion y el servidor al alcance
class Equipo {

	static void preparar(String androidId, double latitud, double longitud) throws Exception {
		ServidorAlertas.arrancar();
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitud);
		location.setLongitude(longitud);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	// Lo que el servidor responde a una peticion, como la app la envia
	static String pedir(String url) throws Exception {
		// ISO-8859-1 matches what the server sends for alertas3.php. Its other paths answer in
		// UTF-8, so non-ASCII text from them would decode wrongly here.
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.ISO_8859_1);
	}
}
