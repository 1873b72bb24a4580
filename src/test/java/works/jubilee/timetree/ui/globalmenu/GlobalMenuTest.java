package works.jubilee.timetree.ui.globalmenu;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.features.home.presentation.HomeActivity;

/** Job 28 (the side drawer): the drawer lists the calendars the user created; tapping one switches home to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class GlobalMenuTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void drawerListsCreatedCalendarAndSwitchesToIt() throws Exception {
        Intent intent = SignedIn.home();
        long family = SignedIn.calendar("Family");
        long work = SignedIn.calendar("Work");
        Activity home = AppLauncher.open(intent);
        GlobalMenuView drawer = (GlobalMenuView) find(home.getWindow().getDecorView(), GlobalMenuView.class);
        assertNotNull(drawer);
        // The closed drawer is not drawn, so nothing lays its list out again when the calendars
        // arrive; a frame of the open drawer would (as Compose's own test rule does).
        assertTrue(ComposeTree.texts(drawer).toString(), SignedIn.await(() -> {
            ((ViewRootForTest) find(drawer, ViewRootForTest.class)).measureAndLayoutForTest();
            return ComposeTree.texts(drawer).contains("Family");
        }));
        assertEquals(Long.valueOf(work), drawer.getCalendarDisplayState().getCalendarId());

        assertTrue(ComposeTree.click(drawer, "Family"));
        assertTrue(SignedIn.await(() -> Long.valueOf(family).equals(drawer.getCalendarDisplayState().getCalendarId())));
        assertEquals(HomeActivity.class.getName(), AppLauncher.nextStarted(RuntimeEnvironment.getApplication()).getComponent().getClassName());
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
