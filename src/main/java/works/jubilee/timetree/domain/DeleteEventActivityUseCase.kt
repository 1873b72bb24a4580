/*
 * Deletes an event activity through its repository and, once that succeeds, announces the deletion
 * on the default EventBus as an EBEventActivityDelete.
 */
package works.jubilee.timetree.domain

import works.jubilee.timetree.constant.eventbus.EBEventActivityDelete
import org.greenrobot.eventbus.EventBus
import io.reactivex.Completable
import javax.inject.Inject
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxSchedulers

class DeleteEventActivityUseCase @Inject constructor(
    val eventActivityRepository: EventActivityRepository,
    val eventRepository: EventRepository2
) : CompletableUseCase<OvenEventActivity> {
    /**
     * The post sits in doOnComplete, so it runs only after the delete completes. A failed delete
     * reaches the subscriber as an error, and nothing is posted.
     */
    override fun execute(eventActivity: OvenEventActivity): Completable {
        return eventActivityRepository.delete(eventActivity)
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnComplete {
                // Broadcast the deletion
                EventBus.getDefault().post(EBEventActivityDelete(eventActivity))
            }
    }
}
