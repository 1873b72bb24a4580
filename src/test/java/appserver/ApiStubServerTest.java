package appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the stand-in server over HTTPS with the paths and bodies that the app's request classes
 * send (SignUpRequest, EmailSignUpRequest, EmailSignInRequest, SessionRefreshInterceptor,
 * UpdateUserRequest, CalendarCreateRequest, CreateEventRequest, UpdateEventRequest,
 * DeleteEventRequest, EventsSinceRequest, ActiveEventsSinceRequest, BatchRequest).
 */
public class ApiStubServerTest {
    private static String base;
    private static SSLContext tls;

    @BeforeClass
    public static void startServer() throws Exception {
        int port = ApiStubServer.start(0);
        // What the debug_api_sub_domain_prefix "127.0.0.1:PORT/" makes of the API host.
        base = "https://127.0.0.1:" + port + "/api.planner.example";
        // Trust as a client with default settings does: from javax.net.ssl.trustStore, read now.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
    }

    @AfterClass
    public static void stopServer() {
        ApiStubServer.stop();
    }

    private static final class Reply {
        final int status;
        final JSONObject json;

        Reply(int status, JSONObject json) {
            this.status = status;
            this.json = json;
        }
    }

    private static Reply call(String method, String path, String session, String contentType, byte[] body)
        throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(base + path).openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        c.setRequestMethod(method);
        c.setRequestProperty("X-TimeTreeA", "android/1.0/en");
        if (session != null) {
            c.setRequestProperty("X-TimeTreeS", session + "/device-uuid");
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return new Reply(status, text.isEmpty() ? new JSONObject() : new JSONObject(text));
    }

