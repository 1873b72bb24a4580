/*
 * Renders the notices settings row. The title is resolved to a string here, and an endContent slot
 * carries the optional red marker after it.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.layout.Spacer
import app.resources3.DrawableIds
import app.resources4.StringResources
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * Settings row for notices; a red like icon follows the title while isNoticeVisible is true.
 */
@Composable
internal fun HelpSupportNoticeItem(onClick: () -> Unit, isNoticeVisible: Boolean) {
    // The endContent lambda is always passed, but it emits nothing while isNoticeVisible is false,
    // leaving the row with just the title and chevron.
    ButtonWithChevron(
        stringResource(StringResources.settings_notice),
        endContent = {
            if (isNoticeVisible) {
                // The icon is 24dp square with an 8dp gap from the title.
                Image(
                    imageDrawerFromResource(DrawableIds.ic_like),
                    Modifier.padding(start = 8.dp).size(24.dp),
                    colorFilter = ColorFilter.tint(Color.Red),
                )

                // Weight 1f takes up the slot's leftover space, so the icon stays beside the
                // title; the spacer is added only together with the icon.
                Spacer(Modifier.weight(1f))
            }
        },
        onClick = onClick,
    )
}
