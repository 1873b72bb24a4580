/*
 * Checks that a photo picked from the birthday suggestion ends up in the calendar's album. A
 * second signed-in session sets the user's birthday to today. Home's Album tab is then opened and
 * must show the empty-album onboarding text. The suggestion's button and the location guide lead
 * to the photo picker's start for a result. An 8×8 JPEG is written to the cache and fed back as
 * the picker's answer. The test then polls the server until the calendar has exactly one media
 * item and the onboarding text is gone. The private await advances the main looper and lays out
 * every window on each poll.
 */
package works.jubilee.timetree.features.album.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import androidx.work.WorkManager;
import app.resources4.StringResources;
import appserver.ApiStubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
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
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;
import works.jubilee.timetree.features.album.worker.UploadToAlbumWorker;
import works.jubilee.timetree.photopicker.PhotoPickerLauncher;
import works.jubilee.timetree.photopicker.ui.PhotoPicker;
import works.jubilee.timetree.photopicker.ui.PhotoPickerActivity;

/**
 * Home's Album tab shows the calendar's album (its onboarding content while it has no photos);
 * a photo added from its birthday suggestion (the user's birthday is today) is uploaded to the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AlbumScreenTest {
    /**
     * Both sessions sign in with these fixed credentials, so the second session edits the same
     * account that home uses.
     */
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
        // Today's local date at 00:00 UTC, as epoch milliseconds, so the server's birthday falls
        // on the same date the device sees as today.
        long birthday = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        device.call("PUT", "/v1/user", "{\"user\":{\"birthday\":" + birthday + "}}");
        long calendarId = SignedIn.calendar("Family");
        Activity home = AppLauncher.open(intent);
        // Home's first start opens the onboarding (HomeDialogQueueTest).
        assertNotNull(AppLauncher.nextStarted(app));
        String tab = app.getString(R.string.home_tab_menu_label_album);
        // The click sits inside await because the tab may not be composed yet; a failed click
        // returns false and is retried on the next poll.
        assertTrue(ComposeTree.texts(home).toString(), await(() -> ComposeTree.click(home, tab)));
        String empty = app.getString(StringResources.album_onboarding_message);
        assertTrue(ComposeTree.texts(home).toString(), await(() -> ComposeTree.texts(home).contains(empty)));

        // The suggestion's "add photo", then the location guide's OK, open the photo picker.
        assertTrue(await(() -> ComposeTree.clickInWindows(app.getString(StringResources.pic_suggest_birthday_add_photo))));
        assertTrue(await(() -> ComposeTree.clickInWindows(app.getString(StringResources.album_location_permission_guide_button))));
        // (Home's onboarding was started for a result first.)
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Started intents are taken one by one until the picker's appears. The array holds the
        // match outside the lambda, which cannot assign a local variable.
        assertTrue(await(() -> (started[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && PhotoPickerActivity.class.getName().equals(started[0].intent.getComponent().getClassName())));
        Intent picker = started[0].intent;
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // Try-with-resources closes the stream, so the JPEG is fully written before its path is
        // handed to home.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // What the picker answers for the picked photo.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.EXTRA_RESULT,
                new PhotoPicker.Result.PickedFiles(PhotoPickerLauncher.MediaSource.Photo,
                        List.of(new PhotoPicker.PickedFile(photo.getPath(), Uri.fromFile(photo))))));
        String path = "/v1/calendars/" + calendarId + "/media_contents";
        boolean uploaded = await(() -> {
            SignedIn.networkUp();
            // Exactly one item is required, so a duplicated upload fails this too. The onboarding
            // text must also have left home's screen.
            return device.call("GET", path, null).getJSONArray("media_contents").length() == 1
                    && !ComposeTree.texts(home).contains(empty);
        });
        // On failure, the message shows the upload work's state, the screen's texts and the last
        // toast.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(UploadToAlbumWorker.NAME).get() + " "
                + ComposeTree.texts(home) + " " + ShadowToast.getTextOfLatestToast(), uploaded);
    }

    /** As SignedIn.await, letting time pass and laying out each window's Compose content at each step (Robolectric draws no frames). */
    private static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        return SignedIn.await(() -> {
            // The clock advances before layout, so tasks posted during the 100 ms have changed
            // state before each window is laid out and the condition reads it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                ComposeTree.layout(root);
            }
            return condition.call();
        });
    }
}
