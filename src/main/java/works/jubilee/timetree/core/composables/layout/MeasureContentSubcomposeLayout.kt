package works.jubilee.timetree.core.composables.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * SubcomposeLayout wrapper to measure the content before rendering it.
 *
 * @param T The result type of [onMeasuredContent]
 * @param modifier [Modifier] of the SubcomposeLayout.
 * @param key [Any] that will be used to reset the state when it is changed.
 * @param measuredContent Composable content to be measured.
 * @param onMeasuredContent Will be invoked when [measuredContent] is measured.
 * @param content Composable content to be rendered.
 */
@Composable
fun <T> MeasureContentSubcomposeLayout(
    modifier: Modifier = Modifier,
    key: Any? = null,
    measuredContent: @Composable () -> Unit,
    onMeasuredContent: (List<Placeable>) -> T,
    content: @Composable (T) -> Unit,
) {
    // Keyed on key, so a new key drops the stored result and measures again.
    val measureResult = remember(key) { mutableStateOf<T?>(null) }
    val result = measureResult.value

    // A null result from onMeasuredContent keeps this measuring branch on every recomposition.
    if (result == null) {
        SubcomposeLayout(modifier = modifier) {
            measureContent(
                measuredContent = measuredContent,
                onMeasuredContent = onMeasuredContent,
                measureResult = measureResult,
                content = content,
                constraints = it,
            )
        }
    } else {
        content(result)
    }
}

private fun <T> SubcomposeMeasureScope.measureContent(
    measuredContent: @Composable () -> Unit,
    onMeasuredContent: (List<Placeable>) -> T,
    measureResult: MutableState<T?>,
    content: @Composable (T) -> Unit,
    constraints: Constraints,
): MeasureResult {
    // Minimums are zeroed so measured content reports its own size, not the parent's minimum.
    val measurePlaceables = subcompose(SubcomposeSlot.Measure, measuredContent)
        .map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }

    val mResult = onMeasuredContent(measurePlaceables)
    // Setting this state during measuring triggers recomposition, after which content is drawn
    // directly without the SubcomposeLayout.
    measureResult.value = mResult

    // Only the first child content emits is placed; first() throws if it emits none.
    val rendered = subcompose(SubcomposeSlot.Layout) { content(mResult) }
        .map { it.measure(constraints) }
        .first()

    return layout(rendered.width, rendered.height) {
        rendered.placeRelative(0, 0)
    }
}
