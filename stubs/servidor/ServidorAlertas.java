// Stand-in for the alerts server (server.example and alerts-server.example), which cannot be had
// here: it answers the app's four /app/*.php paths on port 80 of this machine, from the network
// in red.txt beside it and from what the app sends it, kept in memory while it runs.
// Alone, from the project's root: java stubs/servidor/ServidorAlertas.java
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServidorAlertas {

    // id del equipo -> nombre, telefono
    static final Map<String, String[]> miembros = new HashMap<>();
    // id del mensaje -> texto, link, tipo de link
    static final Map<String, String[]> mensajes = new HashMap<>();
    // imei, activacion, latitud, longitud, fecha, hora
    public static final List<String[]> activaciones = Collections.synchronizedList(new ArrayList<>());
    // imei&idmsg&latitud&longitud de cada mensaje leido; imei&idmsg de cada mensaje visto
    public static final List<String> leidos = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> vistos = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        arrancar();
        System.out.println("Servidor de alertas en http://127.0.0.1:80/app/");
    }

    public static synchronized void arrancar() throws IOException {
        if (server != null) {
            return;
        }
        for (String linea : Files.readAllLines(Paths.get("stubs/servidor/red.txt"))) {
            String[] campos = linea.split("&", -1);
            if (campos[0].equals("miembro")) {
                miembros.put(campos[1], new String[] {campos[2], campos[3]});
            } else if (campos[0].equals("mensaje")) {
                mensajes.put(campos[1], new String[] {campos[2], campos[3], campos[4]});
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/app/", ServidorAlertas::responder);
        server.start();
    }

    // Deja el servidor fuera de alcance, como una red caida; arrancar() lo vuelve a abrir
    public static synchronized void parar() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void responder(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        for (String par : (query == null ? "" : query).split("&")) {
            String[] nv = par.split("=", 2);
            p.put(nv[0], nv.length > 1 ? nv[1] : "");
        }
        String ruta = exchange.getRequestURI().getPath();
        String respuesta;
        switch (ruta) {
        case "/app/sosjoven_023.php":
            Date ahora = new Date();
            activaciones.add(new String[] {p.get("imei"), p.get("activacion"), p.get("latitud"), p.get("longitud"),
                    new SimpleDateFormat("dd-MM-yyyy").format(ahora), new SimpleDateFormat("HH:mm").format(ahora)});
            respuesta = "1";
            break;
        case "/app/alertas3.php":
            respuesta = ultimaAlerta(p.get("imei"));
            break;
        case "/app/leernotificacion.php":
            String[] mensaje = mensajes.get(p.get("idmsg"));
            if (mensaje == null) {
                respuesta = "";
                break;
            }
            leidos.add(p.get("imei") + "&" + p.get("idmsg") + "&" + p.get("latitud") + "&" + p.get("longitud"));
            respuesta = mensaje[0] + "&" + (mensaje[1].isEmpty() ? "NO" : mensaje[1]) + "&" + p.get("idmsg") + "&" + mensaje[2];
            break;
        case "/app/vistanotificacion.php":
            vistos.add(p.get("imei") + "&" + p.get("idmsg"));
            respuesta = "1";
            break;
        default:
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // alertas3.php answers in ISO-8859-1, as the app reads it; the others in UTF-8
        Charset charset = ruta.equals("/app/alertas3.php") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8;
        byte[] cuerpo = respuesta.getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=" + charset.name());
        exchange.sendResponseHeaders(200, cuerpo.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(cuerpo);
        }
    }

    // La activacion mas reciente que otro miembro de la red del equipo envio
    private static String ultimaAlerta(String imei) {
        if (miembros.containsKey(imei)) {
            synchronized (activaciones) {
                for (int i = activaciones.size() - 1; i >= 0; i--) {
                    String[] a = activaciones.get(i);
                    String[] remitente = miembros.get(a[0]);
                    if (remitente != null && !a[0].equals(imei)) {
                        return remitente[0] + "&" + a[4] + "&" + a[5] + "&" + remitente[1] + "&" + a[2] + "&" + a[3];
                    }
                }
            }
        }
        return "&&&&&";
    }
}
