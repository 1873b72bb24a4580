/*
 * Renames the "Family" calendar through its settings tab by working Compose semantics directly.
 * The test finds the clickable node showing the name and waits for the dialog window's text field.
 * It sets "Home" through that field's SetText action, invokes the dialog's last clickable node,
 * then polls the stub server until the account's calendars hold the new name. The private helpers
 * walk view trees, measure and lay out each Compose root, and flatten semantics trees depth-first
 * into lists. Merged trees are read for the activity window, and unmerged ones for dialog windows.
 */
package works.jubilee.timetree.ui.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwner;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import appserver.ApiStubServer;
import java.util.ArrayList;
import java.util.List;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/** A calendar's settings tab renames it through the name dialog, and the server holds the new name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SingleCalendarSettingsViewTest {
    /**
     * The account's email, used to sign up and to read back the calendars the server holds for it.
     */
    private static final String EMAIL = "rename@example.com";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void nameDialogRenamesTheCalendarOnTheServer() throws Exception {
        Intent intent = SignedIn.home(EMAIL, "Bright-Kitchen-2026!");
        SignedIn.calendar("Family");
        Activity home = AppLauncher.open(intent);
        String settings = RuntimeEnvironment.getApplication().getString(R.string.home_tab_menu_label_settings);
        // Retried until the settings tab label is on screen and clickable.
        assertTrue(SignedIn.await(() -> ComposeTree.click(home, settings)));
        // The name button is the last node showing the calendar's name (home's header shows it too), once the tab's calendar
        // info section is shown (under load the tab's content comes late, and the menu's calendar entry shows the name too).
        String info = RuntimeEnvironment.getApplication().getString(R.string.calendar_settings_calendar_info_section_title);
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> ComposeTree.layout(home.getWindow().getDecorView())
                && ComposeTree.texts(home).contains(info) && clickLast(home, "Family")));
        // The dialog's field, then its confirm button (the last of its two text buttons).
        List<SemanticsNode> dialog = new ArrayList<>();
        // dialogNodes refills the list at every poll. The wait ends when some node offers SetText,
        // that is, once the dialog's text field exists.
        boolean shown = SignedIn.await(() -> dialogNodes(home, dialog).stream()
                .anyMatch(node -> node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())));
        // On failure the message shows the screen's texts and how many dialog nodes were found.
        assertTrue(ComposeTree.texts(home) + " " + dialog.size(), shown);
        // Its two buttons are labelled.
        List<String> labels = new ArrayList<>();
        // Each later clickable node without SetText replaces the earlier one, so this ends as the
        // last such node in screen order.
        SemanticsNode confirm = null;
        for (SemanticsNode node : dialog) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
                node.getConfig().get(SemanticsProperties.INSTANCE.getText()).forEach(text -> labels.add(text.getText()));
            }
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                // The field's text becomes "Home" through its SetText action, passed with empty
                // span and paragraph-style lists.
                node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                        .invoke(new AnnotatedString("Home", java.util.Collections.emptyList(), java.util.Collections.emptyList()));
            } else if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                confirm = node;
            }
        }
        // Both labels must be the platform's own OK and Cancel strings.
        assertTrue(labels.toString(), labels.contains(home.getString(android.R.string.ok)) && labels.contains(home.getString(android.R.string.cancel)));
        confirm.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // The quotes make the match a JSON string equal to "Home", not a longer name that contains
        // it.
        assertTrue(SignedIn.await(() -> ApiStubServer.held(EMAIL).getJSONArray("calendars").toString().contains("\"Home\"")));
    }

    /**
     * Scans the activity window's merged nodes from the end, so the last clickable node with a
     * text entry equal to text is clicked. It returns false when none matches, which lets
     * SignedIn.await retry.
     */
    private static boolean clickLast(Activity activity, String text) {
        List<SemanticsNode> nodes = new ArrayList<>();
        // Merged semantics put a button's child text into the button's own configuration, so the
        // click and the text are on one node.
        views(activity.getWindow().getDecorView(), nodes, true);
        for (int i = nodes.size() - 1; i >= 0; i--) {
            androidx.compose.ui.semantics.SemanticsConfiguration config = nodes.get(i).getConfig();
            if (config.contains(SemanticsActions.INSTANCE.getOnClick()) && config.contains(SemanticsProperties.INSTANCE.getText())
                    && config.get(SemanticsProperties.INSTANCE.getText()).stream().anyMatch(t -> t.getText().equals(text))) {
                config.get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
        }
        return false;
    }

    /** The semantics nodes of the windows shown over the activity (its dialogs), in screen order. */
    private static List<SemanticsNode> dialogNodes(Activity activity, List<SemanticsNode> out) {
        // Clearing makes each poll start from an empty list; the same list is returned.
        out.clear();
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            // The activity's own window is skipped, leaving the windows shown above it.
            if (root != activity.getWindow().getDecorView()) {
                // Unmerged semantics keep the text field and each button as separate nodes.
                views(root, out, false);
            }
        }
        return out;
    }

    private static void views(View view, List<SemanticsNode> out, boolean merged) {
        // Layout runs before reading semantics, so the nodes reflect the current state.
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            SemanticsOwner owner = ((ViewRootForTest) view).getSemanticsOwner();
            collect(merged ? owner.getRootSemanticsNode() : owner.getUnmergedRootSemanticsNode(), out);
        }
        // Children are visited even under a Compose root, so nested Compose views are collected
        // too.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views(((android.view.ViewGroup) view).getChildAt(i), out, merged);
            }
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        // Pre-order: a parent goes into the list before its children, which gives the screen order
        // the callers rely on.
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }
}
