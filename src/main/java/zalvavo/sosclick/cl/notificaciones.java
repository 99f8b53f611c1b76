package zalvavo.sosclick.cl;

import android.app.Activity;

// Pantalla que el menu abre; su titulo viene del manifiesto
public class notificaciones extends Activity {
}
