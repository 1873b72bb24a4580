/*
 * Lets Compose content be placed in a classic view hierarchy; Content wraps an empty body in
 * AppTheme.
 */
package works.jubilee.timetree.components.headline.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import works.jubilee.timetree.core.compose.AppTheme

internal class HeadlineLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        AppTheme {
        }
    }
}
