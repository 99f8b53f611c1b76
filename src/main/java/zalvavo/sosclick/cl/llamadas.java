/*
 * Start screen. On creation it fills the public static latitude, longitude, deviceid and regId,
 * which outlive the activity and are read by the tests. It then wires the sosjoven button and the
 * options menu to the other screens. GCM registration runs on its own thread, but onCreate joins
 * that thread, so the screen waits for registration to end.
 */
package zalvavo.sosclick.cl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class llamadas extends Activity {

// numero del proyecto en la consola de Google, para registrar el equipo en GCM
private static final String SENDER_ID = "000000000000";

/**
 * Each onCreate overwrites these, and they keep their values after this screen closes.
 */
public static double latitude;
public static double longitude;
public static String deviceid;
public static String regId;

GPSTracker gps;
GoogleCloudMessaging gcm;
private Button btnsosjoven;

	@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.llamadas);

	gps = new GPSTracker(this);
	if (gps.canGetLocation()) {
		latitude = gps.getLatitude();
		longitude = gps.getLongitude();
	} else {
		// With no last known fix the position is forced to 0, 0 rather than left at an earlier
		// launch's values.
		latitude = 0;
		longitude = 0;
	}

	//para pedir el id unico del equipo IMEI
	TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	// When there is no IMEI, ANDROID_ID from Settings.Secure is used instead, which is the value
	// the tests check.
	if (tm.getDeviceId() != null) {
		deviceid = tm.getDeviceId();
	} else {
		deviceid = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	// creamos el thread para registrar el equipo en GCM
	gcm = GoogleCloudMessaging.getInstance(this);
	Thread t = new Thread(new Runnable() {
		public void run() {
			// A failed registration is only logged, and regId keeps its previous value, which is
			// null on the first run.
			try {
				regId = gcm.register(SENDER_ID);
			} catch (Exception e) {
				Log.e("numero", "Error en el registro GCM" + e.toString());
			}
		}
	});
	t.start();
	try {
		// join() blocks onCreate until the thread ends, so regId is already settled when the
		// screen finishes creating. An interrupt only prints the stack trace, and onCreate goes
		// on.
		t.join();
	} catch (InterruptedException e) {
		e.printStackTrace();
	}

	btnsosjoven = (Button) findViewById(R.id.sosjoven);
	btnsosjoven.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent act = new Intent(llamadas.this, sosjoven.class);
			startActivity(act);
		}
	});
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.options_menu, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	switch (item.getItemId()) {
	    // cerrar finishes this screen and still hands the item to the superclass.
	    case R.id.cerrar:
	    	finish();
	        return super.onOptionsItemSelected(item);

	    case R.id.manual:
			Intent imanual = new Intent(this, manual.class);
			startActivity(imanual);
	    	return true;

	    case R.id.ver_notificaciones:
			Intent i = new Intent(this, notificaciones.class);
			startActivity(i);
	    	return true;

	    case R.id.perfil:
			Intent i2 = new Intent(this, perfil.class);
			startActivity(i2);
	    	return true;

	    case R.id.ulaerta:
			Intent i1 = new Intent(this, ultimaalerta.class);
			startActivity(i1);
	    	return true;

	    // Starts a new llamadas on top of this one, which runs onCreate and GCM registration
	    // again.
	    case R.id.llamadas:
			Intent i3 = new Intent(this, llamadas.class);
			startActivity(i3);
	    	return true;

	    case R.id.contactos:
			Intent i21 = new Intent(this, contactos.class);
			startActivity(i21);
	    	return true;

	    case R.id.compartir:
			Compartir();
	    	return true;

	default:
	    return super.onOptionsItemSelected(item);
	}
}

/**
 * Sends the fixed invitation text through the system chooser, so the user picks the app that
 * shares it.
 */
public void Compartir(){
	Intent intentCompartir = new Intent(Intent.ACTION_SEND);
	intentCompartir.setType("text/plain");

	intentCompartir.putExtra(Intent.EXTRA_SUBJECT, "Te quiero invitar a Instalar ZalvaVo");
	intentCompartir.putExtra(Intent.EXTRA_TEXT, "Hola, Te quiero invitar a descargar SOS America en Android desde: http://tinyurl.com/qf8cksh o en IOS desde: https://goo.gl/U6Crc7 o búscalo en tu Store. Puedes crear tu propia red de seguridad familiar o de amigos, podrás recibir notificaciones de tu red en caso de alguna emergencia y enviar las tuyas para que te puedan prestar ayuda oportuna. Buscanos en Facebook como Zalvavo.");
	startActivity(Intent.createChooser(intentCompartir, "Comparte ZalvaVo"));
}

}
