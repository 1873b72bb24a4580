/*
 * Checks that ScreenTheme, asked for the dark theme while the system is in light mode, gives the
 * status bar light icons. The theme is hosted in a plain FragmentActivity's Compose content, and
 * the main looper is idled before the window's insets controller is read.
 */
package works.jubilee.timetree.core.compose

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenThemeTest {

    @Test
    fun darkThemeOnLightSystemGetsLightStatusBarIcons() {
        // The system is in light mode; the screen asks for the dark theme with the automatic bar style.
        val host = Robolectric.setupActivity(FragmentActivity::class.java)
        host.setContent {
            ScreenTheme(isDarkTheme = true) {}
        }
        // Lets the composition and its effects that set the bar appearance run before the window
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val window = host.window
        // False means light icons, which a dark screen needs to keep them readable.
        assertFalse(WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars)
    }
}
