package works.jubilee.timetree.obvero.ui

/**
 * No-op callback taking a boolean.
 */
internal val NoOpBooleanCallback: (Boolean) -> Unit = {}
