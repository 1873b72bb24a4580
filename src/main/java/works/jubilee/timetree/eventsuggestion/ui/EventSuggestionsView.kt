/*
 * Hosts the Compose event-suggestion UI inside a classic View hierarchy. Callers set the public
 * fields, and Content passes them to EventSuggestionsContent when it composes, after first calling
 * roundCorners with a radius from a dimension resource.
 */
package works.jubilee.timetree.eventsuggestion.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import app.res.DimenResources
import works.jubilee.timetree.core.ui.view.roundCorners
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion

class EventSuggestionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * These are plain fields, not Compose state, so Content sees new values only when it composes
     * again, not on assignment alone.
     */
    var title: String? = null
    var description: String? = null
    var maxShown: Int = 4
    var showNew: Boolean = false
    var eventSuggestions: List<EventSuggestion> = emptyList()
    var onSuggestionClick: (EventSuggestion) -> Unit = {}
    var onCreateNewClick: () -> Unit = {}

    @Composable
    override fun Content() {
        roundCorners(
            cornerRadius = resources.getDimensionPixelSize(DimenResources.default_bottom_sheet_corner_radius),
        )
        // Fields are renamed on the way: description becomes subtitle, maxShown becomes count and
        // showNew becomes showCreateNew.
        EventSuggestionsContent(
            title = title,
            subtitle = description,
            count = maxShown,
            showCreateNew = showNew,
            suggestions = eventSuggestions,
            onSuggestionClick = onSuggestionClick,
            onCreateNewClick = onCreateNewClick
        )
    }
}
