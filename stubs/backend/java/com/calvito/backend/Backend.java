package com.calvito.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stand-in for the app's REST server (ApiService/APIInterfacesRest, APIInterfaceNotification), which can't be had.
 * A small in-memory HTTP server on 127.0.0.1 (port 8089, or the system property "backend.port"), seeded from
 * stubs/backend/seed.json. Each area registers its endpoints in routes/<Area>Routes.java, listed in ROUTES below.
 * Requests are handled one at a time (one lock), so the stores need no further locking inside a handler.
 */
public class Backend {

    /** The route files, one per area. */
    private static final List<Consumer<Backend>> ROUTES = List.of(
            com.calvito.backend.routes.AuthRoutes::register,
            com.calvito.backend.routes.AccountRoutes::register,
            com.calvito.backend.routes.AbsensiRoutes::register,
            com.calvito.backend.routes.LaporanRoutes::register,
            com.calvito.backend.routes.InstruksiRoutes::register,
            com.calvito.backend.routes.NotificationRoutes::register,
            com.calvito.backend.routes.PatroliRoutes::register,
            com.calvito.backend.routes.PanicRoutes::register,
            com.calvito.backend.routes.ReguRoutes::register,
            com.calvito.backend.routes.CctvRoutes::register
    );

    public interface Handler {
        JsonElement handle(Ctx ctx) throws Exception;
    }

