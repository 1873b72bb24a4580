/*
 * Draws the standard back arrow icon tinted with the given color.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun BackArrowIconContent(color: Color) {
    // The auto-mirrored arrow flips to point the other way in right-to-left layouts, and its
    // accessibility label is the fixed text Back.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        tint = color
    )
}
