/*
 * Renders EventCompletionContent in its loading state: a Loading response without a value,
 * callbacks that do nothing, and an empty events list.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import com.airbnb.mvrx.Loading
import works.jubilee.timetree.domain.aicompletion.AiCompletionResult
import kotlin.collections.emptyList

@Composable
internal fun EventCompletionContentEmptyPreview() {
    // Loading is created with no prior value, so there is no earlier result to show.
    val response = Loading<AiCompletionResult>()

    EventCompletionContent(
        response = response,
        onEventClick = {},
        onDismiss = {},
        events = emptyList(),
    )
}
