package updater

/**
 * Brings the public calendar widgets' next refresh up to date after a widget's setting or content
 * was saved.
 */
interface PublicCalendarWidgetUpdater {
    fun update()
}
