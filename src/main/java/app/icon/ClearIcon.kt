/*
 * Supplies a 24 by 24 dp X-shaped vector as an extension on Icons.Filled. It is built once from a
 * single filled black twelve-point path on the first read, then cached in a file-private variable
 * and returned on later reads. Its geometry is the same as the Close icon's, and only the name
 * differs.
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
 * This cache is separate from the one in the Close icon file, so the two identical shapes are
 * built and held as separate instances.
 */
private var cachedIcon: ImageVector? = null

val Icons.Filled.Clear: ImageVector
    get() {
        // Only the first read builds the vector, because .also stores it in cachedIcon.
        return cachedIcon ?: ImageVector.Builder(
            name = "Filled.Clear",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The outline visits the four corner notches at 5 and 19 and the four inner
                    // points 1.41 from the centre (12,12). For example, (12,10.59) and (10.59,12)
                    // form two crossing bars about 1.41 units wide.
                    moveTo(19.0f, 6.41f);
                    lineTo(17.59f, 5.0f);
                    lineTo(12.0f, 10.59f);
                    lineTo(6.41f, 5.0f);
                    lineTo(5.0f, 6.41f);
                    lineTo(10.59f, 12.0f);
                    lineTo(5.0f, 17.59f);
                    lineTo(6.41f, 19.0f);
                    lineTo(12.0f, 13.41f);
                    lineTo(17.59f, 19.0f);
                    lineTo(19.0f, 17.59f);
                    lineTo(13.41f, 12.0f);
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
