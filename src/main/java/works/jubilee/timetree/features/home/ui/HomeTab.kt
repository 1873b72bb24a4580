package works.jubilee.timetree.features.home.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * Icon sizing comes only from HomeScreenConstants, and ContentScale.Inside shrinks a larger
 * drawable to fit but never enlarges a smaller one.
 */
@Composable
private fun BottomMenuIcon(
    @DrawableRes iconResource: Int,
) {
    val drawer = imageDrawerFromResource(iconResource)

    // Padding comes before size, so the bottom gap is added outside the icon's fixed size rather
    // than taken from it.
    Image(
        imageDrawer = drawer,
        modifier = Modifier
            .padding(bottom = HomeScreenConstants.bottomMenuIconPaddingBottom)
            .size(HomeScreenConstants.bottomMenuIconSize),
        contentScale = ContentScale.Inside,
    )
}
