package app.scroll

import B.Orientation
import T0.LayoutModifier
import T0.MeasureResult
import T0.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.input.TransformedText
import r1.Constraints
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Wrap text field with this modifier that sets max size and scroll offset, and it will respect these parameters
 * and will scroll to desired offset on changes
 */
private data class VerticalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> TextLayoutResultProxy?
) : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Measure with infinite height to get all the needed content
        val placeable = measurable.measure(constraints.copy(maxHeight = Int.MAX_VALUE))
        // Content taller than the allowed height is clipped to it and reached by scrolling.
        val height = min(placeable.height, constraints.maxHeight)
        return layout(placeable.width, height) {
            val textLayoutResult = textLayoutResultProvider()
            val cursor = MonthlyPageView
                .cursorRectInScroller(
                    this@measure,
                    cursorOffset,
                    transformedText,
                    textLayoutResult?.value,
                    isStartOfSelection = false,
                    width = placeable.width
                )

            // The scroller must be updated with the cursor rect, viewport height and full content
            // height before placement, so the offset read below is current.
            scrollerPosition.update(Orientation.Vertical, cursor, height, placeable.height)

            // A positive offset shifts content up. With content 500, height 200 and offset 120,
            // rows 120..320 are visible.
            placeable.placeRelative(0, (-scrollerPosition.offset).roundToInt())
        }
    }
}
