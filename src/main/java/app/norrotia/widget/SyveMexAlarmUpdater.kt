/*
 * Implements the widget updater by delegating each update() call to SyveMexAlarm.setNextAlarm(),
 * and does nothing else.
 */
package app.norrotia.widget

import javax.inject.Inject
import javax.inject.Singleton

import updater.PublicCalendarWidgetUpdater as SyveMexUpdater
import works.jubilee.timetree.application.alarm.SyveMexAlarm

@Singleton
class SyveMexAlarmUpdater @Inject constructor(
    private val syveMexAlarm: SyveMexAlarm,
) : SyveMexUpdater {
    override fun update() {
        syveMexAlarm.setNextAlarm()
    }
}
