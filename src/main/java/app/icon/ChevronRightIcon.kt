/*
 * Supplies a 24 by 24 dp right-pointing chevron vector as an extension on Icons.Filled. It is
 * built once from one filled black path on the first read, then cached in a file-private variable
 * and returned on every later read.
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

private var cachedIcon: ImageVector? = null

val Icons.Filled.ChevronRight: ImageVector
    get() {
        // Only the first read builds the vector, because .also stores it in cachedIcon.
        return cachedIcon ?: ImageVector.Builder(
            name = "Filled.ChevronRight",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Traced from (10,6): it goes to (8.59,7.41), then (13.17,12), then a relative
                    // step of -4.58,4.59 to (8.59,16.59), then (10,18), then 6,-6 to the tip at
                    // (16,12), and closes back to (10,6).
                    moveTo(10.0f, 6.0f);
                    lineTo(8.59f, 7.41f);
                    lineTo(13.17f, 12.0f);
                    lineToRelative(-4.58f, 4.59f);
                    lineTo(10.0f, 18.0f);
                    lineToRelative(6.0f, -6.0f);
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
