/*
 * Posts a notification for each GCM message and stores the whole text in the static
 * mensaje_completo. The notification's intent carries no extras, so the mensaje screen it opens
 * reads the text from that field. Only the part before the first "idmsg" is shown, so "Hola
 * idmsg7" shows "Hola ".
 */
package zalvavo.sosclick.cl;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

// Recibe el mensaje que GCM entrega y lo avisa con una notificacion que abre mensaje
public class GCMNotificationIntentService extends IntentService {

// el texto del mensaje, luego "idmsg" y el id del mensaje
public static String mensaje_completo;

public GCMNotificationIntentService() {
	super("GcmIntentService");
}

@Override
protected void onHandleIntent(Intent intent) {
	mensaje_completo = intent.getStringExtra("message");
	if (mensaje_completo == null) {
		return;
	}
	PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, mensaje.class), 0);
	Notification notificacion = new Notification.Builder(this)
			.setSmallIcon(R.drawable.ic_launcher)
			.setContentTitle("SOS click")
			.setContentText(mensaje_completo.split("idmsg")[0])
			.setContentIntent(contentIntent)
			.setAutoCancel(true)
			.build();
	NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	// The id is always 1, so a new message replaces the previous notification instead of adding
	// another.
	nm.notify(1, notificacion);
}
}
