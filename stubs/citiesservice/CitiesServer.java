/*
 * Stand-in for the cities web service that the app's Select Location screen asks, which cannot
 * be had here: a small HTTP server on this machine (JDK HttpServer) that searches the cities data
 * file shipped beside it (cities.csv).
 *
 * GET <base><countryCode>/<city>/json answers a JSON array of the cities of that country whose
 * name starts with the given text, ignoring case, with the keys the app reads: City, Country
 * (the country's English name, as in the app's country list), Latitude, Longitude,
 * StateorProvince and TimeZone. No match gives an empty array; any other path gives 404.
 *
 * Run on its own: java -cp target/classes citiesservice.CitiesServer [port] [data file]
 * (port 8089 and stubs/citiesservice/cities.csv by default; the base is /cities/).
 */
package citiesservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CitiesServer implements HttpHandler {

    public static final String BASE = "/cities/";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final List<String[]> cities = new ArrayList<String[]>();
    private final HttpServer server;

    /** Listens on 127.0.0.1 at port (0 picks a free one) and serves the cities of dataFile. */
    public CitiesServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), UTF8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                cities.add(line.split(","));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The base address the app's Urls.GET_CITIES is to hold. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String[] parts = path.startsWith(BASE) ? path.substring(BASE.length()).split("/", -1) : new String[0];
        if (!"GET".equals(exchange.getRequestMethod()) || parts.length != 3 || !"json".equals(parts[2])) {
            answer(exchange, 404, "not found");
            return;
        }
        String country = parts[0];
        String prefix = URLDecoder.decode(parts[1], "UTF-8").toLowerCase(Locale.ENGLISH);
        StringBuilder json = new StringBuilder("[");
        for (String[] city : cities) {
            if (city[1].equalsIgnoreCase(country) && city[0].toLowerCase(Locale.ENGLISH).startsWith(prefix)) {
                if (json.length() > 1) {
                    json.append(',');
                }
                json.append("{\"City\":").append(quote(city[0]))
                        .append(",\"Country\":").append(quote(new Locale("", city[1]).getDisplayCountry(Locale.ENGLISH)))
                        .append(",\"Latitude\":").append(quote(city[3]))
                        .append(",\"Longitude\":").append(quote(city[4]))
                        .append(",\"StateorProvince\":").append(quote(city[2]))
                        .append(",\"TimeZone\":").append(quote(city[5])).append('}');
            }
        }
        answer(exchange, 200, json.append(']').toString());
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String dataFile = args.length > 1 ? args[1] : "stubs/citiesservice/cities.csv";
        System.out.println("Cities service at " + new CitiesServer(port, dataFile).getBaseUrl());
    }
}
