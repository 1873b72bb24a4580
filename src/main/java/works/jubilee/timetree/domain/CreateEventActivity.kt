/*
 * Builds an Rx pipeline that first passes the instance through CreateChildEventIfNeeded, whose
 * emitted calendarId and eventId target the repository call chosen by the Params subtype: a
 * comment, new attachments, or a resent attachment. Each resulting activity is wrapped with the
 * caller's instance, refreshes widgets, then raises the event's comment or image count by one. The
 * sealed Params makes the when exhaustive, so a new subtype needs a new branch.
 */
package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.WidgetUtils

class CreateEventActivity @Inject constructor(
        private val context: Context,
        private val createChildEventIfNeeded: CreateChildEventIfNeeded,
        private val eventRepository: EventRepository,
        private val eventActivityRepository: EventActivityRepository
) : UseCase<CreateEventActivity.Result, CreateEventActivity.Params>() {
    public override fun getUseCaseObservable(params: Params): Observable<Result> {
        return createChildEventIfNeeded.getUseCaseObservable(params.instance)
                .flatMap {
                    // Attachments emit one list that flatMapIterable splits, so three file paths
                    // give three Results, three widget refreshes and three count updates.
                    when (params) {
                        is Params.CommentParams -> eventActivityRepository.createCommentEventActivity(
                                context, it.calendarId, it.eventId, params.comment).toObservable()
                        is Params.AttachmentsParams -> eventActivityRepository.createAttachmentEventActivities(
                                context, it.calendarId, it.eventId, params.filePathList)
                                .toObservable().flatMapIterable { it }
                        is Params.ResendAttachmentParams -> eventActivityRepository.resendAttachment(
                                it.calendarId, params.eventActivity, true)
                    }
                }.map {
                    // Result keeps params.instance rather than anything emitted upstream, so the
                    // count update below uses the caller's event id.
                    Result(params.instance, it)
                }.doOnNext {
                    WidgetUtils.refresh()
                }.doOnNext {
                    // Exactly one counter rises: an activity with attachment images adds 0
                    // comments and 1 image, anything else adds 1 comment and 0 images.
                    eventRepository.updateCommentAndImageCount(
                            it.instance.ovenEvent.id,
                            if (!it.eventActivity.hasAttachmentImages()) 1 else 0,
                            if (it.eventActivity.hasAttachmentImages()) 1 else 0)
                }
    }

    /**
     * The open val lets each data subclass override instance, so it takes part in their equals and
     * copy.
     */
    sealed class Params(open val instance: OvenInstance) {
        data class CommentParams(override val instance: OvenInstance, val comment: String)
            : Params(instance)
        data class AttachmentsParams(override val instance: OvenInstance, val filePathList: List<String>)
            : Params(instance)
        data class ResendAttachmentParams(override val instance: OvenInstance, val eventActivity: OvenEventActivity)
            : Params(instance)
    }

    data class Result(val instance: OvenInstance, val eventActivity: OvenEventActivity)
}
