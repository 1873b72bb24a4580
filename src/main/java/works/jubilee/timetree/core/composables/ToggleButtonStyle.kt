package works.jubilee.timetree.core.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/**
 * ToggleButtonの色とスタイルを定義するための抽象インターフェース
 */
interface ToggleButtonStyle {
    /**
     * 選択時のテキストカラー
     */
    @Composable
    fun selectedTextColor(): State<Color>

    /**
     * 非選択時のテキストカラー
     */
    @Composable
    fun unselectedTextColor(): State<Color>

    /**
     * 選択時の背景色
     */
    @Composable
    fun selectedBackgroundColor(): State<Color>

    /**
     * 非選択時の背景色
     */
    @Composable
    fun unselectedBackgroundColor(): State<Color>

    /**
     * ボタンの形状
     */
    @Composable
    fun shape(): State<Shape>

    /**
     * 選択時のテキストスタイル
     */
    @Composable
    fun selectedTextStyle(): State<TextStyle>

    /**
     * 非選択時のテキストスタイル
     */
    @Composable
    fun unselectedTextStyle(): State<TextStyle>

    /**
     * ボーダーストローク
     */
    @Composable
    fun border(): State<BorderStroke>
}
