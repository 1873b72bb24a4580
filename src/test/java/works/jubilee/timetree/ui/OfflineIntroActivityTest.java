package works.jubilee.timetree.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.TextView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/**
 * The offline intro: opened with its notification's id, it tells the user how to bring the app to
 * a partner; its QR code button opens the download link's viewer, whose copy button copies the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class OfflineIntroActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void introShowsItsMessageAndItsQrCodeViewerCopiesTheDownloadLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Intent intent = new Intent(app, OfflineIntroActivity.class)
                .putExtra(OfflineIntroActivity.EXTRA_SHOW_OFFLINE_INTRO_ID, 3);
        Activity intro = AppLauncher.start(intent);
        assertEquals(OfflineIntroActivity.class, intro.getClass());
        // No calendar with a family or lover purpose: the message for others.
        assertEquals(app.getString(R.string.offline_intro_others),
                ((TextView) intro.findViewById(R.id.offline_intro_message)).getText().toString());

        intro.findViewById(R.id.offline_intro_qr_code).performClick();
        Activity viewer = AppLauncher.follow(AppLauncher.nextStarted(app));
        assertEquals(QrCodeViewerActivity.class, viewer.getClass());
        String url = ((TextView) viewer.findViewById(R.id.qr_url)).getText().toString();
        viewer.findViewById(R.id.qr_url_copy).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
