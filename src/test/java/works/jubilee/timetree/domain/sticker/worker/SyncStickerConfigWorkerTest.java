package works.jubilee.timetree.domain.sticker.worker;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import appserver.ApiStubServer;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Once a user is signed in the app syncs the sticker configuration (GET /v1/stickers/config)
 * through WorkManager, which runs the work when the default network is up and not blocked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SyncStickerConfigWorkerTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void signInSyncsTheStickerConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android names the app's process (WorkManager runs work in the default process only).
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        SignedIn.home();
        Object[] seen = new Object[1];
        boolean synced = SignedIn.await(() -> {
            SignedIn.networkUp();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncStickerConfigWorker.NAME).get();
            seen[0] = infos;
            return !infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.SUCCEEDED;
        });
        assertTrue(String.valueOf(seen[0]), synced);
    }
}
