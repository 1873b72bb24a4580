/*
 * Converts between px, dp and sp using the LocalDensity of the current composition. Each function
 * only reads that composition local, which is why they can be marked @ReadOnlyComposable.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
@ReadOnlyComposable
fun dpInPx(value: Int): Int {
    // roundToPx rounds to the nearest whole pixel, for example 3 dp at density 2.625 gives 7.875
    // px, which returns 8.
    return with(LocalDensity.current) { value.dp.roundToPx() }
}

@Composable
@ReadOnlyComposable
fun pxToDp(value: Int): Dp {
    return with(LocalDensity.current) { value.toDp() }
}

@Composable
@ReadOnlyComposable
@JvmName("intPxToDp")
fun Int.pxToDp(): Dp = pxToDp(this)

@Composable
@ReadOnlyComposable
fun Float.pxToDp(): Dp {
    return with(LocalDensity.current) { this@pxToDp.toDp() }
}

@Composable
@ReadOnlyComposable
fun spInPx(value: Int): Int {
    return with(LocalDensity.current) { value.sp.roundToPx() }
}

@Composable
@ReadOnlyComposable
fun spInDp(value: Int): Dp {
    // The sp value passes through the user's font scale, so the result changes when that setting
    // changes.
    return with(LocalDensity.current) { value.sp.toDp() }
}

@Composable
@ReadOnlyComposable
fun dpToSp(value: Int): TextUnit {
    return with(LocalDensity.current) { value.dp.toSp() }
}
