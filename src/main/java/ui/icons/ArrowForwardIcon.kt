/*
 * Lazily builds and caches a right-pointing arrow vector. The first access draws one solid black
 * filled path on a 24 by 24 viewport and stores the result in _arrowForward. Later accesses return
 * that same instance. autoMirror set to true lets the icon flip in right-to-left layouts.
 */
package ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.material.icons.Icons
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

public val Icons.AutoMirrored.Filled.ArrowForward: ImageVector
    get() {
        if (_arrowForward != null) {
            return _arrowForward!!
        }
        val builder = ImageVector.Builder(name = "AutoMirrored.Filled.ArrowForward", defaultWidth =
                Dp(24.0f), defaultHeight = Dp(24.0f), viewportWidth = 24.0f, viewportHeight = 24.0f,
                autoMirror = true)
        val pathBuilder = PathBuilder().apply {
            // Starts at the top corner of the arrowhead.
            moveTo(x = 12.0f, y = 4.0f)
            // Upper head edge goes to (10.59, 5.41), then to the shaft top at (16.17, 11).
            lineToRelative(dx = -1.41f, dy = 1.41f)
            lineTo(x = 16.17f, y = 11.0f)
            // Shaft runs left to (4, 11), down to (4, 13), then right to (16.17, 13).
            horizontalLineTo(x = 4.0f)
            verticalLineToRelative(dy = 2.0f)
            horizontalLineToRelative(dx = 12.17f)
            // Lower head edge goes to (10.59, 18.59), then to (12, 20).
            lineToRelative(dx = -5.58f, dy = 5.59f)
            lineTo(x = 12.0f, y = 20.0f)
            // Reaches the tip at (20, 12); close returns to (12, 4).
            lineToRelative(dx = 8.0f, dy = -8.0f)
            close()
        }
        _arrowForward = builder.addPath(pathData = pathBuilder.nodes, pathFillType = DefaultFillType,
                name = "", fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null,
                strokeAlpha = 1.0f, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f).build()
        return _arrowForward!!
    }

/**
 * Holds the built vector; null until the getter first runs.
 */
private var _arrowForward: ImageVector? = null
