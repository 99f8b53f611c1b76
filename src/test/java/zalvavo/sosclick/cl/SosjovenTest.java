/*
 * Reaches sosjoven through the llamadas button. Each of the four buttons must send its activacion,
 * with the device id and position, to the server and then show an "enviada" dialog. Afterwards
 * another member's alertas3.php query must return the latest activation, and back must return to
 * llamadas. With the server stopped, the dialog must say "no enviada".
 */
package zalvavo.sosclick.cl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorAlertas;

@RunWith(RobolectricTestRunner.class)
public class SosjovenTest {

	@Test
	public void cadaBotonLlegaAlServidorYALaRed() throws Exception {
		Equipo.preparar("a1b2c3d4e5f60002", -33.0472, -71.6127);
		llamadas inicio = Robolectric.setupActivity(llamadas.class);
		inicio.findViewById(R.id.sosjoven).performClick();
		sosjoven pantalla = Robolectric.buildActivity(sosjoven.class, shadowOf(inicio).getNextStartedActivity()).setup().get();

		// The arrays are paired by index: the button, the activacion the server records, and the
		// start of the dialog text.
		int[] botones = {R.id.ubicacion, R.id.destino, R.id.llamame, R.id.sinauto};
		String[] activaciones = {"ubicacion", "llegue", "llamame", "transporte"};
		String[] avisos = {"Ubicacion", "Informacion de Llegue a destino", "Solicitud de Contactarme", "Solicitud de transporte"};
		for (int i = 0; i < botones.length; i++) {
			pantalla.findViewById(botones[i]).performClick();
			assertEquals(avisos[i] + ", enviada.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			// Only the first four fields are compared, because the last two are the server's date
			// and time.
			String[] guardada = ServidorAlertas.activaciones.get(ServidorAlertas.activaciones.size() - 1);
			assertArrayEquals(new String[] {"a1b2c3d4e5f60002", activaciones[i], "-33.0472", "-71.6127"}, Arrays.copyOf(guardada, 4));
		}
		// Queried as another member, so the answer is the last activation from …0002 (transporte),
		// formatted name&date&time&phone&latitude&longitude. The date and time vary, so only the
		// start and end are checked.
		String alerta = Equipo.pedir("http://server.example/app/alertas3.php?imei=a1b2c3d4e5f60001");
		assertTrue(alerta, alerta.startsWith("Luis Soto&") && alerta.endsWith("&+56922222222&-33.0472&-71.6127"));

		pantalla.onBackPressed();
		Intent vuelta = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(llamadas.class.getName(), vuelta.getComponent().getClassName());
		assertTrue(pantalla.isFinishing());
	}

	@Test
	public void sinServidorElAvisoNoDiceEnviada() throws Exception {
		Equipo.preparar("a1b2c3d4e5f60002", -33.0472, -71.6127);
		ServidorAlertas.parar();
		sosjoven pantalla = Robolectric.setupActivity(sosjoven.class);
		pantalla.findViewById(R.id.ubicacion).performClick();
		assertEquals("Ubicacion, no enviada.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
