package works.jubilee.timetree.ui.calendarprofileedit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.appcompat.widget.Toolbar;
import app.calendar4.BadgeKind;
import appserver.ApiStubServer;
import java.io.File;
import java.io.FileOutputStream;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;

/**
 * A calendar profile edit with an image: the screen is opened with the profile and an image picked before it (as the calendar's
 * settings hand them back); saving uploads the image and the app syncs it back as the member's badge. A class of
 * its own, as a test class starts the app once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CalendarProfileEditImageTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void savesGivenProfileImage() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        File image = new File(app.getCacheDir(), "profile.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity screen = AppLauncher.open(new Intent(app, CalendarProfileEditActivity.class)
                .putExtra(CalendarProfileEditActivity.EXTRA_CALENDAR_ID, calendarId)
                .putExtra(CalendarProfileEditActivity.EXTRA_PROFILE_NAME, "Mum")
                .putExtra(CalendarProfileEditActivity.EXTRA_PROFILE_IMAGE_FILE, image));
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        // The image goes up first, and the profile then names the upload as the badge.
        assertTrue(SignedIn.await(() -> {
            boolean pictured = false;
            for (CalendarUser member : Models.calendarUsers().loadByCalendarId(calendarId).blockingGet()) {
                pictured |= member.getBadgeTypeId() == BadgeKind.IMAGE.getId() && member.getBadge() != null;
            }
            return pictured;
        }));
    }
}
