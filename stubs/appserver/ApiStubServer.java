package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the calendar app's own servers: the main API host, the chat, media and attachments
 * hosts, and the web host's JSON files, all on one HTTPS port of 127.0.0.1. Written from the app's
 * request and response classes (paths, methods, JSON field names, the X-TimeTreeS session header).
 * It keeps in memory what it is sent (users, sessions, calendars, members, labels, events,
 * comments, uploads, ...) and answers from that.
 *
 * <p>Pointing the app here. The app's URLs are https only, so the server speaks TLS with a
 * self-signed certificate for 127.0.0.1 made at the first start with the JDK's keytool; start()
 * makes this JVM trust it (javax.net.ssl.trustStore = the JDK's CA certificates plus this one, see
 * {@link #trustStore()}). In a debuggable build, write these strings into the app's preferences
 * file "works.jubilee.timetree" before the app starts (ApiUrls and TimeTreeUrls read the hosts
 * once):
 * <pre>
 *   debug_api_sub_domain_prefix = "127.0.0.1:PORT/"    (API, chat and attachments hosts)
 *   debug_media_api_domain      = "https://127.0.0.1:PORT/api.media.planner.example"
 *   debug_gift_web_url          = "https://127.0.0.1:PORT/gift.planner.example/"
 * </pre>
 * The prefix turns "https://" + prefix + "api.planner.example" into
 * https://127.0.0.1:PORT/api.planner.example; this server drops a first path segment that holds a
 * dot (the host name). The web host (webUrl) has no such setting.
 */
public final class ApiStubServer {

    private ApiStubServer() {
    }

    // ---------------------------------------------------------------- start and stop

    private static final String STORE_PASSWORD = "calendar-stub";
    private static HttpsServer server;
    private static ExecutorService pool;
    private static SSLContext sslContext;
    private static Path trustStore;

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", ApiStubServer::exchange);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops the server and forgets everything it was sent. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
        synchronized (TABLES) {
            TABLES.clear();
            FILES.clear();
        }
    }

    /** The trust store (PKCS12, password "calendar-stub") that another JVM can be given. */
    public static synchronized Path trustStore() throws IOException {
        tls();
        return trustStore;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("port " + port);
        System.out.println("trust store " + trustStore() + " (PKCS12, password " + STORE_PASSWORD + ")");
        System.out.println("debug_api_sub_domain_prefix = 127.0.0.1:" + port + "/");
    }

    /** One key pair for the life of the JVM, so clients built before a restart still trust it. */
    private static SSLContext tls() throws IOException {
        if (sslContext != null) {
            return sslContext;
        }
        try {
            Path dir = Files.createTempDirectory("api-stub");
            Path keys = dir.resolve("server.p12");
            Process keytool = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", keys.toString(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keyStore = KeyStore.getInstance(keys.toFile(), STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);

            // The JDK's CA certificates plus this one, so other HTTPS in the JVM keeps working.
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            File cacerts = Path.of(System.getProperty("java.home"), "lib", "security", "cacerts").toFile();
            if (cacerts.isFile()) {
                KeyStore jdk = KeyStore.getInstance(cacerts, "changeit".toCharArray());
                for (String alias : Collections.list(jdk.aliases())) {
                    if (jdk.isCertificateEntry(alias)) {
                        trust.setCertificateEntry(alias, jdk.getCertificate(alias));
                    }
                }
            }
            Certificate certificate = keyStore.getCertificate("server");
            trust.setCertificateEntry("calendar-app-stub", certificate);
            trustStore = dir.resolve("trust.p12");
            try (OutputStream out = Files.newOutputStream(trustStore)) {
                trust.store(out, STORE_PASSWORD.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            sslContext = context;
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void exchange(HttpExchange ex) throws IOException {
        int status;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Call c = new Call(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("X-TimeTreeS"),
                ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            synchronized (TABLES) {
                JSONObject file = c.method.equals("GET") ? FILES.get(fileKey(c.path)) : null;
                if (c.method.equals("PUT") && c.path.endsWith(".json")) {
                    // The web host's JSON files (supported versions, announcements) are whatever was put there.
                    FILES.put(c.path.substring(1), obj("bytes", c.raw, "content_type", type));
                    status = 200;
                    out = new byte[0];
                } else if (file != null) {
                    status = 200;
                    out = (byte[]) file.get("bytes");
                    type = file.getString("content_type");
                } else {
                    Object[] result = dispatch(c);
                    status = (Integer) result[0];
                    out = result[1].toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = error(-1, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out);
        }
    }

    /** Runs one request, also one operation of a batch; returns {status, JSON body}. */
    private static Object[] dispatch(Call c) {
        for (Route route : ROUTES) {
            if (!route.method.equals(c.method) || !route.matches(c)) {
                continue;
            }
            try {
                if (!route.open) {
                    c.user = sessionUser(c.session);
                    Object calendarId = c.vars.get("calendar_id");
                    if (calendarId != null && member(calendarId, c.user.get("id")) == null) {
                        throw new ApiError(403, -425, "not a member of this calendar");
                    }
                }
                return new Object[] {200, route.handler.handle(c)};
            } catch (ApiError e) {
                return new Object[] {e.status, error(e.code, e.getMessage())};
            } catch (JSONException | ClassCastException | NumberFormatException e) {
                return new Object[] {400, error(-403, String.valueOf(e))};
            }
        }
        return new Object[] {404, error(-1, "no route " + c.method + " " + c.path)};
    }

    private static JSONObject error(int code, String message) {
        return obj("error", obj("code", code, "message", message));
    }

    private interface Handler {
        Object handle(Call c) throws JSONException;
    }

    private static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean matches(Call c) {
            String[] segs = c.path.substring(1).split("/");
            if (segs.length != parts.length) {
                return false;
            }
            Map<String, Object> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), value(decode(segs[i])));
                } else if (!parts[i].equals(segs[i])) {
                    return false;
                }
            }
            c.vars.clear();
            c.vars.putAll(vars);
            return true;
        }
    }

    /** One request: method, path without the host segment, path variables, and the sent fields. */
    private static final class Call {
        final String method;
        final String path;
        final String session;
        final JSONObject body;
        final byte[] raw;
        final List<JSONObject> files = new ArrayList<>();
        final Map<String, Object> vars = new LinkedHashMap<>();
        JSONObject user;

        Call(String method, String rawPath, String query, String session, String contentType, byte[] bytes)
            throws JSONException {
            this.method = method;
            String[] segs = rawPath.split("/", 3);
            this.path = segs.length > 2 && segs[1].contains(".") ? "/" + segs[2] : rawPath;
            this.session = session;
            this.raw = bytes;
            this.body = parseBody(contentType, bytes, files);
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    body.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
        }

        Call(String method, String path, String session, JSONObject body) {
            this.method = method;
            this.path = path;
            this.session = session;
            this.raw = new byte[0];
            this.body = body == null ? new JSONObject() : body;
        }

        Object userId() throws JSONException {
            return user.get("id");
        }

        long since() {
            return body.optLong("since", 0);
        }

        /** The sent object: body[key] when the body wraps it, else the body itself. */
        JSONObject fields(String key) throws JSONException {
            JSONObject inner = body.optJSONObject(key);
            return copy(inner != null ? inner : body);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** JSON, multipart form (file parts become uploads) or URL-encoded form. */
    private static JSONObject parseBody(String contentType, byte[] bytes, List<JSONObject> files)
        throws JSONException {
        JSONObject body = new JSONObject();
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            String boundary = "--" + contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            String raw = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String name = headers.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2))
                    .getBytes(StandardCharsets.ISO_8859_1);
                boolean list = name.endsWith("[]");
                String key = list ? name.substring(0, name.length() - 2) : name;
                Object value;
                if (headers.contains("filename=")) {
                    String fileName = headers.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1");
                    String fileType = headers.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                    JSONObject file = upload(key, fileName, fileType.equals(headers) ? "application/octet-stream" : fileType, content);
                    files.add(file);
                    value = file.getString("object_key");
                } else {
                    value = value(new String(content, StandardCharsets.UTF_8));
                }
                if (list) {
                    JSONArray array = body.optJSONArray(key);
                    if (array == null) {
                        body.put(key, array = new JSONArray());
                    }
                    if (!"".equals(value)) {
                        array.put(value);
                    }
                } else {
                    body.put(key, value);
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    body.put(decode(kv[0]), kv.length > 1 ? value(decode(kv[1])) : "");
                }
            }
        } else if (bytes.length > 0) {
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = new JSONObject(text);
            }
        }
        return body;
    }

    /** Form and path values: "true"/"false" and whole numbers as JSON values, the rest as text. */
    private static Object value(String s) {
        if (s.equals("true") || s.equals("false")) {
            return Boolean.valueOf(s);
        }
        return s.matches("-?(0|[1-9][0-9]{0,17})") ? (Object) Long.valueOf(s) : s;
    }

    // ---------------------------------------------------------------- store

    /** Table name to rows; every row is the JSON object the server answers with. */
    private static final Map<String, List<JSONObject>> TABLES = new HashMap<>();
    /** Upload and web file paths to {bytes, content_type}. */
    private static final Map<String, JSONObject> FILES = new HashMap<>();
    private static long clock;
    private static long sequence;

    /** A strictly increasing millisecond time, so "since" never misses a write. */
    private static long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static long nextId() {
        return ++sequence;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static List<JSONObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose fields equal the given values (compared as text, so 3 matches "3"). */
    private static List<JSONObject> select(String table, Map<String, Object> match) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            boolean all = true;
            for (Map.Entry<String, Object> e : match.entrySet()) {
                all &= String.valueOf(e.getValue()).equals(row.opt(e.getKey()) == null ? null : String.valueOf(row.opt(e.getKey())));
            }
            if (all) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JSONObject find(String table, Object... keyValues) {
        List<JSONObject> rows = select(table, map(keyValues));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject found(String table, Map<String, Object> match) {
        List<JSONObject> rows = select(table, match);
        if (rows.isEmpty()) {
            throw new ApiError(404, -1, table + " not found");
        }
        return rows.get(0);
    }

    /** Fields a new row starts with when the client does not send them. */
    private static final Map<String, String> NEW_ROW = Map.of(
        "user", "{type: 0, name: '', badge_type: 0, badge: null}",
        "calendar", "{badge: '', purpose: '', alias_code: ''}",
        "calendar_user", "{role: 0, calendar_profile: false, push_alert: true, alert_filter_attendee: false}",
        "event", "{category: 0, type: 0, label_id: 1, recurrences: [], alerts: [], like_count: 0, like_user_ids: [], attendees: []}",
        "event_activity", "{type: 0}",
        "user_setting", "{start_weekday: 0, holiday: true, annual_event: true, lunar: false, rokuyo: false,"
            + " saturday_blue_color: false}");

    /** Adds a row built from sent fields plus the path variables, a new id, author and times. */
    private static JSONObject insert(String table, Call c, JSONObject row) throws JSONException {
        for (Map.Entry<String, Object> v : c.vars.entrySet()) {
            if (!v.getKey().equals("id")) {
                row.put(v.getKey(), v.getValue());
            }
        }
        if (!row.has("id")) {
            row.put("id", nextId());
        }
        JSONObject defaults = new JSONObject(NEW_ROW.getOrDefault(table, "{}"));
        for (String key : keys(defaults)) {
            if (!row.has(key)) {
                row.put(key, defaults.get(key));
            }
        }
        if (c.user != null && !row.has("author_id")) {
            row.put("author_id", c.userId());
        }
        long time = now();
        row.put("created_at", time);
        row.put("updated_at", time);
        Map<String, Object> scope = new HashMap<>(c.vars);
        scope.put("id", row.get("id"));
        table(table).removeAll(select(table, scope));
        table(table).add(row);
        return row;
    }

    private static JSONObject update(JSONObject row, JSONObject fields) throws JSONException {
        for (String key : keys(fields)) {
            if (!key.equals("id")) {
                row.put(key, fields.get(key));
            }
        }
        row.put("updated_at", now());
        return row;
    }

    private static JSONObject deactivate(JSONObject row) throws JSONException {
        long time = now();
        row.put("deactivated_at", time);
        row.put("updated_at", time);
        return row;
    }

    /** Stores an upload under an object key "kind/uuid.ext"; the thumbnail key "kind_s/..." serves it too. */
    private static JSONObject upload(String kind, String fileName, String contentType, byte[] bytes)
        throws JSONException {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String key = (kind.isEmpty() ? "files" : kind) + "/" + UUID.randomUUID() + ext;
        int width = 0;
        int height = 0;
        try {
            java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException | RuntimeException ignored) {
            // not an image
        }
        FILES.put(key, obj("bytes", bytes, "content_type", contentType));
        return obj("object_key", key, "file_name", fileName, "content_type", contentType,
            "size", bytes.length, "width", width, "height", height);
    }

    /** The upload key a GET path names, with a thumbnail "kind_s/" folder read as "kind/". */
    private static String fileKey(String path) {
        String key = path.substring(1);
        return FILES.containsKey(key) ? key : key.replaceFirst("^([^/]+)_s/", "$1/");
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static List<String> keys(JSONObject o) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    private static JSONObject without(JSONObject o, String... names) throws JSONException {
        JSONObject c = copy(o);
        for (String name : names) {
            c.remove(name);
        }
        return c;
    }

    // ---------------------------------------------------------------- generic handlers

    /** POST: stores the sent object (body[key] or the body) and answers {key: row}. */
    private static Handler create(String table, String key) {
        return c -> obj(key, view(table, insert(table, c, c.fields(key)), c));
    }

    /** GET one row by the path variables. */
    private static Handler one(String table, String key) {
        return c -> obj(key, view(table, found(table, c.vars), c));
    }

    /** PUT: merges the sent fields into the row. */
    private static Handler change(String table, String key) {
        return c -> obj(key, view(table, update(found(table, c.vars), c.fields(key)), c));
    }

    /** DELETE: marks the row deactivated, so "since" lists hand the deletion on. */
    private static Handler delete(String table, String key) {
        return c -> obj(key, view(table, deactivate(found(table, c.vars)), c));
    }

    /** GET a list in the path's scope, changed after "since": {key: [...], since, chunk}. */
    private static Handler list(String table, String key, boolean activeOnly) {
        return c -> rows(key, select(table, c.vars), c, table, activeOnly);
    }

    private static JSONObject rows(String key, List<JSONObject> rows, Call c, String table, boolean activeOnly)
        throws JSONException {
        long since = c.since();
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject v = view(table, row, c);
            if (v.optLong("updated_at") > since && !(activeOnly && !v.isNull("deactivated_at"))) {
                out.put(v);
            }
        }
        return obj(key, out, "since", clock, "chunk", false);
    }

    /** The row as the calling user sees it. */
    private static JSONObject view(String table, JSONObject row, Call c) throws JSONException {
        switch (table) {
            case "user":
                return without(row, "device");
            case "calendar": {
                JSONObject m = c.user == null ? null : member(row.get("id"), c.userId());
                JSONObject v = copy(row);
                if (m != null) {
                    for (String key : MEMBER_SETTINGS) {
                        v.put(key, m.opt(key));
                    }
                }
                return v;
            }
            case "calendar_user":
                return calendarUser(row);
            default:
                return row;
        }
    }

    // ---------------------------------------------------------------- users and sessions

    private static JSONObject sessionUser(String header) {
        String key = header == null ? "" : header.split("/", 2)[0];
        JSONObject session = find("session", "session_key", key);
        JSONObject user = session == null ? null : find("user", "id", session.opt("user_id"));
        if (user == null || !user.isNull("deactivated_at")) {
            throw new ApiError(401, -402, "invalid session");
        }
        return user;
    }

    /** Sign-up and sign-in answer: user, device, a new session and the properties. */
    private static JSONObject signedIn(JSONObject user, JSONObject device) throws JSONException {
        String sessionKey = token();
        String refreshToken = token();
        table("session").add(obj("session_key", sessionKey, "refresh_token", refreshToken,
            "user_id", user.get("id"), "created_at", now()));
        if (device != null) {
            user.put("device", device);
        }
        return obj("user", without(user, "device"), "device", user.optJSONObject("device"),
            "session_key", sessionKey, "refresh_token", refreshToken, "properties", new JSONArray());
    }

    private static JSONObject newUser(Call c, JSONObject device) throws JSONException {
        JSONObject user = insert("user", c, new JSONObject());
        user.put("uuid", UUID.randomUUID().toString());
        user.put("device", device);
        // Holidays start with the country the device reports.
        Call as = new Call("POST", "", null, null);
        as.vars.put("user_id", user.get("id"));
        String country = device == null ? "" : device.optString("country_iso").toLowerCase();
        insert("user_setting", as, obj("id", user.get("id"),
            "holiday_countries", new JSONArray(country.isEmpty() ? List.of() : List.of(country))));
        agree(user.get("id"), c.body.optJSONObject("privacy_policy_agreement"));
        return user;
    }

    private static void agree(Object userId, JSONObject agreement) throws JSONException {
        if (agreement != null && agreement.has("country")) {
            table("user_agreement").add(obj("user_id", userId, "country", agreement.get("country"), "agreed_at", now()));
        }
    }

    private static JSONObject emailAuth(JSONObject auth) {
        return obj("uid", auth.opt("uid"), "status", auth.opt("status"));
    }

    private static JSONObject emailSignIn(Call c) throws JSONException {
        JSONObject sent = c.body.getJSONObject("email_auth");
        JSONObject auth = find("email_auth", "uid", sent.getString("uid"));
        if (auth == null || !auth.getString("password").equals(sent.optString("password"))) {
            throw new ApiError(401, -702, "invalid email or password");
        }
        JSONObject user = found("user", map("id", auth.get("user_id")));
        JSONObject out = signedIn(user, c.body.optJSONObject("device"));
        return out.put("auth", emailAuth(auth));
    }

    private static final int EMAIL_REGISTERED = 0x01;

    private static JSONObject addEmail(Object userId, String uid, String password) throws JSONException {
        if (find("email_auth", "uid", uid) != null) {
            throw new ApiError(400, -704, "email already registered");
        }
        JSONObject auth = obj("user_id", userId, "uid", uid, "password", password, "status", EMAIL_REGISTERED);
        table("email_auth").add(auth);
        return auth;
    }

    // ---------------------------------------------------------------- calendars and members

    /** Per-member calendar settings: kept on the membership, shown on the calendar. */
    private static final String[] MEMBER_SETTINGS = {"push_alert", "alert_filter_attendee", "order",
        "media_content_attach_location", "summarized_push_notification_local_time",
        "summarized_push_notification_timezone", "profile_flag"};

    private static JSONObject member(Object calendarId, Object userId) {
        JSONObject m = find("calendar_user", "calendar_id", calendarId, "id", userId);
        return m == null || !m.isNull("deactivated_at") ? null : m;
    }

    /** A member as the app reads it: the user's profile, the calendar profile over it, the membership. */
    private static JSONObject calendarUser(JSONObject membership) throws JSONException {
        JSONObject user = find("user", "id", membership.get("id"));
        JSONObject v = user == null ? new JSONObject() : without(user, "device", "uuid");
        JSONObject profile = membership.optJSONObject("profile");
        if (membership.optBoolean("calendar_profile") && profile != null) {
            for (String key : keys(profile)) {
                v.put(key, profile.get(key));
            }
        }
        for (String key : keys(membership)) {
            if (!key.equals("profile")) {
                v.put(key, membership.get(key));
            }
        }
        if (user != null) {
            v.put("updated_at", Math.max(user.getLong("updated_at"), membership.getLong("updated_at")));
        }
        return v;
    }

    private static JSONObject join(Object calendarId, Call c) throws JSONException {
        Call as = new Call("POST", "", null, null);
        as.user = c.user;
        as.vars.put("calendar_id", calendarId);
        int order = 0;
        for (JSONObject m : select("calendar_user", map("id", c.userId()))) {
            order = Math.max(order, m.optInt("order") + 1);
        }
        return insert("calendar_user", as, obj("id", c.userId(), "order", order));
    }

    /** Calendar field names as sent in forms, where they differ from the names the app reads. */
    private static void renameCalendarFields(JSONObject sent) throws JSONException {
        String[][] names = {{"notify_local_time", "summarized_push_notification_local_time"},
            {"timezone", "summarized_push_notification_timezone"}};
        for (String[] n : names) {
            if (sent.has(n[0])) {
                sent.put(n[1], sent.remove(n[0]));
            }
        }
    }

    /** New calendars get the app's default label colours (LabelColor.defaultCalendarColors), ids 1 to 10. */
    private static final int[] LABEL_COLORS = {0x2ECC87, 0x3DC2C8, 0x47B2F7, 0x948078, 0x212121,
        0xE73B3B, 0xF35F8C, 0xFB7F77, 0xFDC02D, 0xB38BDC};

    private static JSONObject createCalendar(Call c) throws JSONException {
        JSONObject sent = c.fields("calendar");
        renameCalendarFields(sent);
        JSONObject settings = new JSONObject();
        for (String key : MEMBER_SETTINGS) {
            if (sent.has(key)) {
                settings.put(key, sent.remove(key));
            }
        }
        sent.put("alias_code", token().substring(0, 10));
        JSONObject calendar = insert("calendar", c, sent);
        update(join(calendar.get("id"), c), settings);
        for (int i = 0; i < LABEL_COLORS.length; i++) {
            table("calendar_label").add(obj("id", i + 1L, "calendar_id", calendar.get("id"), "name", "",
                "color", LABEL_COLORS[i], "default_color", LABEL_COLORS[i], "order", i,
                "created_at", calendar.get("created_at"), "updated_at", calendar.get("updated_at")));
        }
        return obj("calendar", view("calendar", calendar, c));
    }

    private static JSONObject changeCalendar(Call c) throws JSONException {
        JSONObject calendar = found("calendar", map("id", c.vars.get("id")));
        JSONObject m = member(calendar.get("id"), c.userId());
        if (m == null) {
            throw new ApiError(403, -425, "not a member of this calendar");
        }
        JSONObject sent = c.fields("calendar");
        renameCalendarFields(sent);
        JSONObject settings = new JSONObject();
        for (String key : MEMBER_SETTINGS) {
            if (sent.has(key)) {
                settings.put(key, sent.remove(key));
            }
        }
        update(m, settings);
        return obj("calendar", view("calendar", update(calendar, sent), c));
    }

    private static JSONObject myCalendars(Call c) throws JSONException {
        List<JSONObject> calendars = new ArrayList<>();
        for (JSONObject m : select("calendar_user", map("id", c.userId()))) {
            if (m.isNull("deactivated_at")) {
                calendars.add(found("calendar", map("id", m.get("calendar_id"))));
            }
        }
        calendars.sort((a, b) -> Integer.compare(member(a.opt("id"), c.user.opt("id")).optInt("order"),
            member(b.opt("id"), c.user.opt("id")).optInt("order")));
        return rows("calendars", calendars, c, "calendar", true);
    }

    private static JSONObject putLabels(Call c) throws JSONException {
        Object calendarId = c.vars.get("calendar_id");
        JSONArray sent = c.body.getJSONArray("calendar_labels");
        for (int i = 0; i < sent.length(); i++) {
            JSONObject label = sent.getJSONObject(i);
            JSONObject row = find("calendar_label", "calendar_id", calendarId, "id", label.get("id"));
            if (row == null) {
                label.put("order", i);
                label.put("default_color", label.opt("color"));
                Call as = new Call("POST", "", null, null);
                as.vars.put("calendar_id", calendarId);
                insert("calendar_label", as, label);
            } else {
                update(row, label.put("order", i));
            }
        }
        return rows("calendar_labels", select("calendar_label", map("calendar_id", calendarId)),
            new Call("GET", "", null, null), "calendar_label", false);
    }

    // ---------------------------------------------------------------- events

    private static JSONObject createEvents(Call c) throws JSONException {
        JSONArray sent = c.body.getJSONArray("events");
        JSONArray out = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            out.put(insert("event", c, sent.getJSONObject(i)));
        }
        return obj("events", out);
    }

    /** Adds or removes the caller in one of the event's id lists (attendees, like_user_ids). */
    private static Handler eventUserList(String field, boolean add) {
        return c -> {
            JSONObject event = found("event", map("calendar_id", c.vars.get("calendar_id"), "id", c.vars.get("id")));
            JSONArray ids = event.optJSONArray(field) == null ? new JSONArray() : event.getJSONArray(field);
            JSONArray next = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                if (!String.valueOf(ids.get(i)).equals(String.valueOf(c.userId()))) {
                    next.put(ids.get(i));
                }
            }
            if (add) {
                next.put(c.userId());
            }
            event.put(field, next);
            if (field.equals("like_user_ids")) {
                event.put("like_count", next.length());
            }
            event.put("updated_at", now());
            return obj("event", event);
        };
    }

    // ---------------------------------------------------------------- batch

    private static JSONObject batch(Call c) throws JSONException {
        JSONArray ops = c.body.getJSONArray("ops");
        JSONArray results = new JSONArray();
        for (int i = 0; i < ops.length(); i++) {
            JSONObject op = ops.getJSONObject(i);
            String url = op.getString("url");
            String[] segs = url.split("/", 3);
            String path = segs.length > 2 && segs[1].contains(".") ? "/" + segs[2] : url;
            JSONObject params = op.optJSONObject("params");
            Object[] result = dispatch(new Call(op.getString("method").toUpperCase(), path, c.session,
                params == null ? null : copy(params)));
            results.put(obj("status", result[0], "body", result[1].toString()));
        }
        return obj("results", results);
    }

    // ---------------------------------------------------------------- routes

    private static final List<Route> ROUTES = new ArrayList<>();

    private static void route(String method, String pattern, Handler handler) {
        ROUTES.add(new Route(method, pattern, false, handler));
    }

    /** A route that needs no session. */
    private static void open(String method, String pattern, Handler handler) {
        ROUTES.add(new Route(method, pattern, true, handler));
    }

    static {
        // Sign-up, sign-in and the session (SignUpRequest, EmailSignUpRequest, EmailSignInRequest,
        // SessionRefreshInterceptor).
        open("POST", "/v1/user/signup", c -> {
            JSONObject device = without(c.body, "privacy_policy_agreement");
            return signedIn(newUser(c, device), device);
        });
        open("POST", "/v1/auth/email/signup", c -> {
            JSONObject sent = c.body.getJSONObject("auth");
            if (find("email_auth", "uid", sent.getString("uid")) != null) {
                throw new ApiError(400, -704, "email already registered");
            }
            JSONObject device = c.body.optJSONObject("device");
            JSONObject user = newUser(c, device);
            JSONObject auth = addEmail(user.get("id"), sent.getString("uid"), sent.getString("password"));
            return signedIn(user, device).put("auth", emailAuth(auth));
        });
        open("POST", "/v1/auth/email/signin", ApiStubServer::emailSignIn);
        open("POST", "/v2/auth/email/signin", ApiStubServer::emailSignIn);
        open("POST", "/v2/sessions/refresh", c -> {
            JSONObject old = find("session", "refresh_token", c.body.optString("refresh_token"));
            if (old == null) {
                throw new ApiError(401, -402, "invalid refresh token");
            }
            String sessionKey = token();
            table("session").add(obj("session_key", sessionKey, "refresh_token", old.get("refresh_token"),
                "user_id", old.get("user_id"), "created_at", now()));
            return obj("session_key", sessionKey);
        });
        open("PUT", "/v1/auth/email/password/forgot", c -> {
            JSONObject auth = found("email_auth", map("uid", c.body.getString("uid")));
            auth.put("status", auth.getInt("status") | 0x04);
            return obj("auth", emailAuth(auth));
        });

        // The account (GetUserRequest, UpdateUserRequest, user settings, device, agreements).
        route("GET", "/v1/user", c -> obj("user", view("user", c.user, c)));
        route("PUT", "/v1/user", c -> obj("user", view("user", update(c.user, c.fields("user")), c)));
        route("DELETE", "/v1/user", c -> {
            deactivate(c.user);
            table("session").removeAll(select("session", map("user_id", c.userId())));
            return new JSONObject();
        });
        route("GET", "/v1/user/setting", c -> obj("user_setting", found("user_setting", map("user_id", c.userId()))));
        route("PUT", "/v1/user/setting", c ->
            obj("user_setting", update(found("user_setting", map("user_id", c.userId())), c.fields("user_setting"))));
        route("GET", "/v1/user/device", c -> obj("device", c.user.optJSONObject("device")));
        route("PUT", "/v1/user/device", c -> {
            JSONObject device = c.user.optJSONObject("device") == null ? new JSONObject() : c.user.getJSONObject("device");
            c.user.put("device", update(device, c.fields("device")));
            return obj("device", device);
        });
        route("DELETE", "/v1/user/device", c -> {
            c.user.remove("device");
            return new JSONObject();
        });
        route("GET", "/v1/auths", c -> {
            JSONObject auth = find("email_auth", "user_id", c.userId());
            return obj("auths", obj("email", auth == null ? new JSONObject() : emailAuth(auth),
                "facebook", new JSONObject(), "apple", new JSONObject()));
        });
        route("POST", "/v1/auth/email/registration", c ->
            obj("auth", emailAuth(addEmail(c.userId(), c.body.getString("uid"), c.body.getString("password")))));
        route("GET", "/v1/auth/email/token/send", c -> obj("auth", emailAuth(found("email_auth", map("user_id", c.userId())))));
        route("PUT", "/v1/auth/email/change", c -> {
            JSONObject auth = found("email_auth", map("user_id", c.userId()));
            if (!auth.getString("password").equals(c.body.optString("password"))) {
                throw new ApiError(401, -702, "invalid email or password");
            }
            auth.put("uid", c.body.getString("uid"));
            auth.put("status", auth.getInt("status") | 0x08);
            return obj("auth", emailAuth(auth));
        });
        route("PUT", "/v1/auth/email/password/change", c -> {
            JSONObject auth = found("email_auth", map("user_id", c.userId()));
            if (!auth.getString("password").equals(c.body.optString("password_old"))) {
                throw new ApiError(401, -702, "invalid email or password");
            }
            auth.put("password", c.body.getString("password"));
            return obj("auth", emailAuth(auth));
        });
        route("GET", "/v1/user_agreements", c -> obj("privacy_policy_agreement", obj("status",
            find("user_agreement", "user_id", c.userId(), "country", c.body.opt("country")) != null
                ? "okay" : "need_to_agree")));
        route("POST", "/v1/user_agreements", c -> {
            agree(c.userId(), c.body.optJSONObject("privacy_policy_agreement"));
            return new JSONObject();
        });
        route("POST", "/v1/app_launch", c -> {
            table("app_launch").add(obj("user_id", c.userId(), "launched_at", now()));
            return new JSONObject();
        });

        // Calendars, members and labels.
        route("POST", "/v1/calendar", ApiStubServer::createCalendar);
        route("GET", "/v1/calendars", ApiStubServer::myCalendars);
        route("GET", "/v1/calendar/{id}", c -> {
            if (member(c.vars.get("id"), c.userId()) == null) {
                throw new ApiError(403, -425, "not a member of this calendar");
            }
            return obj("calendar", view("calendar", found("calendar", c.vars), c));
        });
        route("PUT", "/v1/calendar/{id}", ApiStubServer::changeCalendar);
        route("POST", "/v1/calendars/orders", c -> {
            JSONArray ids = c.body.getJSONArray("calendar_ids");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject m = member(ids.get(i), c.userId());
                if (m != null) {
                    update(m, obj("order", i));
                }
            }
            return myCalendars(c);
        });
        route("PUT", "/v1/calendar/{calendar_id}/mark", c -> {
            update(member(c.vars.get("calendar_id"), c.userId()), obj("marked_at", clock));
            return new JSONObject();
        });
        route("GET", "/v1/calendar/{calendar_id}/users", list("calendar_user", "calendar_users", false));
        route("DELETE", "/v1/calendar/{calendar_id}/user/{id}", delete("calendar_user", "calendar_user"));
        route("GET", "/v1/calendar/{calendar_id}/user/profile", c ->
            obj("calendar_user_profile", calendarUser(member(c.vars.get("calendar_id"), c.userId()))));
        route("PUT", "/v1/calendar/{calendar_id}/user/profile", c -> {
            JSONObject m = member(c.vars.get("calendar_id"), c.userId());
            JSONObject profile = c.fields("calendar_user_profile");
            boolean own = profile.optBoolean("overwrites_profile", true);
            profile.remove("overwrites_profile");
            update(m, obj("calendar_profile", own, "profile", profile));
            return obj("calendar_user_profile", calendarUser(m));
        });
        route("GET", "/v1/calendar/{calendar_id}/labels", list("calendar_label", "calendar_labels", false));
        route("PUT", "/v1/calendar/{calendar_id}/labels", ApiStubServer::putLabels);

        // Events and memos (memos are events of another category).
        route("POST", "/v1/calendar/{calendar_id}/event", create("event", "event"));
        route("PUT", "/v1/calendar/{calendar_id}/event/{id}", change("event", "event"));
        route("DELETE", "/v1/calendar/{calendar_id}/event/{id}", delete("event", "event"));
        route("GET", "/v1/calendar/{calendar_id}/events", list("event", "events", false));
        route("POST", "/v1/calendar/{calendar_id}/events", ApiStubServer::createEvents);
        route("GET", "/v1/calendar/{calendar_id}/events/actives", list("event", "events", true));
        route("POST", "/v1/calendar/{calendar_id}/event/{id}/attendees", eventUserList("attendees", true));
        route("DELETE", "/v1/calendar/{calendar_id}/event/{id}/attendees", eventUserList("attendees", false));
        route("POST", "/v1/calendar/{calendar_id}/event/{id}/like", eventUserList("like_user_ids", true));
        route("DELETE", "/v1/calendar/{calendar_id}/event/{id}/like", eventUserList("like_user_ids", false));

        // Comments and other event activities.
        route("POST", "/v1/calendar/{calendar_id}/event/{event_id}/activity", create("event_activity", "event_activity"));
        route("PUT", "/v1/calendar/{calendar_id}/event/{event_id}/activity/{id}", change("event_activity", "event_activity"));
        route("DELETE", "/v1/calendar/{calendar_id}/event/{event_id}/activity/{id}", delete("event_activity", "event_activity"));
        route("GET", "/v1/calendar/{calendar_id}/events/activities", list("event_activity", "event_activities", false));
        route("GET", "/v1/calendar/{calendar_id}/events/activities/actives", list("event_activity", "event_activities", true));

        // Batches of the requests above, and uploads.
        route("POST", "/batch", ApiStubServer::batch);
        route("POST", "/v1/attachments", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject file : c.files) {
                out.put(file);
            }
            return obj("attachments", out);
        });
    }
}
