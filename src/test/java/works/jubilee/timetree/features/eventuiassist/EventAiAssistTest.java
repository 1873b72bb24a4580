package works.jubilee.timetree.features.eventuiassist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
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
import org.robolectric.shadows.ShadowTelephonyManager;
import works.jubilee.timetree.db.OvenEvent;

/**
 * The check-list AI assist, on a phone in Japan set to Japanese: the user saves a moving
 * event on the create screen; back on home the app offers the assist, the user accepts the consent
 * dialog, and the checklist sheet shows the checklist that the server's stand-in wrote for the event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class, qualifiers = "ja-rJP")
public class EventAiAssistTest {
    private static final String EMAIL = "mover@example.com";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void acceptingTheConsentShowsTheEventsChecklist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setSimCountryIso("jp");
        phone.setNetworkCountryIso("jp");
        Intent home = SignedIn.home(EMAIL, "Blue-Harbor-2026!");
        OvenEvent event = SignedIn.event(SignedIn.calendar("Family"), "引っ越し");
        assertTrue(SignedIn.await(() -> ApiStubServer.held(EMAIL).getJSONArray("events").toString().contains("引っ越し")));
        AppLauncher.open(home);
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows("Event related info ai assist consent dialog button")));
        // The sheet's checklist row: an editable field holding the item (the sheet's title is plain text).
        assertTrue(editableTexts().toString(), SignedIn.awaitAnimating(() -> editableTexts().contains("引っ越し")));
        // The checklist came from the server, asked for this event's moving checklist.
        assertTrue(ApiStubServer.kept("ai_assist_request").toString().contains(event.getId()));
    }

    static List<String> editableTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            ComposeTree.layout(root);
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true)) {
                if (node.getConfig().contains(SemanticsProperties.INSTANCE.getEditableText())) {
                    texts.add(node.getConfig().get(SemanticsProperties.INSTANCE.getEditableText()).getText());
                }
            }
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }
}
