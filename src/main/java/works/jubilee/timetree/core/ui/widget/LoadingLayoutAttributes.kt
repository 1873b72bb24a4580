/*
 * Resolves LoadingLayout's styling once in init from the XML attributes, then the default style
 * attribute, then the default style resource. The results are exposed with setters closed to
 * outside callers. The dim color may be a literal or a color reference, and falls back to the
 * theme's scrimBackground when unset. Delays read as -1 when their attributes are missing, and the
 * minimum hide delay is capped.
 */
package works.jubilee.timetree.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import works.jubilee.timetree.R.attr as ThemeColors
import works.jubilee.timetree.R.style as AppStyles
import works.jubilee.timetree.R.styleable as LoadingLayoutAttrs
import works.jubilee.timetree.R.attr as ThemeAttrs
import designsystem.obtainThemeColor

/**
 * Styled attributes of [LoadingLayout], read from the XML attributes and the theme.
 */
internal class LoadingLayoutAttributes @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = ThemeAttrs.loadingLayoutStyle, defStyleRes: Int = DEF_STYLE_RES) {
    var dimAmount = DEFAULT_ALPHA
        private set
    var showAnimationDuration = DEFAULT_ANIMATION_DURATION
        private set
    var hideAnimationDuration = DEFAULT_ANIMATION_DURATION
        private set
    var dimColor = 0
        internal set
    var blockTouchesWhileLoading = false
        internal set
    var showDelay = 0
        private set
    /**
     * Capped at MAX_HIDE_DELAY, so 2500 becomes 1000 while an unset -1 stays -1.
     */
    var minHideDelay = 0
        private set

    companion object {
        private const val DEFAULT_ALPHA = 0.7f
        private const val DEFAULT_ANIMATION_DURATION = 300
        private const val MAX_HIDE_DELAY = 1000

        internal val DEF_STYLE_RES = AppStyles.Widget_Default_LoadingLayout
    }

    init {
        val array = context.obtainStyledAttributes(attrs, LoadingLayoutAttrs.LoadingLayout, defStyleAttr, defStyleRes)
        if (array.hasValue(LoadingLayoutAttrs.LoadingLayout_dimColor)) {
            val typedValue = array.peekValue(LoadingLayoutAttrs.LoadingLayout_dimColor)
            // A literal color is read directly; a reference is resolved separately through
            // ContextCompat.
            if (typedValue.type != TypedValue.TYPE_REFERENCE) {
                dimColor = array.getColor(LoadingLayoutAttrs.LoadingLayout_dimColor, -1)
            } else {
                val id = array.getResourceId(LoadingLayoutAttrs.LoadingLayout_dimColor, -1)
                // An unresolvable reference leaves dimColor at 0.
                if (id != -1) {
                    dimColor = ContextCompat.getColor(context, id)
                }
            }
        } else {
            dimColor = context.obtainThemeColor(ThemeColors.scrimBackground)
        }
        // Each of these keeps its default unless the attribute is actually present.
        if (array.hasValue(LoadingLayoutAttrs.LoadingLayout_dimAmount)) {
            dimAmount = array.getFloat(LoadingLayoutAttrs.LoadingLayout_dimAmount, DEFAULT_ALPHA)
        }
        if (array.hasValue(LoadingLayoutAttrs.LoadingLayout_blockTouchesWhileLoading)) {
            blockTouchesWhileLoading = array.getBoolean(LoadingLayoutAttrs.LoadingLayout_blockTouchesWhileLoading, false)
        }
        // Reads as -1 when the attribute is missing; unlike minHideDelay, showDelay is not capped.
        showDelay = array.getInt(LoadingLayoutAttrs.LoadingLayout_showDelay, -1)
        val minHideDelay = array.getInt(LoadingLayoutAttrs.LoadingLayout_minHideDelay, -1)
        this.minHideDelay = minHideDelay.coerceAtMost(MAX_HIDE_DELAY)
        showAnimationDuration = array.getInt(LoadingLayoutAttrs.LoadingLayout_showAnimationDuration, DEFAULT_ANIMATION_DURATION)
        hideAnimationDuration = array.getInt(LoadingLayoutAttrs.LoadingLayout_hideAnimationDuration, DEFAULT_ANIMATION_DURATION)
        // Recycled only after every read; the array must not be touched afterwards.
        array.recycle()
    }
}
