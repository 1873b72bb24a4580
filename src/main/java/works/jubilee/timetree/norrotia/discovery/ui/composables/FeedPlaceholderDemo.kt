/*
 * Renders the feed placeholder with default arguments so it can be viewed on its own.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.runtime.Composable

@Composable
fun FeedPlaceholderDemo(
) {
    NorroTiaFeedPlaceholder()
}
