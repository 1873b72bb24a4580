/*
 * Interface supplying four dependencies: a TortaNorHelper, the share dialog helper, an
 * EventLogger, and the EventNavigation returned by publicEventInterestedListNavigation.
 */
package app.event.navigation

import app.analytics.EventLogger
import eventdate.TortaNorHelper
import works.jubilee.timetree.share.ShareDialogLauncher2 as ShareDialogHelper

interface EventDependencies {
    fun tortaNorHelper(): TortaNorHelper
    fun shareDialogHelper(): ShareDialogHelper
    fun eventLogger(): EventLogger
    fun publicEventInterestedListNavigation(): EventNavigation
}
