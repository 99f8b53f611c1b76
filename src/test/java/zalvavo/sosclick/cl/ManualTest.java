/*
 * Opens the manual screen and checks three things. Its WebView, found under the id perfil, must
 * load the bundled 1.xhtml. The page's Volver button must call the MainActivity JavaScript
 * interface. Calling that interface's method must start llamadas and finish the manual.
 */
package zalvavo.sosclick.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ManualTest {

	@Test
	public void muestraLaPaginaYSuBotonVuelveALlamadas() throws Exception {
		manual pantalla = Robolectric.setupActivity(manual.class);
		ShadowWebView web = shadowOf((WebView) pantalla.findViewById(R.id.perfil));
		assertEquals("file:///android_asset/1.xhtml", web.getLastLoadedUrl());
		String pagina = new String(pantalla.getAssets().open("1.xhtml").readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(pagina.contains("onclick=\"MainActivity.getFromWebView()\">Volver<"));

		((manual.JavascriptManager) web.getJavascriptInterface("MainActivity")).getFromWebView();
		assertEquals(llamadas.class.getName(), shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pantalla.isFinishing());
	}
}
