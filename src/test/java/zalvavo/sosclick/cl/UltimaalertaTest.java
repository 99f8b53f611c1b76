/*
 * Checks ultimaalerta against the local server. After one member's activation, another member
 * opens the screen from the llamadas menu. It must show the sender's name, today's date and phone,
 * one marker with the camera on the sent position, and a dial intent for that phone. With no
 * alert, a dialog whose OK returns to llamadas appears, and a new dialog still appears when the
 * server is stopped.
 */
package zalvavo.sosclick.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorAlertas;

@RunWith(RobolectricTestRunner.class)
public class UltimaalertaTest {

	@Test
	public void muestraLaAlertaDeOtroMiembro() throws Exception {
		Equipo.preparar("a1b2c3d4e5f60003", -33.4489, -70.6693);
		// The activation from …0001 is posted straight to the server at a position unlike this
		// device's own, so the map must show the sender's position.
		Equipo.pedir("http://server.example/app/sosjoven_023.php?longitud=-70.61&latitud=-33.42&imei=a1b2c3d4e5f60001&id=APA91x&activacion=ubicacion&dispositivo=android");
		llamadas inicio = Robolectric.setupActivity(llamadas.class);
		shadowOf(inicio).clickMenuItem(R.id.ulaerta);
		ultimaalerta pantalla = Robolectric.buildActivity(ultimaalerta.class, shadowOf(inicio).getNextStartedActivity()).setup().get();

		assertEquals("  Ana Pérez", ((TextView) pantalla.findViewById(R.id.nombre_alarma)).getText().toString());
		String fechaHora = ((TextView) pantalla.findViewById(R.id.fecha_hora)).getText().toString();
		// Only the date is checked, against the day the test runs, because the time after it
		// depends on the clock.
		assertTrue(fechaHora, fechaHora.startsWith("  " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + " "));
		assertEquals("  +56911111111", ((TextView) pantalla.findViewById(R.id.Numero_celular)).getText().toString());

		// The GoogleMap used here keeps its markers and camera in fields instead of drawing, so
		// they can be read back.
		GoogleMap mapa = ((SupportMapFragment) pantalla.getSupportFragmentManager().findFragmentById(R.id.map2)).getMap();
		assertEquals(1, mapa.markers.size());
		MarkerOptions marcador = mapa.markers.get(0);
		assertEquals(-33.42, marcador.getPosition().latitude, 0);
		assertEquals(-70.61, marcador.getPosition().longitude, 0);
		// Here a marker's icon is the drawable id itself.
		assertEquals(R.drawable.ubica_sosa_20, marcador.getIcon());
		assertEquals(-33.42, mapa.getCameraPosition().target.latitude, 0);
		assertEquals(15, mapa.getCameraPosition().zoom, 0);

		pantalla.findViewById(R.id.Llamar).performClick();
		Intent marcar = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, marcar.getAction());
		assertEquals("tel:+56911111111", marcar.getDataString());
	}

	@Test
	public void sinAlertasOSinServidorUnDialogo() throws Exception {
		Equipo.preparar("0000000000000000", -33.4489, -70.6693);
		ultimaalerta pantalla = Robolectric.setupActivity(ultimaalerta.class);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Usted no ha recibido mensajes de Alertas ultimamente.", shadowOf(dialogo).getMessage());

		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's click handler runs only once the main looper is idled, so the started
		// intent is checked after that.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(llamadas.class.getName(), shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pantalla.isFinishing());

		ServidorAlertas.parar();
		Robolectric.setupActivity(ultimaalerta.class);
		// With the server stopped, the second screen must still build and show a dialog of its
		// own.
		assertNotSame(dialogo, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
