/*
 * Stand-in for the app's servers (property, main API, shop, OA and image hosts), which can't be
 * had. One small HTTP server on loopback answers every host: the app reaches it through the JVM's
 * standard proxy settings (http.proxyHost/http.proxyPort), so the URLs in the app stay as they
 * are. Its data is seeded from backend.json (stubs/data) and kept in memory: what is posted is
 * stored and listed again; log-in checks the stored password. The chat host's websocket
 * (ChatRoutes) is reached through the JVM's hosts file (jdk.net.hosts.file), which it writes.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Backend {

    /** A path's answer: the request's parameters in, a JSON text out. */
    public interface Route {
        String answer(Request request) throws Exception;
    }

    /** What the app sent: host, path, form/query fields, files and a JSON body. */
    public static class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject json;

        Request(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int def) {
            String value = params.get(key);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static final Gson GSON = new Gson();
    private static Backend running;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** Every table of the seed file, by name, changed in place by the routes. */
    public final JsonObject db;
    /** The SMS codes "sent", by mobile; printed so a person can read them. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Every request the app made, as "host/path", oldest first. */
    public final List<String> log = new ArrayList<>();

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        HomeRoutes.register(this);
        AccountRoutes.register(this);
        CircleRoutes.register(this);
        ServiceRoutes.register(this);
        ShopRoutes.register(this);
        BillRoutes.register(this);
        ResidentRoutes.register(this);
        server.start();
    }

    /**
     * Starts the stand-in once per JVM and points the JVM's HTTP proxy at it, and the chat host's
     * name at loopback: the JVM reads every name from the hosts file that jdk.net.hosts.file
     * names (read once, when the JVM starts, so it is given there: pom.xml), which therefore
     * names localhost too.
     */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend();
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
            System.setProperty("http.nonProxyHosts", "");
            String hosts = System.getProperty("jdk.net.hosts.file");
            if (hosts != null) {
                Files.writeString(Paths.get(hosts), InetAddress.getLoopbackAddress().getHostAddress()
                        + " localhost " + ChatRoutes.CHAT_HOST + "\n");
            }
        }
        return running;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(api/|oa/)?", "");
        Request request = new Request(host, path);
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request);
        } else if (type.startsWith("application/json") && body.length > 0) {
            request.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        synchronized (this) {
            log.add(host + "/" + path);
        }
        byte[] answer;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        Route route = routes.containsKey(host + "/" + path) ? routes.get(host + "/" + path) : routes.get(path);
        try {
            if (host.startsWith("img.")) {
                answer = Images.get(this, path);
                contentType = "image/png";
                status = answer == null ? 404 : 200;
            } else if (route == null) {
                answer = fail("unknown path " + path).getBytes(StandardCharsets.UTF_8);
                status = 404;
            } else {
                synchronized (this) {
                    answer = route.answer(request).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = fail(String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, answer == null ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (answer != null) {
                out.write(answer);
            }
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- answers ----

    public static String ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", "成功");
        if (data != null) {
            answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return answer.toString();
    }

    public static String fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", message);
        return answer.toString();
    }

    /** {"list": rows} */
    public static JsonObject listOf(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    // ---- tables ----

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonArray select(String table, Predicate<JsonObject> filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    public JsonObject find(String table, Predicate<JsonObject> filter) {
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the row with the next id of its table and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonElement existing : table(table)) {
            JsonObject o = existing.getAsJsonObject();
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsInt());
            }
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    /** Rows newest first, page by page (1-based), rows per page. */
    public static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public static int intOf(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsInt() : 0;
    }

    public static String strOf(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start();
        System.out.println("backend on localhost:" + backend.server.getAddress().getPort());
        Thread.currentThread().join();
    }
}
