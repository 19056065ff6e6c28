// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the app's requests
// from its own state, loaded from seed.json. It is not the real server; tests and the start command
// run the app against it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves every path under "/webresources/" (and "/patients/register", and the plain terms page
 * "/termsandconditions.php") as the app's UriList builds
 * them: the part after "webresources/" picks the endpoint of {@link Api}. Requests come as form
 * posts, GET queries ("?a=1&&b=2", as VolleyResponse joins them) or JSON bodies; every answer is the
 * envelope {status, error_msg, response}.
 */
public class StandInServer {

    /** What the app sent; tests read it. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private final HttpServer http;
    private final Api api;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port) throws IOException {
        api = new Api(State.fromSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.filesUrl = url() + "webresources/";
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL to give the app's "bestdoc.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public State state() {
        return api.state;
    }

    /** Back to the seed data, forgetting every change and request. */
    public void reset() {
        api.state = State.fromSeed();
        requests.clear();
    }

    /** The last request to the endpoint, or null. */
    public Request lastRequest(String endpoint) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(endpoint)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/images/")) {
            serveImage(exchange);
            return;
        }
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            int at = path.indexOf("webresources/");
            String endpoint = at >= 0 ? path.substring(at + "webresources/".length()) : path.replaceFirst("^/", "");
            if (endpoint.equals("termsandconditions.php")) {
                send(exchange, "text/html; charset=utf-8", Api.termsPage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            params.putAll(parseBody(exchange));
            requests.add(new Request(endpoint, params));
            if (endpoint.startsWith(Api.FILES)) {
                sendFile(exchange, api.file(endpoint));
                return;
            }
            answer = api.answer(endpoint, params);
        } catch (RuntimeException e) {
            answer = Api.fail("Server error: " + e);
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A picture the server holds (stubs/server/resources/standin/images), e.g. a promotion's. */
    private void serveImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(path.substring(1), new LinkedHashMap<>()));
        try (InputStream in = StandInServer.class.getResourceAsStream(path.substring(1))) {
            sendFile(exchange, in == null ? null : in.readAllBytes());
        }
    }

    /** A stored picture's bytes, or 404. */
    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        if (file != null) {
            send(exchange, "image/jpeg", file);
            return;
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private static Map<String, String> parseBody(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            return Api.multipart(bytes, type);
        }
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) {
            return new LinkedHashMap<>();
        }
        if (type.contains("json") || body.startsWith("{")) {
            Map<String, String> params = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            return params;
        }
        return parseQuery(body);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
