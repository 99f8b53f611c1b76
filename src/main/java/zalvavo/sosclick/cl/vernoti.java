/*
 * Opens a notification's link in a WebView and tells the server that this device has seen the
 * notification. The launching intent must carry the extras link (the address to load), mens (the
 * message id reported back) and tipolink (which decides whether JavaScript runs). The device id is
 * resolved the same way as in the other screens. The seen-report is posted on a thread that is
 * never joined, so the page starts loading at the same time. Back and the options menu lead to the
 * app's other screens.
 */
package zalvavo.sosclick.cl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("JavascriptInterface")
public class vernoti extends Activity {
 private WebView webview;
 public String aquitoy2;
 public static String validado;

 public String best;
 
 /**
  * The telephony device id, or ANDROID_ID as a fallback. It is sent to the server as imei with the
  * message id.
  */
 public String deviceid;
 
 Context context;

 public static double latitude = 0.0;
 public static double longitude = 0.0;
 
 
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.verlink);
	
//para pedir el id unico del equipo IMEI
	  
	  TelephonyManager tm = (TelephonyManager)  getSystemService(Context.TELEPHONY_SERVICE);
	  
	
	  if (tm.getDeviceId() != null){
		  
	        deviceid = tm.getDeviceId();
	        
	    }
	    else{
	        deviceid = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		   
	    }
	
	// getExtras returns null for an intent with no extras, so every caller must supply link, mens
	// and tipolink.
	Bundle extras = getIntent().getExtras();
	
    String finalurl=extras.getString("link");
    // Declared final because the worker thread's anonymous class reads it.
    final String idmensaje=extras.getString("mens");
    String tipolink=extras.getString("tipolink");
    
    
    // creamos el thread para avisar al servidor que se vio la notificacion
  	Thread t = new Thread(new Runnable() {
  		public void run() {
  		    
  			    try{
  			            // Reports the device id and message id. The reply is ignored, and any
  			            // failure is only logged.
  			            String linked= "http://server.example/app/vistanotificacion.php?imei="+deviceid+"&idmsg="+idmensaje;
  			    	
  			            HttpClient httpclient = new DefaultHttpClient();
  			            HttpPost httppost = new HttpPost(linked);
  			            httpclient.execute(httppost);
  			            httpclient.getConnectionManager().shutdown();
  			           
  			    } 
  			    catch(Exception e){
  			            Log.e("numero", "Error in http connection"+e.toString());
  			            
  			    }

  		}//fin public
  					
  	});
  	    
  	// Not joined: the WebView setup below runs at once, and the outcome of the report never
  	// reaches the UI.
  	t.start(); 
  	
  	
  	//ACA desplegamos el webVIEW con la direccion web
  	
  	webview = (WebView) findViewById(R.id.webview1);
	// Overview mode is off, so the page opens at its own scale instead of being zoomed out to fit.
	// Zoom controls are on and file access is off.
	webview.getSettings().setLoadWithOverviewMode(false);
	webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    webview.setScrollbarFadingEnabled(true);
    webview.getSettings().setPluginState(WebSettings.PluginState.ON);
    webview.getSettings().setAllowFileAccess(false);
    webview.getSettings().setBuiltInZoomControls(true);
    webview.getSettings().setSupportZoom(true);
    
    
   
    // Only tipolink "1" sets a WebViewClient, which keeps later navigation inside this view, and
    // turns JavaScript on. For any other value, JavaScript stays off and followed links are handed
    // to the system.
    if(tipolink.equals("1")){
    	
    	webview.setWebViewClient(new WebViewClient());
    	webview.getSettings().setJavaScriptEnabled(true);
 	    
    	
    }

	// The link loads whatever tipolink holds; tipolink only changes the settings above.
	webview.loadUrl(finalurl);

	    	
			
}
 
 /**
  * Replaces the default back behaviour: it starts llamadas and finishes this activity instead of
  * returning to the screen that opened it.
  */
 public void onBackPressed() {
		 
	    Intent act= new Intent (this, llamadas.class);
				
	    startActivity(act);
	    finish();
	 
	  
	} //fin metodo regresar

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
 		    
 	    // Opens the latest-alert screen, which queries the server as soon as it is created.
 	    case R.id.ulaerta:
 	        
 				Intent i1 = new Intent(this, ultimaalerta.class);
 				startActivity(i1);			
 			
 	    
 	        return true;
 	        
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
  * Offers the same fixed invitation text as the other screens through the system chooser.
  */
 public void Compartir(){
		Intent intentCompartir = new Intent(Intent.ACTION_SEND);
		intentCompartir.setType("text/plain");

		intentCompartir.putExtra(Intent.EXTRA_SUBJECT, "Te quiero invitar a Instalar ZalvaVo");
		intentCompartir.putExtra(Intent.EXTRA_TEXT, "Hola, Te quiero invitar a descargar SOS America en Android desde: http://tinyurl.com/qf8cksh o en IOS desde: https://goo.gl/U6Crc7 o búscalo en tu Store. Puedes crear tu propia red de seguridad familiar o de amigos, podrás recibir notificaciones de tu red en caso de alguna emergencia y enviar las tuyas para que te puedan prestar ayuda oportuna. Buscanos en Facebook como Zalvavo.");
		startActivity(Intent.createChooser(intentCompartir, "Comparte ZalvaVo"));
		
	}


}
