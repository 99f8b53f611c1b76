/*
 * Displays one pushed notification. onCreate warns if GPS is off, takes a position from GPSTracker
 * (or 0,0), picks a device identifier, and pulls the message id out of
 * GCMNotificationIntentService.mensaje_completo. It then posts these values on a worker thread,
 * waits for that thread with join, and splits the reply into the text to show and an optional
 * link. Pressing the revealed button copies the link into static fields and opens vernoti with the
 * link, id and link type as extras.
 */
package zalvavo.sosclick.cl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class mensaje extends FragmentActivity {
public Uri imageUri;
public String respuesta;
public String aquitoy2;
GoogleCloudMessaging gcm;
private Button btnVermas;
public String deviceid;
public String idmsg;
public String best;
/**
 * These are public static, so the last chosen link and type stay readable from the class after
 * this activity finishes; only the button's click handler sets them.
 */
public static String linkNoti;
public static String tipolinkNoti;
public static double latitude;
public static double longitude;
public static double lati;
public static double longi;
GPSTracker gps;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.mensaje);
	// This only shows a warning dialog and does not stop onCreate, so a position of 0,0 may still
	// be sent.
	actualizarPosicion();
	gps = new GPSTracker(this);
	if (gps.canGetLocation()) {
		latitude = gps.getLatitude();
		longitude = gps.getLongitude();
	} else {
		// Zeroing here keeps the static coordinates from an earlier message from being reported
		// again.
		latitude = 0;
		longitude = 0;
	}

	TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	// Prefers the telephony device id; when it is null, the ANDROID_ID secure setting is used
	// instead.
	if (tm.getDeviceId() != null) {
		deviceid = tm.getDeviceId();
	} else {
		deviceid = Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	// The message id follows the "idmsg" marker in the pushed message
	String mensajeCompleto = String.valueOf(GCMNotificationIntentService.mensaje_completo);
	// Example: "Alerta idmsg42" splits into ["Alerta ", "42"], so idmsg is "42". With no marker
	// there is only one piece and the screen closes. A null field becomes the string "null", which
	// has no marker either. With several markers, only the text between the first and second
	// marker is kept.
	String[] trozos = mensajeCompleto.split("idmsg");
	if (trozos.length < 2) {
		finish();
		return;
	}
	idmsg = trozos[1];
	// The request runs off the UI thread, but the join below makes onCreate wait for it, so
	// respuesta is set, or still null, before the reply is parsed.
	Thread t = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				try {
					// Every value travels in the query string; the POST carries no body.
					String linked = "http://alerts-server.example/app/leernotificacion.php?imei="
							+ deviceid
							+ "&idmsg="
							+ idmsg
							+ "&longitud="
							+ longitude
							+ "&latitud=" + latitude;
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(linked);
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity entity = response.getEntity();
					BufferedReader buf = new BufferedReader(
							new InputStreamReader(entity.getContent()));
					StringBuilder sb1 = new StringBuilder();
					// Lines are joined without separators, so a multi-line reply becomes one
					// string before it is split on '&'.
					while (true) {
						String line = buf.readLine();
						if (line == null)
							break;
						sb1.append(line);
					}

					buf.close();
					httpclient.getConnectionManager().shutdown();
					respuesta = sb1.toString();
					Log.e("numero", "ok 1");
				} catch (Exception e) {
					Log.e("numero", "Error in http connection" + e.toString());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				respuesta = "0 ex";
				Log.e("numero", "mensaje error 2=" + respuesta);
			}
		}
	});
	t.start();
	try {
		t.join();
	} catch (InterruptedException e) {

		e.printStackTrace();
	}
	Log.e("numero", "mensaje final=" + respuesta);
	// Response fields are separated by '&': text, link, id, link type
	String[] campos = respuesta != null ? respuesta.split("&") : new String[0];
	// Example: "Hola&L&7&T" gives text "Hola", link "L" and type "T". A reply with fewer than four
	// fields keeps only the text, and link stays "NO", so the button stays untouched.
	final String texto = campos.length > 0 ? campos[0] : "";
	final String link = campos.length > 3 ? campos[1] : "NO";
	final String tipolink = campos.length > 3 ? campos[3] : "";
	TextView t_texto = (TextView) findViewById(R.id.texto);
	t_texto.setText("  " + texto);
	if (!link.equals("NO")) {
		btnVermas = (Button) findViewById(R.id.vermas);
		btnVermas.setVisibility(View.VISIBLE);
		btnVermas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The listener captures the final locals; copying them to the static fields is how
				// ejecuta receives them.
				linkNoti = link;
				tipolinkNoti = tipolink;
				ejecuta();
			}
		});
	}
}

