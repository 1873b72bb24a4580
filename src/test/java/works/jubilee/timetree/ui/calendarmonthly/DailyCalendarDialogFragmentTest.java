/*
 * Signs in, adds an event to a new calendar and opens home. It taps the cell showing today's day
 * of month in the Compose month grid, then checks that a new dialog appears and lists the event.
 * The tap helper walks the view tree looking for Compose roots, searches their semantics nodes for
 * the text and sends a down and an up touch at the node's centre. The next-day title test reuses
 * the helper.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import appserver.ApiStubServer;
import java.util.ArrayList;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The day sheet: a tap on today in the home month grid opens today's sheet, listing its event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DailyCalendarDialogFragmentTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void tappingTodayListsItsEvent() throws Exception {
        Intent intent = SignedIn.home();
        SignedIn.event(SignedIn.calendar("Family"), "Dentist");
        View root = AppLauncher.open(intent).getWindow().getDecorView();
        // Only the day of month, e.g. "7" on the 7th, which the helper matches exactly against a
        // node's text.
        String today = String.valueOf(java.time.LocalDate.now().getDayOfMonth());
        // Keeps the dialog shown before the tap, so a new dialog can be told apart from it by
        // identity.
        Dialog before = ShadowDialog.getLatestDialog();
        // Retried until layout is done and a matching node exists, because tap returns false while
        // no node shows the text.
        assertTrue(SignedIn.await(() -> ComposeTree.layout(root) && tap(root, root, today)));
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != before));
        ArrayList<View> found = new ArrayList<>();
        assertTrue(SignedIn.await(() -> {
            // found accumulates across polls; any view with the event's title ends the wait.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Dentist", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));
    }

    /** Touches the centre of the on-screen node showing the text, as a finger does; false when none is shown. */
    static boolean tap(View root, View view, String text) {
        // Only Compose roots expose a semantics owner; any other view falls through to the walk
        // over its children.
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), false, true)) {
                Rect bounds = node.getBoundsInWindow();
                // A node must have text, a non-zero width and lie horizontally inside the root, so
                // nodes laid out off-screen are skipped. The text property is a list whose
                // toString is, e.g., "[7]", so comparing it with "[" + text + "]" needs that
                // single text to equal the day, and "17" or "27" do not match "7".
                if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText()) && bounds.getWidth() > 0
                        && bounds.getLeft() >= 0 && bounds.getRight() <= root.getWidth()
                        && node.getConfig().get(SemanticsProperties.INSTANCE.getText()).toString().equals("[" + text + "]")) {
                    long now = SystemClock.uptimeMillis();
                    // Centre of the node in window coordinates, e.g. a node from x 100 to x 140
                    // gives x = 120.
                    float x = (bounds.getLeft() + bounds.getRight()) / 2;
                    float y = (bounds.getTop() + bounds.getBottom()) / 2;
                    // A down and an up at the same point, 50 ms apart, form a tap that goes
                    // through the root's normal touch dispatch.
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    return true;
                }
            }
        }
        // Depth-first over the children; the first successful tap ends the search, and false means
        // no shown node held the text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(root, ((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
