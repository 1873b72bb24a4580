/*
 * Hosts ScoreReasonContent in a bare FragmentActivity, types 490 characters, then types a
 * 510-character replacement, and presses send. The text handed to the callback must still be the
 * 490 characters. Idling the main looper after each step lets Compose apply one input before the
 * next.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import app.resources4.StringResources
import launcher.ComposeTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScoreReasonScreenTest {

    @Test
    fun aPasteOverTheLimitIsNotSent() {
        val host = Robolectric.setupActivity(FragmentActivity::class.java)
        // Holds whatever the send button passes to onButtonClick. It stays null if the callback is
        // never called.
        var sent: String? = null
        host.setContent {
            ScoreReasonContent(onButtonClick = { sent = it })
        }
        shadowOf(Looper.getMainLooper()).idle()

        // 490 is 10 under the 500 limit, so this first entry is taken whole.
        val kept = "a".repeat(490)
        ComposeTree.type(host, kept)
        shadowOf(Looper.getMainLooper()).idle()
        // Pasting 20 more characters passes 500: the field drops the edit and keeps showing the 490.
        ComposeTree.type(host, kept + "b".repeat(20))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ComposeTree.click(host, host.getString(StringResources.common_send)))
        assertEquals(kept, sent)
    }
}
