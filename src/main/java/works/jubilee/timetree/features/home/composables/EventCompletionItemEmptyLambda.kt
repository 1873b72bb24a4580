/*
 * A composable with an empty body, so it emits no UI.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable

@Composable
internal fun EventCompletionItemEmptyLambda() {
}
