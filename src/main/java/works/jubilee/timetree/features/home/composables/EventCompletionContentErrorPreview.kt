/*
 * Renders EventCompletionContent in its failed state, with callbacks that do nothing and an empty
 * events list.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import com.airbnb.mvrx.Fail
import works.jubilee.timetree.core.net.CommonError
import kotlin.collections.emptyList

@Composable
internal fun EventCompletionContentErrorPreview() {
    EventCompletionContent(
        response =
            Fail(
                CommonError(),
            ),
        onEventClick = {},
        onDismiss = {},
        events = emptyList(),
    )
}
