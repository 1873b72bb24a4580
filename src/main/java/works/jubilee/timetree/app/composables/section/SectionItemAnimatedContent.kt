package works.jubilee.timetree.app.composables.section

import works.jubilee.timetree.components.sticker.ui.SectionItem
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Content shown inside the animated visibility of a section item.
 */
@Composable
internal fun AnimatedVisibilityScope.SectionItemAnimatedContent(
    item: SectionModel.Item,
    isFirstItem: Boolean,
) {
    // The AnimatedVisibilityScope receiver is not used, so this renders exactly as SectionItem.
    SectionItem(item, isFirstItem)
}
