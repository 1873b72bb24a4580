package works.jubilee.timetree.ui.calendar

import r1.Size
import androidx.compose.ui.graphics.Path

/**
 * 折り目がある紙のような図形を生成します
 *
 * @param cutStrength 0～100 までの大きさを指定してください
 * @param foldRectRelativeSize 角を折り曲げている長方形のサイズです 0～1 までを指定します 例：0.7 の場合切り取りの大きさに0.7をかけた値の大きさの長方形で折り曲げます
 * @param foldYCurvature Y軸で折り目をロールさせる場合の大きさです 0～1 までを指定します 例：0.2 の場合切り取りの大きさに0.2をかけた値だけYで折り目をロールさせます
 * @param foldXCurvature X軸で折り目をロールさせる場合の大きさです 0～1 までを指定します 例：0.1 の場合切り取りの大きさに0.1をかけた値だけXで折り目をロールさせます
 * */
internal class FoldCornerShape(
    /**
     * @cutStrength 0～100 までの大きさを指定してください
     * */
    private val cutStrength: Int,
    /**
     * @foldRectRelativeSize 角を折り曲げている長方形のサイズです 0～1 までを指定します 例：0.7 の場合切り取りの大きさに0.7をかけた値の大きさの長方形で折り曲げます
     * */
    private val foldRectRelativeSize: Float = 0.7f,
    /**
     * @foldYCurvature Y軸で折り目をロールさせる場合の大きさです 0～1 までを指定します 例：0.2 の場合切り取りの大きさに0.2をかけた値だけYで折り目をロールさせます
     * */
    private val foldYCurvature: Float = 0.2f,
    /**
     * @foldXCurvature X軸で折り目をロールさせる場合の大きさです 0～1 までを指定します 例：0.1 の場合切り取りの大きさに0.1をかけた値だけXで折り目をロールさせます
     * */
    private val foldXCurvature: Float = 0.1f,
) : (Size) -> Path {

    override fun invoke(size: Size): Path {
        val path = Path()
        // For example, a 200x100 size with cutStrength 20 gives 100 * 0.2 = 20 px.
        val edgeSize = size.minDimension * (cutStrength / 100f)
        path.reset()

        // 座標を (0,0)から[size.width - edgeSize] 動かす
        path.moveTo(size.width - edgeSize, 0f)

        // 折り目のあるタテ線を書く
        path.relativeLineTo(0f, edgeSize * foldRectRelativeSize)

        // ちょっと曲が入っている折り目の線を書く
        val yProgress = edgeSize * foldYCurvature
        val xProgress = edgeSize * foldXCurvature

        // With edgeSize 20 and the defaults, the vertical line is 14 px long and the curve ends 6
        // px right and 6 px down, at (width - 14, 20).
        path.relativeCubicTo(
            0f,
            yProgress,
            xProgress,
            (1f - foldRectRelativeSize) * edgeSize,
            (1f - foldRectRelativeSize) * edgeSize,
            (1f - foldRectRelativeSize) * edgeSize,
        )

        // 長方形のヨコ線
        path.relativeLineTo(edgeSize * foldRectRelativeSize, 0f)

        // The horizontal line ends at (width, edgeSize), and closing draws the diagonal back to
        // the start, which completes the fold.
        path.close()

        return path
    }
}
