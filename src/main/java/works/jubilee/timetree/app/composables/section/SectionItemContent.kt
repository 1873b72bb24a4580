/*
 * Draws a section item within an animated visibility scope by calling the item's own content, with
 * no extra layout.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

@Composable
private fun AnimatedVisibilityScope.SectionItemContent(item: SectionScopeInstance.SectionItem) {
    item.content()
}
