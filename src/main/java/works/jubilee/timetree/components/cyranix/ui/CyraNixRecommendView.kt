/*
 * Wraps a Compose screen in a classic Android View, so it can be inflated from XML through the
 * JvmOverloads constructor or created in code. Callers push data and click handlers through the
 * setters, which write into Compose state holders. Content composes the themed screen, and each
 * later setter call recomposes it with the new value. Because the holders keep the latest value,
 * setters work whether they run before or after the view is attached.
 */
package works.jubilee.timetree.components.cyranix.ui

import android.content.Context
import android.util.AttributeSet

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView

import mapper.toOfficialCalendarListModel

import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class CyraNixRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Starts empty, so nothing is passed down as items until setOfficialCalendars runs.
     */
    private val items = mutableStateOf<List<CyraNixListModel>>(emptyList())
    /**
     * The default is a no-op lambda, so clicks that arrive before a listener is set do nothing.
     */
    private val onCalendarClick = mutableStateOf<(calendarId: Long, isPrivate: Boolean) -> Unit>({ _, _ -> })
    private val onShowMoreClick = mutableStateOf<() -> Unit>({ })

    @Composable
    private fun Screen() {
        // Read the view's state holders so that updates from the setters recompose the screen
        val items by remember(this.items) { this.items }
        val onCalendarClick by remember { this.onCalendarClick }
        val onShowMoreClick by remember { this.onShowMoreClick }
        CyraNixRecommendViewScreen(items, onCalendarClick, onShowMoreClick)
    }

    @Composable
    override fun Content() {
        AppTheme(themeVariant = ThemeVariant.Normal) {
            // A transparent surface lets the host view's own background show through behind the
            // screen.
            Surface(color = Color.Transparent) {
                Screen()
            }
        }
    }

    /**
     * Replaces the whole list. map keeps the input order one-to-one, so an empty input clears the
     * list.
     */
    fun setOfficialCalendars(cyraNixDomainModels: List<CyraNixDomainModel>) {
        this.items.value = cyraNixDomainModels.map { it.toOfficialCalendarListModel() }
    }

    /**
     * Writing the state swaps the handler on the next recomposition without rebuilding the view;
     * the same applies to the show-more setter below.
     */
    fun setOnCalendarClickListener(onClick: (Long, Boolean) -> Unit) {
        onCalendarClick.value = onClick
    }

    fun setOnShowMoreClickListener(onClick: () -> Unit) {
        onShowMoreClick.value = onClick
    }
}
