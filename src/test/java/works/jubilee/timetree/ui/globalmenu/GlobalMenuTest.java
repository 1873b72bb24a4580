package works.jubilee.timetree.ui.globalmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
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
import works.jubilee.timetree.R;
import works.jubilee.timetree.features.home.presentation.HomeActivity;

/**
 * The side drawer lists the calendars the user created; tapping one switches home to it.
 * The drawer's sort sheet reorders the calendars on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class GlobalMenuTest {
    private static final String EMAIL = "drawer@example.com";
    private static final String PASSWORD = "Bright-Kitchen-2026!";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void drawerListsCreatedCalendarSwitchesToItAndSortsThem() throws Exception {
        Intent intent = SignedIn.home(EMAIL, PASSWORD);
        long family = SignedIn.calendar("Family");
        long work = SignedIn.calendar("Work");
        Activity home = AppLauncher.open(intent);
        // Home's first start opens the onboarding (HomeDialogQueueTest); the drawer's own start comes after it.
        assertNotNull(AppLauncher.nextStarted(RuntimeEnvironment.getApplication()));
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

        // The sort sheet: drag the second calendar by its handle onto the first, then close the sheet.
        drawer.showCalendarSortDialog$calendar_app();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        assertTrue(SignedIn.await(() -> fragments.findFragmentByTag(GlobalMenuView.SORT_CALENDARS_REQUEST_KEY) != null));
        DialogFragment sheet = (DialogFragment) fragments.findFragmentByTag(GlobalMenuView.SORT_CALENDARS_REQUEST_KEY);
        RecyclerView list = sheet.requireDialog().findViewById(R.id.calendar_list);
        assertTrue(SignedIn.await(() -> list.getChildCount() == 2));
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        String moved = ((TextView) second.findViewById(R.id.cal_name)).getText().toString();
        View handle = second.findViewById(R.id.drag_button);
        // A frame passes between touches, as on a device (the drag's start rebinds every row).
        touch(list, MotionEvent.ACTION_DOWN, handle.getLeft() + 1, second.getTop() + handle.getTop() + 1);
        touch(list, MotionEvent.ACTION_MOVE, first.getLeft() + 1, first.getTop() + 1);
        touch(list, MotionEvent.ACTION_UP, first.getLeft() + 1, first.getTop() + 1);
        sheet.requireDialog().onBackPressed();
        assertTrue(SignedIn.await(() -> moved.equals(OtherUser.signIn(EMAIL, PASSWORD).call("GET", "/v1/calendars", null)
                .getJSONArray("calendars").getJSONObject(0).getString("name"))));
    }

    private static void touch(View view, int action, int x, int y) throws Exception {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        assertTrue(SignedIn.await(() -> !view.isLayoutRequested()));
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
