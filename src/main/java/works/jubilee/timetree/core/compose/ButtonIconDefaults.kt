/*
 * Holds shared sizing constants for button icons: corner radius, width bounds, a base width, a
 * height ratio and Crop scaling.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

object ButtonIconDefaults {
    val baseWidthForRatio = 375.dp
    val buttonIconCornerRadius = 6.dp
    val buttonIconMinWidth = 36.dp
    val buttonIconMaxWidth = 42.dp
    /**
     * Crop fills the icon bounds and clips whatever overflows.
     */
    val buttonIconScale = ContentScale.Crop

    const val buttonIconHeightRatio = 1.285714f
}
