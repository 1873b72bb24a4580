/*
 * Hosts headline items inside a classic View hierarchy through Compose. Callers push the item
 * list, the selected position and a hide callback into observable state. Screen reads that state
 * and passes it to HomeScreen, so each setter call causes a recomposition rather than a manual
 * redraw. Content wraps the screen in the app theme on a transparent surface.
 */
package works.jubilee.timetree.components.headline.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import works.jubilee.timetree.core.compose.AppTheme

class HeadlineFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): AbstractComposeView(context, attrs, defStyleAttr) {
    private val _items: MutableState<List<HeadlineContentProvider>> = mutableStateOf(listOf())
    private val _itemPosition = mutableIntStateOf(0)
    private val _onHideClick: MutableState<() -> Unit> = mutableStateOf({})

    @Composable
    override fun Content() {
        AppTheme {
            Surface(color = Color.Transparent) {
                Screen()
            }
        }
    }

    @Composable
    internal fun Screen() {
        // remember hands back the same state object on every recomposition, and the by delegate
        // reads its current value, so later setter changes show up here.
        val items by remember { _items }
        val itemPosition by remember { _itemPosition }
        val onHideClick: () -> Unit by remember { _onHideClick }

        HomeScreen(
            items = items,
            itemPosition = itemPosition,
            onClick = onHideClick
        )
    }

    /**
     * Replaces the whole list; earlier items are not kept.
     */
    fun addItems(headlineContentProviders: List<HeadlineContentProvider>) {
        this._items.value = headlineContentProviders
    }

    fun setItemPosition(position: Int) {
        this._itemPosition.intValue = position
    }

    fun setOnHideClick(onHideClick: () -> Unit) {
        this._onHideClick.value = onHideClick
    }
}
