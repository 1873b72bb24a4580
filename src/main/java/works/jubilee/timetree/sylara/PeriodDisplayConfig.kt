package works.jubilee.timetree.sylara

/**
 * Display settings of the period view; the number of visible columns is derived from [drawConfig].
 */
class PeriodDisplayConfig(
    private val drawConfig: TransformState,
    var startAt: Int = 0,
    var timeRangeInHours: Int = 12,
    var maxScaledTimeRangeInHours: Int = 19,
    var minDurationHeight: Int = 30,
    var numColumns: Int = 3,
    var firstVisibleDay: Int = 0,
    var contentPaddingTop: Float = 0f,
    var contentPaddingBottom: Float = 0f
) {

    // A partly scrolled view shows one extra column
    val numVisibleColumns: Int
        get() = (drawConfig.transientNumCols + if (drawConfig.xOffset != 0F) 1 else 0).toInt()
    /**
     * Inclusive: with firstVisibleDay 10 and 4 visible columns, the last visible day is 13.
     */
    val lastVisibleDay: Int
        get() = firstVisibleDay + numVisibleColumns - 1

    /**
     * startAt, maxScaledTimeRangeInHours and both content paddings are left out of this string.
     */
    override fun toString(): String = """PeriodDisplayConfig(
            |timeRangeInHours=$timeRangeInHours,
            |minDurationHeight=$minDurationHeight,
            |numColumns=$numColumns,
            |firstVisibleDay=$firstVisibleDay,
            |numVisibleColumns=$numVisibleColumns,
            |lastVisibleDay=$lastVisibleDay)
        """.trimMargin()
}
