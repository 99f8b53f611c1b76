/*
 * Shows a bundled local page in a WebView with JavaScript and geolocation turned on, and gives
 * that page one way out. The page calls getFromWebView on the object registered as MainActivity,
 * which runs volver. volver opens llamadas and finishes this screen. The back key takes the same
 * route, so leaving this screen always lands on llamadas rather than on the previous screen. The
 * options menu starts the other screens, opens a share chooser with a fixed invitation, or closes
 * this one.
 */
package zalvavo.sosclick.cl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class manual extends Activity {
public int variable;
private WebView webview;
public String datosfinal;
public String sb1;
public String newfono;
public String mobilenumber;
public String deviceid;
public Uri imageUri;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.perfil);
	String finalurl = "file:///android_asset/1.xhtml";
	webview = (WebView) findViewById(R.id.perfil);
	webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	webview.getSettings().setBuiltInZoomControls(false);
	webview.getSettings().setJavaScriptEnabled(true);
	// The page's script must use this exact global name, and it can call only the methods marked
	// @JavascriptInterface.
	webview.addJavascriptInterface(new JavascriptManager(), "MainActivity");
	webview.getSettings().setGeolocationEnabled(true);
	webview.loadUrl(finalurl);
}

// Exposed to the page's JavaScript as "MainActivity"
class JavascriptManager {
	@JavascriptInterface
	public void getFromWebView() {
		volver();
	}
}

private void volver() {
	Intent act = new Intent(this, llamadas.class);
	startActivity(act);
	// finish takes this screen off the back stack, so returning from llamadas does not come back
	// to the page.
	finish();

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
	case R.id.manual:
		// Starts this same screen again on top of the current one.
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

public void Compartir() {
	// Builds a plain-text ACTION_SEND intent and shows a chooser, so the user picks which app
	// sends the invitation.
	Intent intentCompartir=new Intent(android.content.Intent.ACTION_SEND);intentCompartir.setType("text/plain");
	intentCompartir.putExtra(Intent.EXTRA_SUBJECT, "Te quiero invitar a Instalar ZalvaVo");
	intentCompartir.putExtra(Intent.EXTRA_TEXT, "Hola, Te quiero invitar a descargar SOS America en Android desde: http://tinyurl.com/qf8cksh o en IOS desde: https://goo.gl/U6Crc7 o búscalo en tu Store. Puedes crear tu propia red de seguridad familiar o de amigos, podrás recibir notificaciones de tu red en caso de alguna emergencia y enviar las tuyas para que te puedan prestar ayuda oportuna. Buscanos en Facebook como Zalvavo.");startActivity(Intent.createChooser(intentCompartir, "Comparte ZalvaVo"));
}

/**
 * Back does not return to the previous screen: it opens llamadas and finishes, exactly like
 * volver.
 */
@Override
public void onBackPressed() {
	Intent act = new Intent(this, llamadas.class);
	startActivity(act);
	finish();
}
}
