/*
 * Supplies a 24 by 24 dp vertical three-dot menu vector as an extension on Icons.Filled. It is
 * built once from a single filled black path of three closed sub-paths on the first read, then
 * cached in a file-private variable and returned on every later read.
 */
package app.icon

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * File-private, so this cache holds only the MoreVert vector.
 */
private var cachedIcon: ImageVector? = null

val Icons.Filled.MoreVert: ImageVector
    get() {
        // Only the first read builds the vector, because .also stores it in cachedIcon.
        return cachedIcon ?: ImageVector.Builder(
            name = "Filled.MoreVert",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The first dot starts at (12,8). The curve ends 2,-2 away at (14,6), and the
                    // reflective curves reach (12,4), (10,6) and back to (12,8), making a circle
                    // of radius 2 centred at (12,6).
                    moveTo(12.0f, 8.0f);
                    // Control offsets of 1.1 on a radius of 2 make each cubic segment approximate
                    // a quarter circle. Each reflective curve mirrors the previous second control
                    // point, so the joins stay smooth.
                    curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                    reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f);
                    reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                    close();
                    // The second dot runs through (10,12), (12,14) and (14,12), giving a circle
                    // centred at (12,12).
                    moveTo(12.0f, 10.0f);
                    curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                    reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f);
                    reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                    close();
                    // The third dot repeats the same moves 6 units lower, giving a circle centred
                    // at (12,18).
                    moveTo(12.0f, 16.0f);
                    curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                    reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f);
                    reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                    close();
                }.nodes,
                pathFillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f
            )
        }
            .build().also { cachedIcon = it }
    }
