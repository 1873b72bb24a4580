/*
 * Walks the detail-screen path to the AI assist checklist on a phone with a Japanese SIM and
 * network country. Home is built through an ActivityController, and the test taps today's day
 * number in its Compose calendar. It clicks the event's row in the day sheet, then skips started
 * intents until the detail screen's. It opens the editor from the detail toolbar, types a moving
 * title and saves. Then it accepts the consent and waits for any editable text in the open
 * windows. The private tap helper finds a text node in the semantics tree and sends a finger's
 * down and up at its centre.
 */
package works.jubilee.timetree.features.eventuiassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import app.resource.IdRes;
import appserver.ApiStubServer;
import java.util.ArrayList;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.ui.eventedit.EditEventActivity;

/**
 * The check-list AI assist from the event detail screen, on a phone in Japan set to Japanese: the user opens an event
 * from home's day sheet, edits its title to a moving one and saves; back on the detail screen the app
 * offers the assist, and accepting the consent shows the checklist that the server's stand-in wrote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class, qualifiers = "ja-rJP")
public class EventDetailAiAssistTest {
    private static final String EMAIL = "detail.mover@example.com";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void savingAMovingTitleOnTheDetailScreenOffersTheChecklist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("jp");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("jp");
        Intent intent = SignedIn.home(EMAIL, "Blue-Harbor-2026!");
        OvenEvent event = SignedIn.event(SignedIn.calendar("Family"), "歯医者");
        // Home is built with buildActivity so the test keeps its controller and can later pause
        // and stop it. The activity class is read from the sign-in intent.
        ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        View root = home.get().getWindow().getDecorView();
        // The day of the month as plain text, such as "7" on the 7th, which is what today's
        // calendar cell shows.
        String today = String.valueOf(java.time.LocalDate.now().getDayOfMonth());
        // Layout runs on each poll and tap runs only after it, so the node bounds that tap reads
        // are current.
        assertTrue(SignedIn.await(() -> ComposeTree.layout(root) && tap(root, root, today)));
        ArrayList<View> rows = new ArrayList<>();
        assertTrue(SignedIn.await(() -> {
            // The latest dialog is taken as the day sheet. findViewsWithText appends its matches
            // into rows, and polling stops once rows holds any.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "歯医者", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        }));
        View row = rows.get(0);
        // The matched view may be only the label, so the loop climbs parents until it reaches the
        // view that handles clicks.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detailIntent;
        // Other starts, such as the onboarding, may be queued first, so intents are taken until
        // the detail screen's.
        do {
            detailIntent = AppLauncher.nextStarted(app);
        } while (!DetailEventActivity.class.getName().equals(detailIntent.getComponent().getClassName()));
        // The detail screen covers home, which Android then stops.
        home.pause().stop();
        Activity detail = AppLauncher.open(detailIntent);
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(IdRes.event_menu_edit, 0);
        // Choosing edit from the detail toolbar must start the editor next; the assertion checks
        // its class.
        Intent edit = AppLauncher.nextStarted(app);
        assertEquals(EditEventActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = AppLauncher.open(edit);
        SignedIn.type(editor, R.id.event_title, "引っ越し");
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows("Event related info ai assist consent dialog button")));
        // Here any editable text in any window counts as the checklist, which is looser than the
        // item check in EventAiAssistTest.
        assertTrue(SignedIn.awaitAnimating(() -> !EventAiAssistTest.editableTexts().isEmpty()));
        // The request ApiStubServer recorded must name this event's id, so the checklist was
        // requested for this event.
        assertTrue(ApiStubServer.kept("ai_assist_request").toString().contains(event.getId()));
    }

    /** Touches the centre of the on-screen node showing the text, as a finger does; false when none is shown. */
    private static boolean tap(View root, View view, String text) {
        if (view instanceof ViewRootForTest) {
            // The first argument false reads the unmerged semantics tree, so each text node
            // appears separately rather than merged into its clickable parent.
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), false, true)) {
                Rect bounds = node.getBoundsInWindow();
                // Only a visible node whose left and right edges lie inside the root's width can
                // match. The Text property prints as a list, so "7" is compared with "[7]", and a
                // cell reading "17" is never tapped for it.
                if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText()) && bounds.getWidth() > 0
                        && bounds.getLeft() >= 0 && bounds.getRight() <= root.getWidth()
                        && node.getConfig().get(SemanticsProperties.INSTANCE.getText()).toString().equals("[" + text + "]")) {
                    long now = SystemClock.uptimeMillis();
                    // Centre of the bounds; with left 100 and right 140, x is 120.
                    float x = (bounds.getLeft() + bounds.getRight()) / 2;
                    float y = (bounds.getTop() + bounds.getBottom()) / 2;
                    // Down and then up at the same point, 50 ms apart, is delivered as a tap. It
                    // is well short of Android's long-press timeout.
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    return true;
                }
            }
        }
        // Children are searched depth first in order, and the first view whose subtree tapped a
        // node ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(root, ((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
