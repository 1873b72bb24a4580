/*
 * Checks that onImpression fires only for content inside the visible area. Two 50 dp boxes sit in
 * a 100 dp scrolling column, separated by a 1000 dp spacer. The first box lies in view, while the
 * second starts at 1050 dp, far below the viewport. After the main looper idles, only the first
 * box's callback must have run.
 */
package works.jubilee.timetree.ui.mainstreet

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImpressionDetectorTest {

    @Test
    fun anElementScrolledOutOfViewMakesNoImpression() {
        val host = Robolectric.setupActivity(FragmentActivity::class.java)
        var shownImpressed = false
        var hiddenImpressed = false
        host.setContent {
            Column(Modifier.size(100.dp).verticalScroll(rememberScrollState())) {
                // Each callback only records that it ran.
                Box(Modifier.size(50.dp).onImpression(onCheckPixelImpression = { shownImpressed = true; true }))
                Spacer(Modifier.height(1000.dp))
                Box(Modifier.size(50.dp).onImpression(onCheckPixelImpression = { hiddenImpressed = true; true }))
            }
        }
        // Idling lets composition and layout finish, so the impression checks have run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shownImpressed)
        assertFalse(hiddenImpressed)
    }
}
