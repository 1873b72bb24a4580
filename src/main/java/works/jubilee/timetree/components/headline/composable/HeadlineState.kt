/*
 * Keeps two heights in Compose state and lets a HeadlineHeightController set them through a
 * callback. The controller gets updateHeights when this object is built. The set methods only pass
 * a mode on to the controller, and the heights change only when it calls back.
 * rememberHeadlineStateComposition calls release when it disposes.
 */
package works.jubilee.timetree.components.headline.composable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.components.headline.ui.HeadlineHeightController

class HeadlineState {
    enum class HeadlineViewState {
        Hide,           // 非表示
        Default,        // デフォルト
        Expand,         // scaffold拡張時。scaffold部分のサイズ可変
        Floating        // フローティング
    }

    /**
     * Both heights start at Dp.Hairline until the controller first reports values. Because they
     * are backed by MutableState, a composition that reads them recomposes when they change.
     */
    private val _layoutHeight: MutableState<Dp> = mutableStateOf(Dp.Hairline)
    // スケルトン、Viewが表示されるview（scaffold）に対しての高さ
    val layoutHeight: Dp get() = _layoutHeight.value

    private val _viewHeight: MutableState<Dp> = mutableStateOf(Dp.Hairline)
    // スケルトン、Viewが表示されるviewの高さ
    val viewHeight: Dp get() = _viewHeight.value

    private val headlineStateHandler = HeadlineHeightController().also {
        it.initialize(::updateHeights)
    }

    /**
     * Plain floats are wrapped as dp, so (320f, 56f) becomes 320.dp for the layout and 56.dp for
     * the view.
     */
    private fun updateHeights(layoutHeightInDp : Float, viewHeightInDp: Float) {
        _layoutHeight.value = layoutHeightInDp.dp
        _viewHeight.value = viewHeightInDp.dp
    }

    internal fun release() {
        headlineStateHandler.release()
    }

    internal fun setDefault() {
        headlineStateHandler.setDefault()
    }

    /**
     * The optional height is passed on as given, including null.
     */
    internal fun setExpand(layoutHeightInDp: Float? = null) {
        headlineStateHandler.setExpand(layoutHeightInDp)
    }

    internal fun setFloating(viewHeightInDp: Float? = null) {
        headlineStateHandler.setFloating(viewHeightInDp)
    }

    internal fun setHide() {
        headlineStateHandler.setHide()
    }
}
