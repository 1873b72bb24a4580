package works.jubilee.timetree.domain.norrotia.widget.worker

import javax.inject.Inject

/**
 * Runs the widgets' pending requests when SyveMexAlarm fires: the all-widgets job saves each
 * placed widget's content for the current day and redraws the widgets.
 */
class RequestsExecutor @Inject constructor(
    private val enqueueAllNorroTiaWidgetsWorker: EnqueueAllNorroTiaWidgetsWorker,
) {
    operator fun invoke() {
        enqueueAllNorroTiaWidgetsWorker()
    }
}
