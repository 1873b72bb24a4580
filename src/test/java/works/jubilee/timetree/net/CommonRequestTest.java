/*
 * Starts the app and sends a sign-in with a wrong password to the stub server through a
 * CommonRequest. It then checks that the listener's onFail received INVALID_EMAIL_PASSWORD.
 * request() blocks its own thread, so it runs on a separate thread while the test thread keeps
 * idling the main looper.
 */
package works.jubilee.timetree.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import appserver.ApiStubServer;
import java.util.concurrent.atomic.AtomicReference;
import launcher.AppLauncher;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A future-backed request that the server refuses hands the listener the server's error code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CommonRequestTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void futureRequestPassesTheServerErrorCode() throws Exception {
        AppLauncher.start(null);
        AtomicReference<ErrorCode> code = new AtomicReference<>();
        JSONObject body = new JSONObject().put("email_auth",
                new JSONObject().put("uid", "nobody@example.com").put("password", "Wrong-Password-1"));
        // start(0) returns the port that goes after the colon, and the API host is kept as the
        // first path segment of the stub server's URL.
        CommonRequest request = new CommonRequest(1, "https://127.0.0.1:" + ApiStubServer.start(0)
                + "/api.planner.example/v1/auth/email/signin", body, new CommonResponseListener() {
            @Override
            public boolean onFail(CommonError error) {
                // Stored in an AtomicReference because onFail is called off the test's own code
                // path and is read after the sender finishes.
                code.set(error.getErrorCode());
                return true;
            }
        }, true);
        // request() waits for Volley's answer, which Volley delivers on the main looper.
        Thread sender = new Thread(request::request);
        sender.start();
        // Loops until request() returns: each pass runs pending main-looper work so the answer can
        // reach the blocked sender, and the 20 ms sleep paces the loop.
        while (sender.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Still null here means onFail was never called, so the assertion also fails when no error
        // arrives.
        assertEquals(ErrorCode.INVALID_EMAIL_PASSWORD, code.get());
    }
}
