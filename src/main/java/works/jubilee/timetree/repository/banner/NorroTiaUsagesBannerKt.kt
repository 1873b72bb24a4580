/*
 * Draws a tappable, image-only banner for public calendar usages from a single drawable resource.
 * It is sized to the shared banner height and full width, with the same 8dp inset and 12dp rounded
 * corners as the onboarding banner.
 */
package works.jubilee.timetree.repository.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resource.DimensionRes
import app.resources3.DrawableIds
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

@Composable
fun NorroTiaUsagesBanner(
    onClick: () -> Unit = {},
) {
    // Padding comes before clip and clickable, so the image is drawn, rounded and tappable only
    // inside the 8dp margin. FillWidth scales the drawable to span that inset width.
    Image(
        contentScale = ContentScale.FillWidth,
        imageDrawer = imageDrawerFromResource(DrawableIds.public_calendar_usages),
        modifier = Modifier
            .height(dimensionResource(DimensionRes.banner_height))
            .fillMaxWidth()
            .padding(8.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
    )
}

/**
 * Uses the default no-op onClick.
 */
@Preview
@Composable
fun NorroTiaUsagesBannerPreview() {
    NorroTiaUsagesBanner()
}
