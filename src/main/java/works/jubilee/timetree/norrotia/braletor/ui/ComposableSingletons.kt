package works.jubilee.timetree.norrotia.braletor.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import app.resources3.DrawableIds

// Empty upper half, cover gradation image in the lower half.
internal val coverGradationContent: @Composable ColumnScope.() -> Unit = {
    Spacer(GlanceModifier.fillMaxWidth().defaultWeight())
    Image(
        provider = ImageProvider(DrawableIds.widget_image_cover_gradation),
        contentDescription = null,
        modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
    )
}
