package works.jubilee.timetree.gift.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.application.AppDependencies;

/**
 * The gift link across a rotation: the gift page is set up again in the new activity. A class of its own (so a JVM of its
 * own): the app keeps its first sign-up's session in static fields (AppServices), so a second test's would be refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class GiftActivityRotationTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void rotatedGiftPageLoadsTheShopAgain() throws Exception {
        SignedIn.home();
        AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://calendar-web.example/gift")));
        ActivityController<GiftActivity> gift = Robolectric.buildActivity(GiftActivity.class,
                AppLauncher.nextStarted(RuntimeEnvironment.getApplication())).setup();
        WebView first = gift.get().findViewById(works.jubilee.timetree.ViewIds.web_view);
        assertTrue(SignedIn.await(() -> shadowOf(first).getLastLoadedUrl() != null));

        // The device turns: the activity is created again from its saved state, with a new WebView.
        gift.recreate();
        WebView web = gift.get().findViewById(works.jubilee.timetree.ViewIds.web_view);
        assertTrue(SignedIn.await(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertEquals(AppDependencies.getEnvironmentConfig().getGiftWebUrl(), shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("giftapp"));
    }
}
