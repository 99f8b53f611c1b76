/*
 * Follows a GCM message from start to end. The service posts a notification, its intent opens
 * mensaje, and a message with a link leads on to vernoti. Along the way the test checks what the
 * local ServidorAlertas records as read and as seen. The other tests cover a server that never
 * answers, a message without a link, and text without idmsg.
 */
package zalvavo.sosclick.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servidor.ServidorAlertas;

@RunWith(RobolectricTestRunner.class)
public class MensajeTest {

	@Test
	public void unMensajeConLinkTerminaEnVernoti() throws Exception {
		Equipo.preparar("a1b2c3d4e5f60001", -33.4489, -70.6693);
		// The text before "idmsg" is what is shown. 7 is the message id, and the server must know
		// it as a message with a link for vermas to appear.
		Intent gcm = new Intent().putExtra("message", "Reunión de la red el sábado a las 10:00idmsg7");
		// create() followed by handleIntent() runs onHandleIntent synchronously on the test
		// thread.
		Robolectric.buildIntentService(GCMNotificationIntentService.class, gcm).create().handleIntent();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification aviso = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Reunión de la red el sábado a las 10:00", shadowOf(aviso).getContentText());

		// The screen is launched with the same intent the notification would fire.
		mensaje pantalla = Robolectric.buildActivity(mensaje.class, shadowOf(aviso.contentIntent).getSavedIntent()).setup().get();
		assertEquals("  Reunión de la red el sábado a las 10:00", ((TextView) pantalla.findViewById(R.id.texto)).getText().toString());
		View vermas = pantalla.findViewById(R.id.vermas);
		assertEquals(View.VISIBLE, vermas.getVisibility());
		// Opening mensaje must report the device id, message id and position to
		// leernotificacion.php.
		assertTrue(ServidorAlertas.leidos.contains("a1b2c3d4e5f60001&7&-33.4489&-70.6693"));

		vermas.performClick();
		vernoti link = Robolectric.buildActivity(vernoti.class, shadowOf(pantalla).getNextStartedActivity()).setup().get();
		WebView web = (WebView) link.findViewById(R.id.webview1);
		assertEquals("https://www.senapred.cl", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The seen report arrives asynchronously, so the test polls up to 100 times at 50 ms each,
		// about 5 seconds, before asserting.
		for (int i = 0; i < 100 && !ServidorAlertas.vistos.contains("a1b2c3d4e5f60001&7"); i++) {
			Thread.sleep(50);
		}
		assertTrue(ServidorAlertas.vistos.contains("a1b2c3d4e5f60001&7"));
	}

	@Test
	public void vernotiNoEsperaAUnServidorQueNoResponde() throws Exception {
		Equipo.preparar("a1b2c3d4e5f60001", -33.4489, -70.6693);
		ServidorAlertas.parar();
		// This socket listens on port 80 but never accepts or answers. The daemon Timer closes it
		// after 3 s, and the assertion below requires vernoti to return sooner than that.
		ServerSocket mudo = new ServerSocket(80, 1, InetAddress.getByName("127.0.0.1"));
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				try {
					mudo.close();
				} catch (IOException e) {
				}
			}
		}, 3000);
		// These are the extras vernoti reads: link, message id under "mens", and tipolink.
		Intent aviso = new Intent().putExtra("link", "https://www.senapred.cl").putExtra("mens", "7").putExtra("tipolink", "1");
		long antes = System.currentTimeMillis();
		vernoti link = Robolectric.buildActivity(vernoti.class, aviso).setup().get();
		assertTrue(System.currentTimeMillis() - antes < 3000);
		mudo.close();
		assertEquals("https://www.senapred.cl", shadowOf((WebView) link.findViewById(R.id.webview1)).getLastLoadedUrl());
	}

	@Test
	public void sinLinkNoMuestraVerMas() throws Exception {
		Equipo.preparar("a1b2c3d4e5f60001", -33.4489, -70.6693);
		// The field is set directly with no notification, because mensaje reads it. The test
		// expects message 8 to have no link.
		GCMNotificationIntentService.mensaje_completo = "Recuerda mantener tu GPS encendidoidmsg8";
		mensaje pantalla = Robolectric.setupActivity(mensaje.class);
		assertEquals("  Recuerda mantener tu GPS encendido", ((TextView) pantalla.findViewById(R.id.texto)).getText().toString());
		assertEquals(View.GONE, pantalla.findViewById(R.id.vermas).getVisibility());
	}

	@Test
	public void sinIdLaPantallaSeCierra() {
		// Text without "idmsg" must make mensaje finish at once.
		GCMNotificationIntentService.mensaje_completo = "Hola";
		assertTrue(Robolectric.setupActivity(mensaje.class).isFinishing());
	}
}