    private static Reply json(String method, String path, String session, JSONObject body) throws Exception {
        return call(method, path, session, "application/json; charset=utf-8",
            body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject device() throws Exception {
        return new JSONObject().put("uuid", "device-uuid").put("push_alert", true).put("lang", "en")
            .put("country_iso", "DE").put("timezone", "Europe/Berlin").put("os_name", "android")
            .put("os_version", "35").put("client_name", "android").put("client_version", "1.0");
    }

    @Test
    public void signUpSignInAndRefresh() throws Exception {
        // Guest sign-up: device fields at the top level plus the agreement.
        Reply guest = json("POST", "/v1/user/signup", null,
            device().put("privacy_policy_agreement", new JSONObject().put("country", "DE")));
        assertEquals(200, guest.status);
        JSONObject user = guest.json.getJSONObject("user");
        String session = guest.json.getString("session_key");
        assertTrue(guest.json.getJSONObject("device").getBoolean("push_alert"));
        assertEquals(0, guest.json.getJSONArray("properties").length());

        Reply me = json("GET", "/v1/user", session, null);
        assertEquals(user.getLong("id"), me.json.getJSONObject("user").getLong("id"));
        assertEquals(401, json("GET", "/v1/user", "unknown", null).status);

        Reply renamed = json("PUT", "/v1/user", session, new JSONObject().put("name", "Alex").put("badge_type", 0));
        assertEquals("Alex", renamed.json.getJSONObject("user").getString("name"));
        assertEquals("okay", json("GET", "/v1/user_agreements?country=DE", session, null)
            .json.getJSONObject("privacy_policy_agreement").getString("status"));
        assertEquals("de", json("GET", "/v1/user/setting", session, null)
            .json.getJSONObject("user_setting").getJSONArray("holiday_countries").getString(0));

        // Email sign-up, then sign-in (v2) with the same address.
        JSONObject auth = new JSONObject().put("uid", "sam@example.org").put("password", "secret-1");
        Reply signedUp = json("POST", "/v1/auth/email/signup", null, new JSONObject().put("auth", auth)
            .put("device", device()).put("privacy_policy_agreement", new JSONObject().put("country", "DE")));
        assertEquals("sam@example.org", signedUp.json.getJSONObject("auth").getString("uid"));
        Reply signedIn = json("POST", "/v2/auth/email/signin", null,
            new JSONObject().put("email_auth", auth).put("device", device()));
        assertEquals(200, signedIn.status);
        assertEquals(signedUp.json.getJSONObject("user").getLong("id"),
            signedIn.json.getJSONObject("user").getLong("id"));
        Reply wrong = json("POST", "/v2/auth/email/signin", null, new JSONObject()
            .put("email_auth", new JSONObject().put("uid", "sam@example.org").put("password", "nope")));
        assertEquals(-702, wrong.json.getJSONObject("error").getInt("code"));

        // Session refresh gives a new key that works.
        Reply refreshed = json("POST", "/v2/sessions/refresh", null, new JSONObject()
            .put("refresh_token", signedIn.json.getString("refresh_token")).put("device", device()));
        String newKey = refreshed.json.getString("session_key");
        assertNotEquals(signedIn.json.getString("session_key"), newKey);
        assertEquals("sam@example.org", json("GET", "/v1/auths", newKey, null)
            .json.getJSONObject("auths").getJSONObject("email").getString("uid"));
    }

    @Test
    public void calendarsAndEvents() throws Exception {
        String session = json("POST", "/v1/user/signup", null, device()).json.getString("session_key");

        // CalendarCreateRequest: a multipart form with name, badge and purpose.
        String boundary = "b0undary";
        String form = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nFamily\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"badge\"\r\n\r\n\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"purpose\"\r\n\r\nfamily\r\n"
            + "--" + boundary + "--\r\n";
        Reply created = call("POST", "/v1/calendar", session, "multipart/form-data; boundary=" + boundary,
            form.getBytes(StandardCharsets.UTF_8));
        JSONObject calendar = created.json.getJSONObject("calendar");
        long calendarId = calendar.getLong("id");
        assertEquals("Family", calendar.getString("name"));
        assertTrue(calendar.has("author_id") && calendar.has("order") && calendar.has("push_alert"));

        JSONArray calendars = json("GET", "/v1/calendars", session, null).json.getJSONArray("calendars");
        assertEquals(1, calendars.length());
        assertEquals("Family", json("GET", "/v1/calendar/" + calendarId, session, null)
            .json.getJSONObject("calendar").getString("name"));
        assertEquals(1, json("GET", "/v1/calendar/" + calendarId + "/users?since=0", session, null)
            .json.getJSONArray("calendar_users").length());
        assertEquals(10, json("GET", "/v1/calendar/" + calendarId + "/labels?since=0", session, null)
            .json.getJSONArray("calendar_labels").length());

        // CreateEventRequest: the event's own fields, its id chosen by the app.
        JSONObject event = new JSONObject().put("id", "ev-1").put("category", 1).put("title", "Dentist")
            .put("type", 0).put("all_day", false).put("start_at", 1_700_000_000_000L)
            .put("start_timezone", "Europe/Berlin").put("end_at", 1_700_003_600_000L)
            .put("end_timezone", "Europe/Berlin").put("label_id", 3).put("recurrences", new JSONArray())
            .put("alerts", new JSONArray()).put("silent", false).put("file_uuids", new JSONArray());
        Reply posted = json("POST", "/v1/calendar/" + calendarId + "/event", session, event);
        assertEquals(calendarId, posted.json.getJSONObject("event").getLong("calendar_id"));

        Reply all = json("GET", "/v1/calendar/" + calendarId + "/events?since=0", session, null);
        assertEquals("Dentist", all.json.getJSONArray("events").getJSONObject(0).getString("title"));
        long since = all.json.getLong("since");
        assertFalse(all.json.getBoolean("chunk"));

        json("PUT", "/v1/calendar/" + calendarId + "/event/ev-1", session, event.put("title", "Dentist at 9"));
        JSONArray changed = json("GET", "/v1/calendar/" + calendarId + "/events?since=" + since, session, null)
            .json.getJSONArray("events");
        assertEquals(1, changed.length());
        assertEquals("Dentist at 9", changed.getJSONObject(0).getString("title"));

        json("DELETE", "/v1/calendar/" + calendarId + "/event/ev-1", session, null);
        assertEquals(0, json("GET", "/v1/calendar/" + calendarId + "/events/actives?since=0", session, null)
            .json.getJSONArray("events").length());
        assertFalse(json("GET", "/v1/calendar/" + calendarId + "/events?since=0", session, null)
            .json.getJSONArray("events").getJSONObject(0).isNull("deactivated_at"));

        // BatchRequest: operations by URL path (with the host segment the prefix adds).
        JSONObject ops = new JSONObject().put("sequential", true).put("ops", new JSONArray()
            .put(new JSONObject().put("method", "get").put("url", "/api.planner.example/v1/calendars"))
            .put(new JSONObject().put("method", "get").put("url", "/v1/calendar/" + calendarId + "/labels")
                .put("params", new JSONObject().put("since", 0))));
        JSONArray results = json("POST", "/batch", session, ops).json.getJSONArray("results");
        assertEquals(200, results.getJSONObject(0).getInt("status"));
        assertEquals(10, new JSONObject(results.getJSONObject(1).getString("body"))
            .getJSONArray("calendar_labels").length());

        // Another user is not a member.
        String other = json("POST", "/v1/user/signup", null, device()).json.getString("session_key");
        assertEquals(403, json("GET", "/v1/calendar/" + calendarId + "/events?since=0", other, null).status);
    }

    @Test
    public void uploadIsServedBack() throws Exception {
        String session = json("POST", "/v1/user/signup", null, device()).json.getString("session_key");
        String boundary = "xyz";
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\nuser\r\n--" + boundary
            + "\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"a.txt\"\r\n"
            + "Content-Type: text/plain\r\n\r\nhello\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        Reply up = call("POST", "/v1/attachments", session, "multipart/form-data; boundary=" + boundary, form.toByteArray());
        String key = up.json.getJSONArray("attachments").getJSONObject(0).getString("object_key");
        HttpsURLConnection c = (HttpsURLConnection) new URL(base.replace("api.", "attachments.") + "/" + key).openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        assertEquals("hello", new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
