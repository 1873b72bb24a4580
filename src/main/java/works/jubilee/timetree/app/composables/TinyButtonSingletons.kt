/*
 * Keeps composable lambdas in a private object: two fixed labels, one English and one Japanese,
 * typed with a RowScope receiver so they can be passed as the content of TinyButton. A preview
 * lambda stacks two such buttons in a Column, English first, 8.dp apart from each other and from
 * the edge.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private object TinyButtonSingletons {
    private val japaneseAddLabel: @Composable (RowScope.() -> Unit) = { Text("追加") }
    private val englishAddLabel: @Composable (RowScope.() -> Unit) = { Text("Add") }

    /**
     * Nothing reads this private value, hence the suppression.
     */
    @Suppress("unused")
    private val tinyButtonPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            TinyButton(
                onClick = {},
                content = englishAddLabel,
            )
            TinyButton(
                onClick = {},
                content = japaneseAddLabel,
            )
        }
    }
}
