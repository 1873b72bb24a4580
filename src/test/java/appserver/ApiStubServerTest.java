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
        URL url = new URL(path.startsWith("https:") ? path : base + path);
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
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
        Reply up = call("POST", "/v1/attachments", session, "multipart/form-data; boundary=" + boundary,
            form.toByteArray());
        String key = up.json.getJSONArray("attachments").getJSONObject(0).getString("object_key");
        URL file = new URL(base.replace("/api.", "/attachments.") + "/" + key);
        HttpsURLConnection c = (HttpsURLConnection) file.openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        assertEquals("hello", new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String form(String boundary, String... nameValues) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                .append(nameValues[i]).append("\"\r\n\r\n").append(nameValues[i + 1]).append("\r\n");
        }
        return form.append("--").append(boundary).append("--\r\n").toString();
    }

    @Test
    public void sharingCommentsAndChat() throws Exception {
        String owner = json("POST", "/v1/user/signup", null, device()).json.getString("session_key");
        String guest = json("POST", "/v1/user/signup", null, device()).json.getString("session_key");
        long calendarId = call("POST", "/v1/calendar", owner, "multipart/form-data; boundary=b",
            form("b", "name", "Team").getBytes(StandardCharsets.UTF_8)).json.getJSONObject("calendar").getLong("id");

        // The owner shares a signature; the guest looks it up and joins with a calendar profile.
        String signature = json("GET", "/v1/calendar/" + calendarId + "/invite/signature", owner, null)
            .json.getString("signature");
        assertEquals("Team", json("GET", "/v1/calendar/invite/" + signature, guest, null)
            .json.getJSONObject("calendar").getString("name"));
        json("POST", "/v1/calendar/invite/" + signature + "/accept", guest, new JSONObject()
            .put("name", "Kim at work").put("one_word", "").put("shows_birthday", false)
            .put("overwrites_profile", true));
        JSONArray members = json("GET", "/v1/calendar/" + calendarId + "/users?since=0", owner, null)
            .json.getJSONArray("calendar_users");
        assertEquals(2, members.length());
        assertEquals("Kim at work", members.getJSONObject(1).getString("name"));

        // A comment by the guest on the owner's event, a reaction to it, and the activity feed.
        JSONObject event = new JSONObject().put("id", "ev-2").put("title", "Kick-off").put("all_day", true)
            .put("start_at", 0).put("start_timezone", "UTC").put("end_at", 0).put("end_timezone", "UTC");
        json("POST", "/v1/calendar/" + calendarId + "/event", owner, event);
        json("POST", "/v1/calendar/" + calendarId + "/event/ev-2/activity", guest, new JSONObject()
            .put("id", "act-1").put("attachment", new JSONObject().put("comment", "See you there"))
            .put("silent", false));
        JSONObject reaction = json("POST", "/v1/calendars/" + calendarId + "/events/ev-2/activities/act-1/reactions",
            owner, new JSONObject().put("content", "thumbsup")).json;
        assertEquals("act-1", reaction.getString("activity_id"));
        JSONArray activities = json("GET", "/v1/calendar/" + calendarId + "/events/activities?since=0", owner, null)
            .json.getJSONArray("event_activities");
        assertEquals(2, activities.length()); // the system entry for the new event and the comment
        JSONObject feed = json("GET", "/v1/calendars/activities/latest?calendar_ids[]=" + calendarId, guest, null)
            .json.getJSONArray("events").getJSONObject(0);
        assertEquals(1, feed.getJSONArray("event_reactions").length());

        // Read markers: the guest has not seen the owner's event until marking the calendar read.
        JSONObject marker = json("GET", "/v1/calendars/" + calendarId + "/read_markers", guest, null).json
            .getJSONObject("read_marker").getJSONObject("calendar");
        assertEquals(1, marker.getInt("unread_count"));
        assertTrue(json("PUT", "/v1/calendars/" + calendarId + "/calendar_read_markers", guest, null)
            .json.getString("timestamp").matches("\\d+\\.\\d{6}"));
        assertEquals(0, json("GET", "/v1/calendars/" + calendarId + "/read_markers", guest, null).json
            .getJSONObject("read_marker").getJSONObject("calendar").getInt("unread_count"));

        // Chat, on the chat host.
        JSONObject message = new JSONObject().put("message", new JSONObject().put("msg_type", "message")
            .put("content", new JSONObject().put("chat_message", "Hello")));
        String chat = base.replace("/api.", "/chat-api.");
        json("POST", chat + "/v1/calendars/" + calendarId + "/messages", guest, message);
        JSONObject page = json("GET", chat + "/v2/calendars/" + calendarId + "/messages?limit=10&inclusive=true",
            owner, null).json;
        assertEquals("Hello", page.getJSONArray("messages").getJSONObject(0).getJSONObject("content")
            .getString("chat_message"));
        assertFalse(page.getBoolean("next"));
    }

    @Test
    public void publicCalendarsAndEvents() throws Exception {
        String manager = json("POST", "/v1/user/signup", null, device()).json.getString("session_key");
        String follower = json("POST", "/v1/user/signup", null, device()).json.getString("session_key");
        JSONObject created = call("POST", "/v1/public_calendars", manager, "multipart/form-data; boundary=b",
            form("b", "name", "City concerts", "alias_code", "concerts", "color", "0", "overview", "Live music",
                "category", "music", "contact_email", "", "web_url", "https%3A%2F%2Fexample.org")
                .getBytes(StandardCharsets.UTF_8)).json;
        long id = created.getLong("id");
        assertEquals("manager", created.getString("role"));
        assertTrue(json("GET", "/v2/managed_public_calendars/term_agreements", manager, null)
            .json.isNull("latest_agreed_version"));
        assertFalse(json("GET", "/v1/public_calendars/alias_validations/concerts", follower, null)
            .json.getBoolean("result"));

        assertEquals("subscriber", json("POST", "/v1/public_calendars/" + id + "/subscriptions", follower, null)
            .json.getString("role"));
        assertEquals(1, json("GET", "/v2/public_calendars/" + id, follower, null).json.getInt("subscription_count"));

        JSONObject publicEvent = new JSONObject().put("title", "Open air").put("note", JSONObject.NULL)
            .put("link_url", JSONObject.NULL).put("category", 0).put("images", JSONObject.NULL).put("color", 0)
            .put("all_day", false).put("start_at", 1_000).put("start_timezone", "UTC").put("end_at", 2_000)
            .put("end_timezone", "UTC").put("recurrences", JSONObject.NULL).put("region_timezone", "UTC");
        Reply posted = json("POST", "/v2/managed_public_calendars/" + id + "/public_events", manager, publicEvent);
        String eventId = posted.json.getJSONObject("public_event").getString("id");
        assertEquals("", posted.json.getJSONObject("public_event").getString("note"));
        assertEquals(403, json("POST", "/v2/managed_public_calendars/" + id + "/public_events", follower, publicEvent)
            .status);

        JSONArray listed = json("GET", "/v2/public_calendars/" + id + "/public_events?from=0&to=5000&utc_offset=0",
            follower, null).json.getJSONArray("public_events");
        assertEquals(eventId, listed.getJSONObject(0).getString("id"));
        json("POST", "/v2/public_calendars/" + id + "/public_events/" + eventId + "/interested", follower, null);
        assertEquals(1, json("GET", "/v1/public_events/" + eventId, follower, null)
            .json.getJSONObject("public_event").getInt("interest_count"));
    }
}