/**
 * Opens vernoti with the stored link, the message id and the link type, then finishes so that back
 * does not return to this message.
 */
private void ejecuta() {
	Intent act = new Intent(this, vernoti.class);
	act.putExtra("link", linkNoti);
	act.putExtra("mens", idmsg);
	act.putExtra("tipolink", tipolinkNoti);
	startActivity(act);
	finish();
}

private boolean checkConnectivity() {
	boolean enabled = true;
	ConnectivityManager connectivityManager = (ConnectivityManager) this
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	// Shows the error dialog when there is no active network, or when it is not connected or not
	// available; the Aceptar button only dismisses it.
	if ((networkInfo == null) || (!networkInfo.isConnected())
			|| (!networkInfo.isAvailable())) {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setTitle("Error");
		dialogo.setMessage("La conexión a internet no se encuentra disponible en estos momentos");
		dialogo.setPositiveButton("Aceptar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogo1, int id) {

					}
				});
		dialogo.create();
		dialogo.setIcon(R.drawable.ic_launcher);
		dialogo.show();

	}
	return enabled;
}

private void actualizarPosicion() {
	LocationManager mlocManager;

	mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	// Checks only the GPS provider; the dialog is informational, and its button just closes it.
	if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setTitle("Error");
		dialogo.setMessage("Tu GPS no se encuentra disponible en estos momentos, deberás habilitarlo para poder enviar tu ubicación");
		dialogo.setPositiveButton("Aceptar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogo1, int id) {
					}
				});
		dialogo.create();
		dialogo.setIcon(R.drawable.ic_launcher);
		dialogo.show();
	}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.options_menu, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	boolean ret = true;
	switch (item.getItemId()) {
	case R.id.ver_notificaciones:
		Intent i = new Intent(this, notificaciones.class);
		startActivity(i);
		break;
	case R.id.perfil:
		Intent i2 = new Intent(this, perfil.class);
		startActivity(i2);
		break;
	case R.id.contactos:
		Intent i21 = new Intent(this, contactos.class);
		startActivity(i21);
		break;
	case R.id.llamadas:
		Intent i3 = new Intent(this, llamadas.class);
		startActivity(i3);
		break;
	case R.id.compartir:
		Compartir();
		break;
	case R.id.ulaerta:
		Intent i1 = new Intent(this, ultimaalerta.class);
		startActivity(i1);
		break;
	// The manual screen sends its back key to llamadas, not back to this message.
	case R.id.manual:
		Intent imanual = new Intent(this, manual.class);
		startActivity(imanual);
		break;
	case R.id.cerrar:
		finish();
		// falls through to the default handling
	default:
		ret = super.onOptionsItemSelected(item);
	}
	return ret;
}

/**
 * Same share chooser as the manual screen: plain text with a fixed subject and invitation.
 */
public void Compartir() {
	Intent intentCompartir=new Intent(android.content.Intent.ACTION_SEND);intentCompartir.setType("text/plain");
	intentCompartir.putExtra(Intent.EXTRA_SUBJECT, "Te quiero invitar a Instalar ZalvaVo");
	intentCompartir.putExtra(Intent.EXTRA_TEXT, "Hola, Te quiero invitar a descargar SOS America en Android desde: http://tinyurl.com/qf8cksh o en IOS desde: https://goo.gl/U6Crc7 o búscalo en tu Store. Puedes crear tu propia red de seguridad familiar o de amigos, podrás recibir notificaciones de tu red en caso de alguna emergencia y enviar las tuyas para que te puedan prestar ayuda oportuna. Buscanos en Facebook como Zalvavo.");startActivity(Intent.createChooser(intentCompartir, "Comparte ZalvaVo"));
}
}
