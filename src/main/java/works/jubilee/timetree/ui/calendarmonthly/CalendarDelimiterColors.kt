/*
 * Holds the theme color attribute references and the one line thickness that every calendar grid
 * and hourly tick config reads.
 */
package works.jubilee.timetree.ui.calendarmonthly

import app.res.ThemeColorResources as ColorResources
/**
 * カレンダーの区切り線で共有する色・太さ定数。
 */
object CalendarDelimiterColors {
    /** 小さい区切り線の色 */
    internal val smallDelimiterColor: Int = ColorResources.colorOnSurfaceA05

    /** 大きい区切り線の色 */
    internal val largeDelimiterColor: Int = ColorResources.colorOnSurfaceA15

    /**
     * Applied to both small and large lines, in dp.
     */
    const val delimiterThicknessDp: Float = 0.5f
}
