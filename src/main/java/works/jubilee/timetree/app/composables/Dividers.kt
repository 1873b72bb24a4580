package works.jubilee.timetree.app.composables

import androidx.compose.material.Divider

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme

import androidx.compose.ui.unit.Dp

/**
 * 水平線
 *
 * @param modifier Modifier
 * @param thickness 線の太さ
 * @param color 線の色
 * @param top 上スペース
 * @param bottom 下スペース
 * @param start 左スペース
 * @param end 右スペース
 */
@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: BorderWidth = BorderWidth.Thin,
    color: Color = AppTheme.colors.border,
    top: Dp = Dp(0f),
    bottom: Dp = Dp(0f),
    start: Dp = Dp(0f),
    end: Dp = Dp(0f),
) {
    // The caller's modifier comes first, so it wraps the padding: a background set by the caller
    // also covers the spacing. The spacing adds to the layout size, for example top 4 and bottom 4
    // make the divider occupy its thickness plus 8.
    Divider(
        color = color,
        modifier = modifier.then(
            Modifier
                .padding(
                    start = start,
                    end = end,
                )
                .padding(
                    top = top,
                    bottom = bottom,
                ),
        ),
        thickness = thickness.thickness,
    )
}

@Preview
@Composable
fun HorizontalDividerPreview() {
    // The default color reads AppTheme.colors.border, so the preview needs a theme around it.
    AppTheme {
        HorizontalDivider()
    }
}

/**
 * 垂直線
 *
 * @param modifier Modifier
 * @param thickness 線の太さ
 * @param color 線の色
 * @param top 上スペース
 * @param bottom 下スペース
 */
@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier,
    thickness: BorderWidth = BorderWidth.Thin,
    color: Color = AppTheme.colors.border,
    top: Dp = Dp(0f),
    bottom: Dp = Dp(0f),
) {
    // The package prefix is needed because this function has the same name; an unqualified call
    // would resolve back to itself.
    androidx.compose.material3.VerticalDivider(
        modifier = modifier.then(
            Modifier
                .padding(
                    top = top,
                    bottom = bottom,
                ),
        ),
        thickness = thickness.thickness,
        color = color,
    )
}

@Preview
@Composable
fun VerticalDividerPreview() {
    AppTheme {
        VerticalDivider()
    }
}
