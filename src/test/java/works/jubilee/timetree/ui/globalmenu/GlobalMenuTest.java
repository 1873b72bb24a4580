package works.jubilee.timetree.ui.globalmenu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 28 (the side drawer): the drawer lists the calendar the user created. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class GlobalMenuTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void drawerListsCreatedCalendar() throws Exception {
        Intent intent = SignedIn.home();
        SignedIn.calendar("Family");
        Activity home = AppLauncher.open(intent);
        View drawer = find(home.getWindow().getDecorView(), GlobalMenuView.class);
        assertNotNull(drawer);
        // The closed drawer is not drawn, so nothing lays its list out again when the calendars
        // arrive; a frame of the open drawer would (as Compose's own test rule does).
        assertTrue(ComposeTree.texts(drawer).toString(), SignedIn.await(() -> {
            ((ViewRootForTest) find(drawer, ViewRootForTest.class)).measureAndLayoutForTest();
            return ComposeTree.texts(drawer).contains("Family");
        }));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
