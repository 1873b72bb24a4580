package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * The private calendar creation guide's picture, as the guide's other version
 * (`PrivateCalendarGuideLambdas`) shows it.
 */
@Composable
fun PrivateCalendarCreationGuideLogoComposable(modifier: Modifier = Modifier) {
    Image(
        imageDrawerFromResource(DrawableResources.private_calendar_creation_guide),
        modifier.size(180.dp)
    )
}
