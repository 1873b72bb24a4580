package works.jubilee.timetree.ui.common

import androidx.annotation.ColorInt

/**
 * A screen that gives the base color its views are tinted with.
 */
interface ColorProvider {
    @ColorInt
    fun getBaseColor(): Int
}
