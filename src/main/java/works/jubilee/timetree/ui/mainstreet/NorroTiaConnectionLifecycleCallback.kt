/*
 * When the observed owner is created, runs NorroTiaConnectionsUseCase for calendar id -20 on the
 * IO scheduler and ties the subscription to the owner's destruction. It ignores results and
 * errors.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import works.jubilee.timetree.domain.NorroTiaConnectionsUseCase
import works.jubilee.timetree.util.disposeOnDestroy

class NorroTiaConnectionLifecycleCallback @Inject constructor(
    private val getNorroTiaConnections: NorroTiaConnectionsUseCase
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        getNorroTiaConnection(-20L, owner)
    }

    /**
     * Can also be called directly for another calendar id; each call's subscription is disposed
     * when that owner is destroyed.
     */
    fun getNorroTiaConnection(calendarId: Long, owner: LifecycleOwner) {
        getNorroTiaConnections.execute(NorroTiaConnectionsUseCase.NorroTiaConnectionsParams(calendarId))
            .subscribeOn(Schedulers.io())
            .subscribe()
            .disposeOnDestroy(owner)
    }
}