    /** Thrown by a handler to answer with {status_code: code, status_detail: detail}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static Backend instance;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonArray> stores = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private JsonObject seed;
    private HttpServer server;
    private int port;

    public Backend() {
        reset();
        for (Consumer<Backend> r : ROUTES) r.accept(this);
    }

    // ---------------------------------------------------------------- start

    /** Starts the backend once per JVM; waits (up to 3 minutes) while another process holds the port. */
    public static synchronized Backend ensureStarted() {
        if (instance != null) return instance;
        Backend b = new Backend();
        int wanted = Integer.parseInt(System.getProperty("backend.port", "8089"));
        long until = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                b.start(wanted);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) throw new IllegalStateException("port " + wanted + " stays busy", e);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        instance = b;
        return b;
    }

    public static void main(String[] args) {
        Backend b = ensureStarted();
        System.out.println("backend listening on " + b.baseUrl());
    }

    public void start(int wantedPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
        System.setProperty("backend.url", baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    // ---------------------------------------------------------------- routes and data

    public void get(String path, Handler h) {
        routes.put("GET " + trim(path), h);
    }

    public void post(String path, Handler h) {
        routes.put("POST " + trim(path), h);
    }

    /** The handler of a route ("GET" or "POST"), or null; a test can wrap it and put it back. */
    public Handler route(String method, String path) {
        return routes.get(method + " " + trim(path));
    }

    /** The parsed seed.json (read it, don't change it: the stores hold the live data). */
    public JsonObject seed() {
        return seed;
    }

    /** A live collection; starts as a copy of the seed array of the same name, or empty. */
    public synchronized JsonArray store(String name) {
        return stores.computeIfAbsent(name, n -> {
            JsonElement e = seed.get(n);
            return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
        });
    }

    /** Adds obj to the store with the next free "id" (and created_at/updated_at if absent); returns obj. */
    public synchronized JsonObject insert(String store, JsonObject obj) {
        JsonArray a = store(store);
        int max = 0;
        for (JsonElement e : a) max = Math.max(max, intOf(e.getAsJsonObject(), "id"));
        obj.addProperty("id", max + 1);
        if (!obj.has("created_at")) obj.addProperty("created_at", now());
        if (!obj.has("updated_at")) obj.addProperty("updated_at", obj.get("created_at").getAsString());
        a.add(obj);
        return obj;
    }

    /** The element of the store whose "id" is id, or null. */
    public synchronized JsonObject find(String store, int id) {
        for (JsonElement e : store(store)) {
            if (intOf(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Elements of the store whose field equals value (compared as strings). */
    public synchronized List<JsonObject> where(String store, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store(store)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Back to the seed data (stores cleared, reloaded on first use); sign-in tokens stay valid. */
    public synchronized void reset() {
        try {
            seed = readJson("backend.seed", "stubs/backend/seed.json").getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        stores.clear();
    }

    /** The JSON file named by the system property, else by path (relative to the project's folder). */
    public static JsonElement readJson(String property, String path) throws IOException {
        path = System.getProperty(property, path);
        java.io.File f = new java.io.File(path);
        if (!f.exists()) f = new java.io.File(System.getProperty("user.dir"), path);
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    /** Issues a bearer token for the user id. */
    public synchronized String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The users-store record behind a bearer token, or null. */
    public synchronized JsonObject userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", id);
    }

    /** Keeps an uploaded file and returns the URL that serves it back. */
    public synchronized String saveFile(Upload f) {
        String key = (files.size() + 1) + "/" + URLEncoder.encode(f.filename == null ? "file" : f.filename, StandardCharsets.UTF_8);
        files.put(key, f);
        return baseUrl() + "files/" + key;
    }

    // ---------------------------------------------------------------- views in the app's shapes

    /** A personnel record with its position, group (with project), user and firebase_token, as the app reads it. */
    public synchronized JsonObject personnelView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("password");
        JsonObject pos = find("positions", intOf(p, "position_id"));
        v.add("position", pos == null ? JsonNull.INSTANCE : pos.deepCopy());
        JsonObject g = find("groups", intOf(p, "group_id"));
        v.add("group", g == null ? JsonNull.INSTANCE : groupView(g));
        JsonObject u = find("users", intOf(p, "user_id"));
        if (u != null) {
            JsonObject uv = u.deepCopy();
            uv.remove("password");
            v.add("user", uv);
        }
        if (!v.has("firebase_token") || v.get("firebase_token").isJsonNull()) v.addProperty("firebase_token", "");
        return v;
    }

    /** A group with its project. */
    public synchronized JsonObject groupView(JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonObject pr = find("projects", intOf(g, "project_id"));
        v.add("project", pr == null ? JsonNull.INSTANCE : pr.deepCopy());
        return v;
    }

    /** A users-store record as the app's User model: id, username, email, personnel{...}. */
    public synchronized JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        List<JsonObject> ps = where("personnels", "user_id", intOf(u, "id"));
        v.add("personnel", ps.isEmpty() ? JsonNull.INSTANCE : personnelView(ps.get(0)));
        return v;
    }

    /** The personnel record of a users-store record, or null. */
    public synchronized JsonObject personnelOf(JsonObject user) {
        if (user == null) return null;
        List<JsonObject> ps = where("personnels", "user_id", intOf(user, "id"));
        return ps.isEmpty() ? null : ps.get(0);
    }

    // ---------------------------------------------------------------- responses

    public static JsonObject ok(JsonElement success) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.addProperty("status_detail", "OK");
        o.add("success", success == null ? JsonNull.INSTANCE : success);
        return o;
    }

    public static JsonObject error(int code, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("status_detail", detail);
        o.add("success", JsonNull.INSTANCE);
        return o;
    }

    public static int intOf(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- HTTP

    private static String trim(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonElement body;
        int status;
        byte[] raw = null;
        String type = "application/json; charset=utf-8";
        Ctx ctx = null;
        try {
            String path = trim(ex.getRequestURI().getRawPath());
            ctx = new Ctx(this, ex);
            synchronized (this) {
                if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                    Upload f = files.get(path.substring(6));
                    raw = f.bytes;
                    type = f.contentType == null ? "application/octet-stream" : f.contentType;
                    body = null;
                } else {
                    Handler h = routes.get(ex.getRequestMethod() + " " + path);
                    body = h == null ? error(404, "Not Found: " + path) : h.handle(ctx);
                }
            }
        } catch (Fail f) {
            body = error(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            body = error(500, "Server error: " + e);
        }
        status = 200;
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("status_code")) {
            int c = intOf(body.getAsJsonObject(), "status_code");
            if (c >= 200 && c < 600) status = c;
        }
        if (ctx != null && ctx.httpStatus != null) status = ctx.httpStatus;
        if (raw == null) raw = GSON.toJson(body == null ? JsonNull.INSTANCE : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, raw.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw);
        }
    }

    /** An uploaded file part of a multipart request. */
    public static class Upload {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
