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
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * Settings row for notices; supportNoticeReviewIconVisible is fixed per instance, so changing it
 * needs a new instance.
 */
internal class HelpSupportNoticeItem(
    private val clickSupportNotice: () -> Unit,
    private val supportNoticeReviewIconVisible: Boolean,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_notice,
            titleAfterSpacer = {
                if (supportNoticeReviewIconVisible) {
                    Image(
                        imageDrawerFromResource(DrawableIds.ic_like),
                        Modifier.padding(start = 8.dp).size(24.dp),
                        colorFilter = ColorFilter.tint(Color.Red),
                    )

                    // weight only resolves inside a Row or Column scope; here it takes the
                    // leftover width after the icon.
                    Spacer(Modifier.weight(1f))
                }
            },
            onClick = clickSupportNotice,
        )
    }
}
