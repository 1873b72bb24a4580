package works.jubilee.timetree.licenses.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import licenses.License

/**
 * The lambdas are held once here, so every composition reuses the same instances.
 */
internal object LicensesListComposableSingletons {
    // Trailing list item that keeps the content clear of the navigation bar
    internal val `lambda$578764766`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding())
    }

    // Preview content with ten sample licenses and no-op click handlers
    internal val `lambda$918122511`: @Composable () -> Unit = {
        LicensesList(
            List(10) {
                // List(10) calls sample once per index, giving ten separate entries.
                License.sample()
            },
            {},
            {},
        )
    }
}
