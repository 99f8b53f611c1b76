/*
 * Fetches the latest alert for this device from the server and shows it as sender name, date and
 * time, phone number, a dial button and a map marker at the sender's coordinates. onCreate first
 * resolves a device id, then runs the request on a worker thread and joins it, so respuesta is
 * complete before it is split on '&'. A reply with at least six fields fills the views and the
 * map. Any shorter reply shows a dialog whose Continue button goes to llamadas through inicio. The
 * parsed coordinates are kept in the static lati and longi.
 */
package zalvavo.sosclick.cl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ultimaalerta extends FragmentActivity {
	
/**
 * The telephony device id, or the secure ANDROID_ID when that id is null. It is sent to the server
 * as the imei parameter.
 */
public String deviceid;

/**
 * The reply body with all its lines joined without separators, or "0" when the request or the read
 * failed.
 */
public String respuesta;

private Button btnLlamar;

/**
 * Coordinates of the last alert that was parsed. Because they are static, they keep that value
 * across instances of this screen.
 */
public static double lati;
public static double longi;

public String best;

public Uri imageUri;

  @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	// para crear el mapa en la pantalla
	setContentView(R.layout.mapa);
	
	//para pedir el id unico del equipo IMEI
			  
			  TelephonyManager tm = (TelephonyManager)  getSystemService(Context.TELEPHONY_SERVICE);
			  
			
			  // The null check chooses the fallback id before the worker thread starts, so the
			  // thread always sees a resolved deviceid.
			  if (tm.getDeviceId() != null){
				  
			        deviceid = tm.getDeviceId();
			        
			    }
			    else{
			        deviceid = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
				   
			    }
	
	
	        
	// creamos el thread para consultar la ultima alerta en el servidor
	Thread t = new Thread(new Runnable() {
		public void run() {
		    
		    try{
		    String linked= "http://server.example/app/alertas3.php?imei="+deviceid;
		    
			// Stays null if the request throws. The reading block then fails while building the
			// reader, and its catch sets respuesta to "0".
			InputStream is = null;
		    try{
		    	
		            HttpClient httpclient = new DefaultHttpClient();
		            HttpPost httppost = new HttpPost(linked);
		            HttpResponse response = httpclient.execute(httppost);
		            HttpEntity entity = response.getEntity();
	                     is = entity.getContent();
	                     Log.e("numero", "ok 1");
		           
		    } 
		    catch(Exception e){
		            Log.e("numero", "Error in http connection"+e.toString());
		            
		    }
		
		        //convert response to string
		    try{
		            // Decodes the body as ISO-8859-1. readLine strips the line breaks, so a reply
		            // spread over several lines ends up as one string.
		            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
		            StringBuilder sb = new StringBuilder();
		            // The first line is appended before the loop. For an empty body readLine
		            // returns null and the text "null" is appended; that splits into one field and
		            // leads to the failure dialog.
		            sb.append(reader.readLine());
		            
		            while(true){
		            	
		            	
		            	String line = reader.readLine();
			          
		            	if(line==null) { 
			            	
			            	break;
			            }
			          
			            else{
			            	 sb.append(line);
			            }
		            }//fin while
		           
		            // Reached only when every line was read, since any exception jumps straight to
		            // the catch.
		            is.close();
		            
		            respuesta=sb.toString();
		           
		            
		            Log.e("numero", "mensaje ok="+respuesta);
		           
		    }
		    catch(Exception e){
		    	Log.e("numero", "Error converting result "+e.toString());
		    	respuesta="0";
		    	
		    	Log.e("numero", "mensaje error="+respuesta);
		    }
		    }
		    catch(Exception ex){
				ex.printStackTrace();

				respuesta="0";
				
				Log.e("numero", "mensaje error 2="+respuesta);

			}//fin catch

		}//fin public
					
	});
	    
	t.start(); 
	try {
		// Waits for the worker so that respuesta is filled in before it is parsed below.
		t.join();
	} catch (InterruptedException e) {				
		e.printStackTrace();
	}//fin
	
	Log.e("numero", "mensaje final="+respuesta);
	
	// Fields in order are name, date, time, phone, latitude and longitude, and any further fields
	// are ignored. Example: "n&d&h&555&1.5&2.5" splits into six fields, giving lati 1.5, longi 2.5
	// and a dial target of tel:555.
	String[] campos = respuesta.split("&");
	// Needs at least six fields. The failure value "0" splits into one field and takes the else
	// branch.
	if(campos.length > 5){
		
		String nombre= campos[0];
		String fecha= campos[1];
		String hora= campos[2];
		final String telefono_llamar= campos[3];
		String latitud_activador= campos[4];
		String longitud_activador= campos[5];
		
		 // Double.parseDouble requires the fourth and fifth fields to be plain decimal numbers.
		 lati=Double.parseDouble(latitud_activador);
		 longi=Double.parseDouble(longitud_activador);
		 
		 
		TextView t_nombre = (TextView) findViewById(R.id.nombre_alarma);
		// The two leading spaces indent each value inside its view.
		t_nombre.setText("  "+nombre);
		
		TextView t_fecha_hora = (TextView) findViewById(R.id.fecha_hora);
		t_fecha_hora.setText("  "+fecha+" "+hora+" h");
		
		TextView t_telefono = (TextView) findViewById(R.id.Numero_celular);
		t_telefono.setText("  "+telefono_llamar);
		
		btnLlamar = (Button) findViewById(R.id.Llamar);
	
		// Escuchar el evento click
	
		btnLlamar.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View arg0) {
				// Marcar el numero de quien envio la alerta
				
				Intent i = new Intent(Intent.ACTION_DIAL);
			        // ACTION_DIAL opens the dialer with the number filled in, and the user still
			        // has to place the call.
			        String p = "tel:" + telefono_llamar;
			        i.setData(Uri.parse(p));
			    startActivity(i);
				
			}
		    
		
	   });
		
		
		// aqui empezamos a ubicar el mapa
		GoogleMap map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map2)).getMap();
		
		// A single marker is placed at the sender's coordinates using the app's drawable as its
		// icon.
		map.addMarker(new MarkerOptions().position(new LatLng(lati, longi))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ubica_sosa_20))
				);
		 
		// The device's own location layer stays off, so only the sender's position appears.
		map.setMyLocationEnabled(false);
		 map.getUiSettings().setZoomControlsEnabled(true);
		
		// Centres on the sender at zoom level 15. animateCamera moves there from the map's default
		// view.
		CameraPosition cameraPosition = new CameraPosition.Builder()
	    .target(new LatLng(lati, longi))      // Se ubica la camara sobre alguna posicion
	    .zoom(15)                   // Nivel de zoom
	    .build();                   // Esto crea el objeto CameraPosition
	
	map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	 
		
	}//fin if
	
	else{
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);

		// 2. Encadenar varios métodos setter para ajustar las características del objeto AlertDialog
		dialogo.setTitle("ALERTA!!!");
		// "&&&&&" splits into an empty array because String.split drops trailing empty strings, so
		// it also lands here. That exact reply means no alert was received; "0" or any other short
		// reply means the query failed.
		dialogo.setMessage(respuesta.equals("&&&&&") ? "Usted no ha recibido mensajes de Alertas ultimamente." : "No se pudo consultar la ultima alerta.");
		dialogo.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialogo1, int id) {
			
			// Continue is the only way out of this branch and leads away through inicio.
			inicio();
			
		}
		});
		
		// 3. Obtener el AlertDialog y mostrarlo en pantalla con show().
		dialogo.create();
		dialogo.setIcon(R.drawable.ic_launcher);
		dialogo.show();
		
	}//fin else
		
}

