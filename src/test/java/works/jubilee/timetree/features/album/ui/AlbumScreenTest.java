package works.jubilee.timetree.features.album.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import app.resources4.StringResources;
import appserver.ApiStubServer;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import works.jubilee.timetree.R;
import works.jubilee.timetree.photopicker.ui.PhotoPickerActivity;

/**
 * Job 58: home's Album tab shows the calendar's album (its onboarding content while it has no photos);
 * its birthday suggestion (the user's birthday is today) opens the photo picker for the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AlbumScreenTest {
    private static final String EMAIL = "album@example.com";
    private static final String PASSWORD = "Bright-Kitchen-2026!";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void albumTabShowsTheCalendarsAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android names the app's process (WorkManager runs the album's sync in the default process only).
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Intent intent = SignedIn.home(EMAIL, PASSWORD);
        OtherUser device = OtherUser.signIn(EMAIL, PASSWORD);
        long birthday = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        device.call("PUT", "/v1/user", "{\"user\":{\"birthday\":" + birthday + "}}");
        SignedIn.calendar("Family");
        Activity home = AppLauncher.open(intent);
        // Home's first start opens the onboarding (HomeDialogQueueTest).
        assertNotNull(AppLauncher.nextStarted(app));
        String tab = app.getString(R.string.home_tab_menu_label_album);
        assertTrue(ComposeTree.texts(home).toString(), await(() -> ComposeTree.click(home, tab)));
        String empty = app.getString(StringResources.album_onboarding_message);
        assertTrue(ComposeTree.texts(home).toString(), await(() -> ComposeTree.texts(home).contains(empty)));

        // The suggestion's "add photo", then the location guide's OK, open the photo picker.
        assertTrue(await(() -> ComposeTree.clickInWindows(app.getString(StringResources.pic_suggest_birthday_add_photo))));
        assertTrue(await(() -> ComposeTree.clickInWindows(app.getString(StringResources.album_location_permission_guide_button))));
        // (Home's onboarding was started for a result first.)
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue(await(() -> (started[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && PhotoPickerActivity.class.getName().equals(started[0].intent.getComponent().getClassName())));
    }

    /** As SignedIn.await, letting time pass and laying out each window's Compose content at each step (Robolectric draws no frames). */
    private static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        return SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                ComposeTree.layout(root);
            }
            return condition.call();
        });
    }
}
