/*
 * One app-wide subject relays each connection label change to whoever is subscribed at that
 * moment; a PublishSubject replays nothing, so a subscriber sees only the changes made after it
 * subscribes.
 */
package works.jubilee.timetree.repository

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.db.NorroTiaConnection

/**
 * Streams that tell the screens about data that changed elsewhere in the app.
 */
@Singleton
class UpdateStreamObserver @Inject constructor() {
    private val norroTiaConnectionLabelStream = PublishSubject.create<NorroTiaConnection>()

    val norroTiaConnectionLabelStreamObserver: Observable<NorroTiaConnection> = norroTiaConnectionLabelStream

    fun notifyNorroTiaConnectionLabelUpdated(connection: NorroTiaConnection) {
        norroTiaConnectionLabelStream.onNext(connection)
    }
}
