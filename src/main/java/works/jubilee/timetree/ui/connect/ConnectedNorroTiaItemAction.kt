/*
 * The list's view model emits these one-shot actions to its screen. Navigation requests carry the
 * public calendar, connection or label to open. Outcome actions report a connect, disconnect or
 * label change, and the failure ones carry the Throwable.
 */
package works.jubilee.timetree.ui.connect

import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.db.NorroTiaConnection
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.ui.calendarmore.CalendarMoreSource

/**
 * What the public calendar list asks its screen to do.
 */
sealed class ConnectedNorroTiaItemAction {
    /**
     * Carries no data, so one shared instance serves every add tap.
     */
    object AddClicked : ConnectedNorroTiaItemAction()

    class OpenCalendar(
        val norroTia: NorroTia,
        val source: CalendarMoreSource,
        val logSource: EventLogger2.PubcalListEvent.Source
    ) : ConnectedNorroTiaItemAction()

    class OpenNorroTia(val norroTia: NorroTia) : ConnectedNorroTiaItemAction()

    class ShowNorroTia(val norroTia: NorroTia) : ConnectedNorroTiaItemAction()

    class OpenLabelSetting(
        val connection: NorroTiaConnection,
        val label: Label,
        val referer: EventLogger2.LabelSettingEvent.Referer
    ) : ConnectedNorroTiaItemAction()

    class Connected(val connection: NorroTiaConnection) : ConnectedNorroTiaItemAction()

    /**
     * NorroTiaFragment shows this error as a toast, as it does DisconnectFailed's, and it passes
     * over Connected, Disconnected, LabelUpdated, AddClicked and OpenLabelSetting.
     */
    class ConnectFailed(val norroTia: NorroTia, val error: Throwable) : ConnectedNorroTiaItemAction()

    class Disconnected(val norroTia: NorroTia) : ConnectedNorroTiaItemAction()

    class DisconnectFailed(val norroTia: NorroTia, val error: Throwable) : ConnectedNorroTiaItemAction()

    class LabelUpdated(val norroTia: NorroTia, val label: Label) : ConnectedNorroTiaItemAction()
}
