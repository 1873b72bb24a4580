/*
 * Renders ListItemContent with no arguments and adds nothing around it.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.runtime.Composable
import H.c_2

@Composable
internal fun ItemPreview() {
    ListItemContent()
}
