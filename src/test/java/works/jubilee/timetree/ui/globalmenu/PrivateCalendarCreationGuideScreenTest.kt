/*
 * Shows the private calendar creation guide inside a Compose alert dialog hosted by the inquiry
 * screen. It checks the guide's text, that the create button runs the passed action, and that the
 * dialog then closes.
 */
package works.jubilee.timetree.ui.globalmenu

import android.os.Looper
import appserver.ApiStubServer
import java.time.Duration
import launcher.AppLauncher
import launcher.ComposeTree
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import works.jubilee.timetree.R
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.ui.globalsetting.InquiryActivity

/** The private calendar creation guide (the drawer's calendar recommendation dialog). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppLauncher.ServiceBinding::class])
class PrivateCalendarCreationGuideScreenTest {
    @After
    fun stop() = ApiStubServer.stop()

    /** The guide shows its text; its create button runs the caller's action and closes the dialog. */
    @Test
    fun createButtonRunsActionAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val host = AppLauncher.start(InquiryActivity.createIntent(app))
        // Set by the onClick lambda, so the test can see that the button ran the caller's action.
        var created = false
        val dialog = createAlertDialogWithComposeContent(host) {
            PrivateCalendarCreationGuideScreen(onClick = { created = true })
        }
        dialog.show()
        idle()
        val root = dialog.window!!.decorView
        // The dialog's Compose tree is laid out before its texts are read, so its content is
        // measured and present.
        ComposeTree.layout(root)
        assertTrue(ComposeTree.texts(root).toString(), ComposeTree.texts(root).contains(app.getString(R.string.calendar_recommend_modal)))

        assertTrue(ComposeTree.click(root, app.getString(R.string.calendar_recommend_create)))
        idle()
        assertTrue(created)
        assertFalse(dialog.isShowing)
    }

    /**
     * Advances the main looper's clock by 500 ms so the dialog's posted and delayed work runs
     * before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}
