/*
 * Composable spacer whose height is the bottom inset of the padding values it was built with, so
 * it can sit as a lazy list entry that reserves that space.
 */
package works.jubilee.timetree.publicevent.interested.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BottomPaddingSpacer(
    private val innerPaddingValues: PaddingValues,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(innerPaddingValues.calculateBottomPadding()))
    }
}
