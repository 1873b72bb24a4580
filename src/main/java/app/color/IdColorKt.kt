package app.color

/**
 * Picks a palette color by id modulo the palette size and forces it fully opaque.
 */
fun Long.toBackgroundColor(): Int = ApiRequest.DEFAULT_BACKGROUND_COLORS[(this % ApiRequest.DEFAULT_BACKGROUND_COLORS.size).toInt()] or (-0x1000000)
