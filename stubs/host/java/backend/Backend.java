/*
 * Stand-in for the app's backend (the API host of ServerConfig.host): a JDK HttpServer answering the
 * API paths from the data files in stubs/host/resources/backend, in the
 * envelope {"code":0,"msg":"","data":...,"hasMore":false}. Data files may say {host}: the URL the request
 * came to. /files/<name> sends a data file as it is; /check answers an empty body (the host probe). A route
 * whose path ends in "/" answers the paths below it; one that answers bytes (a page, an image) sends them as
 * they are: /view/app (app.html, the apk's download page), /view/code (code.html, the phone input page).
 * Run:   mvn -q test-compile exec:java@backend   (port 8080, the app's R.string.server_host;
 *        another port: -Dbackend.port=PORT)
 * Tests: Backend.start(0), then url(). The spider paths and the module jars: Catalogue.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class Backend {

    /** One API path: the envelope's data for a request (a JsonArray is paged by "page"/"size"). */
    public interface Route {
        Object answer(Request request) throws IOException;
    }

    public static class Request {
        public final String path;
        /** the "token" header NetClient sends for a signed-in user, or null */
        public final String token;
        /** http://host:port the request came to */
        public final String base;
        /** query and form parameters */
        public final Map<String, String> params;

        Request(String path, String token, String base, Map<String, String> params) {
            this.path = path;
            this.token = token;
            this.base = base;
            this.params = params;
        }
    }

    /** Thrown by a route: an envelope with this code and msg. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** API path -> route; Catalogue, Accounts and Orders add theirs here. A route answering byte[] sends them as they are. */
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** every request, in order */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** the update check, orders and their pay pages (Orders adds their routes) */
    private final Orders orders = new Orders(routes);
    private final HttpServer server;

    private Backend(HttpServer server) {
        this.server = server;
        routes.put("/system/config", r -> data("system-config.json", r));
        routes.put("/system/source", r -> data("sources.json", r));
        routes.put("/system/site", r -> r.base + "/files/main-site.json");
        routes.put("/system/check", r -> data("system-check.json", r));
        routes.put("/api/media/search", Backend::search);
        routes.put("/view/app", r -> text("app.html", r).getBytes(StandardCharsets.UTF_8));
        routes.put("/view/code", r -> text("code.html", r).getBytes(StandardCharsets.UTF_8));
        Catalogue.install(this);
        Accounts.install(routes);
    }

    public static Backend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend backend = new Backend(server);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return backend;
    }

    /** Marks an order of /api/order/wxqrcode paid; only a test calls this (orders stay unpaid otherwise). */
    public void markPaid(String orderSn) {
        orders.markPaid(orderSn);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A data file as text, {host} replaced by the request's base URL; null when there is none. */
    public static String text(String name, Request request) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name)) {
            String text = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", request.base);
            return text == null || !text.contains("{spider.md5}") ? text : text.replace("{spider.md5}", Catalogue.md5("spider.jar"));
        }
    }

    public static JsonElement data(String name, Request request) throws IOException {
        return new JsonParser().parse(text(name, request));
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = ex.getRequestURI().getPath();
        Request request = new Request(path, ex.getRequestHeaders().getFirst("token"),
                "http://" + ex.getRequestHeaders().getFirst("Host"), params);
        requests.add(request);
        if (path.equals("/check")) {
            // AppZone's probe of a host from the host list (/files/hosts.json): a working host answers an empty body
            send(ex, 200, "");
            return;
        }
        if (path.startsWith("/jar/")) {
            send(ex, Catalogue.jar(path.substring(5)));
            return;
        }
        if (path.startsWith("/files/")) {
            String body = text(path.substring(7), request);
            send(ex, body == null ? 404 : 200, body == null ? "not found" : body);
            return;
        }
        JsonObject envelope = new JsonObject();
        Route route = routes.getOrDefault(path, routes.get(path.substring(0, path.lastIndexOf('/') + 1)));
        try {
            if (route == null) {
                throw new ApiError(404, "no such path: " + path);
            }
            Object answer = route.answer(request);
            if (answer instanceof byte[]) {
                send(ex, (byte[]) answer);
                return;
            }
            JsonElement data = new Gson().toJsonTree(answer);
            boolean hasMore = false;
            if (data.isJsonArray() && params.containsKey("page")) {
                int size = Integer.parseInt(params.getOrDefault("size", "10"));
                int from = (Integer.parseInt(params.get("page")) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(from + size, data.getAsJsonArray().size()); i++) {
                    page.add(data.getAsJsonArray().get(i));
                }
                hasMore = from + size < data.getAsJsonArray().size();
                data = page;
            }
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "");
            envelope.add("data", data);
            envelope.addProperty("hasMore", hasMore);
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
        }
        send(ex, 200, envelope.toString());
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Bytes as they are, typed by their first bytes (a jar, an html page, a png or jpeg image); null: 404. */
    private static void send(HttpExchange ex, byte[] body) throws IOException {
        String type = body == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body == null ? new byte[0] : body);
        }
    }

    /** The search path: the catalogue's search hits as results {source, name, url (the media id), image (its URL)} of the source asked for. */
    static JsonArray search(Request r) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement e : Catalogue.search(r)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("source", r.params.get("source"));
            result.add("name", item.get("name"));
            result.add("url", item.get("id"));
            result.addProperty("image", r.base + item.get("image").getAsString());
            found.add(result);
        }
        return found;
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080));
        System.out.println("stand-in backend on " + backend.url());
        Thread.currentThread().join();
    }
}
