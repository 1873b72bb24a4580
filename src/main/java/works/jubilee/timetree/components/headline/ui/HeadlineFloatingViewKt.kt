/*
 * Shows one headline from a list inside a padded box, with an optional tap target in the top-right
 * corner for closing it. HomeScreen returns early for an empty list. Otherwise a lazy column keyed
 * by each provider's recompositionKey creates an Android view only for the item at itemPosition.
 * That same item's flags decide whether the corner box takes taps and whether the icon is drawn.
 * itemPosition must be a valid index, because it is read directly.
 */
package works.jubilee.timetree.components.headline.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import works.jubilee.timetree.components.headline.R
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
internal fun HomeScreen(items: List<HeadlineContentProvider>, itemPosition: Int, onClick: () -> Unit) {
    // Without this return, items[itemPosition] below would throw on an empty list.
    if (items.isEmpty()) return

    Box(
        Modifier.padding(8.dp)
    ) {
        LazyColumn(
            Modifier.matchParentSize(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A changed recompositionKey gives the item a fresh slot, so its AndroidView factory
            // runs again; with the same key the existing view is kept.
            items(items.size, key = { index ->
                val target = items[index]
                target.recompositionKey
            }) { index ->
                val item = items[index]
                // Only the item at the current position is rendered
                if (index == itemPosition) {
                    AndroidView(factory = {
                        item.create(it)
                    }, modifier = Modifier.fillParentMaxSize())
                }
            }
        }

        // With false the 32dp corner box still sits over the content but ignores taps, and no
        // ripple shows because indication is null.
        val clickable = items[itemPosition].clickableCloseIcon

        Box(
            Modifier
                .align(Alignment.TopEnd)
                .size(32.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = clickable,
                    onClick = onClick),
            contentAlignment = Alignment.TopEnd
        ) {
            val target = items[itemPosition]
            // Drawing and clickability are separate flags, so the icon can show without
            // responding, or taps can work with no icon drawn.
            if (target.drawCloseIcon) {
                ThemedWith(R.style.ThemeOverlay_Headline) {
                    HeadlineFloatingViewLambdas.closeIcon()
                }
            }
        }
    }
}

@Composable
fun HeadlineFloatingViewPreview() {
    AppTheme(
        Modifier
            .fillMaxWidth()
            .height(FloatingViewSizes.DEFAULT.viewHeight)
    ) {
    }
}
