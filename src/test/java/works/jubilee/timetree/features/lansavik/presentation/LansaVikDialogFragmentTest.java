/*
 * Drives the survey dialog on a signed-in home through Compose semantics: it picks a score, goes
 * to the next page, types a reason and submits. It then reads the first body the stub server kept
 * for depkpi_feedback, checks its stage, score and reason, and waits for the dialog's fragment to
 * be gone. Taps go through ComposeTree.clickInWindows by label, and typing goes through
 * typeInWindows, which searches every window, not just the activity's.
 */
package works.jubilee.timetree.features.lansavik.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import appserver.ApiStubServer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The satisfaction survey (a score, then a reason) on home; its submit posts the answer
 * with the dialog's stage to /v1/depkpi_feedback, and the dialog closes. No show path stands in
 * the tree (the home dialog candidate that opens it is missing), so the test opens it on home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class LansaVikDialogFragmentTest {

    /**
     * Runs after the test even when an assertion fails, so the server is always stopped.
     */
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void submittedScoreAndReasonAreKeptByTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity home = (FragmentActivity) AppLauncher.open(SignedIn.home());
        AppLauncher.nextStarted(app);
        FragmentManager fragments = home.getSupportFragmentManager();
        // The tag "lansavik" is what the last check looks up to see the dialog dismissed, and
        // "first_week" is the stage the kept body must carry.
        LansaVikDialogFragment.Companion.newInstance("first_week").show(fragments, "lansavik");

        // Each step is awaited separately, so a step runs only after the previous one has found
        // its target and acted on it.
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows("Dependable kpi score somewhat disappointed")));
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows("Dependable kpi next button")));
        assertTrue(SignedIn.await(() -> typeInWindows("Too many taps")));
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows("Dependable kpi submit button")));

        // The kept list is polled until it holds at least one body, because the submit reaches the
        // server some time after the tap.
        assertTrue(SignedIn.await(() -> !ApiStubServer.kept("depkpi_feedback").isEmpty()));
        JSONObject kept = ApiStubServer.kept("depkpi_feedback").get(0);
        assertEquals("first_week", kept.getString("stage"));
        // The score picked by its label "somewhat disappointed" arrives in snake case.
        assertEquals("somewhat_disappointed", kept.getString("score"));
        assertEquals("Too many taps", kept.getString("reason"));
        // findFragmentByTag returns null once the dialog has been removed from the fragment
        // manager.
        assertTrue(SignedIn.await(() -> fragments.findFragmentByTag("lansavik") == null));
    }

    /** Sets the text of the first text field shown in any window (the survey is a dialog). */
    private static boolean typeInWindows(String text) {
        // Walks every root view that WindowManagerGlobal holds, so a dialog's window is searched
        // as well as the activity's.
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            // push and pop both work at the head of this deque, so views are visited depth-first.
            Deque<View> views = new ArrayDeque<>(Collections.singleton(root));
            while (!views.isEmpty()) {
                View view = views.pop();
                // A Compose host exposes its own semantics tree, which is walked separately from
                // the Android view children below.
                if (view instanceof ViewRootForTest) {
                    Deque<SemanticsNode> nodes = new ArrayDeque<>(Collections.singleton(
                            ((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode()));
                    // addAll appends at the tail while pop takes from the head, so semantics nodes
                    // are visited breadth-first, nearest the root first.
                    while (!nodes.isEmpty()) {
                        SemanticsNode node = nodes.pop();
                        // The first node found with a SetText action gets the text, so with
                        // several fields the choice depends on the traversal order.
                        if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                            // The text is wrapped as an AnnotatedString with empty span and
                            // paragraph style lists, which is plain text.
                            node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                                    .invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
                            // Returning here ends all three loops at once, so only one field is
                            // ever set.
                            return true;
                        }
                        nodes.addAll(node.getChildren());
                    }
                }
                if (view instanceof android.view.ViewGroup) {
                    for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                        // Children are pushed in index order, so the last child of a group is
                        // popped and visited first.
                        views.push(((android.view.ViewGroup) view).getChildAt(i));
                    }
                }
            }
        }
        // No window had an editable field yet, so the caller's await can ask again.
        return false;
    }
}
