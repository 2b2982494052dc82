// Stand-in for the app's backend (the JSON API under /hzsb): a small working server over HTTPS on
// 127.0.0.1, seeded from one plain data file, computing each answer from the request and its data.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server stand-in. Start it with {@link #main} (system properties {@code server.port},
 * {@code server.picturePort}, {@code server.data}, {@code server.keystore}) or in-process with
 * {@link #start(int, String)}. Endpoints live under /hzsb and are registered by one class per area.
 * The pictures that its answers name are also served over plain HTTP on the picture port
 * (server.port + 1 unless set): the app loads them with its image loader, which doesn't trust the
 * stand-in's self-signed certificate.
 */
public class Server {

    /** A JSON endpoint: returns the whole answer, normally built with ok/fail/notSignedIn. */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A raw endpoint (file downloads): returns the body, or null for 404. */
    public interface RawHandler {
        Raw handle(Req r) throws Exception;
    }

    /** A raw answer: content type and bytes. */
    public static class Raw {
        public final String contentType;
        public final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: method, path under /hzsb, merged query/form/multipart fields and files. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        public Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A form, query or multipart field; null when absent. */
        public String p(String name) {
            return params.get(name);
        }

        /** A field, or def when absent or empty. */
        public String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** A whole-number field, or def when absent, empty or not a number. */
        public int i(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** A decimal field, or null when absent, empty or not a number. */
        public Double d(String name) {
            try {
                return Double.valueOf(params.get(name).trim());
            } catch (Exception e) {
                return null;
            }
        }

        /** An uploaded multipart file's bytes; null when absent. */
        public byte[] file(String name) {
            return files.get(name);
        }

        /** An uploaded multipart file's name; null when absent. */
        public String fileName(String name) {
            return fileNames.get(name);
        }

        /** The base URL of this server as the client reached it, e.g. https://127.0.0.1:8043. */
        public String base() {
            String host = headers.get("host");
            return "https://" + (host == null ? "127.0.0.1" : host);
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder(method).append(' ').append(path).append(' ');
            Map<String, String> shown = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                String v = e.getValue();
                shown.put(e.getKey(), v != null && v.length() > 60 ? v.substring(0, 60) + "…(" + v.length() + ")" : v);
            }
            b.append(shown);
            if (!files.isEmpty()) {
                b.append(" files=").append(fileNames);
            }
            return b.toString();
        }
    }

    public static final String PREFIX = "/hzsb";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String OWNER_KEY = "server.stand-in.owner.";
    private static final String HTTP_KEY = "server.stand-in.http.";

    private final int port;
    private final int picturePort;
    private final Path dataFile;
    private JsonObject data;
    private final Map<String, Handler> posts = new HashMap<>();
    private final Map<String, Handler> gets = new HashMap<>();
    private final Map<String, RawHandler> raws = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer http;
    private HttpServer pictures;

    private Server(int port, String dataFile) throws IOException {
        this.port = port;
        this.picturePort = Integer.getInteger("server.picturePort", port + 1);
        this.dataFile = Paths.get(dataFile);
        reload();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("server.port", "8043"));
        String dataFile = System.getProperty("server.data", "stubs/server/data.json");
        Server s = start(port, dataFile);
        System.out.println("[server] listening on https://127.0.0.1:" + s.port + PREFIX + " (data " + dataFile + ")");
        Thread.currentThread().join();
    }

    /**
     * Starts a server on 127.0.0.1:port with every area's endpoints. If this JVM already serves the
     * port (e.g. a copy of this class from another class loader), that listener is reused and this
     * instance takes over its requests.
     */
    public static synchronized Server start(int port, String dataFile) throws Exception {
        Server s = new Server(port, dataFile);
        IndexApi.register(s);
        AccountApi.register(s);
        PersonApi.register(s);
        FaceApi.register(s);
        InstitutionApi.register(s);
        MessageApi.register(s);
        FormApi.register(s);
        s.listen();
        return s;
    }

    private void listen() throws Exception {
        PortRecord ports = new PortRecord();
        http = (HttpsServer) listener(ports, port, "/", () -> {
            HttpsServer h = HttpsServer.create();
            h.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            return h;
        });
        pictures = listener(ports, picturePort, PREFIX + "/files/", HttpServer::create);
        ports.setOwner(port, this);
    }

    /** This JVM's listener on the port (made and started when there is none) with this instance answering under path. */
    private HttpServer listener(PortRecord ports, int port, String path, Callable<HttpServer> make) throws Exception {
        HttpServer existing = ports.http(port);
        if (existing == null) {
            existing = make.call();
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "server-" + port);
                t.setDaemon(true);
                return t;
            });
            existing.setExecutor(pool);
            long until = System.currentTimeMillis() + 5000;
            while (true) {
                try {
                    existing.bind(new InetSocketAddress("127.0.0.1", port), 50);
                    break;
                } catch (BindException e) {
                    if (System.currentTimeMillis() > until) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            existing.start();
            ports.setHttp(port, existing);
        } else {
            try {
                existing.removeContext(path);
            } catch (IllegalArgumentException ignored) {
                // no context yet
            }
        }
        existing.createContext(path, this::dispatch);
        return existing;
    }

    /** Stops serving; the port is released when this instance is the one serving it. */
    public synchronized void stop() {
        PortRecord ports = new PortRecord();
        if (ports.owner(port) == this && http != null) {
            for (HttpServer h : new HttpServer[] {http, pictures}) {
                h.stop(0);
                ((ExecutorService) h.getExecutor()).shutdownNow();
            }
            ports.setHttp(port, null);
            ports.setHttp(picturePort, null);
            ports.setOwner(port, null);
        }
        http = null;
    }

    /** True while this instance answers the port's requests. */
    public boolean isServing() {
        return http != null && new PortRecord().owner(port) == this;
    }

    public int port() {
        return port;
    }

    /** A picture path starting with "/" becomes its address on the plain-HTTP picture listener; other values stay. */
    public String picture(String path) {
        return path != null && path.startsWith("/") ? "http://127.0.0.1:" + picturePort + path : path;
    }

    /** The directory holding the data file (files/ beside it holds served files). */
    public Path dir() {
        Path parent = dataFile.toAbsolutePath().getParent();
        return parent == null ? Paths.get(".") : parent;
    }

    /** Reloads the data file and drops sessions and codes. */
    public synchronized void reload() throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        sessions.clear();
        codes.clear();
        lastCodes.clear();
    }

    // ---- registration ----

    /** Registers a POST endpoint under /hzsb, e.g. "my/login.json". */
    public void post(String path, Handler h) {
        if (posts.put(norm(path), h) != null) {
            System.out.println("[server] warning: POST " + path + " registered twice; the last one answers");
        }
    }

    /** Registers a GET endpoint under /hzsb answering JSON. */
    public void get(String path, Handler h) {
        gets.put(norm(path), h);
    }

    /** Registers a GET endpoint under /hzsb answering raw bytes; the path may end with "*" for a prefix. */
    public void raw(String path, RawHandler h) {
        raws.put(norm(path), h);
    }

    private static String norm(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    // ---- data ----

    /** The mutable data (data.json as loaded). */
    public JsonObject data() {
        return data;
    }

    /** A section of the data as an array, created empty when missing. */
    public synchronized JsonArray list(String section) {
        JsonElement e = data.get(section);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(section, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A section of the data as an object, created empty when missing. */
    public synchronized JsonObject obj(String section) {
        JsonElement e = data.get(section);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            data.add(section, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** The first record of a section whose field equals value; null when none. */
    public synchronized JsonObject find(String section, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(section)) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of page pageNo (from 1) of pageSize rows; empty past the last page. */
    public static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    /** A field of a record as a string; null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- sessions ----

    /** Issues a new session token for the account's mobile. */
    public synchronized String newSession(String mobile) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, mobile);
        return token;
    }

    /** The mobile signed in under this token; null when unknown or ended. */
    public synchronized String mobileOf(String sToken) {
        return sToken == null ? null : sessions.get(sToken);
    }

    public synchronized void endSession(String sToken) {
        if (sToken != null) {
            sessions.remove(sToken);
        }
    }

    // ---- SMS codes ----

    /** Issues a 6-digit code for key (e.g. a mobile) and writes it to the log. */
    public synchronized String sendCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        lastCodes.put(key, code);
        System.out.println("[server] SMS to " + key + ": code " + code);
        return code;
    }

    /** True once when code matches the code issued for key; the code is then used up. */
    public synchronized boolean checkCode(String key, String code) {
        String expected = key == null ? null : codes.get(key);
        if (expected != null && expected.equals(code)) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    /** The last code issued for key (even when used up); null when none. */
    public synchronized String lastCode(String key) {
        return lastCodes.get(key);
    }

    // ---- replies ----

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    public static JsonObject ok() {
        return ok(null);
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    public static JsonObject notSignedIn() {
        return fail(2, "登录已失效，请重新登录");
    }

    // ---- HTTP ----

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String fullPath = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (!fullPath.startsWith(PREFIX + "/")) {
                send(ex, 404, "application/json;charset=utf-8", notFound(fullPath));
                return;
            }
            String path = fullPath.substring(PREFIX.length() + 1);
            Req r = new Req(method, path);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = r.headers.get("content-type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            System.out.println("[server] " + r);

            Handler h = "POST".equals(method) ? posts.get(path) : "GET".equals(method) ? gets.get(path) : null;
            if (h != null) {
                JsonObject answer;
                synchronized (this) {
                    answer = h.handle(r);
                }
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            RawHandler rh = "GET".equals(method) ? rawHandler(path) : null;
            if (rh != null) {
                Raw raw;
                synchronized (this) {
                    raw = rh.handle(r);
                }
                if (raw != null) {
                    send(ex, 200, raw.contentType, raw.body);
                    return;
                }
            }
            send(ex, 404, "application/json;charset=utf-8", notFound(fullPath));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    GSON.toJson(fail(500, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private RawHandler rawHandler(String path) {
        RawHandler h = raws.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, RawHandler> e : raws.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private static byte[] notFound(String path) {
        return GSON.toJson(fail(404, "no such path: " + path)).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = null;
            String fileName = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                }
            }
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, fileName);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        for (String part : line.split(";")) {
            part = part.trim();
            if (part.startsWith(name + "=")) {
                String v = part.substring(name.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("server.keystore", "stubs/server/server.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks;
        try {
            ks = KeyStore.getInstance("PKCS12", "SUN");
        } catch (Exception e) {
            ks = KeyStore.getInstance("PKCS12");
        }
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf;
        SSLContext ctx;
        try {
            // The JDK's own TLS, even where a test host puts another provider first.
            kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            ctx = SSLContext.getInstance("TLS", "SunJSSE");
        } catch (Exception e) {
            kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            ctx = SSLContext.getInstance("TLS");
        }
        kmf.init(ks, pass);
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS starts its engine once; with a test host's provider first it can't, so
        // start it while the JDK's own providers lead.
        java.security.Provider first = java.security.Security.getProviders()[0];
        boolean moved = !first.getName().startsWith("SUN");
        if (moved) {
            java.security.Security.removeProvider(first.getName());
        }
        try {
            javax.net.ssl.SSLEngine engine = ctx.createSSLEngine();
            engine.setUseClientMode(false);
            engine.beginHandshake();
        } finally {
            if (moved) {
                java.security.Security.insertProviderAt(first, 1);
            }
        }
        return ctx;
    }

    /**
     * The JVM-wide record of which listener serves a port and which instance answers it, kept in the
     * system properties so that copies of this class from several class loaders share one port.
     */
    private static class PortRecord {
        private final Map<Object, Object> props = System.getProperties();

        HttpServer http(int port) {
            Object o = props.get(HTTP_KEY + port);
            return o instanceof HttpServer ? (HttpServer) o : null;
        }

        void setHttp(int port, HttpServer s) {
            if (s == null) {
                props.remove(HTTP_KEY + port);
            } else {
                props.put(HTTP_KEY + port, s);
            }
        }

        Object owner(int port) {
            return props.get(OWNER_KEY + port);
        }

        void setOwner(int port, Object s) {
            if (s == null) {
                props.remove(OWNER_KEY + port);
            } else {
                props.put(OWNER_KEY + port, s);
            }
        }
    }
}
