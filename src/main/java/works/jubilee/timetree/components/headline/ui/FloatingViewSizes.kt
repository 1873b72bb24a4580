package works.jubilee.timetree.components.headline.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The headline's heights in each of its states: [layoutHeight] is the room it takes in the screen's
 * layout, [viewHeight] the height of its view. A floating headline takes no room and lies over the
 * content. Expand and floating heights can be overridden per call (HeadlineHeightController).
 */
enum class FloatingViewSizes(val layoutHeight: Dp, val viewHeight: Dp) {
    HIDE(0.dp, 0.dp),
    DEFAULT(68.dp, 68.dp),
    FLOATING(0.dp, 68.dp),
    EXPAND(68.dp, 68.dp),
}
