/*
 * Measures measuredContent inside a SubcomposeLayout, turns the placeables into a value through
 * onMeasuredContent, and keeps that value in remembered state. Content is composed with the value
 * as its receiver. Once the value is stored, later compositions skip the SubcomposeLayout and call
 * content directly, until cacheKey changes and measurement runs again.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout

/**
 * SubcomposeLayoutを任意のタイミングで制御できるようにした。
 * 実際に何かを表示する前に子要素の大きさを測りたいときなどに使う。
 */
@Suppress("NotCloseable")
@Composable
fun <T> MeasureContentSubcomposeLayout(
    modifier: Modifier = Modifier,
    cacheKey: Any? = null,
    measuredContent: @Composable () -> Unit,
    onMeasuredContent: (List<Placeable>) -> T,
    content: @Composable T.() -> Unit,
) {
    // A new cacheKey gives a fresh null state, which forces remeasuring.
    val measureResult = remember(cacheKey) { mutableStateOf<T?>(null) }
    if (measureResult.value == null) {
        SubcomposeLayout(modifier) { constraints ->
            val measureComposable =
                subcompose(LayoutPhase.Measure, measuredContent).map { measurable ->
                    measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                }
            // Children were measured with zero minimum width and height, so they report their
            // natural size.
            val result = onMeasuredContent(measureComposable)
            measureResult.value = result
            val realComposable =
                subcompose(LayoutPhase.Layout) {
                    result.content()
                }.map { it.measure(constraints) }
            // Only the first placeable is sized and placed; content must emit at least one child,
            // or first() throws.
            val wrapContainer = realComposable.first()
            layout(wrapContainer.width, wrapContainer.height) {
                wrapContainer.placeRelative(0, 0)
            }
        }
    } else {
        measureResult.value!!.content()
    }
}
