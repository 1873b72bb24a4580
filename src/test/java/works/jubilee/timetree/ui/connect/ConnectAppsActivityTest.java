/*
 * Runs after the SignedIn.home() setup and opens a VIEW intent for the web host's /oauth/authorize
 * path with a client id, redirect URI, code response type and state. The link must start
 * ConnectAppsActivity, which the test then opens itself. It waits until the title names the client
 * and taps the allow button. The next started intent is the redirect: it must go to the redirect
 * URI's host, carry a code and echo state "s1", and the consent screen must be finishing.
 */
package works.jubilee.timetree.ui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppDependencies;

/**
 * A connected app's authorize link (web host /oauth/authorize) opens the consent screen;
 * allowing it sends the browser back to the app's redirect URI with a code and the app's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ConnectAppsActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void allowedAppIsRedirectedWithACode() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        // redirect_uri is percent-encoded in the query, so the host check on the final redirect
        // passes only if the screen decoded it before building the URL.
        AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse(AppDependencies.getEnvironmentConfig().getWebUrl()
                + "/oauth/authorize?client_id=planner&redirect_uri=https%3A%2F%2Fapp.example%2Fcb&response_type=code&state=s1")));
        // The link is not shown in place; the first started intent must name ConnectAppsActivity
        // before the consent screen exists.
        Intent started = AppLauncher.nextStarted(app);
        assertNotNull(started);
        assertEquals(ConnectAppsActivity.class.getName(), started.getComponent().getClassName());
        Activity consent = AppLauncher.open(started);
        assertTrue(AppLauncher.visibleTexts(consent).toString(), SignedIn.await(() ->
                ((android.widget.TextView) consent.findViewById(R.id.title)).getText().toString().contains("planner")));

        consent.findViewById(R.id.install_button).performClick();

        Intent browser = AppLauncher.nextStarted(app);
        assertNotNull(browser);
        Uri redirect = browser.getData();
        assertEquals("app.example", redirect.getHost());
        // Only the presence of a code is checked, since its value comes from the stub server.
        assertNotNull(redirect.getQueryParameter("code"));
        assertEquals("s1", redirect.getQueryParameter("state"));
        assertTrue(consent.isFinishing());
    }
}
