/*
 * Hosts Compose UI inside a classic Android view hierarchy, so callers configure it through plain
 * setters instead of composable parameters. Each setter writes into a MutableState field, and
 * because Screen reads those states through delegates, any later set triggers recomposition with
 * the new values. setRecommendData turns an Ad model into at most two list items before storing
 * them, and the items, click handler and option handler all flow into HomeScreen.
 */
package works.jubilee.timetree.components.recommend.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel

internal class RecommendEventEmbedView : AbstractComposeView {
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Starts empty, so the first composition renders with no items until setRecommendData runs.
     */
    private val _items: MutableState<List<RecommendEventItem>> = mutableStateOf(emptyList())
    /**
     * Stays null until setRecommendData supplies a handler, and that call may also reset it to
     * null.
     */
    private val _onClick: MutableState<((userId: Long, title: String, clickUrl: String) -> Unit)?> = mutableStateOf(
        null
    )
    /**
     * Defaults to a no-op, so an option click before setOnOptionClick does nothing.
     */
    private val _onOptionClick: MutableState<() -> Unit> = mutableStateOf({ })

    @Composable
    override fun Content() {
        LegacyAppTheme {
            Surface(color = Color.Transparent) {
                Screen()
            }
        }
    }

    @Composable
    internal fun Screen() {
        // remember hands back the same MutableState object, and the by delegate reads its value
        // during composition, which is what subscribes Screen to later writes.
        val items by remember(_items) { _items }
        val onClick by remember { _onClick }
        val onOptionClick by remember { _onOptionClick }
        HomeScreen(items, onClick, onOptionClick)
    }

    fun setOnOptionClick(onOptionClick: () -> Unit) {
        this._onOptionClick.value = onOptionClick
    }

    /**
     * Items and handler are replaced together, so the old list never pairs with a new handler.
     */
    fun setRecommendData(
        recommendDataDomainModel: RecommendDataDomainModel.Ad,
        onClick: ((userId: Long, title: String, clickUrl: String) -> Unit)?
    ) {
        _items.value = recommendDataDomainModel.toRecommendItems()
        _onClick.value = onClick
    }

    /**
     * Maps the two fixed info slots to items in slot order, and both items carry the Ad's single
     * id.
     */
    private fun RecommendDataDomainModel.Ad.toRecommendItems(): List<RecommendEventItem> {
        val items = mutableListOf<RecommendEventItem>()
        // A slot with an empty icon URL is skipped, so if only info2IconUrl is set the list holds
        // one item built from slot 2.
        if (info1IconUrl.isNotEmpty()) {
            items.add(
                RecommendEventItem(
                    id = id,
                    iconUrl = info1IconUrl,
                    title = info1Title,
                    service = info1Service,
                    clickUrl = info1ClickUrl
                )
            )
        }
        if (info2IconUrl.isNotEmpty()) {
            items.add(
                RecommendEventItem(
                    id = id,
                    iconUrl = info2IconUrl,
                    title = info2Title,
                    service = info2Service,
                    clickUrl = info2ClickUrl
                )
            )
        }
        return items
    }

    class RecommendEventItem(
        val id: Long,
        val iconUrl: String,
        val title: String,
        val service: String,
        val clickUrl: String
    )
}
