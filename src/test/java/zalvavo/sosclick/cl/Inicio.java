/*
 * Finds the launcher activity through the package manager instead of naming it, and builds it with
 * setup(), which creates, starts, resumes and shows it. It then prints the title, every visible
 * TextView in the view tree, and the static values llamadas filled. Equipo.preparar runs first so
 * the screen finds a position and an ANDROID_ID.
 */
package zalvavo.sosclick.cl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Abre la app como lo hace el lanzador del telefono e imprime lo que muestra su primera pantalla.
// No es una prueba: el README la corre con mvn -q test -Dtest=Inicio
@RunWith(RobolectricTestRunner.class)
public class Inicio {

	@Test
	public void abrir() throws Exception {
		Equipo.preparar("a1b2c3d4e5f60001", -33.4489, -70.6693);
		Context app = RuntimeEnvironment.getApplication();
		Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Class.forName and asSubclass throw if the launcher component is not an Activity on the
		// test classpath.
		Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
		Activity pantalla = Robolectric.buildActivity(clase, lanzador).setup().get();
		System.out.println("Pantalla " + clase.getSimpleName() + ": " + pantalla.getTitle());
		imprimir(pantalla.getWindow().getDecorView());
		System.out.println("Equipo " + llamadas.deviceid + " en " + llamadas.latitude + ", " + llamadas.longitude + "; GCM " + llamadas.regId);
	}

	private static void imprimir(View v) {
		// Buttons print too, since they extend TextView. isShown is false when the view or any of
		// its ancestors is hidden, so text in hidden branches never prints.
		if (v instanceof TextView && v.isShown()) {
			System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				imprimir(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
