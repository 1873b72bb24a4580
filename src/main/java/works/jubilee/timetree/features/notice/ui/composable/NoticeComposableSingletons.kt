/*
 * Holds one shared lazy-list item lambda that adds a spacer sized to the navigation bar inset, so
 * list content can end above the system bar.
 */
package works.jubilee.timetree.features.notice.ui.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object NoticeComposableSingletons {
    val navigationSpacerLambda:
        @Composable
        LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
}
