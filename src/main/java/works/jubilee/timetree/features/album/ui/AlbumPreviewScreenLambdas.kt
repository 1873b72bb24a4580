/*
 * Provides one composable that draws the monthly calendar menu drawable at a fixed 24 dp size. It
 * passes a null content description, so the image has no spoken label.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coredrawables.CoreDrawableIds

object AlbumPreviewScreenLambdas {
    
    internal val `lambda-566054991`: @Composable (() -> Unit) = { 
        Image(
            painterResource(CoreDrawableIds.ic_menu_calendar_monthly_on),
            null,
            modifier = Modifier.size(24.dp)
        )
    }
}
