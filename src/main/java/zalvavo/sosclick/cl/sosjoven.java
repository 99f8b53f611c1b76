/*
 * Reports one of four kinds of event to the server and then tells the user whether the report went
 * out. Each button's click handler builds a query into the static linkActivacion from the
 * coordinates, device id and registration id held as statics on llamadas. It then calls ejecuta,
 * which posts that address on a worker thread, waits for the thread to finish and builds a dialog
 * from the shared resultado field. The back key and the options menu lead to the app's other
 * screens.
 */
package zalvavo.sosclick.cl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class sosjoven extends Activity {


private Button btnubicacion;
private Button btndestino;
private Button btnllamame;
private Button btnsinauto;

/**
 * Address for the next post. It is static and is written by a click handler just before ejecuta
 * runs, and ejecuta's worker thread reads it, so the handler must always set it first.
 */
public static String linkActivacion;

/**
 * Holds "1" when the post returned without an exception and "0" otherwise. ejecuta reads it only
 * after join, so the worker's write is visible when the dialog is built.
 */
public String resultado;

	@Override
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.sosjoven);
	    
	  btnubicacion= (Button) findViewById(R.id.ubicacion);
	  
	  btnubicacion.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				// The four buttons differ only in the activacion value (ubicacion, llegue,
				// llamame, transporte). The coordinates and ids are read from llamadas at the
				// moment of the click.
				linkActivacion="http://server.example/app/sosjoven_023.php?longitud="+llamadas.longitude+"&latitud="+llamadas.latitude+"&imei="+llamadas.deviceid+"&id="+llamadas.regId+"&activacion="+"ubicacion"+"&dispositivo="+"android";
				
				  // The label passed in becomes the start of the dialog text, so this button shows
				  // "Ubicacion, enviada." or "Ubicacion, no enviada.".
				  ejecuta("Ubicacion");	
			}
		    
		
	   });
	  
	  btndestino= (Button) findViewById(R.id.destino);
	  
	  btndestino.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				linkActivacion="http://server.example/app/sosjoven_023.php?longitud="+llamadas.longitude+"&latitud="+llamadas.latitude+"&imei="+llamadas.deviceid+"&id="+llamadas.regId+"&activacion="+"llegue"+"&dispositivo="+"android";
				
				  ejecuta("Informacion de Llegue a destino");	
			}
		    
		
	   });//fin privado
	  
	  btnllamame= (Button) findViewById(R.id.llamame);
	  
	  btnllamame.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				linkActivacion="http://server.example/app/sosjoven_023.php?longitud="+llamadas.longitude+"&latitud="+llamadas.latitude+"&imei="+llamadas.deviceid+"&id="+llamadas.regId+"&activacion="+"llamame"+"&dispositivo="+"android";
				
				  ejecuta("Solicitud de Contactarme");	
			}
		    
		
	   });//fin privado
	  
	  
	  
	  btnsinauto= (Button) findViewById(R.id.sinauto);
	  
	  btnsinauto.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				linkActivacion="http://server.example/app/sosjoven_023.php?longitud="+llamadas.longitude+"&latitud="+llamadas.latitude+"&imei="+llamadas.deviceid+"&id="+llamadas.regId+"&activacion="+"transporte"+"&dispositivo="+"android";
				
				  ejecuta("Solicitud de transporte");	
			}
		    
		
	   });//fin privado
	  
	
}//fin creacion

 /**
  * Posts whatever linkActivacion holds, then shows the outcome. quecosa is only used as the first
  * part of the dialog message.
  */
 private void ejecuta(String quecosa){
  
	  Thread t2 = new Thread(new Runnable() {
			public void run() {
			    
			    try{
			            try{
			                    HttpClient httpclient = new DefaultHttpClient();
			                    HttpPost httppost = new HttpPost(linkActivacion);
			                    // Any reply the server gives counts as sent. The response body and
			                    // status are never read; only an exception turns the result into
			                    // "0".
			                    httpclient.execute(httppost);
			                    resultado="1";
			                    httpclient.getConnectionManager().shutdown();
			            } 
			            catch(Exception e){
			    	    resultado="0";
			            }
			    }
			    catch(Exception ex){
			    	ex.printStackTrace();
			    	
			    	resultado="0";
			    	
			    	Log.e("numero", "mensaje error 2="+resultado);
			    }
			}//fin public
							
		});
		    
		t2.start();
		try {
			// join holds the click handler until the post completes or fails, so the dialog always
			// reports this request and not an earlier one.
			t2.join();
		} catch (InterruptedException e) {				
			e.printStackTrace();
		}//fin
		
		
		  AlertDialog.Builder dialogo = new AlertDialog.Builder(this);

		// 2. Encadenar varios métodos setter para ajustar las características del objeto AlertDialog
		dialogo.setTitle("ATENCION!!!");
		// Example: quecosa "Solicitud de transporte" with resultado "0" gives "Solicitud de
		// transporte, no enviada.".
		dialogo.setMessage(quecosa+(resultado.equals("0") ? ", no enviada." : ", enviada."));
		// The button only closes the dialog and triggers no further action.
		dialogo.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialogo1, int id) {
			
		}
		});
		
		// 3. Obtener el AlertDialog y mostrarlo en pantalla con show().
		dialogo.create();
		dialogo.setIcon(R.drawable.ic_launcher);
		dialogo.show();
	  
	  
  }//fin ejecuta
/**
 * Replaces the default back behaviour: it starts llamadas and finishes this activity, so this
 * screen does not stay on the back stack.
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
	    // Finishes the activity but still passes the item to the superclass and returns its
	    // answer.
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
			            		    
	// Menu items not handled above fall through to the superclass.
	default:
	    return super.onOptionsItemSelected(item);
	}
	     
	
}




/**
 * Opens the system chooser with a fixed plain-text invitation and subject. Nothing is sent until
 * the user picks a target app.
 */
public void Compartir(){
	Intent intentCompartir = new Intent(Intent.ACTION_SEND);
	intentCompartir.setType("text/plain");

	intentCompartir.putExtra(Intent.EXTRA_SUBJECT, "Te quiero invitar a Instalar ZalvaVo");
	intentCompartir.putExtra(Intent.EXTRA_TEXT, "Hola, Te quiero invitar a descargar SOS America en Android desde: http://tinyurl.com/qf8cksh o en IOS desde: https://goo.gl/U6Crc7 o búscalo en tu Store. Puedes crear tu propia red de seguridad familiar o de amigos, podrás recibir notificaciones de tu red en caso de alguna emergencia y enviar las tuyas para que te puedan prestar ayuda oportuna. Buscanos en Facebook como Zalvavo.");
	startActivity(Intent.createChooser(intentCompartir, "Comparte ZalvaVo"));
	
}//fin compartir
 
}//FINa tividad
