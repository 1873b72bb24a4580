/*
 * Signs up to reach home, opens the gift link as an ACTION_VIEW intent, launches the activity that
 * was started next and checks that it is GiftActivity. It then waits for the activity's WebView to
 * load the configured gift URL and reads the token from the JavaScript interface registered as
 * "giftapp".
 */
package works.jubilee.timetree.gift.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.application.AppDependencies;

/** The gift link opens the gift shop's page in the app, which hands the page the user's gift token. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class GiftActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void giftLinkLoadsTheShopWithTheToken() throws Exception {
        SignedIn.home();
        AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://calendar-web.example/gift")));
        // nextStarted hands back the intent started after the link was opened, and open launches
        // that intent as a real activity.
        Activity gift = AppLauncher.open(AppLauncher.nextStarted(org.robolectric.RuntimeEnvironment.getApplication()));
        assertEquals(GiftActivity.class, gift.getClass());

        WebView web = gift.findViewById(works.jubilee.timetree.ViewIds.web_view);
        // The page loads once the server has issued the gift token (GET /v1/gift/access_token).
        assertTrue(SignedIn.await(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The loaded URL must equal the environment's gift URL exactly, so no query or path is
        // added to it.
        assertEquals(AppDependencies.getEnvironmentConfig().getGiftWebUrl(), shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("giftapp");
        // The bridge is known only as an Object from getJavascriptInterface, so getToken is found
        // and called by reflection; an empty string means no token was handed over.
        String token = (String) bridge.getClass().getMethod("getToken").invoke(bridge);
        assertFalse(token.isEmpty());
    }
}
