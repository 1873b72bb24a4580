/*
 * An Android View that hosts a Compose row for one list entry, so view-based code can push data
 * and callbacks in through plain setters. Each setter writes a Compose state holder created at
 * construction, and Screen reads every holder, so a later setter call recomposes the row with the
 * new value instead of rebuilding the view. Values set before the view is attached are read on its
 * first composition. Content wraps the row in the app theme and a background-coloured Surface.
 */
package works.jubilee.timetree.components.tortanor.ui

import android.content.Context
import android.util.AttributeSet

import androidx.compose.ui.platform.AbstractComposeView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import androidx.compose.ui.graphics.Color

import androidx.compose.material.Surface

import app.theme.AppTheme as AppDesignTheme

import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

class TortaNorListItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Not a data class, so equality is by identity: each setTortaNor builds a new instance, and
     * the state holder treats it as a change even when every field matches.
     */
    class EventUiModel(
        val id: String,
        val title: String,
        val date: String,
        val labelColor: Int,
        val location: String,
        val coverUrl: String
    )

    /**
     * Callbacks start as no-op lambdas, so a click before a listener is set does nothing instead
     * of failing.
     */
    private val _onClick: MutableState<(String) -> Unit> = mutableStateOf({})
    private val _onShareClick: MutableState<() -> Unit> = mutableStateOf({})
    private val _onCopyToShareEventClick: MutableState<() -> Unit> = mutableStateOf({})
    private val _onInterestedClick: MutableState<() -> Unit> = mutableStateOf({})
    private val _onTooltipDismissRequest: MutableState<() -> Unit> = mutableStateOf({})
    /**
     * Stays null until setTortaNor is called, and the content is drawn with a null item until
     * then.
     */
    private val _item: MutableState<EventUiModel?> = mutableStateOf(null)
    /**
     * Holds an ARGB int; the default 0 turns into a fully transparent Color in Screen.
     */
    private val _labelColor: MutableIntState = mutableIntStateOf(0)
    private val _isInterested: MutableState<Boolean> = mutableStateOf(false)
    private val _isVisibleInterestedTooltip: MutableState<Boolean> = mutableStateOf(false)
    private val _isVisibleBorder: MutableState<Boolean> = mutableStateOf(false)

    @Composable
    override fun Content() {
        AppTheme(themeVariant = ThemeVariant.Normal) {
            Surface(
                color = AppDesignTheme.colors.background
            ) {
                Screen()
            }
        }
    }

    @Composable
    private fun Screen() {
        // remember returns the same holder on every composition, and reading through the delegate
        // subscribes this scope, so setter writes trigger recomposition.
        val item by remember { _item }
        val labelColor by remember { _labelColor }
        val onClick by remember { _onClick }
        val onShareClick by remember { _onShareClick }
        val onCopyToShareEventClick by remember { _onCopyToShareEventClick }
        val onInterestedClick by remember { _onInterestedClick }
        val onTooltipDismissRequest by remember { _onTooltipDismissRequest }
        val isInterested by remember { _isInterested }
        val isVisibleInterestedTooltip by remember { _isVisibleInterestedTooltip }
        val isVisibleBorder by remember { _isVisibleBorder }

        TortaNorListItemContent(
            item = item,
            labelColor = Color(labelColor),
            isInterested = isInterested,
            isVisibleInterestedTooltip = isVisibleInterestedTooltip,
            isVisibleBorder = isVisibleBorder,
            onClick = onClick,
            onInterestedClick = onInterestedClick,
            onShareClick = onShareClick,
            onCopyToShareEventClick = onCopyToShareEventClick,
            onTooltipDismissRequest = onTooltipDismissRequest
        )
    }

    fun setOnClickListener(onClick: (String) -> Unit) {
        _onClick.value = onClick
    }

    fun setOnShareClickListener(onClick: () -> Unit) {
        _onShareClick.value = onClick
    }

    fun setOnCopyToShareEventClickListener(onClick: () -> Unit) {
        _onCopyToShareEventClick.value = onClick
    }

    fun setOnInterestedClickListener(onClick: () -> Unit) {
        _onInterestedClick.value = onClick
    }

    fun setOnInterestedTooltipDismissRequest(onDismissInterestedTooltip: () -> Unit) {
        this._onTooltipDismissRequest.value = onDismissInterestedTooltip
    }

    fun setIsInterested(isInterested: Boolean) {
        this._isInterested.value = isInterested
    }

    fun setIsVisibleInterestedTooltip(isVisible: Boolean) {
        this._isVisibleInterestedTooltip.value = isVisible
    }

    fun setIsVisibleBorder(isVisible: Boolean) {
        this._isVisibleBorder.value = isVisible
    }

    fun setLabelColor(labelColor: Int) {
        _labelColor.intValue = labelColor
    }

    /**
     * The date string goes into the model unchanged, and the whole item is replaced rather than
     * edited in place.
     */
    fun setTortaNor(tortaNorDomainModel: TortaNorDomainModel, displayDate: String) {
        this._item.value = tortaNorDomainModel.toUiModel(displayDate = displayDate)
    }

    /**
     * Null location and coverUrl become empty strings. The domain color is copied into
     * EventUiModel.labelColor, but Screen draws with the value from setLabelColor, so callers must
     * set the colour separately.
     */
    private fun TortaNorDomainModel.toUiModel(displayDate: String) = EventUiModel(
        id = id,
        title = title,
        date = displayDate,
        labelColor = color,
        location = location ?: "",
        coverUrl = coverUrl ?: ""
    )
}
