/*
 * Lays out one OgpAttachmentView under a WRAP_CONTENT parent inside a real activity, binds a
 * title-only page and records its height. It then rebinds the same view to a page that also has a
 * description and requires the height to grow by at least the text margin. Native graphics mode
 * gives text real measurements, and the main looper is idled after each bind so layout has run
 * before heights are read.
 */
package works.jubilee.timetree.core.ui.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.Ogp;

/**
 * The event detail's link preview: a row rebound to another event's page takes that page's height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OgpAttachmentViewTest {

    @Test
    public void previewGivenAPageWithASummaryGrowsToFitIt() throws Exception {
        // setup takes the activity through create, start and resume so its views get laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OgpAttachmentView preview = new OgpAttachmentView(new ContextThemeWrapper(activity, R.style.Theme_App_Legacy));
        FrameLayout root = new FrameLayout(activity);
        // A WRAP_CONTENT height lets the view's height follow its content; a fixed height would
        // hide any growth.
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        preview.setOgp(Ogp.parse("{\"url\":\"https://example.com/a\",\"title\":\"Beach\"}"));
        // getHeight is 0 until a layout pass has run, so the queued main-thread work runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int titleOnly = preview.getHeight();

        // The page of the next event also has a summary: one more line and the margin above it.
        preview.setOgp(Ogp.parse("{\"url\":\"https://example.com/b\",\"title\":\"Beach\",\"description\":\"Sand and sea\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.attachment_view_text_margin);
        // Only a lower bound: with titleOnly 120 and margin 8, any height of 128 or more passes.
        // The message shows both heights.
        assertTrue(titleOnly + " then " + preview.getHeight(), preview.getHeight() >= titleOnly + margin);
    }
}
