/*
 * Reads the LoadingLayout styleable attributes once, at construction, from the attribute set, the
 * default style attribute and the default style resource. The values are kept in properties that
 * outside code cannot set. When no dim color is given, the theme's scrim color is used. Both
 * animation durations fall back to 300 ms, and the minimum hide delay is capped at MAX_HIDE_DELAY.
 */
package works.jubilee.timetree.core.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import designsystem.ThemeAttrs
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.R

/**
 * LoadingLayout のスタイル属性を読み取って保持する。
 */
private class LoadingLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.loadingLayoutStyle,
    defStyleRes: Int = DEF_STYLE_RES,
) {

    /**
     * Stays TRANSPARENT only when the attribute is a reference whose resource id comes back as -1.
     */
    @ColorInt
    var dimColor: Int = Color.TRANSPARENT
        internal set

    /**
     * ロード中にタッチイベントをブロックするかどうか
     * デフォルトは`false`
     */
    var blockTouchesWhileLoading: Boolean = false
        internal set

    var dimAmount: Float = DEFAULT_ALPHA
        private set

    /**
     * フェードインアニメーションの時間(ミリ秒)
     * デフォルトは `300` ミリ秒
     */
    var showAnimationDuration = DEFAULT_ANIMATION_DURATION
        private set

    /**
     * フェードアウトアニメーションの時間(ミリ秒)
     * デフォルトは `300` ミリ秒
     */
    var hideAnimationDuration = DEFAULT_ANIMATION_DURATION
        private set

    /**
     * ロード中インジケータをすぐに表示するのではなく、少し遅らせて表示するためのディレイ時間(ミリ秒)
     */
    var showDelay = 0
        private set

    /**
     * ロード中インジケータを最小限の時間だけ表示するためのディレイ時間(ミリ秒)
     */
    var minHideDelay: Int = 0
        private set

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingLayout,
            defStyleAttr,
            defStyleRes,
        ).run {
            if (hasValue(R.styleable.LoadingLayout_dimColor)) {
                // A literal color value is read directly; a reference is resolved through
                // ContextCompat against the given context.
                if (peekValue(R.styleable.LoadingLayout_dimColor).type != TypedValue.TYPE_REFERENCE) {
                    dimColor = getColor(R.styleable.LoadingLayout_dimColor, -1)
                } else {
                    val defaultColorRes =
                        getResourceId(R.styleable.LoadingLayout_dimColor, -1)
                    if (defaultColorRes != -1) {
                        dimColor = ContextCompat.getColor(context, defaultColorRes)
                    }
                }
            } else {
                dimColor = context.obtainThemeColor(ThemeAttrs.scrimBackground)
            }
            // Without the attribute, dimAmount keeps DEFAULT_ALPHA, 0.7.
            if (hasValue(R.styleable.LoadingLayout_dimAmount)) {
                dimAmount = getFloat(R.styleable.LoadingLayout_dimAmount, DEFAULT_ALPHA)
            }
            if (hasValue(R.styleable.LoadingLayout_blockTouchesWhileLoading)) {
                blockTouchesWhileLoading = getBoolean(R.styleable.LoadingLayout_blockTouchesWhileLoading, false)
            }
            // An absent attribute yields -1 here, not the initializer's 0.
            showDelay = getInt(R.styleable.LoadingLayout_showDelay, -1)
            // For example, 1500 becomes 1000 and 400 stays 400; there is no lower bound, so an
            // absent attribute's -1 passes through.
            minHideDelay = getInt(R.styleable.LoadingLayout_minHideDelay, -1).coerceAtMost(MAX_HIDE_DELAY)
            showAnimationDuration = getInt(R.styleable.LoadingLayout_showAnimationDuration, DEFAULT_ANIMATION_DURATION)
            hideAnimationDuration = getInt(R.styleable.LoadingLayout_hideAnimationDuration, DEFAULT_ANIMATION_DURATION)
            // Called after every read, because the TypedArray must not be used once recycled.
            recycle()
        }
    }

    companion object {
        internal val DEF_STYLE_RES = R.style.Widget_Default_LoadingLayout
        private const val DEFAULT_ALPHA = 0.7f
        private const val DEFAULT_ANIMATION_DURATION = 300

        /**
         * [LoadingLayout]において非表示の最小ディレイとして許容される最大時間。(ミリ秒)
         */
        private const val MAX_HIDE_DELAY = 1000
    }
}
