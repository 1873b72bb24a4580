package launcher;

import static org.junit.Assert.assertEquals;

import appserver.ApiStubServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

/**
 * Test helper: another user of the app's server on another device. Calls ApiStubServer over HTTPS as
 * the app does (the X-TimeTreeS session header), so a test can give the app's user a calendar to be
 * invited to, or accept what the app hands out.
 */
public final class OtherUser {
    private final String session;

    private OtherUser(String session) {
        this.session = session;
    }

    /** Signs up a guest account (or signs in by email when given one) and keeps its session. */
    public static OtherUser signUp() throws Exception {
        return new OtherUser(call(null, "POST", "/v1/user/signup", "{}").getString("session_key"));
    }

    public static OtherUser signIn(String email, String password) throws Exception {
        return new OtherUser(call(null, "POST", "/v1/auth/email/signin",
                "{\"email_auth\":{\"uid\":\"" + email + "\",\"password\":\"" + password + "\"}}").getString("session_key"));
    }

    public JSONObject call(String method, String path, String json) throws Exception {
        return call(session, method, path, json);
    }

    private static JSONObject call(String session, String method, String path, String json) throws Exception {
        URL url = new URL("https://127.0.0.1:" + ApiStubServer.start(0) + "/api.planner.example" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (session != null) {
            connection.setRequestProperty("X-TimeTreeS", session + "/other-device");
        }
        if (json != null) {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(method + " " + path, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
