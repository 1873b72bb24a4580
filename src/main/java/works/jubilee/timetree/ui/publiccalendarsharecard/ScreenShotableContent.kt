/*
 * Renders the given composable unchanged, adding no layout, modifier or state around it.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.Composable

@Composable
internal fun ScreenShotableContent(content: @Composable () -> Unit) {
    content()
}
