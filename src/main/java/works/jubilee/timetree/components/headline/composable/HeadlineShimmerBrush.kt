/*
 * Builds a diagonal shimmer brush for headline placeholders. It is a three-stop gradient of one
 * colour, going 0.8 to 0.2 to 0.8 alpha, and its end point moves along the diagonal without
 * stopping.
 */
package works.jubilee.timetree.components.headline.composable

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Headline Shimmer アニメーション Brush の生成
 *
 * @param color グラデーション生成に使用する色
 * @return 斜め方向にグラデーションするBrush
 */
@Composable
internal fun headlineShimmerBrush(color: Color): Brush {
    val initialOffset = 0f
    val targetOffset = 1000f

    val colors = listOf(
        color.copy(alpha = 0.8f),
        color.copy(alpha = 0.2f),
        color.copy(alpha = 0.8f)
    )

    // グラデーションのアニメーション
    val transition = rememberInfiniteTransition()
    // The offset runs from 0 to 1000 in 1000 ms, then jumps back to 0 because of Restart. Reading
    // it here makes this composable recompose on every frame and return a new brush.
    val offset by transition.animateFloat(
        initialValue = initialOffset,
        targetValue = targetOffset,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Restart,
        )
    )

    // Offsets are in pixels from the top-left corner. At offset 0 the start and end are the same
    // point. By offset 1000 the band has stretched to (1000, 1000).
    return Brush.linearGradient(
        colors,
        start = Offset.Zero,
        end = Offset(offset, offset)
    )
}
