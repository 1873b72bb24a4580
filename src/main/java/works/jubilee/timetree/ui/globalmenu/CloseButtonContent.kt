/*
 * Draws a close icon button in the top-end corner of an enclosing Box and calls onCloseClick when
 * tapped. The Box scope is stored as a field, so this content lambda can still reach align when it
 * is invoked outside the Box's own lambda.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class CloseButtonContent(
    private val onCloseClick: () -> Unit,
    private val thisBox: BoxScope,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = onCloseClick,
            // align is only available inside the enclosing Box's scope
            modifier = with(thisBox) {
                // Padding comes before size, so the 4dp is an outer gap: the button takes 28dp of
                // width, and its 24dp box sits 4dp from the Box's end edge.
                Modifier
                    .align(
                        alignment = Alignment.TopEnd,
                    )
            }
                .padding(
                    end = 4.dp,
                )
                .size(
                    size = 24.dp,
                ),
            content = closeIconContent,
        )
    }
}
