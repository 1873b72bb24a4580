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
 * hosts on one HTTPS port of 127.0.0.1, and the web host's JSON files on 443. Written from the app's
 * request and response classes (paths, methods, JSON field names, the X-TimeTreeS session header
 * "sessionKey/deviceUuid"). It keeps in memory what it is sent (users, sessions, calendars,
 * members, friend requests and friends, labels, events, comments, reactions, read markers, chat, stickers, public calendars and
 * public events, uploads) and answers from that. Times are epoch milliseconds, as the app's org.json
 * parsers read them; read markers and chat use its MicroTimestamp text ("seconds.micros").
 *
 * <p>Pointing the app here. The app's URLs are https only, so the server speaks TLS with a
 * self-signed certificate for 127.0.0.1 made at the first start with the JDK's keytool; start()
 * makes this JVM trust it (javax.net.ssl.trustStore = the JDK's CA certificates plus this one, see
 * {@link #trustStore()}). The overrides below are read only when the build is debuggable
 * (BuildSettings.isDebug / BuildConfigValues.isDebug). Write these strings into the app's
 * preferences file "works.jubilee.timetree" before the app starts (ApiUrls and TimeTreeUrls read
 * the hosts once):
 * <pre>
 *   debug_api_sub_domain_prefix = "127.0.0.1:PORT/"    (API, chat and attachments hosts)
 *   debug_media_api_domain      = "https://127.0.0.1:PORT/api.media.planner.example"
 *   debug_gift_web_url          = "https://127.0.0.1:PORT/gift.planner.example/"
 * </pre>
 * The prefix turns "https://" + prefix + "api.planner.example" into
 * https://127.0.0.1:PORT/api.planner.example; the server drops a first path segment that holds a
 * dot (the host name). The web host (webUrl: {@link #WEB_HOSTS}) has no such setting and its URLs name
 * no port: the JVM's host names are looked up in the file that -Djdk.net.hosts.file names (pom.xml's
 * surefire argLine, one file a fork), and start() writes there this machine's hosts and the web host
 * at a loopback address of its own (the first of 127.0.0.2.. whose port 443 is free, so that test JVMs
 * side by side do not meet), where a second listener answers on 443 with the same certificate. It
 * serves the web host's JSON files (supported versions, announcements) in their plainest form, or what
 * was PUT to their path.
 *
 * <p>Seeded: the public-calendar categories and the holidays are admins' lists that the app only reads
 * (GET /v2/public_calendars/categories, the memorial-day routes); each start() holds the plain lists in
 * {@link #CATEGORIES} and {@link #MEMORIALDAYS}.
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

    /** The web host's names (EnvironmentConfig.webUrl and AppEnvironment.webUrl of this debug build). */
    private static final String[] WEB_HOSTS = {"sandbox.planner.example", "sandbox.calendarapp.example"};
    private static HttpsServer webServer;
    private static InetAddress webAddress;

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
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile != null) {
            startWeb(Path.of(hostsFile));
        }
        synchronized (TABLES) {
            for (String[] category : CATEGORIES) {
                table("public_calendar_category").add(obj("id", category[0], "name", category[1]));
            }
            for (String[] category : NEWS_CATEGORIES) {
                table("news_category").add(obj("id", category[0], "label", category[1]));
            }
            for (String[] day : MEMORIALDAYS) {
                long at = java.time.LocalDate.parse(day[2]).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
                table("memorialday").add(obj("id", nextId(), "country_iso", day[0], "title", day[1], "code", 0,
                    "start_at", at, "end_at", at, "workday", false, "updated_at", now()));
            }
        }
        return server.getAddress().getPort();
    }

    /**
     * Answers the web host on port 443 of a loopback address that no other JVM holds (the one of the last
     * start first, which this JVM may have cached for the host), and names it in the hosts file.
     */
    private static void startWeb(Path hostsFile) throws IOException {
        for (int last = 2; webServer == null; last++) {
            InetAddress address = webAddress != null && last == 2 ? webAddress
                : InetAddress.getByAddress(new byte[] {127, 0, 0, (byte) last});
            try {
                webServer = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                webAddress = address;
            } catch (java.net.BindException taken) {
                if (last == 254) {
                    throw taken;
                }
            }
        }
        webServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        webServer.setExecutor(pool);
        webServer.createContext("/", ApiStubServer::exchange);
        webServer.start();
        Path system = Path.of("/etc/hosts");
        String hosts = Files.isReadable(system) ? Files.readString(system) + "\n" : "127.0.0.1 localhost\n";
        Files.writeString(hostsFile, hosts + webAddress.getHostAddress() + " " + String.join(" ", WEB_HOSTS) + "\n");
    }

    /** The seeded public-calendar categories: {id, name}. */
    private static final String[][] CATEGORIES = {{"sports", "Sports"}, {"music", "Music"}, {"other", "Other"}};

    /** The seeded news categories of the media API (GET /api/news/v1/categories): {id, label}. */
    private static final String[][] NEWS_CATEGORIES = {{"domestic", "Domestic"}, {"world", "World"}, {"sports", "Sports"}};

    /** The seeded holidays (GET /v1/memorialday and /v2/memorialdays, per country): {country_iso, title, date}. */
    private static final String[][] MEMORIALDAYS = {{"AT", "National Day", "2027-10-26"}};

    /** Stops the server and forgets everything it was sent. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            if (webServer != null) {
                webServer.stop(0);
                webServer = null;
            }
            pool.shutdownNow();
            server = null;
        }
        synchronized (TABLES) {
            TABLES.clear();
            FILES.clear();
        }
    }

    /** What the link of the confirmation mail (GET /v1/auth/email/token/send) does: the email is confirmed. */
    public static void confirmEmail(String email) throws JSONException {
        synchronized (TABLES) {
            JSONObject auth = found("email_auth", map("uid", email));
            auth.put("status", auth.getInt("status") | 0x02);
        }
    }

    /**
     * A widget that the store's admins put on sale in a public calendar (nothing in the app creates one): its
     * one monthly plan is the product id, its store image a placeholder URL. Returns its uuid.
     */
    public static String addWidget(Object publicCalendarId, String name, String productId) throws JSONException {
        synchronized (TABLES) {
            String uuid = UUID.randomUUID().toString();
            long at = now();
            table("public_calendar_widget").add(obj("public_calendar_id", publicCalendarId, "uuid", uuid, "name", name,
                "description", "About " + name, "sales_status", "on_sale", "image_update_cycle", "daily",
                "price_type", "subscription", "access_scope", "public_access",
                "public_calendar_widget_plans", new JSONArray().put(obj("plan_type", "monthly", "product_id", productId)),
                "store_images", new JSONArray().put(obj("url", "https://127.0.0.1/" + uuid + ".png", "image_type", "large")),
                "updated_at", String.valueOf(at), "created_at", String.valueOf(at), "sales_end_at", null));
            return uuid;
        }
    }

    /**
     * An announcement that the app's admins publish in the language (nothing in the app posts one), from now for
     * 30 days, to every user of every OS and app version; it shows the page at the link. Returns its id.
     */
    public static String addAnnouncement(String language, String link) {
        synchronized (TABLES) {
            String id = String.valueOf(nextId());
            java.time.Instant at = java.time.Instant.ofEpochMilli(now());
            table("announcement").add(obj("language", language, "id", id, "link", link, "publish_date", at.toString(),
                "end_at", at.plus(java.time.Duration.ofDays(30)).toString(), "call_to_action", null,
                "target", obj("subscription_status", "all", "os", obj("min", null, "max", null),
                    "app", obj("min", null, "max", null))));
            return id;
        }
    }

    /**
     * A reason that the app's admins offer on the leave screen (GET /v1/deletion_reasons/list; nothing in the app
     * posts one): the key that the app sends back, and its text.
     */
    public static void addDeletionReason(String key, String text) throws JSONException {
        synchronized (TABLES) {
            if (table("deletion_reason_list").isEmpty()) {
                table("deletion_reason_list").add(obj("deletion_reasons", new JSONObject()));
            }
            first("deletion_reason_list").getJSONObject("deletion_reasons").put(key, text);
        }
    }

    /**
     * A sticker category that the app's admins publish (nothing in the app posts one), named in English, its image
     * stickers given by their ids, in that order.
     */
    public static void addStickerCategory(String category, String name, long... stickerIds) {
        synchronized (TABLES) {
            JSONArray stickers = new JSONArray();
            for (long id : stickerIds) {
                JSONObject media = obj("media_type", "image", "url", "");
                stickers.put(obj("id", id, "daily", media, "monthly", media, "thumbnail_long", media));
            }
            table("sticker_category").add(obj("category", category, "name", obj("en", name), "stickers", stickers));
        }
    }

    /**
     * An article that the media's editors publish in a Today articles module (nothing in the app posts one): the
     * module's type and title, the article's title, provider and page, on the Today tab from publishedAt until
     * unpublishedAt (ISO times with an offset); a memo made of it starts from an all-day event of its title.
     * Returns its id.
     */
    public static String addTodayArticle(String type, String moduleTitle, String title, String provider, String url,
        String publishedAt, String unpublishedAt) {
        synchronized (TABLES) {
            String id = String.valueOf(nextId());
            table("today_article").add(obj("type", type, "module_title", moduleTitle, "id", id, "title", title,
                "image", "", "description", null, "url", url, "provider", provider, "provider_small_logo", "",
                "provider_medium_logo", "", "provider_small_logo_dark", "", "provider_medium_logo_dark", "",
                "more_read_text", "", "force_order", null, "event_title", title, "event_all_day", true,
                "event_start_at", null, "event_end_at", null, "event_location", null, "event_location_lat", null,
                "event_location_lon", null, "event_url", url, "event_note", null, "event_checklist", null,
                "published_at", publishedAt, "unpublished_at", unpublishedAt));
            return id;
        }
    }

    /**
     * A news article that the media publishes now in the seeded category (nothing in the app posts one), from the
     * publisher, its page at the URL. Returns its id.
     */
    public static String addNewsArticle(String categoryId, String title, String publisher, String url) throws JSONException {
        synchronized (TABLES) {
            String id = String.valueOf(nextId());
            table("news_article").add(obj("id", id, "title", title, "image", null, "url", url, "publisher", publisher,
                "published_at", java.time.Instant.ofEpochMilli(now()).atOffset(java.time.ZoneOffset.UTC).toString(),
                "categories", new JSONArray().put(found("news_category", map("id", categoryId)))));
            return id;
        }
    }

    /**
     * The weather that the media's forecast provider gives for the city (nothing in the app posts one): today's
     * weather code (sunny, cloudy, rain, snow), highest and lowest temperatures, and the codes of the hours from
     * now on, one an hour (no hourly temperature).
     */
    public static void addTodayWeather(String cityCode, String cityName, String weatherCode, Float highest, Float lowest,
        String... hourlyCodes) {
        synchronized (TABLES) {
            java.time.ZonedDateTime hour = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Tokyo"))
                .truncatedTo(java.time.temporal.ChronoUnit.HOURS);
            String day = hour.toLocalDate().toString();
            JSONArray hours = new JSONArray();
            for (String code : hourlyCodes) {
                hours.put(obj("forecasted_at", hour.toOffsetDateTime().toString(), "weather_code", code, "temperature", null));
                hour = hour.plusHours(1);
            }
            table("today_weather").add(obj("city_code", cityCode, "city_name", cityName, "days", new JSONArray().put(
                obj("forecasted_on", day, "weather_code", weatherCode, "highest_temperature",
                    highest, "lowest_temperature", lowest, "provider", "", "hours", hours))));
        }
    }

    /** Today's fortune of the birthday sign (BirthdaySign's signId) that the media publishes: its text, lucky colour and item. */
    public static void addTodayFortune(int signId, String signName, String text, String color, String item) {
        synchronized (TABLES) {
            table("today_fortune").add(obj("sign_id", signId, "sign_name", signName, "sign_name_kanji", signName,
                "sign_image", "", "sign_background_image", "", "rank", 1, "text", text, "color", color, "item", item,
                "copyright", ""));
        }
    }

    /** An item on time sale that the media features (nothing in the app posts one), prices in yen. Returns its id. */
    public static String addTodaySaleItem(String name, int price, int discountPrice, String provider, String url) {
        synchronized (TABLES) {
            String id = String.valueOf(nextId());
            table("today_sale_item").add(obj("item_id", id, "item_name", name, "item_url", url, "item_image_url", "",
                "price", price, "discount_price", discountPrice, "discount_rate", 100 - discountPrice * 100 / price,
                "limited_count", null, "item_provider_medium_logo", "", "item_provider", provider));
            return id;
        }
    }

    /** A notice that the media publishes now on the Today tab (nothing in the app posts one), its page at the URL. Returns its id. */
    public static String addTodayNotice(String title, String url) {
        synchronized (TABLES) {
            String id = String.valueOf(nextId());
            table("today_notice").add(obj("id", id, "title", title, "url", url,
                "published_at", java.time.Instant.ofEpochMilli(now()).atOffset(java.time.ZoneOffset.UTC).toString()));
            return id;
        }
    }

    /**
     * A city of the media's weather forecasts (nothing in the app adds one): its prefecture's code and name, its
     * code and name (each name's reading the name itself) and where it lies.
     */
    public static void addCity(String prefectureCode, String prefectureName, String cityCode, String cityName,
        double lat, double lon) {
        synchronized (TABLES) {
            table("city").add(obj("prefecture_code", prefectureCode, "prefecture_name", prefectureName,
                "prefecture_name_kana", prefectureName, "city_code", cityCode, "city_name", cityName,
                "city_name_kana", cityName, "lat", lat, "lon", lon));
        }
    }

    /**
     * A gift that the sender gives the receiver as a member of the calendar on the gift site (nothing in the app
     * sends one), its message card at the URL; the receiver's latest received gift is then this one.
     */
    public static void sendGift(long senderUserId, long receiverUserId, long calendarId, String messageCardUrl) {
        synchronized (TABLES) {
            table("gift_received").add(obj("author_id", receiverUserId, "calendar_id", calendarId,
                "send_calendar_user_id", senderUserId, "timestamp", now(), "message_card_url", messageCardUrl));
        }
    }

    /**
     * What the widget store's billing backend records once Google Play confirms a purchase of the widget by the
     * user of the email (who may sign up later): a current, auto-renewing Google Play subscription since the
     * time, for a month. Only a test's own call makes one; the app's purchases are never granted here.
     */
    public static void subscribeWidget(String email, String widgetUuid, long subscribedAt) throws JSONException {
        synchronized (TABLES) {
            JSONObject w = found("public_calendar_widget", map("uuid", widgetUuid));
            String product = w.getJSONArray("public_calendar_widget_plans").getJSONObject(0).getString("product_id");
            table("public_calendar_widget_subscription").add(obj("email", email, "uuid", widgetUuid, "trial_used", false,
                "current_subscription", obj("subscription_token", token(), "product_id", product, "status", "1",
                    "platform", "0", "platform_status", "ACTIVE", "in_trial", false, "auto_renewal", true,
                    "cancelled", false, "subscribe_at", String.valueOf(subscribedAt),
                    "expire_at", String.valueOf(subscribedAt + 30L * 24 * 3600 * 1000))));
        }
    }

    /**
     * An image that the widget's admins post for the widget (nothing in the app posts one): the PNG, shown on the
     * widget from the first to the last date (yyyy-MM-dd); the widget's images answer it with the URL it is served at.
     * Returns its id.
     */
    public static String addWidgetImage(String widgetUuid, byte[] png, String firstDate, String lastDate)
        throws JSONException {
        synchronized (TABLES) {
            JSONObject w = found("public_calendar_widget", map("uuid", widgetUuid));
            String at = String.valueOf(now());
            String id = String.valueOf(nextId());
            String key = upload("widget_images", id + ".png", "image/png", png).getString("object_key");
            JSONArray images = w.optJSONArray("images");
            w.put("images", (images == null ? new JSONArray() : images).put(obj("id", id, "display_start_date", firstDate,
                "display_end_date", lastDate, "image_file", key, "sound_url", null, "title", null, "birthday", false,
                "updated_at", at, "created_at", at)));
            return id;
        }
    }

    /**
     * A background preset for calendars that the app's admins publish (nothing in the app posts one): a colour
     * (color) or an image, its full-size URL and its thumbnail's.
     */
    public static void addCalendarPresetImage(boolean color, String imageUrl, String thumbnailUrl) {
        synchronized (TABLES) {
            table("calendar_preset_image").add(obj("color", color, "image", imageUrl, "thumbnail", thumbnailUrl));
        }
    }

    /** What the server holds for the user signed up with the email: {user, calendars, events, public_calendars, auth}; null if none. */
    public static JSONObject held(String email) throws JSONException {
        synchronized (TABLES) {
            JSONObject auth = find("email_auth", "uid", email);
            if (auth == null) {
                return null;
            }
            JSONArray calendars = new JSONArray();
            JSONArray events = new JSONArray();
            for (JSONObject m : select("calendar_user", map("id", auth.get("user_id")))) {
                calendars.put(find("calendar", "id", m.get("calendar_id")));
                for (JSONObject event : select("event", map("calendar_id", m.get("calendar_id")))) {
                    events.put(event);
                }
            }
            JSONArray publicCalendars = new JSONArray();
            for (JSONObject m : select("public_calendar_manager", map("user_id", auth.get("user_id")))) {
                publicCalendars.put(find("public_calendar", "id", m.get("public_calendar_id")));
            }
            return obj("user", find("user", "id", auth.get("user_id")), "calendars", calendars, "events", events,
                "public_calendars", publicCalendars, "auth", emailAuth(auth));
        }
    }

    /** The rows that the server keeps in a table, as the app's writes left them. */
    public static List<JSONObject> kept(String table) {
        synchronized (TABLES) {
            return select(table, map());
        }
    }

    /** The trust store (PKCS12, password "calendar-stub") that another JVM can be given. */
    public static synchronized Path trustStore() throws IOException {
        tls();
        return trustStore;
    }

    /** Runs the server alone until the process is stopped: {@code main [port]}. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("port " + port);
        System.out.println("trust store " + trustStore() + " (PKCS12, password " + STORE_PASSWORD + ")");
        System.out.println("debug_api_sub_domain_prefix = 127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    /** One key pair for the life of the JVM, so clients built before a restart still trust it. */
    private static SSLContext tls() throws IOException {
        if (sslContext != null) {
            return sslContext;
        }
        try {
            Path dir = Files.createTempDirectory("api-stub");
            Path keys = dir.resolve("server.p12");
            trustStore = dir.resolve("trust.p12");
            for (Path path : new Path[] {dir, keys, trustStore}) {
                path.toFile().deleteOnExit();
            }
            Process keytool = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost,dns:" + String.join(",dns:", WEB_HOSTS), "-validity", "3650",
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
            byte[] sent = ex.getRequestBody().readAllBytes();
            synchronized (TABLES) {
                Call c = new Call(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("X-TimeTreeS"),
                    ex.getRequestHeaders().getFirst("Content-Type"), sent);
                c.base = "https://" + ex.getRequestHeaders().getFirst("Host");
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
        // Of the routes that match, the one with the most literal text wins: /term_agreements over /{id}.
        Route route = null;
        for (Route r : ROUTES) {
            if (r.method.equals(c.method) && r.matches(c) && (route == null || r.literals > route.literals)) {
                route = r;
            }
        }
        if (route != null) {
            route.matches(c);
            try {
                if (!route.open) {
                    c.user = sessionUser(c.session);
                    Object calendarId = c.var("calendar_id");
                    if (calendarId != null && member(calendarId, c.user.get("id")) == null
                        && !same(calendarId, c.user.opt("calendar_id"))) {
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
        final int literals;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.open = open;
            this.handler = handler;
            this.literals = pattern.replaceAll("\\{[^}]*}", "").length();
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
        /** https://host:port of this server, for URLs in answers. */
        String base = "";

        Call(String method, String rawPath, String query, String session, String contentType, byte[] bytes)
            throws JSONException {
            this.method = method;
            this.path = withoutHost(rawPath);
            this.session = session;
            this.raw = bytes;
            this.body = parseBody(contentType, bytes, files);
            query(body, query);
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

        Object var(String name) {
            return vars.get(name);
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

    /** The path without the host name that the URL prefix setting puts first (a segment with a dot). */
    private static String withoutHost(String path) {
        String[] segs = path.split("/", 3);
        return segs.length > 2 && segs[1].contains(".") ? "/" + segs[2] : path;
    }

    private static void query(JSONObject body, String query) throws JSONException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            field(body, decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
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
                String key = name.endsWith("[]") ? name.substring(0, name.length() - 2) : name;
                String value;
                if (headers.contains("filename=")) {
                    String fileName = headers.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1");
                    String fileType = headers.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                    JSONObject file = upload(key, fileName,
                        fileType.equals(headers) ? "application/octet-stream" : fileType, content);
                    files.add(file);
                    value = file.getString("object_key");
                } else {
                    value = new String(content, StandardCharsets.UTF_8);
                }
                field(body, name, value);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    field(body, decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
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

    /**
     * A form or query field, kept as text (the app's parsers read numbers and booleans from text);
     * "key[]" fields gather into an array, where a lone empty value means an empty array.
     */
    private static void field(JSONObject body, String name, String value) throws JSONException {
        if (!name.endsWith("[]")) {
            body.put(name, value);
            return;
        }
        String key = name.substring(0, name.length() - 2);
        if (body.optJSONArray(key) == null) {
            body.put(key, new JSONArray());
        }
        if (!value.isEmpty()) {
            body.getJSONArray(key).put(value);
        }
    }

    /** Path values: whole numbers (ids) as numbers, the rest as text. */
    private static Object value(String s) {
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
                all &= row.opt(e.getKey()) != null && same(e.getValue(), row.opt(e.getKey()));
            }
            if (all) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static JSONObject find(String table, Object... keyValues) {
        List<JSONObject> rows = select(table, map(keyValues));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A table that holds one object, such as a configuration; {} while nothing is stored. */
    private static JSONObject first(String table) {
        return table(table).isEmpty() ? new JSONObject() : table(table).get(0);
    }

    private static JSONObject found(String table, Map<String, Object> match) {
        List<JSONObject> rows = select(table, match);
        if (rows.isEmpty()) {
            throw new ApiError(404, -1, table + " not found");
        }
        return rows.get(0);
    }

    /** Fields a new row starts with when the client does not send them. */
    private static final Map<String, String> NEW_ROW = Map.ofEntries(
        Map.entry("user", "{type: 0, name: '', one_word: '', badge_type: 0, badge: null}"),
        Map.entry("calendar", "{badge: '', purpose: '', alias_code: ''}"),
        Map.entry("calendar_user", "{role: 0, calendar_profile: false, push_alert: true,"
            + " alert_filter_attendee: false}"),
        Map.entry("event", "{category: 0, type: 0, label_id: 1, recurrences: [], alerts: [], like_count: 0,"
            + " like_user_ids: [], attendees: [], attachment: {}, author_type: 'User', lunar: false, files: [],"
            + " deactivated_at: null}"),
        Map.entry("event_activity", "{type: 0, author_type: 'User'}"),
        Map.entry("public_calendar", "{overview: null, category: null, contact_email: null, status: 1,"
            + " cover_file: null}"),
        Map.entry("public_event", "{note: '', link_url: '', images: {}, videos: null, status: 1, recurrences: null,"
            + " until_at: null, location_name: null, location_lat: null, location_lon: null, period_closed: null,"
            + " period_note: null}"),
        Map.entry("virtual_user", "{badge: null, account_type: 'other'}"),
        Map.entry("user_setting", "{start_weekday: 0, holiday: true, annual_event: true, lunar: false, rokuyo: false,"
            + " saturday_blue_color: false}"));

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
        fill(table, row);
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

    /** Puts in the table's starting fields that are missing or null. */
    private static void fill(String table, JSONObject row) throws JSONException {
        JSONObject defaults = new JSONObject(NEW_ROW.getOrDefault(table, "{}"));
        for (String key : keys(defaults)) {
            if (!row.has(key) || row.isNull(key) && !defaults.isNull(key)) {
                row.put(key, defaults.get(key));
            }
        }
    }

    /** A virtual member's fields from its request: the account type and the properties. */
    private static JSONObject virtualUser(JSONObject body) throws JSONException {
        JSONObject row = copy(body.optJSONObject("properties") == null ? new JSONObject() : body.getJSONObject("properties"));
        if (body.has("account_type")) {
            row.put("account_type", body.get("account_type"));
        }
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

    /** The published news articles (addNewsArticle) of any of the categories (ids joined by commas), newest first. */
    private static JSONArray newsArticles(String categories) throws JSONException {
        List<String> asked = List.of(categories.split(","));
        List<JSONObject> articles = new ArrayList<>();
        for (JSONObject article : table("news_article")) {
            JSONArray in = article.getJSONArray("categories");
            for (int i = 0; i < in.length(); i++) {
                if (asked.contains(in.getJSONObject(i).getString("id"))) {
                    articles.add(0, article);
                    break;
                }
            }
        }
        return new JSONArray(articles);
    }

    /**
     * The Today articles modules (addTodayArticle) by type, in the order of their first article, each with its
     * title, its articles published now (newest first) and when the newest was published; types without one are left out.
     */
    private static Map<String, JSONObject> publishedTodayArticles() throws JSONException {
        java.time.OffsetDateTime at = java.time.Instant.ofEpochMilli(now()).atOffset(java.time.ZoneOffset.UTC);
        List<JSONObject> rows = new ArrayList<>();
        Map<String, JSONObject> modules = new LinkedHashMap<>();
        for (JSONObject row : table("today_article")) {
            if (!java.time.OffsetDateTime.parse(row.getString("published_at")).isAfter(at)
                && java.time.OffsetDateTime.parse(row.getString("unpublished_at")).isAfter(at)) {
                rows.add(row);
                modules.computeIfAbsent(row.getString("type"), type -> obj("type", type, "title", row.opt("module_title"),
                    "articles", new JSONArray(), "last_updated_at", null));
            }
        }
        rows.sort((a, b) -> java.time.OffsetDateTime.parse(b.optString("published_at"))
            .compareTo(java.time.OffsetDateTime.parse(a.optString("published_at"))));
        for (JSONObject row : rows) {
            JSONObject module = modules.get(row.getString("type"));
            if (module.isNull("last_updated_at")) {
                module.put("last_updated_at", row.getString("published_at"));
            }
            module.getJSONArray("articles").put(without(row, "module_title", "type"));
        }
        return modules;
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
        return c -> obj(key, view(table, written(table, insert(table, c, c.fields(key)), c, "create"), c));
    }

    /** PUT: merges the sent fields into the row. */
    private static Handler change(String table, String key) {
        return c -> obj(key, view(table, written(table, update(found(table, c.vars), c.fields(key)), c, "update"), c));
    }

    /** DELETE: marks the row deactivated, so "since" lists hand the deletion on. */
    private static Handler delete(String table, String key) {
        return c -> obj(key, view(table, written(table, deactivate(found(table, c.vars)), c, "delete"), c));
    }

    /** What a write leads to besides the row itself. */
    private static JSONObject written(String table, JSONObject row, Call c, String action) throws JSONException {
        fill(table, row);
        if (table.equals("event")) {
            eventFiles(row);
            // The calendar's activity feed: a system entry for each change (OvenEventActivityType).
            int type = action.equals("create") ? 1 : action.equals("update") ? 2 : 4;
            Call as = new Call("POST", "", null, null);
            as.user = c.user;
            as.vars.put("calendar_id", row.get("calendar_id"));
            as.vars.put("event_id", row.get("id"));
            insert("event_activity", as, obj("id", token(), "type", type,
                "attachment", type == 2 ? obj("items", new JSONArray()).toString() : "{}"));
        }
        return row;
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
        if (!session.isNull("expired_at")) {
            // The app refreshes its session on this code (ApiErrorCode.EXPIRED_SESSION).
            throw new ApiError(401, -493, "expired session");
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

    private static JSONObject putDevice(Call c) throws JSONException {
        JSONObject device = c.user.optJSONObject("device");
        c.user.put("device", update(device == null ? new JSONObject() : device, c.fields("device")));
        return obj("device", c.user.get("device"));
    }

    private static JSONObject newUser(Call c, JSONObject device) throws JSONException {
        JSONObject user = insert("user", c, new JSONObject());
        user.put("uuid", UUID.randomUUID().toString());
        // The user's primary calendar: the shared events' (the older API's user "calendar_id"), the user's own.
        user.put("calendar_id", nextId());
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
            table("user_agreement").add(obj("user_id", userId, "country", agreement.get("country"),
                "agreed_at", now()));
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

    private static JSONObject addFacebook(Object userId, JSONObject sent) throws JSONException {
        if (find("facebook_auth", "uid", sent.getString("uid")) != null) {
            throw new ApiError(400, -431, "facebook account already connected");
        }
        JSONObject auth = obj("user_id", userId, "uid", sent.getString("uid"), "access_token", sent.getString("access_token"));
        table("facebook_auth").add(auth);
        return auth;
    }

    /** The Facebook auth as the app reads it (AuthMethod.Facebook): Facebook's own profile is not at hand, so the user's name and no picture. */
    private static JSONObject facebookAuth(JSONObject auth) throws JSONException {
        return obj("uid", auth.get("uid"), "name", found("user", map("id", auth.get("user_id"))).optString("name"), "picture", "");
    }

    /**
     * The Apple user an id token names: the subject of its JWT payload, as a server reads it after
     * checking the token with Apple (a token that is no JWT stands for itself).
     */
    private static String appleSubject(String idToken) throws JSONException {
        String[] parts = idToken.split("\\.");
        if (parts.length != 3) {
            return idToken;
        }
        return new JSONObject(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getString("sub");
    }

    private static JSONObject addApple(Object userId, JSONObject sent) throws JSONException {
        String uid = appleSubject(sent.getString("id_token"));
        if (find("apple_auth", "uid", uid) != null) {
            throw new ApiError(400, -431, "apple account already connected");
        }
        JSONObject auth = obj("user_id", userId, "uid", uid, "code", sent.getString("code"),
            "id_token", sent.getString("id_token"), "name", sent.optString("name"));
        table("apple_auth").add(auth);
        return auth;
    }

    /** The Apple auth as the app reads it (AuthMethod.Apple): the name that Apple's page gave at the connection. */
    private static JSONObject appleAuth(JSONObject auth) {
        return obj("name", auth.optString("name"));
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

    /**
     * Takes the per-member settings out of sent calendar fields, under the names the app reads
     * (forms send notify_local_time and timezone).
     */
    private static JSONObject memberSettings(JSONObject sent) throws JSONException {
        String[][] names = {{"notify_local_time", "summarized_push_notification_local_time"},
            {"timezone", "summarized_push_notification_timezone"}};
        for (String[] n : names) {
            if (sent.has(n[0])) {
                sent.put(n[1], sent.remove(n[0]));
            }
        }
        JSONObject settings = new JSONObject();
        for (String key : MEMBER_SETTINGS) {
            if (sent.has(key)) {
                settings.put(key, sent.remove(key));
            }
        }
        return settings;
    }

    /** New calendars get the app's default label colours (LabelColor.defaultCalendarColors), ids 1 to 10. */
    private static final int[] LABEL_COLORS = {0x2ECC87, 0x3DC2C8, 0x47B2F7, 0x948078, 0x212121,
        0xE73B3B, 0xF35F8C, 0xFB7F77, 0xFDC02D, 0xB38BDC};

    private static JSONObject createCalendar(Call c) throws JSONException {
        JSONObject sent = c.fields("calendar");
        JSONObject settings = memberSettings(sent);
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
        JSONObject calendar = found("calendar", map("id", c.var("id")));
        JSONObject m = member(calendar.get("id"), c.userId());
        if (m == null) {
            throw new ApiError(403, -425, "not a member of this calendar");
        }
        JSONObject sent = c.fields("calendar");
        update(m, memberSettings(sent));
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
        Object calendarId = c.var("calendar_id");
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
            out.put(written("event", insert("event", c, sent.getJSONObject(i)), c, "create"));
        }
        return obj("events", out);
    }

    /**
     * Stand-in for the AI model that writes an event's checklist (an outside service): one unchecked
     * item a non-empty line of the event's note, or, with no note, one item holding its title.
     */
    private static JSONArray checklistFor(JSONObject event) throws JSONException {
        JSONArray items = new JSONArray();
        for (String line : (event.isNull("note") ? "" : event.getString("note")).split("\n")) {
            if (!line.isBlank()) {
                items.put(obj("title", line.strip(), "checked", false));
            }
        }
        if (items.length() == 0) {
            items.put(obj("title", event.optString("title"), "checked", false));
        }
        return items;
    }

    /** Adds or removes the caller in one of the event's id lists (attendees, like_user_ids). */
    private static Handler eventUserList(String field, boolean add) {
        return c -> {
            JSONObject event = found("event", map("calendar_id", c.var("calendar_id"), "id", c.var("id")));
            JSONArray ids = event.optJSONArray(field) == null ? new JSONArray() : event.getJSONArray(field);
            JSONArray next = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                if (!same(ids.get(i), c.userId())) {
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

    /** An event's files (EventAttachmentFiles) from the uuids the app sends on create and update. */
    private static void eventFiles(JSONObject event) throws JSONException {
        List<Object> uuids = new ArrayList<>();
        for (int i = 0; i < event.getJSONArray("files").length(); i++) {
            uuids.add(event.getJSONArray("files").getJSONObject(i).get("uuid"));
        }
        for (String key : new String[] {"file_uuids", "add_file_uuids", "delete_file_uuids"}) {
            JSONArray sent = event.optJSONArray(key);
            for (int i = 0; sent != null && i < sent.length(); i++) {
                uuids.remove(sent.get(i));
                if (!key.startsWith("delete")) {
                    uuids.add(sent.get(i));
                }
            }
            event.remove(key);
        }
        JSONArray files = new JSONArray();
        for (Object uuid : uuids) {
            JSONObject file = find("event_file", "uuid", uuid);
            if (file != null) {
                files.put(obj("status", "synced", "uuid", uuid, "original_file_name", file.get("original_file_name"),
                    "attached_at", file.get("created_at"), "expire_at", file.getLong("created_at") + YEAR));
            }
        }
        event.put("files", files);
    }

    /** Where answers point at stored files: a dotted first segment, which requests drop like a host name. */
    private static final String FILE_PATH = "/files.stub/";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long YEAR = 365 * DAY;

    /** Presigned uploads (event files, chat images) go to POST /uploads with a "key" field and the file. */
    private static JSONObject presignedPost(Call c, String key) {
        return obj("url", c.base + "/uploads", "fields", obj("key", key));
    }

    // ---------------------------------------------------------------- read markers, reactions, feed

    /** A time as the app's MicroTimestamp text: seconds, a dot, six digits of microseconds. */
    private static String micro(long millis) {
        return millis / 1000 + "." + String.format("%06d", millis % 1000 * 1000);
    }

    private static long millis(Object microText) {
        String[] parts = (microText + ".000").split("\\.");
        return Long.parseLong(parts[0]) * 1000 + Long.parseLong((parts[1] + "000").substring(0, 3));
    }

    /** Stores the caller's read marker of one kind for the calendar and answers its time. */
    private static Handler readMarker(String kind) {
        return c -> {
            Object calendarId = c.var("calendar_id");
            long time = c.body.has("timestamp") ? millis(c.body.get("timestamp")) : now();
            JSONObject marker = find("read_marker", "calendar_id", calendarId, "user_id", c.userId(), "kind", kind);
            if (marker == null) {
                table("read_marker").add(marker = obj("calendar_id", calendarId, "user_id", c.userId(), "kind", kind));
            }
            marker.put("timestamp", time);
            return obj("timestamp", micro(time));
        };
    }

    private static long markerTime(Object calendarId, Object userId, String kind) {
        JSONObject marker = find("read_marker", "calendar_id", calendarId, "user_id", userId, "kind", kind);
        return marker == null ? 0 : marker.optLong("timestamp");
    }

    /** The calendar's unread counts for the caller, from the read markers and what changed since. */
    private static JSONObject readMarkers(Call c) throws JSONException {
        Object calendarId = c.var("calendar_id");
        long latestActivity = 0;
        for (JSONObject a : select("event_activity", map("calendar_id", calendarId))) {
            latestActivity = Math.max(latestActivity, a.getLong("updated_at"));
        }
        long latestReaction = 0;
        for (JSONObject r : select("reaction", map("calendar_id", calendarId))) {
            latestReaction = Math.max(latestReaction, r.getLong("created_at"));
        }
        long seen = markerTime(calendarId, c.userId(), "calendar");
        JSONArray userIds = new JSONArray();
        int unread = 0;
        for (JSONObject e : select("event", map("calendar_id", calendarId))) {
            if (e.getLong("updated_at") > seen && !same(e.get("author_id"), c.userId())) {
                unread++;
                userIds.put(e.get("author_id"));
            }
        }
        long mediaSeen = markerTime(calendarId, c.userId(), "media_content");
        int media = 0;
        for (JSONObject m : select("media_content", map("calendar_id", calendarId))) {
            media += m.getLong("created_at") > mediaSeen ? 1 : 0;
        }
        return obj("read_marker", obj("calendar_id", calendarId,
            "activity", obj("timestamp", micro(markerTime(calendarId, c.userId(), "activity")),
                "latest_activity_updated_at", micro(latestActivity)),
            "reaction", obj("latest_reaction_created_at", micro(latestReaction)),
            "calendar", obj("unread_count", unread, "user_ids", userIds),
            "media_content", obj("unread_count", media)));
    }

    /**
     * The activity feed: events of the asked calendars with their activities and reactions, and
     * the album activities (the calendars' media contents grouped by the upload, "activity_uuid",
     * they came in), each newest first.
     */
    private static JSONObject latestActivities(Call c) throws JSONException {
        JSONArray ids = c.body.optJSONArray("calendar_ids");
        List<JSONObject> events = new ArrayList<>();
        Map<String, JSONObject> albums = new LinkedHashMap<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (member(ids.get(i), c.userId()) == null) {
                continue;
            }
            for (JSONObject m : select("media_content", map("calendar_id", ids.get(i)))) {
                JSONObject album = albums.get(m.optString("activity_uuid"));
                if (album == null) {
                    album = obj("calendar_id", m.get("calendar_id"), "uuid", m.optString("activity_uuid"),
                        "user_id", m.get("user_id"), "action_type", m.optInt("action_type", 0),
                        "media_contents", new JSONArray(), "media_content_count", 0,
                        "created_at", m.get("created_at"), "updated_at", m.get("updated_at"));
                    albums.put(m.optString("activity_uuid"), album);
                }
                album.getJSONArray("media_contents").put(m);
                album.put("media_content_count", album.getInt("media_content_count") + 1)
                    .put("updated_at", Math.max(album.getLong("updated_at"), m.getLong("updated_at")));
            }
            for (JSONObject event : select("event", map("calendar_id", ids.get(i)))) {
                Map<String, Object> ofEvent = map("calendar_id", event.get("calendar_id"), "event_id", event.get("id"));
                JSONArray activities = new JSONArray();
                long latest = 0;
                for (JSONObject a : select("event_activity", ofEvent)) {
                    latest = Math.max(latest, a.getLong("updated_at"));
                    activities.put(feedActivity(a));
                }
                events.add(copy(event).put("activities", activities)
                    .put("event_reactions", new JSONArray(select("reaction", ofEvent))).put("latest", latest));
            }
        }
        events.sort((a, b) -> Long.compare(b.optLong("latest"), a.optLong("latest")));
        JSONArray out = new JSONArray();
        for (JSONObject e : events) {
            e.remove("latest");
            out.put(e);
        }
        List<JSONObject> uploads = new ArrayList<>(albums.values());
        uploads.sort((a, b) -> Long.compare(b.optLong("updated_at"), a.optLong("updated_at")));
        return obj("events", out, "activities", new JSONArray(uploads));
    }

    /**
     * An event activity as the feed lists it (ActivityResponse): its kind (OvenEventActivityType:
     * comment, create, edit, like, delete) as the feed's status (EventActivityType; an edit names
     * no field, so it has none) and the reactions to it.
     */
    private static JSONObject feedActivity(JSONObject a) throws JSONException {
        int[] status = {0, 1, -1, 16, 15};
        int type = a.optInt("type");
        JSONArray reactions = new JSONArray();
        for (JSONObject r : select("reaction", map("event_id", a.get("event_id"), "activity_id", a.get("id")))) {
            if (r.isNull("deactivated_at")) {
                reactions.put(r);
            }
        }
        return obj("activity_id", a.get("id"), "user_id", a.get("author_id"), "updated_at", a.get("updated_at"),
            "status", type < status.length && status[type] >= 0 ? new JSONArray().put(status[type]) : new JSONArray(),
            "reactions", reactions);
    }

    // ---------------------------------------------------------------- chat

    private static JSONObject chatMessage(Call c, String type, JSONObject content) throws JSONException {
        long time = now();
        JSONObject message = obj("id", nextId(), "calendar_id", c.var("calendar_id"), "user_id", c.userId(),
            "user_type", "User", "msg_type", type, "content", content, "timestamp", micro(time), "created_at", time);
        table("chat_message").add(message);
        return obj("message", message);
    }

    /** Messages between "oldest" and "latest" (MicroTimestamp text), newest first, "limit" of them. */
    private static JSONObject chatMessages(Call c) throws JSONException {
        long oldest = c.body.has("oldest") ? millis(c.body.get("oldest")) : Long.MIN_VALUE;
        long latest = c.body.has("latest") ? millis(c.body.get("latest")) : Long.MAX_VALUE;
        boolean inclusive = c.body.optBoolean("inclusive");
        int limit = c.body.optInt("limit", 50);
        List<JSONObject> rows = select("chat_message", map("calendar_id", c.var("calendar_id")));
        rows.sort((a, b) -> Long.compare(b.optLong("created_at"), a.optLong("created_at")));
        JSONArray out = new JSONArray();
        boolean next = false;
        for (JSONObject m : rows) {
            long t = m.getLong("created_at");
            if (inclusive ? t >= oldest && t <= latest : t > oldest && t < latest) {
                if (out.length() == limit) {
                    next = true;
                    break;
                }
                out.put(m);
            }
        }
        return obj("messages", out, "next", next);
    }

    private static JSONObject chatImages(Call c) throws JSONException {
        JSONArray keys = c.body.getJSONArray("keys");
        JSONArray images = new JSONArray();
        for (int i = 0; i < keys.length(); i++) {
            JSONObject file = FILES.get(keys.getString(i));
            if (file == null) {
                return new JSONObject();
            }
            String url = c.base + FILE_PATH + keys.getString(i);
            Object width = file.opt("width");
            Object height = file.opt("height");
            images.put(obj("original", obj("url", url, "width", width, "height", height),
                "thumbnail", obj("url", url, "width", width, "height", height)));
        }
        return chatMessage(c, "images", obj("urls", images));
    }

    // ---------------------------------------------------------------- public calendars and public events

    /** The managers' terms version this server offers (term_agreements). */
    private static final int MANAGER_TERMS_VERSION = 1;

    private static final String[] LINKS = {"web", "twitter", "facebook", "instagram", "youtube", "line", "tiktok"};

    /** The caller's role in a public calendar: "manager", "subscriber" or "none" (CyraNixEntity.Role). */
    private static String role(Object publicCalendarId, Call c) throws JSONException {
        if (c.user == null) {
            return "none";
        }
        if (find("public_calendar_manager", "public_calendar_id", publicCalendarId, "user_id", c.userId()) != null) {
            return "manager";
        }
        boolean follows = find("public_calendar_subscription", "public_calendar_id", publicCalendarId,
            "user_id", c.userId()) != null;
        return follows ? "subscriber" : "none";
    }

    /** A public calendar as NorroTiaResponse reads it. */
    private static JSONObject publicCalendar(JSONObject row, Call c) throws JSONException {
        Object id = row.get("id");
        JSONObject links = new JSONObject();
        for (String link : LINKS) {
            String url = row.optString(link + "_url");
            links.put(link, row.isNull(link + "_url") || url.isEmpty() ? JSONObject.NULL : url);
        }
        String cover = row.isNull("cover_file") ? null : c.base + FILE_PATH + row.getString("cover_file");
        JSONObject v = without(row, "cover_file", "web_url", "twitter_url", "facebook_url", "instagram_url",
            "youtube_url", "line_url", "tiktok_url", "color");
        JSONObject seen = c.user == null ? null
            : find("public_calendar_mark", "public_calendar_id", id, "user_id", c.userId());
        long lastPost = lastPosted(id);
        Map<String, Object> ofCalendar = map("public_calendar_id", id);
        JSONObject coverImage = cover == null ? null : obj("url", cover, "thumbnail_url", cover);
        return v.put("images", obj("cover", coverImage, "icon", null))
            .put("links", links).put("role", role(id, c))
            .put("url", c.base + "/public_calendars/" + row.get("alias_code"))
            .put("subscription_count", select("public_calendar_subscription", ofCalendar).size())
            .put("badge", false).put("latest_events_badge", lastPost > (seen == null ? 0 : seen.getLong("at")))
            .put("public_calendar_labels", new JSONArray(select("public_calendar_label", ofCalendar)));
    }

    /** When the public calendar's latest event was posted (0: none yet). */
    private static long lastPosted(Object publicCalendarId) throws JSONException {
        long lastPost = 0;
        for (JSONObject e : select("public_event", map("public_calendar_id", publicCalendarId))) {
            lastPost = Math.max(lastPost, e.getLong("created_at"));
        }
        return lastPost;
    }

    /** The images kept for the path's widget, each with the URL that its file is served at. */
    private static JSONArray widgetImages(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray images = widget(c).optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            out.put(without(image, "image_file").put("image_url", c.base + FILE_PATH + image.getString("image_file")));
        }
        return out;
    }

    /** The widget of the path's public calendar and uuid (sent with or without its dashes). */
    private static JSONObject widget(Call c) throws JSONException {
        for (JSONObject w : select("public_calendar_widget", map("public_calendar_id", c.var("public_calendar_id")))) {
            if (w.getString("uuid").replace("-", "").equals(String.valueOf(c.var("uuid")).replace("-", ""))) {
                return without(w, "public_calendar_id");
            }
        }
        throw new ApiError(404, -1, "public_calendar_widget not found");
    }

    /** One public calendar as NorroTiaSingleResponse reads it. */
    private static JSONObject single(JSONObject row, Call c) throws JSONException {
        return obj("public_calendar", publicCalendar(row, c));
    }

    /**
     * The older form of a public calendar (the older model, NorroTia, needs its color, and its last post's time
     * with its badge): the color that it was sent, else its default label's.
     */
    private static JSONObject olderPublicCalendar(Call c) throws JSONException {
        return obj("public_calendar", olderPublicCalendar(found("public_calendar", c.vars), c));
    }

    private static JSONObject olderPublicCalendar(JSONObject row, Call c) throws JSONException {
        JSONObject label = find("public_calendar_label", "public_calendar_id", row.get("id"), "label_id", 1L);
        Object color = row.has("color") ? row.get("color") : label == null ? null : label.get("color");
        return publicCalendar(row, c).put("color", color).put("last_posted_at", lastPosted(row.get("id")));
    }

    /** A calendar's connection to a public calendar, with the public calendar in the older form (NorroTiaConnection). */
    private static JSONObject publicCalendarConnection(JSONObject row, Call c) throws JSONException {
        return obj("id", row.get("id"), "calendar_id", row.get("calendar_id"), "label_id", row.get("label_id"),
            "created_at", row.get("created_at"),
            "public_calendar", olderPublicCalendar(found("public_calendar", map("id", row.get("public_calendar_id"))), c));
    }

    private static void calendarMember(Call c) throws JSONException {
        if (member(c.var("calendar_id"), c.userId()) == null) {
            throw new ApiError(403, -425, "not a member of this calendar");
        }
    }

    /** A user as NorroTiaManagerResponse reads a public calendar's manager or inviter. */
    private static JSONObject publicCalendarManager(Object userId, Object since) throws JSONException {
        JSONObject user = find("user", "id", userId);
        JSONObject u = user == null ? new JSONObject() : user;
        return obj("id", userId, "uuid", u.optString("uuid"), "type", u.optInt("type"), "name", u.opt("name"),
            "badge_type", u.optInt("badge_type"), "badge", u.opt("badge"), "birthday", u.opt("birthday"),
            "shows_birthday", u.optBoolean("shows_birthday"), "one_word", u.opt("one_word"),
            "deactivated_at", u.opt("deactivated_at"), "updated_at", u.opt("updated_at"), "created_at", since);
    }

    private static JSONObject createPublicCalendar(Call c) throws JSONException {
        JSONObject sent = c.fields("public_calendar");
        if (find("public_calendar", "alias_code", sent.optString("alias_code")) != null) {
            throw new ApiError(400, -431, "alias code taken");
        }
        JSONObject row = insert("public_calendar", c, sent);
        table("public_calendar_manager").add(obj("public_calendar_id", row.get("id"), "user_id", c.userId(),
            "created_at", row.get("created_at")));
        for (int i = 0; i < LABEL_COLORS.length; i++) {
            table("public_calendar_label").add(obj("label_id", i + 1L, "public_calendar_id", row.get("id"), "name", "",
                "color", LABEL_COLORS[i], "order", i, "updated_at", row.get("created_at"), "created_at", row.get("created_at")));
        }
        return single(row, c);
    }

    private static JSONObject managed(Call c) throws JSONException {
        JSONObject row = found("public_calendar", map("id", c.var("public_calendar_id")));
        if (!role(row.get("id"), c).equals("manager")) {
            throw new ApiError(403, -429, "not a manager of this public calendar");
        }
        return row;
    }

    /** A public event as AppPublicEventResponse reads it. */
    private static JSONObject publicEvent(JSONObject row, Call c) throws JSONException {
        Object labelId = row.opt("public_calendar_label_id");
        JSONObject label = find("public_calendar_label", "public_calendar_id", row.get("public_calendar_id"),
            "label_id", labelId == null ? 1 : labelId);
        return copy(row).put("url", c.base + "/public_events/" + row.get("id")).put("publish_at", row.get("created_at"))
            .put("public_calendar_label", label == null ? new JSONObject() : label)
            .put("interest_count", interests(row.get("id")));
    }

    private static int interests(Object publicEventId) {
        int count = 0;
        for (JSONObject row : select("public_event_interest", map("public_event_id", publicEventId))) {
            count += row.isNull("deactivated_at") ? 1 : 0;
        }
        return count;
    }

    private static JSONObject publicEvents(Call c, List<JSONObject> rows) throws JSONException {
        long from = c.body.optLong("from", Long.MIN_VALUE);
        long to = c.body.optLong("to", Long.MAX_VALUE);
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            if (row.isNull("deactivated_at") && row.getLong("start_at") <= to && row.getLong("end_at") >= from) {
                out.put(publicEvent(row, c));
            }
        }
        return obj("public_events", out, "paging", obj("next", false));
    }

    private static Handler publicEventWrite(boolean create, boolean copyOf) {
        return c -> {
            managed(c);
            JSONObject sent = c.fields("public_event");
            JSONObject row;
            if (create) {
                if (copyOf) {
                    sent = update(without(found("public_event", c.vars), "id", "created_at", "updated_at"), sent);
                }
                Call as = new Call("POST", "", null, null);
                as.user = c.user;
                as.vars.put("public_calendar_id", c.var("public_calendar_id"));
                row = insert("public_event", as, sent.put("id", UUID.randomUUID().toString()));
            } else {
                row = update(found("public_event", c.vars), sent);
                fill("public_event", row);
            }
            return obj("public_event", publicEvent(row, c));
        };
    }

    /** Keeps a new authorization code for the sent request and answers its redirect URI carrying it (and the state). */
    private static JSONObject oauthRedirect(Call c) throws JSONException {
        String code = insert("oauth_code", c, new JSONObject(c.body.toString()).put("code", token())).getString("code");
        String uri = c.body.getString("redirect_uri");
        uri += (uri.contains("?") ? "&" : "?") + "code=" + code;
        if (c.body.has("state")) {
            uri += "&state=" + java.net.URLEncoder.encode(c.body.getString("state"), StandardCharsets.UTF_8);
        }
        return obj("status", "redirect", "redirect_uri", uri);
    }

    // ---------------------------------------------------------------- batch

    private static JSONObject batch(Call c) throws JSONException {
        JSONArray ops = c.body.getJSONArray("ops");
        JSONArray results = new JSONArray();
        for (int i = 0; i < ops.length(); i++) {
            JSONObject op = ops.getJSONObject(i);
            // An operation names its request by path, or by whole URL (ReadMarkerRepositoryImpl).
            String[] url = op.getString("url").replaceFirst("^https?://[^/]+", "").split("\\?", 2);
            JSONObject params = op.optJSONObject("params");
            Call sub = new Call(op.getString("method").toUpperCase(), withoutHost(url[0]), c.session,
                params == null ? null : copy(params));
            query(sub.body, url.length > 1 ? url[1] : null);
            sub.base = c.base;
            Object[] result = dispatch(sub);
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
        // Facebook (FacebookSignUpRequest, FacebookSignInRequest, FacebookConnectRequest,
        // FacebookDisconnectRequest): fb_auth {uid, access_token} is kept; an account is found by its uid.
        open("POST", "/v1/auth/facebook/signup", c -> {
            JSONObject device = c.body.optJSONObject("device");
            JSONObject user = newUser(c, device);
            JSONObject auth = addFacebook(user.get("id"), c.body.getJSONObject("fb_auth"));
            return signedIn(user, device).put("facebook_auth", facebookAuth(auth));
        });
        open("POST", "/v1/auth/facebook/signin", c -> {
            JSONObject sent = c.body.getJSONObject("fb_auth");
            JSONObject auth = find("facebook_auth", "uid", sent.getString("uid"));
            if (auth == null) {
                throw new ApiError(400, -708, "facebook account not connected");
            }
            auth.put("access_token", sent.getString("access_token"));
            JSONObject user = found("user", map("id", auth.get("user_id")));
            return signedIn(user, c.body.optJSONObject("device")).put("facebook_auth", facebookAuth(auth));
        });
        // Apple (AppleSignUpRequest, AppleSignInRequest, AppleConnectRequest, AppleDisconnectRequest):
        // apple_auth {code, id_token, name} is kept; an account is found by the id token's subject.
        open("POST", "/v1/auth/apple/signup", c -> {
            JSONObject device = c.body.optJSONObject("device");
            JSONObject user = newUser(c, device);
            JSONObject auth = addApple(user.get("id"), c.body.getJSONObject("apple_auth"));
            user.put("name", auth.getString("name"));
            return signedIn(user, device).put("apple_auth", appleAuth(auth));
        });
        open("POST", "/v1/auth/apple/signin", c -> {
            JSONObject sent = c.body.getJSONObject("apple_auth");
            JSONObject auth = find("apple_auth", "uid", appleSubject(sent.getString("id_token")));
            if (auth == null) {
                throw new ApiError(400, -708, "apple account not connected");
            }
            auth.put("code", sent.getString("code"));
            auth.put("id_token", sent.getString("id_token"));
            JSONObject user = found("user", map("id", auth.get("user_id")));
            return signedIn(user, c.body.optJSONObject("device")).put("apple_auth", appleAuth(auth));
        });
        open("POST", "/v2/auth/email/signin", ApiStubServer::emailSignIn);
        open("POST", "/v2/sessions/refresh", c -> {
            JSONObject old = find("session", "refresh_token", c.body.optString("refresh_token"));
            if (old == null) {
                throw new ApiError(401, -402, "invalid refresh token");
            }
            // The keys given out before for this refresh token expire with the new one.
            for (JSONObject session : select("session", map("refresh_token", old.get("refresh_token")))) {
                session.put("expired_at", now());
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
        route("PUT", "/v1/user/device", ApiStubServer::putDevice);
        route("DELETE", "/v1/user/device", c -> {
            c.user.remove("device");
            return new JSONObject();
        });
        route("GET", "/v1/auths", c -> {
            JSONObject auth = find("email_auth", "user_id", c.userId());
            JSONObject facebook = find("facebook_auth", "user_id", c.userId());
            JSONObject apple = find("apple_auth", "user_id", c.userId());
            return obj("auths", obj("email", auth == null ? new JSONObject() : emailAuth(auth),
                "facebook", facebook == null ? new JSONObject() : facebookAuth(facebook),
                "apple", apple == null ? new JSONObject() : appleAuth(apple)));
        });
        route("POST", "/v1/auth/facebook/connect", c ->
            obj("facebook_auth", facebookAuth(addFacebook(c.userId(), c.body.getJSONObject("fb_auth")))));
        route("DELETE", "/v1/auth/facebook/disconnect", c -> {
            table("facebook_auth").removeAll(select("facebook_auth", map("user_id", c.userId())));
            return new JSONObject();
        });
        route("POST", "/v1/auth/apple/connect", c ->
            obj("apple_auth", appleAuth(addApple(c.userId(), c.body.getJSONObject("apple_auth")))));
        route("DELETE", "/v1/auth/apple/disconnect", c -> {
            table("apple_auth").removeAll(select("apple_auth", map("user_id", c.userId())));
            return new JSONObject();
        });
        route("POST", "/v1/auth/email/registration", c ->
            obj("auth", emailAuth(addEmail(c.userId(), c.body.getString("uid"), c.body.getString("password")))));
        route("GET", "/v1/auth/email/token/send", c ->
            obj("auth", emailAuth(found("email_auth", map("user_id", c.userId())))));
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
        // The AI image completion (ImageCompletionRemoteDataSource): no model reads images here,
        // so the image is kept and no event is found in it.
        route("POST", "/v1/ai/image_completion", c -> {
            table("image_completion").add(obj("user_id", c.userId(), "request", c.body, "created_at", now()));
            return obj("events", new JSONArray());
        });
        // The AI assist of an event (api.endpoints.ApiEndpoint, whose paths are guesses): the request
        // is kept, and the checklist comes from the stored event through checklistFor, a plain
        // stand-in for the outside AI model.
        String aiAssist = "/v1/calendars/{calendar_id}/events/{event_id}/ai_assist";
        for (String path : new String[] {aiAssist + "/categories/{category}/related_info", aiAssist + "/moving_checklists"}) {
            route("GET", path, c -> {
                insert("ai_assist_request", c, new JSONObject());
                return obj("checklist", checklistFor(found("event", map("calendar_id", c.var("calendar_id"), "id", c.var("event_id")))));
            });
        }

        // Calendars, members and labels.
        route("POST", "/v1/calendar", ApiStubServer::createCalendar);
        route("GET", "/v1/calendars", ApiStubServer::myCalendars);
        route("GET", "/v1/calendar/{id}", c -> {
            if (member(c.var("id"), c.userId()) == null) {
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
            update(member(c.var("calendar_id"), c.userId()), obj("marked_at", clock));
            return new JSONObject();
        });
        route("GET", "/v1/calendar/{calendar_id}/users", list("calendar_user", "calendar_users", false));
        route("DELETE", "/v1/calendar/{calendar_id}/user/{id}", delete("calendar_user", "calendar_user"));
        route("GET", "/v1/calendar/{calendar_id}/user/profile", c ->
            obj("calendar_user_profile", calendarUser(member(c.var("calendar_id"), c.userId()))));
        route("PUT", "/v1/calendar/{calendar_id}/user/profile", c -> {
            JSONObject m = member(c.var("calendar_id"), c.userId());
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
        // Friends invited to a shared event (InvitedAttendeesPostRequest): they join its attendees.
        route("POST", "/v1/calendar/{calendar_id}/event/{id}/invited_attendees", c -> {
            JSONObject event = found("event", map("calendar_id", c.var("calendar_id"), "id", c.var("id")));
            JSONArray ids = event.optJSONArray("attendees") == null ? new JSONArray() : event.getJSONArray("attendees");
            JSONArray invited = c.body.getJSONArray("user_ids");
            for (int i = 0; i < invited.length(); i++) {
                boolean known = false;
                for (int j = 0; j < ids.length(); j++) {
                    known |= same(ids.get(j), invited.get(i));
                }
                if (!known) {
                    ids.put(invited.get(i));
                }
            }
            event.put("attendees", ids);
            event.put("updated_at", now());
            return obj("event", event);
        });

        // Comments and other event activities.
        String activity = "/v1/calendar/{calendar_id}/event/{event_id}/activity";
        route("POST", activity, create("event_activity", "event_activity"));
        route("PUT", activity + "/{id}", change("event_activity", "event_activity"));
        route("DELETE", activity + "/{id}", delete("event_activity", "event_activity"));
        route("GET", "/v1/calendar/{calendar_id}/events/activities", list("event_activity", "event_activities", false));
        route("GET", "/v1/calendar/{calendar_id}/events/activities/actives",
            list("event_activity", "event_activities", true));

        // Friends (FriendRequestsPostRequest, FriendRequestsDeleteRequest, FriendRequestsAcceptRequest,
        // FriendRequestsDeclineRequest, FriendsDeleteRequest; a path's id is the other user's): a request
        // from one user to another stays until it is cancelled, declined or accepted; an accepted one
        // makes the two friends, until either removes the other.
        route("POST", "/v1/friend_requests", c -> {
            JSONObject user = found("user", map("id", c.body.get("user_id")));
            table("friend_request").removeAll(select("friend_request", map("from_id", c.userId(), "to_id", user.get("id"))));
            table("friend_request").add(obj("from_id", c.userId(), "to_id", user.get("id"), "created_at", now()));
            return obj("friend", without(user, "device", "uuid").put("friend_status", 2));
        });
        route("DELETE", "/v1/friend_requests/{id}", c -> {
            table("friend_request").remove(found("friend_request", map("from_id", c.userId(), "to_id", c.var("id"))));
            return new JSONObject();
        });
        route("PUT", "/v1/friend_requests/{id}/decline", c -> {
            table("friend_request").remove(found("friend_request", map("from_id", c.var("id"), "to_id", c.userId())));
            return new JSONObject();
        });
        route("PUT", "/v1/friend_requests/{id}/accept", c -> {
            table("friend_request").remove(found("friend_request", map("from_id", c.var("id"), "to_id", c.userId())));
            table("friend").add(obj("user_id", c.userId(), "friend_id", c.var("id")));
            table("friend").add(obj("user_id", c.var("id"), "friend_id", c.userId()));
            return new JSONObject();
        });
        // FriendsGetRequest, FriendsActivesGetRequest: the caller's friends (friend_status 1), the users the
        // caller asked (2) and those who asked the caller (3), each time all of them.
        Handler friends = c -> {
            JSONArray out = new JSONArray();
            for (JSONObject f : select("friend", map("user_id", c.userId()))) {
                out.put(without(found("user", map("id", f.get("friend_id"))), "device", "uuid").put("friend_status", 1));
            }
            for (JSONObject r : select("friend_request", map("from_id", c.userId()))) {
                out.put(without(found("user", map("id", r.get("to_id"))), "device", "uuid").put("friend_status", 2));
            }
            for (JSONObject r : select("friend_request", map("to_id", c.userId()))) {
                out.put(without(found("user", map("id", r.get("from_id"))), "device", "uuid").put("friend_status", 3));
            }
            return obj("friends", out, "since", now(), "chunk", false);
        };
        route("GET", "/v1/friends", friends);
        route("GET", "/v1/friends/actives", friends);
        route("DELETE", "/v1/friends/{id}", c -> {
            found("friend", map("user_id", c.userId(), "friend_id", c.var("id")));
            table("friend").removeAll(select("friend", map("user_id", c.userId(), "friend_id", c.var("id"))));
            table("friend").removeAll(select("friend", map("user_id", c.var("id"), "friend_id", c.userId())));
            return new JSONObject();
        });
        // Invitations (CalendarSignatureRequest, CalendarInviteRequest, CalendarInviteAcceptRequest).
        route("GET", "/v1/calendar/{calendar_id}/invite/signature", c -> {
            JSONObject invite = find("invitation", "calendar_id", c.var("calendar_id"), "author_id", c.userId());
            if (invite == null || invite.getLong("expire_date") < clock) {
                String signature = token();
                invite = insert("invitation", c, obj("id", signature, "signature", signature,
                    "url", c.base + "/p/" + signature, "expire_date", now() + 30 * DAY));
            }
            return invite;
        });
        route("GET", "/v1/calendar/invite/{signature}", c -> {
            JSONObject invite = found("invitation", c.vars);
            if (invite.getLong("expire_date") < clock) {
                throw new ApiError(400, -410, "signature expired");
            }
            JSONObject inviter = member(invite.get("calendar_id"), invite.get("author_id"));
            return obj("calendar", found("calendar", map("id", invite.get("calendar_id"))),
                "invitee_user", inviter == null ? null : calendarUser(inviter));
        });
        route("POST", "/v1/calendar/invite/{signature}/accept", c -> {
            JSONObject invite = found("invitation", c.vars);
            Object calendarId = invite.get("calendar_id");
            JSONObject m = member(calendarId, c.userId());
            if (m == null) {
                m = join(calendarId, c);
            }
            JSONObject profile = without(c.body, "overwrites_profile");
            update(m, obj("calendar_profile", c.body.optBoolean("overwrites_profile"), "profile", profile));
            return obj("calendar", view("calendar", found("calendar", map("id", calendarId)), c));
        });

        // Reactions to comments, the activity feed and read markers (ReactionApi,
        // LatestActivitiesFetcher, ReadMarkerEndpoints, CalendarReadMarkersApiUrls).
        route("POST", "/v1/calendars/{calendar_id}/events/{event_id}/activities/{activity_id}/reactions", c ->
            obj("reaction", insert("reaction", c, c.fields("reaction").put("user_id", c.userId()))));
        route("DELETE", "/v1/calendars/{calendar_id}/events/{event_id}/activities/{activity_id}/reactions/{id}", c -> {
            deactivate(found("reaction", c.vars));
            return new JSONObject();
        });
        route("GET", "/v1/calendars/{calendar_id}/reactions", list("reaction", "reactions", false));
        route("GET", "/v1/calendars/activities/latest", ApiStubServer::latestActivities);
        // The album's media contents (MediaContentEndpoint); "activity_uuid" keeps those of one
        // upload (GetMediaContentActivityContentRequest).
        route("GET", "/v1/calendars/{calendar_id}/media_contents", c -> {
            List<JSONObject> rows = select("media_content", c.vars);
            String upload = c.body.optString("activity_uuid").replace("-", "");
            rows.removeIf(m -> !upload.isEmpty() && !m.optString("activity_uuid").replace("-", "").equals(upload)
                || m.has("object_key") && !FILES.containsKey(m.optString("object_key")));
            return rows("media_contents", rows, c, "media_content", false);
        });
        // One album upload (UploadToAlbumWorker): a media content and a presigned post per file;
        // the album lists a media content once its file is uploaded.
        route("POST", "/v1/calendars/{calendar_id}/media_contents/presigned_urls", c -> {
            JSONArray files = c.body.getJSONArray("files");
            JSONArray out = new JSONArray();
            String upload = token();
            for (int i = 0; i < files.length(); i++) {
                JSONObject f = files.getJSONObject(i);
                String uuid = UUID.randomUUID().toString();
                String key = "media_contents/" + uuid + "/" + f.getString("filename");
                long time = now();
                insert("media_content", c, obj("uuid", uuid, "object_key", key, "activity_uuid", upload, "media_type", "image",
                    "media_id", f.opt("media_id"), "url", c.base + FILE_PATH + key, "thumbnail_url", c.base + FILE_PATH + key,
                    "width", 0, "height", 0, "user_id", c.userId(), "taken_at", f.optLong("taken_at", time),
                    "location_lat", f.opt("location_lat"), "location_lon", f.opt("location_lon"), "deactivated_at", null));
                out.put(obj("request_id", f.get("request_id"), "filename", f.get("filename"), "uuid", uuid,
                    "presigned_post", presignedPost(c, key)));
            }
            return obj("presigned_urls", out);
        });
        // The signed-URL parameters that the album appends to its media URLs, valid for a day.
        route("GET", "/v1/calendars/{calendar_id}/media_contents/signature", c -> obj("calendar_id", c.var("calendar_id"),
            "signature", token(), "policy", token(), "key_pair_id", token(), "expire_at", now() + DAY));
        route("DELETE", "/v1/calendars/{calendar_id}/media_contents/{uuid}", c -> {
            for (JSONObject m : select("media_content", map("calendar_id", c.var("calendar_id")))) {
                if (m.getString("uuid").replace("-", "").equals(String.valueOf(c.var("uuid")).replace("-", ""))) {
                    deactivate(m);
                }
            }
            return new JSONObject();
        });
        route("GET", "/v1/calendars/{calendar_id}/read_markers", ApiStubServer::readMarkers);
        route("PUT", "/v1/calendars/{calendar_id}/calendar_read_markers", readMarker("calendar"));
        route("PUT", "/v1/calendars/{calendar_id}/activity_read_markers/latest", readMarker("activity"));
        route("POST", "/v1/calendars/{calendar_id}/activity_read_markers/me", readMarker("activity"));
        route("PUT", "/v1/calendars/{calendar_id}/media_content_read_markers", readMarker("media_content"));

        // Chat (chat host: ChatMessageRequest, CalendarChatMessagesRequest, ChatImages*Request,
        // ChatReadMarkersRequest).
        route("POST", "/v1/calendars/{calendar_id}/messages", c -> {
            JSONObject message = c.body.getJSONObject("message");
            return chatMessage(c, message.optString("msg_type", "message"), message.optJSONObject("content"));
        });
        route("GET", "/v2/calendars/{calendar_id}/messages", ApiStubServer::chatMessages);
        route("POST", "/v1/calendars/{calendar_id}/messages/images/presigned_posts", c -> {
            JSONArray names = c.body.getJSONArray("filenames");
            JSONArray posts = new JSONArray();
            for (int i = 0; i < names.length(); i++) {
                String key = "chat/" + c.var("calendar_id") + "/" + UUID.randomUUID() + "/" + names.getString(i);
                posts.put(obj("filename", names.getString(i), "presigned_post", presignedPost(c, key)));
            }
            return obj("presigned_posts", posts);
        });
        route("POST", "/v1/calendars/{calendar_id}/messages/images", ApiStubServer::chatImages);
        route("POST", "/v1/calendars/{calendar_id}/chat_read_markers/me", readMarker("chat"));
        route("GET", "/v1/calendars/{calendar_id}/read_markers/others", c -> {
            JSONArray out = new JSONArray();
            Map<String, Object> chatMarkers = map("calendar_id", c.var("calendar_id"), "kind", "chat");
            for (JSONObject marker : select("read_marker", chatMarkers)) {
                if (!same(marker.get("user_id"), c.userId())) {
                    out.put(obj("calendar_id", marker.get("calendar_id"), "user_id", marker.get("user_id"),
                        "timestamp", micro(marker.getLong("timestamp")),
                        "activity_timestamp", micro(markerTime(marker.get("calendar_id"), marker.get("user_id"), "activity"))));
                }
            }
            return obj("read_markers", out);
        });

        // Event files (PresignedUrlRequest, the presigned upload, EventAttachmentFilesRequest).
        route("POST", "/v1/events/files/presigned_urls", c -> {
            String uuid = UUID.randomUUID().toString();
            String key = "event_files/" + uuid + "/" + c.body.getString("original_file_name");
            insert("event_file", c, obj("uuid", uuid, "object_key", key,
                "original_file_name", c.body.get("original_file_name")));
            return obj("uuid", uuid, "presigned_post", presignedPost(c, key));
        });
        open("POST", "/uploads", c -> {
            String key = c.body.getString("key");
            JSONObject file = c.files.isEmpty() ? null : FILES.remove(c.files.get(0).getString("object_key"));
            if (file == null) {
                throw new ApiError(400, -601, "no file");
            }
            FILES.put(key, file.put("width", c.files.get(0).get("width")).put("height", c.files.get(0).get("height")));
            return new JSONObject();
        });
        route("POST", "/v1/calendar/{calendar_id}/event/{id}/files", c -> {
            JSONArray files = found("event", c.vars).getJSONArray("files");
            JSONArray out = new JSONArray();
            for (int i = 0; i < files.length(); i++) {
                JSONObject f = files.getJSONObject(i);
                String key = found("event_file", map("uuid", f.get("uuid"))).getString("object_key");
                out.put(copy(f).put("status", "url_fetched").put("presigned_url", c.base + FILE_PATH + key)
                    .put("presigned_thumbnail_url", JSONObject.NULL));
            }
            return obj("files", out);
        });

        // Pins, stickers, members who have no account, relationships and anniversaries.
        route("PUT", "/v1/calendar/{calendar_id}/events/pins", c -> {
            JSONArray pins = c.body.getJSONArray("events");
            JSONArray out = new JSONArray();
            for (int i = 0; i < pins.length(); i++) {
                JSONObject pin = pins.getJSONObject(i);
                JSONObject event = found("event", map("calendar_id", c.var("calendar_id"), "id", pin.get("event_id")));
                out.put(update(event, obj("pinned_at", pin.opt("pinned_at"))));
            }
            return obj("events", out);
        });
        route("GET", "/v1/stickers", c -> obj("sticker_categories", new JSONArray(table("sticker_category"))));
        // StickerEndpoints asks for the config without the session (useDeviceToken = false).
        open("GET", "/v1/stickers/config", c -> first("sticker_config"));
        route("GET", "/v1/tta/configs", c -> first("tta_config"));
        route("PUT", "/v1/calendars/{calendar_id}/calendar_stickers/{date_on}", c -> {
            List<JSONObject> rows = select("calendar_sticker", c.vars);
            JSONObject row = rows.isEmpty() ? insert("calendar_sticker", c, new JSONObject()) : rows.get(0);
            Object stickerId = c.body.get("sticker_id");
            JSONObject sticker = null;
            for (JSONObject category : table("sticker_category")) {
                for (int i = 0; sticker == null && i < category.optJSONArray("stickers").length(); i++) {
                    JSONObject candidate = category.getJSONArray("stickers").getJSONObject(i);
                    sticker = same(candidate.get("id"), stickerId) ? candidate : null;
                }
            }
            row.remove("deactivated_at");
            return obj("calendar_sticker", update(row, obj("user_id", c.userId(),
                "sticker", sticker == null ? obj("id", stickerId) : sticker)));
        });
        route("DELETE", "/v1/calendars/{calendar_id}/calendar_stickers/{date_on}",
            delete("calendar_sticker", "calendar_sticker"));
        route("GET", "/v1/calendars/{calendar_id}/calendar_stickers", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject row : select("calendar_sticker", c.vars)) {
                String day = row.getString("date_on");
                if (day.compareTo(c.body.optString("from")) >= 0 && day.compareTo(c.body.optString("to", "~")) <= 0) {
                    out.put(row);
                }
            }
            return obj("calendar_stickers", out);
        });
        // Virtual members (WelroLioRequest: the account type and the member's properties; answered as
        // WelroLioResponse/WellaLorResponse, the properties beside the member's own fields).
        route("GET", "/v1/calendars/{calendar_id}/virtual_users", list("virtual_user", "calendar_virtual_users", true));
        route("POST", "/v1/calendars/{calendar_id}/virtual_users", c -> obj("calendar_virtual_user", view("virtual_user",
            written("virtual_user", insert("virtual_user", c, virtualUser(c.body).put("uuid", UUID.randomUUID().toString())),
                c, "create"), c)));
        route("PUT", "/v1/calendars/{calendar_id}/virtual_users/{id}", c -> obj("calendar_virtual_user", view("virtual_user",
            written("virtual_user", update(found("virtual_user", c.vars), virtualUser(c.body)), c, "update"), c)));
        route("DELETE", "/v1/calendars/{calendar_id}/virtual_users/{id}", delete("virtual_user", "calendar_virtual_user"));
        route("POST", "/v1/calendars/{calendar_id}/relationships", create("relationship", "relationship"));
        route("POST", "/v1/calendars/{calendar_id}/anniversaries", create("anniversary", "anniversary"));

        // What the app reports and the server only keeps: feedback, deletion reasons, plugin clicks,
        // devices, purchases; and the server's own lists, empty until something is stored there.
        for (String path : new String[] {"/v1/deletion_reasons", "/v1/depkpi_feedback", "/v1/depkpi_feedback/stages",
            "/v1/premium_nps_feedbacks", "/v1/tta/logs", "/v1/nps_feedback"}) {
            route("POST", path, c -> {
                insert(path.substring(4).replace('/', '_'), c, c.fields(""));
                return new JSONObject();
            });
        }
        route("PUT", "/v1/plugin_click_counts", c -> {
            insert("plugin_click_count", c, c.fields(""));
            return new JSONObject();
        });
        // OAuth authorization of a connected app (OAuthAuthorizeRequest, OAuthAuthorizeRequest2): the request
        // is answered with what it names; a grant is kept, and a granted app is sent back to its
        // redirect URI with a new code.
        route("GET", "/v1/oauth/authorize", c -> {
            if (find("oauth_grant", "author_id", c.userId(), "client_id", c.body.get("client_id"),
                "redirect_uri", c.body.get("redirect_uri")) != null) {
                return oauthRedirect(c);
            }
            JSONObject out = new JSONObject(c.body.toString());
            return out.put("status", "Pre-authorization").put("client_name", c.body.get("client_id"))
                .put("connect_listed", false).put("scope", new JSONArray());
        });
        route("POST", "/v1/oauth/authorize", c -> {
            insert("oauth_grant", c, obj("client_id", c.body.get("client_id"), "redirect_uri", c.body.get("redirect_uri")));
            return oauthRedirect(c);
        });
        // The user's connected apps (ConnectedAppsRequest, ConnectedAppDeleteRequest): each kept grant, named by its client.
        route("GET", "/v1/connect/installed/oauth_apps", c -> {
            JSONArray apps = new JSONArray();
            for (JSONObject grant : select("oauth_grant", map("author_id", c.userId()))) {
                apps.put(obj("id", grant.get("id"), "name", grant.get("client_id"), "connect_listed", false));
            }
            return obj("authorized_applications", apps);
        });
        route("DELETE", "/v1/connect/installed/oauth_apps/{id}", c -> {
            table("oauth_grant").remove(found("oauth_grant", map("id", c.vars.get("id"), "author_id", c.userId())));
            return new JSONObject();
        });
        route("PUT", "/v2/devices", ApiStubServer::putDevice);
        // The web host's files. The supported versions are the oldest app version codes that the premium plans and
        // public calendars work with (PremiumSupportedVersionResponse, AppNorroTiaSupportVersionResponse): this
        // build's, 1. The announcements are the admins' list (addAnnouncement) in the language (AnnouncementsResponse).
        open("GET", "/subscription/supported_versions.json", c -> obj("android", "1"));
        open("GET", "/public_calendar/supported_versions.json", c -> obj("android", obj("calendar", "1", "event", "1")));
        open("GET", "/intl/{language}/apps/newsroom/android/announcement.json", c -> {
            JSONArray announcements = new JSONArray();
            for (JSONObject a : select("announcement", map("language", c.var("language")))) {
                announcements.put(without(a, "language"));
            }
            return obj("announcements", announcements);
        });
        // The media API's news (news.NewsRepository): the seeded categories, and the published articles
        // (addNewsArticle) of any of the asked categories (ids joined by commas), newest first.
        open("GET", "/api/news/v1/categories", c -> obj("news_categories", new JSONArray(table("news_category"))));
        open("GET", "/api/news/v1/articles", c -> obj("news_articles", newsArticles(c.body.optString("categories"))));
        // The Today tab's content (media host, todayapi.TodayApi), each module from what the media holds: the
        // weather of the city_code (addTodayWeather), the fortune of the sign_id (addTodayFortune), the news of the
        // news_categories (addNewsArticle), each articles module with articles published now (addTodayArticle), in
        // the order of its first article, then the items on sale (addTodaySaleItem), and the notices
        // (addTodayNotice). A module says when its parameter or its records are missing; no greeting is held.
        open("GET", "/api/today/v3/now", c -> {
            String city = c.body.optString("city_code", null);
            JSONObject weather = city == null ? null : find("today_weather", "city_code", city);
            String sign = c.body.optString("sign_id", null);
            JSONObject fortune = sign == null ? null : find("today_fortune", "sign_id", sign);
            String categories = c.body.optString("news_categories", null);
            JSONArray news = categories == null ? new JSONArray() : newsArticles(categories);
            Map<String, JSONObject> modules = publishedTodayArticles();
            JSONArray articles = new JSONArray();
            for (JSONObject module : modules.values()) {
                articles.put(obj("status", "success", "type", module.get("type"), "title", module.get("title"),
                    "order_in_articles", articles.length(), "resources", module.get("articles")));
            }
            JSONArray sales = new JSONArray(table("today_sale_item"));
            JSONArray notices = new JSONArray(table("today_notice"));
            return obj("greeting", obj("status", "unsupported_module", "resource", null),
                "weather", obj("status", city == null ? "no_parameters" : weather == null ? "no_records" : "success",
                    "resource", weather),
                "fortune", obj("status", sign == null ? "no_parameters" : fortune == null ? "no_records" : "success",
                    "resource", fortune),
                "news", obj("status", categories == null ? "no_parameters" : news.length() == 0 ? "no_records" : "success",
                    "resource", obj("news_articles", news)),
                "articles", articles,
                "sales", obj("status", sales.length() == 0 ? "no_records" : "success", "order_in_articles",
                    articles.length(), "resource", obj("featured_sale_items", sales)),
                "notice", obj("status", notices.length() == 0 ? "no_records" : "success", "resource",
                    obj("notices", notices)));
        });
        // When each articles module with articles published now last had one published.
        open("GET", "/api/today/v2/last_updated_time", c -> {
            JSONArray modules = new JSONArray();
            for (JSONObject module : publishedTodayArticles().values()) {
                modules.put(obj("type", module.get("type"), "last_updated_at", module.get("last_updated_at")));
            }
            return obj("modules", modules);
        });
        // The media API's weather cities (cityapi.CityApi): those kept (addCity), and the one nearest to lat/lng.
        open("GET", "/api/city/v1/cities", c -> obj("cities", new JSONArray(table("city"))));
        open("GET", "/api/city/v1/cities/nearest", c -> {
            double lat = c.body.getDouble("lat");
            double lng = c.body.getDouble("lng");
            JSONObject nearest = null;
            for (JSONObject city : table("city")) {
                if (nearest == null || Math.hypot(city.getDouble("lat") - lat, city.getDouble("lon") - lng)
                    < Math.hypot(nearest.getDouble("lat") - lat, nearest.getDouble("lon") - lng)) {
                    nearest = city;
                }
            }
            if (nearest == null) {
                throw new ApiError(404, -1, "city not found");
            }
            return nearest;
        });
        route("GET", "/v1/user/subscription", c ->
            obj("user_subscription", find("user_subscription", "author_id", c.userId())));
        route("POST", "/v1/user/subscriptions/google_play", c ->
            obj("user_subscription", insert("user_subscription", c, c.fields(""))));
        // The gift screen's access token (GetGiftAccessTokenImpl): one per user, kept once issued.
        route("GET", "/v1/gift/access_token", c -> {
            JSONObject row = find("gift_access_token", "author_id", c.userId());
            if (row == null) {
                row = insert("gift_access_token", c, obj("token", token()));
            }
            return obj("token", row.getString("token"));
        });
        // The user's latest received gift (GetGiftLatestReceivedImpl), null while none came (sendGift).
        route("GET", "/v1/gift/latest_received", c -> {
            List<JSONObject> received = select("gift_received", map("author_id", c.userId()));
            return obj("received", received.isEmpty() ? null : received.get(received.size() - 1));
        });
        route("GET", "/v1/deletion_reasons/list", c -> first("deletion_reason_list"));
        // The holidays of the asked countries: one code (MemorialdayGetRequest) or a list (MemorialDayRequest).
        Handler memorialdays = c -> {
            String asked = String.valueOf(c.body.opt("country_iso"));
            List<JSONObject> days = new ArrayList<>();
            for (JSONObject day : table("memorialday")) {
                String iso = day.getString("country_iso");
                if (asked.equals(iso) || asked.contains('"' + iso + '"')) {
                    days.add(day);
                }
            }
            return rows("memorialdays", days, c, "memorialday", false);
        };
        route("GET", "/v1/memorialday", memorialdays);
        route("GET", "/v2/memorialdays", memorialdays);
        route("GET", "/v1/properties", list("property", "properties", false));
        // A calendar's background presets (?type=color_palettes: the colours), each image beside its thumbnail.
        route("GET", "/v1/calendars/preset_images", c -> {
            JSONArray images = new JSONArray();
            JSONArray thumbnails = new JSONArray();
            boolean color = "color_palettes".equals(c.body.optString("type"));
            for (JSONObject preset : select("calendar_preset_image", map("color", color))) {
                images.put(preset.getString("image"));
                thumbnails.put(preset.getString("thumbnail"));
            }
            return obj("images", images, "thumbnail_images", thumbnails);
        });
        route("GET", "/v1/public_calendars/preset_images", c -> obj("images", new JSONArray(table("preset_image"))));
        // The categories (NorroTiaCategoriesResponse: id, name) that the create and detail screens offer.
        route("GET", "/v2/public_calendars/categories", c ->
            obj("categories", new JSONArray(table("public_calendar_category"))));

        // Public calendars (NorroTiaEndpoint) and their events (TortaNorApiImpl, PublicEventInterestEndpoints).
        route("POST", "/v1/public_calendars", ApiStubServer::createPublicCalendar);
        route("GET", "/v1/public_calendars", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject row : table("public_calendar")) {
                if (row.isNull("deactivated_at") && !role(row.get("id"), c).equals("none")) {
                    out.put(publicCalendar(row, c));
                }
            }
            return obj("public_calendars", out);
        });
        // A Today articles module's recent articles (media host, FetchTodayArticlesQuery): those published on or
        // before the day next_published_at (yyyyMMdd), newest first.
        open("GET", "/api/today/v2/articles", c -> {
            String type = c.body.optString("type");
            java.time.LocalDate day = java.time.LocalDate.parse(c.body.optString("next_published_at"),
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : select("today_article", map("type", type))) {
                if (!java.time.OffsetDateTime.parse(row.getString("published_at")).toLocalDate().isAfter(day)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> java.time.OffsetDateTime.parse(b.optString("published_at"))
                .compareTo(java.time.OffsetDateTime.parse(a.optString("published_at"))));
            JSONArray articles = new JSONArray();
            String title = "";
            for (JSONObject row : rows) {
                JSONObject article = copy(row);
                title = (String) article.remove("module_title");
                article.remove("type");
                articles.put(article);
            }
            return obj("type", type, "title", title, "articles", articles);
        });
        // The recommended public calendars: the active ones, in the form that both models read (the older one,
        // NorroTia, of a calendar's public-calendar connections, needs the color).
        route("GET", "/v1/public_calendars/recommends", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject row : table("public_calendar")) {
                if (row.isNull("deactivated_at")) {
                    out.put(olderPublicCalendar(row, c));
                }
            }
            return obj("public_calendars", out);
        });
        // A calendar's public-calendar connections (NorroTiaConnectionRepository): a member connects a public
        // calendar to the calendar, its events in one of the calendar's labels (the first until changed).
        route("GET", "/v1/calendar/{calendar_id}/public_calendar_connections", c -> {
            calendarMember(c);
            JSONArray out = new JSONArray();
            for (JSONObject row : select("public_calendar_connection", map("calendar_id", c.var("calendar_id")))) {
                out.put(publicCalendarConnection(row, c));
            }
            return obj("public_calendar_connections", out);
        });
        route("POST", "/v1/calendar/{calendar_id}/public_calendar_connections", c -> {
            calendarMember(c);
            JSONObject publicCalendar = found("public_calendar", map("id", c.body.get("public_calendar_id")));
            JSONObject connection = find("public_calendar_connection", "calendar_id", c.var("calendar_id"),
                "public_calendar_id", publicCalendar.get("id"));
            if (connection == null) {
                connection = insert("public_calendar_connection", c,
                    obj("public_calendar_id", publicCalendar.get("id"), "label_id", 1L));
            }
            JSONObject answer = publicCalendarConnection(connection, c);
            return obj("public_calendar_connection", answer, "public_calendar", answer.get("public_calendar"));
        });
        route("PUT", "/v1/calendar/{calendar_id}/public_calendar_connections/{id}", c -> {
            calendarMember(c);
            JSONObject connection = found("public_calendar_connection",
                map("calendar_id", c.var("calendar_id"), "id", c.var("id")));
            update(connection, obj("label_id", c.body.get("label_id")));
            return obj("public_calendar_connection", publicCalendarConnection(connection, c));
        });
        route("DELETE", "/v1/calendar/{calendar_id}/public_calendar_connections/public_calendars/{public_calendar_id}", c -> {
            calendarMember(c);
            table("public_calendar_connection").removeAll(select("public_calendar_connection", c.vars));
            return new JSONObject();
        });
        route("GET", "/v1/public_calendars/alias_codes/{alias_code}", c ->
            single(found("public_calendar", c.vars), c));
        route("GET", "/v1/public_calendars/alias_validations/{alias_code}", c ->
            obj("result", find("public_calendar", "alias_code", c.var("alias_code")) == null));
        route("GET", "/v2/public_calendars/{id}", c -> single(found("public_calendar", c.vars), c));
        route("GET", "/v1/public_calendars/{id}", ApiStubServer::olderPublicCalendar);
        route("GET", "/v2/managed_public_calendars/{public_calendar_id}", c -> single(managed(c), c));
        route("PUT", "/v1/public_calendars/{public_calendar_id}", c ->
            single(update(managed(c), c.fields("public_calendar")), c));
        route("DELETE", "/v1/public_calendars/{public_calendar_id}", c -> {
            deactivate(managed(c)).put("status", 0);
            return new JSONObject();
        });
        // The status at the top level and wrapped, as the two request forms of the app read it.
        route("GET", "/v1/public_calendars/{id}/users/status", c -> obj("status", role(c.var("id"), c),
                "public_calendar_users_status", obj("status", role(c.var("id"), c))));
        route("POST", "/v1/public_calendars/{public_calendar_id}/subscriptions", c -> {
            if (role(c.var("public_calendar_id"), c).equals("none")) {
                insert("public_calendar_subscription", c, obj("user_id", c.userId()));
            }
            return single(found("public_calendar", map("id", c.var("public_calendar_id"))), c);
        });
        route("DELETE", "/v1/public_calendars/{public_calendar_id}/subscriptions", c -> {
            table("public_calendar_subscription").removeAll(select("public_calendar_subscription",
                map("public_calendar_id", c.var("public_calendar_id"), "user_id", c.userId())));
            return new JSONObject();
        });
        for (String mark : new String[] {"/mark", "/public_events/latest/mark"}) {
            route("PUT", "/v1/public_calendars/{public_calendar_id}" + mark, c -> {
                Map<String, Object> seen = map("public_calendar_id", c.var("public_calendar_id"),
                    "user_id", c.userId());
                table("public_calendar_mark").removeAll(select("public_calendar_mark", seen));
                table("public_calendar_mark").add(new JSONObject(seen).put("at", now()));
                return new JSONObject();
            });
        }
        route("POST", "/v1/public_calendars/impressions", c -> {
            JSONArray shown = c.body.optJSONArray("public_calendars");
            for (int i = 0; shown != null && i < shown.length(); i++) {
                JSONObject one = shown.getJSONObject(i);
                table("public_calendar_impression").add(obj("public_calendar_id", one.opt("id"),
                    "user_id", c.userId(), "placed_view", c.body.opt("placed_view"), "at", now()));
            }
            return new JSONObject();
        });
        route("POST", "/v1/public_calendars/{public_calendar_id}/pv", c -> {
            insert("public_calendar_pv", c, new JSONObject());
            return new JSONObject();
        });
        route("GET", "/v1/public_calendars/{public_calendar_id}/managers", c -> {
            managed(c);
            JSONArray out = new JSONArray();
            for (JSONObject m : select("public_calendar_manager", c.vars)) {
                out.put(publicCalendarManager(m.get("user_id"), m.get("created_at")));
            }
            return obj("managers", out);
        });
        route("DELETE", "/v1/public_calendars/{public_calendar_id}/managers/{user_id}", c -> {
            managed(c);
            if (select("public_calendar_manager", map("public_calendar_id", c.var("public_calendar_id"))).size() == 1) {
                throw new ApiError(400, -432, "last manager");
            }
            table("public_calendar_manager").removeAll(select("public_calendar_manager", c.vars));
            return new JSONObject();
        });
        route("POST", "/v1/public_calendars/{public_calendar_id}/manager_invitations", c -> {
            managed(c);
            String t = token();
            insert("manager_invitation", c, obj("id", t));
            return obj("url", c.base + "/public_calendars/manager_invitations/" + t);
        });
        route("GET", "/v1/public_calendars/manager_invitations/{id}", c -> {
            JSONObject invitation = found("manager_invitation", c.vars);
            JSONObject calendar = found("public_calendar", map("id", invitation.get("public_calendar_id")));
            return obj("public_calendar", publicCalendar(calendar, c),
                "user", publicCalendarManager(invitation.get("author_id"), invitation.get("created_at")));
        });
        route("PUT", "/v1/public_calendars/manager_invitations/{id}/accept", c -> {
            JSONObject invitation = found("manager_invitation", c.vars);
            Object id = invitation.get("public_calendar_id");
            if (!role(id, c).equals("manager")) {
                table("public_calendar_manager").add(obj("public_calendar_id", id, "user_id", c.userId(),
                    "created_at", now()));
            }
            return single(found("public_calendar", map("id", id)), c);
        });
        route("GET", "/v1/public_calendars/{public_calendar_id}/analytics", c -> {
            managed(c);
            return obj("analytics", obj("public_calendar_id", c.var("public_calendar_id"),
                "pv", select("public_calendar_pv", c.vars).size(),
                "impression", select("public_calendar_impression", c.vars).size(),
                "subscription_count", select("public_calendar_subscription", c.vars).size()));
        });
        route("GET", "/v2/managed_public_calendars/{public_calendar_id}/public_calendar_labels", c -> {
            managed(c);
            return obj("public_calendar_labels", new JSONArray(select("public_calendar_label", c.vars)));
        });
        route("PUT", "/v2/managed_public_calendars/{public_calendar_id}/public_calendar_labels", c -> {
            managed(c);
            JSONArray sent = c.body.optJSONArray("public_calendar_labels");
            for (int i = 0; sent != null && i < sent.length(); i++) {
                JSONObject one = sent.getJSONObject(i);
                JSONObject label = find("public_calendar_label", "public_calendar_id", c.var("public_calendar_id"),
                    "label_id", one.opt("label_id"));
                if (label != null) {
                    label.put("name", one.opt("name")).put("color", one.opt("color")).put("updated_at", now());
                }
            }
            return obj("public_calendar_labels", new JSONArray(select("public_calendar_label", c.vars)));
        });
        // The manager's thank-you messages (NorroTiaInterestMessagesFetcher / Poster): a sent entry without an id
        // is new, one with an id and a null text is deleted, any other updates the message (image kept unless sent).
        String interestMessages = "/v2/managed_public_calendars/{public_calendar_id}/interest_messages";
        route("GET", interestMessages, c -> {
            managed(c);
            return obj("public_calendar_interest_messages", new JSONArray(select("public_calendar_interest_message", c.vars)));
        });
        route("POST", interestMessages, c -> {
            managed(c);
            JSONArray sent = c.body.optJSONArray("public_calendar_interest_messages");
            for (int i = 0; sent != null && i < sent.length(); i++) {
                JSONObject one = sent.getJSONObject(i);
                JSONObject row = one.has("id") ? find("public_calendar_interest_message", "public_calendar_id",
                    c.var("public_calendar_id"), "id", one.get("id")) : null;
                if (!one.has("id")) {
                    insert("public_calendar_interest_message", c, obj("text", one.get("text"), "image", one.opt("image")));
                } else if (row != null && one.isNull("text")) {
                    table("public_calendar_interest_message").remove(row);
                } else if (row != null) {
                    update(row, one);
                }
            }
            return new JSONObject();
        });
        // A public calendar's widget store (FetchWidgets; the managers' list too) and the user's widget subscriptions
        // (FetchWidgetSubscriptions): the rows kept in the widget tables (nothing in the app creates a widget).
        route("GET", "/v2/public_calendars/{public_calendar_id}/widgets", c ->
            obj("public_calendar_widgets", new JSONArray(select("public_calendar_widget", c.vars))));
        route("GET", "/v2/managed_public_calendars/{public_calendar_id}/widgets", c -> {
            managed(c);
            return obj("public_calendar_widgets", new JSONArray(select("public_calendar_widget", c.vars)));
        });
        // One widget of the store (FetchWidgetByRole, as its managers see it too; the uuid without its dashes) and its images (the past ones a page
        // at a time, the current ones): the rows kept for it (the widget's admins post its images; nothing in the app does).
        route("GET", "/v2/public_calendars/{public_calendar_id}/widgets/{uuid}", c ->
            obj("public_calendar_widget", widget(c), "public_calendar_next_event", null));
        route("GET", "/v2/managed_public_calendars/{public_calendar_id}/widgets/{uuid}", c -> {
            managed(c);
            return obj("public_calendar_widget", widget(c), "public_calendar_next_event", null);
        });
        route("GET", "/v2/public_calendars/{public_calendar_id}/widgets/{uuid}/images", c ->
            obj("public_calendar_widget_images", widgetImages(c), "next_page", null));
        route("GET", "/v2/public_calendars/{public_calendar_id}/widgets/{uuid}/current_images", c ->
            obj("public_calendar_widget_images", widgetImages(c)));
        // The user's widget subscriptions, each with its public calendar and widget (SyveMexSubscriptionSingleResponse).
        route("GET", "/v2/public_calendars/widgets/subscriptions", c -> {
            JSONArray out = new JSONArray();
            JSONObject auth = find("email_auth", "user_id", c.userId());
            for (JSONObject s : table("public_calendar_widget_subscription")) {
                if (!same(s.opt("user_id"), c.userId()) && (auth == null || !same(s.opt("email"), auth.opt("uid")))) {
                    continue;
                }
                JSONObject w = found("public_calendar_widget", map("uuid", s.get("uuid")));
                out.put(obj("public_calendar", publicCalendar(found("public_calendar",
                        map("id", w.get("public_calendar_id"))), c),
                    "public_calendar_widget", without(w, "images", "public_calendar_id"),
                    "widget_user_subscription", obj("user_id", c.userId(), "uuid", s.get("uuid"), "trial_used",
                        s.optBoolean("trial_used"), "current_subscription", s.get("current_subscription"))));
            }
            return obj("public_calendar_widget_subscriptions", out);
        });
        route("GET", "/v2/managed_public_calendars/term_agreements", c -> {
            JSONObject agreed = find("term_agreement", "user_id", c.userId());
            return obj("latest_agreed_version", agreed == null ? null : agreed.get("version"),
                "latest_term_version", MANAGER_TERMS_VERSION);
        });
        route("PUT", "/v2/managed_public_calendars/term_agreements", c -> {
            table("term_agreement").removeAll(select("term_agreement", map("user_id", c.userId())));
            table("term_agreement").add(obj("user_id", c.userId(), "version", c.body.opt("agreed_version")));
            return new JSONObject();
        });
        String managedEvents = "/v2/managed_public_calendars/{public_calendar_id}/public_events";
        route("POST", managedEvents, publicEventWrite(true, false));
        route("POST", managedEvents + "/{id}/copy", publicEventWrite(true, true));
        route("PUT", managedEvents + "/{id}", publicEventWrite(false, false));
        route("DELETE", managedEvents + "/{id}", c -> {
            managed(c);
            deactivate(found("public_event", c.vars));
            return new JSONObject();
        });
        route("GET", "/v2/managed_public_calendars/{public_calendar_id}/public_events", c ->
            publicEvents(c, select("public_event", map("public_calendar_id", managed(c).get("id")))));
        route("GET", "/v2/public_calendars/{public_calendar_id}/public_events", c ->
            publicEvents(c, select("public_event", c.vars)));
        route("GET", "/v2/public_calendars/{public_calendar_id}/public_events/latest", c -> {
            List<JSONObject> rows = select("public_event", c.vars);
            rows.sort((a, b) -> Long.compare(b.optLong("created_at"), a.optLong("created_at")));
            return publicEvents(c, rows);
        });
        for (String one : new String[] {"/v2/public_calendars/{public_calendar_id}/public_events/{id}",
            managedEvents + "/{id}", "/v1/public_events/{id}"}) {
            route("GET", one, c -> obj("public_event", publicEvent(found("public_event", c.vars), c)));
        }
        route("POST", "/v1/public_events/{public_event_id}/pv", c -> {
            insert("public_event_pv", c, new JSONObject());
            return new JSONObject();
        });
        route("GET", "/v1/public_events/{public_event_id}/analytics", c -> {
            // The analytics name the event by a number of its own (the app reads one; the event's id is a uuid).
            Object id = found("public_event", map("id", c.var("public_event_id"))).get("id");
            JSONObject number = find("public_event_number", "public_event_id", id);
            if (number == null) {
                table("public_event_number").add(number = obj("public_event_id", id, "number", nextId()));
            }
            return obj("analytics", obj("public_event_id", number.getLong("number"), "pv_count",
                select("public_event_pv", c.vars).size(), "interest_count", interests(c.var("public_event_id"))));
        });
        String interested = "/v2/public_calendars/{public_calendar_id}/public_events/{public_event_id}/interested";
        route("POST", interested, c -> {
            for (JSONObject row : select("public_event_interest", map("public_event_id", c.var("public_event_id"),
                "author_id", c.userId()))) {
                table("public_event_interest").remove(row);
            }
            insert("public_event_interest", c, new JSONObject());
            // The manager's thank-you message for it (PublicEventInterestedResponse), the calendar's first, or none.
            List<JSONObject> thanks = select("public_calendar_interest_message",
                map("public_calendar_id", c.var("public_calendar_id")));
            return obj("public_event", publicEvent(found("public_event", map("id", c.var("public_event_id"))), c),
                "public_calendar_interest_message", thanks.isEmpty() ? null : thanks.get(0));
        });
        route("DELETE", interested, c -> {
            for (JSONObject row : select("public_event_interest", map("public_event_id", c.var("public_event_id"),
                "author_id", c.userId()))) {
                deactivate(row);
            }
            return new JSONObject();
        });
        route("GET", "/v2/public_calendars/interested_events/sync", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject row : select("public_event_interest", map("author_id", c.userId()))) {
                if (row.getLong("updated_at") > c.since()) {
                    JSONObject event = find("public_event", "id", row.get("public_event_id"));
                    out.put(obj("public_event", event == null ? null : publicEvent(event, c),
                        "deactivated_at", row.opt("deactivated_at")));
                }
            }
            return obj("interested_events", out, "since", clock);
        });
        // The discovery feed (FollowedNorroTiaDiscoveryFetcher): the events of the calendars the user follows or
        // manages, newest first, each with its calendar; one page.
        route("GET", "/v1/public_calendar_discoveries/followed", c -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : table("public_event")) {
                if (row.isNull("deactivated_at") && !role(row.get("public_calendar_id"), c).equals("none")) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.optLong("created_at"), a.optLong("created_at")));
            JSONArray out = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject calendar = found("public_calendar", map("id", row.get("public_calendar_id")));
                out.put(obj("payload", obj("public_event", publicEvent(row, c), "public_calendar", publicCalendar(calendar, c))));
            }
            return obj("contents", out, "paging", obj("next", false));
        });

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