/**
 * Opens llamadas and finishes this activity. Both the empty-alert dialog and the failure dialog
 * use it.
 */
private void inicio(){
	
	Intent act= new Intent (this, llamadas.class);
				
	startActivity(act);
	finish();
	
} //fin metodo regresar



@Override
public boolean onCreateOptionsMenu(Menu menu) {
	//Inflate the menu; this adds items to the action bar if it is present.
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
		    
	    // This item starts a fresh instance of this same screen, which queries the server again.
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
 * Shares the same fixed invitation text through the system chooser.
 */
public void Compartir(){
	Intent intentCompartir = new Intent(Intent.ACTION_SEND);
	intentCompartir.setType("text/plain");

	intentCompartir.putExtra(Intent.EXTRA_SUBJECT, "Te quiero invitar a Instalar ZalvaVo");
	intentCompartir.putExtra(Intent.EXTRA_TEXT, "Hola, Te quiero invitar a descargar SOS America en Android desde: http://tinyurl.com/qf8cksh o en IOS desde: https://goo.gl/U6Crc7 o búscalo en tu Store. Puedes crear tu propia red de seguridad familiar o de amigos, podrás recibir notificaciones de tu red en caso de alguna emergencia y enviar las tuyas para que te puedan prestar ayuda oportuna. Buscanos en Facebook como Zalvavo.");
	startActivity(Intent.createChooser(intentCompartir, "Comparte ZalvaVo"));
	
}



}
