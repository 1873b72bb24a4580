package works.jubilee.timetree.features.shareschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import works.jubilee.timetree.R;

/** The settings tab's "share schedule" sheet; a picked date is shared as an image. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class, qualifiers = "h1600dp") // the section is the settings list's last
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the image is drawn from the preview
public class ShareScheduleFragmentTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void pickedDateIsSharedAsImage() throws Exception {
        Activity home = AppLauncher.open(SignedIn.home());
        Application app = RuntimeEnvironment.getApplication();
        String settings = app.getString(R.string.home_tab_menu_label_settings);
        assertTrue(SignedIn.await(() -> ComposeTree.click(home, settings)));
        String start = app.getString(R.string.schedule_share_start_label);
        // The section is the settings list's last, scrolled to (under load the list may show only its first item for a time).
        boolean started = SignedIn.await(() -> ComposeTree.scrollSettingsTo(home, start) && ComposeTree.click(home, start));
        assertTrue(ComposeTree.texts(home) + " " + AppLauncher.CRASHES, started);
        // A day of the sheet's month grid (its cells are tabs without text).
        assertTrue(SignedIn.await(() -> {
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                for (SemanticsNode day : tabs(root, new ArrayList<>())) {
                    day.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                    return true;
                }
            }
            return false;
        }));
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows(app.getString(R.string.schedule_share_dates_share_button_label))));
        shadowOf(app).clearNextStartedActivities();
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows(app.getString(R.string.schedule_share_button_share_label))));

        // The chooser among the started screens (home's onboarding may start late, under load after the clear above).
        Intent[] chooser = new Intent[1];
        assertTrue(SignedIn.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                chooser[0] = next;
            }
            return chooser[0] != null;
        }));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(String.valueOf(image), app.getContentResolver().openInputStream(image).read() >= 0);
    }

    /** The enabled day cells (tabs without text) in the view tree, laid out first. */
    private static java.util.List<SemanticsNode> tabs(View view, java.util.List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            java.util.ArrayDeque<SemanticsNode> todo = new java.util.ArrayDeque<>();
            todo.add(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode());
            while (!todo.isEmpty()) {
                SemanticsNode node = todo.poll();
                todo.addAll(node.getChildren());
                if (node.getConfig().contains(SemanticsProperties.INSTANCE.getRole())
                        && "Tab".equals(node.getConfig().get(SemanticsProperties.INSTANCE.getRole()).toString())
                        && !node.getConfig().contains(SemanticsProperties.INSTANCE.getText())
                        && !node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) {
                    out.add(node);
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                tabs(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
