/*
 * Supplies a 24 by 24 dp plus-sign vector as an extension on Icons.Filled. The first read builds
 * the ImageVector from one filled black path and stores it in a file-private variable. Every later
 * read returns that same instance without rebuilding it.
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
 * Private to this file, so each icon file keeps its own cache even though they share the name.
 */
private var cachedIcon: ImageVector? = null

val Icons.Filled.Add: ImageVector
    get() {
        // On the first read the elvis falls through to the builder, and .also then stores the
        // result for later reads.
        return cachedIcon ?: ImageVector.Builder(
            name = "Filled.Add",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Traced from (19,13): it goes left to 13, down to 19, left to 11, up to 13,
                    // left to x 5, up to 11, right to 11, up to y 5, right to 13, down to 11,
                    // right to 19, and down to 13. The result is a plus two units thick spanning 5
                    // to 19 on both axes.
                    moveTo(19.0f, 13.0f);
                    horizontalLineToRelative(-6.0f); verticalLineToRelative(6.0f);
                    horizontalLineToRelative(-2.0f); verticalLineToRelative(-6.0f);
                    horizontalLineTo(5.0f); verticalLineToRelative(-2.0f);
                    horizontalLineToRelative(6.0f); verticalLineTo(5.0f);
                    horizontalLineToRelative(2.0f); verticalLineToRelative(6.0f);
                    horizontalLineToRelative(6.0f); verticalLineToRelative(2.0f);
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
