/*
 * Stand-in for the hotel group's web service (not part of the app): a small HTTP server on this
 * machine's loopback that answers the app's GET calls "/{Method}?userinfo=f1----f2..." in the
 * Axis2 form that com.util.commonutil.getaxis2Return unwraps. Its data comes from one plain data
 * file (stubs/hotel-data.txt) and changes are kept in memory. Start it alone with
 * "java -cp target/classes standin.HotelService [port] [data file]".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HotelService {
    /** One web-service method: takes the request's lines, each split into fields, and returns the reply text. */
    public interface Method {
        String call(String[][] lines) throws Exception;
    }

    public final Data data;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, HttpHandlerWithPath> raw = new HashMap<>();
    private HttpServer server;

    /** A handler for a path that does not follow the userinfo form (uploads, images). */
    public interface HttpHandlerWithPath {
        void handle(HttpExchange exchange) throws IOException;
    }

    public HotelService(Data data) {
        this.data = data;
        Login.register(this);
        Rooms.register(this);
        RoomGoods.register(this);
        Checks.register(this);
        Guests.register(this);
        Catering.register(this);
        Reports.register(this);
        Repairs.register(this);
        Notices.register(this);
    }

    public void add(String name, Method method) {
        methods.put(name, method);
    }

    public void addRaw(String pathPrefix, HttpHandlerWithPath handler) {
        raw.put(pathPrefix, handler);
    }

    public static HotelService start(int port, String dataFile) throws IOException {
        HotelService service = new HotelService(Data.load(dataFile));
        service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        service.server.createContext("/", service::handle);
        service.server.start();
        return service;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, HttpHandlerWithPath> entry : raw.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                entry.getValue().handle(exchange);
                return;
            }
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Method method = methods.get(name);
        if (method == null) {
            send(exchange, 404, "text/plain", ("no method " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String reply;
        try {
            reply = method.call(split(query(exchange, "userinfo")));
        } catch (Exception e) {
            e.printStackTrace();
            reply = error("服务器错误:" + e);
        }
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ns:" + name + "Response xmlns:ns=\"http://ws.apache.org/axis2\"><return>"
                + reply.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</return></ns:" + name + "Response>";
        send(exchange, 200, "text/xml;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The decoded value of a query parameter, or "" when it is absent. */
    public static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return "";
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static String[][] split(String userinfo) {
        String[] rows = userinfo.split("\n");
        String[][] lines = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            lines[i] = rows[i].split("----", -1);
        }
        return lines;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static String error(String message) {
        return "error\n" + message;
    }

    /** A request field, or "" past the end. */
    public static String field(String[] fields, int index) {
        return index < fields.length ? fields[index].trim() : "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String file = args.length > 1 ? args[1] : "stubs/hotel-data.txt";
        System.out.println("hotel web-service stand-in at " + start(port, file).getBaseUrl());
    }
}
