package works.jubilee.timetree.obvero.ui

/**
 * No-op action callback.
 */
internal val NoOpAction: () -> Unit = {}
