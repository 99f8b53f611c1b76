/*
 * Checks llamadas under Robolectric. onCreate must copy the position and ANDROID_ID set by
 * Equipo.preparar and obtain a GCM id. With no fix the position must reset to 0. Each menu item
 * must start its screen, compartir must wrap the invitation in a chooser, and cerrar must finish
 * the activity.
 */
package zalvavo.sosclick.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LlamadasTest {

	@Test
	public void alAbrirLlenaPosicionEquipoYRegistro() throws Exception {
		Equipo.preparar("a1b2c3d4e5f60003", -33.4489, -70.6693);
		Robolectric.setupActivity(llamadas.class);
		assertEquals(-33.4489, llamadas.latitude, 0);
		assertEquals(-70.6693, llamadas.longitude, 0);
		assertEquals("a1b2c3d4e5f60003", llamadas.deviceid);
		assertNotNull(llamadas.regId);
	}

	@Test
	public void sinPosicionQuedaEnCero() throws Exception {
		// Set to 1 beforehand to show that onCreate writes 0 instead of keeping an old value. No
		// location is simulated in this test.
		llamadas.latitude = 1;
		Robolectric.setupActivity(llamadas.class);
		assertEquals(0, llamadas.latitude, 0);
		assertEquals(0, llamadas.longitude, 0);
	}

	@Test
	public void elMenuAbreCadaPantalla() {
		llamadas inicio = Robolectric.setupActivity(llamadas.class);
		ShadowActivity pantalla = shadowOf(inicio);
		int[] items = {R.id.ver_notificaciones, R.id.perfil, R.id.contactos, R.id.llamadas, R.id.ulaerta, R.id.manual};
		Class<?>[] abre = {notificaciones.class, perfil.class, contactos.class, llamadas.class, ultimaalerta.class, manual.class};
		for (int i = 0; i < items.length; i++) {
			// The arrays are paired by index: item i must start the class abre[i], which is read
			// from the next started intent.
			pantalla.clickMenuItem(items[i]);
			assertEquals(abre[i].getName(), pantalla.getNextStartedActivity().getComponent().getClassName());
		}
		pantalla.clickMenuItem(R.id.compartir);
		Intent chooser = pantalla.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent built by Compartir in its EXTRA_INTENT.
		Intent invitacion = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(invitacion.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hola, Te quiero invitar"));
		pantalla.clickMenuItem(R.id.cerrar);
		assertTrue(inicio.isFinishing());
	}
}
