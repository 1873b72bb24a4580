/*
 * Empty callback for any parameter needing a no-argument handler.
 */
package works.jubilee.timetree.obvero.ui

internal val NoOpCallback: () -> Unit = {}
