package app.color

import works.jubilee.timetree.util.ColorUtils

/**
 * Picks a palette color for this value and returns it fully opaque.
 */
fun Long.toBackgroundColor(): Int {
    val rgb = ColorUtils.calendarColors[(this % ColorUtils.calendarColors.size).toInt()]
    // Forces the alpha byte to 0xff, e.g. 0x123456 becomes 0xFF123456.
    return rgb or (0xff shl 24)
}
