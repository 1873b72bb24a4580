/*
 * Posts a comment, a batch of attachments or a resent attachment on an event instance, then logs
 * an analytics event and asks app widgets to refresh. The chain first runs ObserveInstanceUseCase
 * on the params instance and, for each instance it emits, makes the repository call chosen by the
 * Params subtype. Each resulting event activity is wrapped in a Result that carries the params
 * instance rather than the emitted one. Logging and widget refresh run once per activity that
 * reaches them, so an attachment post that yields three activities logs three events and requests
 * three refreshes.
 */
package works.jubilee.timetree.domain

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent.EventComment as EventCommentEvent
import app.analytics.EventLogger
import android.app.Application
import io.reactivex.Observable
import javax.inject.Inject
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository

class PostEventActivityUseCase @Inject constructor(
    private val application: Application,
    private val createChildEventIfNeeded: ObserveInstanceUseCase,
    private val eventActivityRepository: EventActivityRepository,
    private val eventLogger: EventLogger,
    private val appWidgetManager: AppWidgetRefresher,
) : ObservableUseCase<PostEventActivityUseCase.Result, PostEventActivityUseCase.Params>() {
    // Maps a reaction emoji to its analytics reaction type.
    private fun toReaction(comment: String): EventCommentEvent.ReactionType = when (comment) {
        "\u2764\ufe0f" -> EventCommentEvent.ReactionType.Heart
        "\ud83d\udc40" -> EventCommentEvent.ReactionType.Eyes
        "\ud83d\udc4c" -> EventCommentEvent.ReactionType.OkHand
        "\ud83d\udc4d" -> EventCommentEvent.ReactionType.ThumbsUp
        "\ud83d\udcaa" -> EventCommentEvent.ReactionType.Muscle
        "\ud83d\ude06" -> EventCommentEvent.ReactionType.Laughing
        "\ud83d\ude18" -> EventCommentEvent.ReactionType.KissingHeart
        "\ud83d\ude20" -> EventCommentEvent.ReactionType.Angry
        "\ud83d\ude2b" -> EventCommentEvent.ReactionType.TiredFace
        "\ud83d\ude4f" -> EventCommentEvent.ReactionType.Pray
        else -> EventCommentEvent.ReactionType.None
    }

    override fun getUseCaseObservable(params: Params): Observable<Result> {
        // The comment and attachment branches use both the emitted instance's calendarId and
        // eventId, while resend uses only its calendarId plus the stored activity. The attachment
        // result is a list, and flatMapIterable turns it into one downstream item per activity, so
        // Result, logging and refresh apply to each activity separately.
        return createChildEventIfNeeded.getUseCaseObservable(
            ObserveInstanceUseCase.ObserveInstanceParams(
                params.instance
            )
        )
            .flatMap { instance ->
                when (params) {
                    is Params.ResendAttachmentParams -> eventActivityRepository.resendAttachment(
                        instance.calendarId,
                        params.eventActivity,
                        true
                    )
                    is Params.CommentParams -> eventActivityRepository.createCommentEventActivity(
                        application,
                        instance.calendarId,
                        instance.eventId,
                        params.comment
                    ).toObservable()
                    is Params.AttachmentsParams -> eventActivityRepository.createAttachmentEventActivities(
                        application,
                        instance.calendarId,
                        instance.eventId,
                        params.filePathList
                    )
                        .toObservable()
                        .flatMapIterable { it }
                }
            }
            .map { eventActivity ->
                Result(params.instance, eventActivity)
            }
            .doOnNext { (_, eventActivity) ->
                val reactionType = if (params is Params.CommentParams && params.isReaction) {
                    // A reaction type is looked up only when the comment is flagged as a reaction;
                    // a flagged comment whose text matches none of the known emoji still yields
                    // None.
                    toReaction(params.comment)
                } else {
                    // Attachment and resend posts always take this branch, so their content type
                    // is decided by the activity alone.
                    EventCommentEvent.ReactionType.None
                }
                // The checks run in order, so a recognised reaction wins over images: a flagged
                // reaction yields Reaction, an unflagged comment on an activity with attachment
                // images yields Image, and anything else yields Text.
                val contentType = when {
                    reactionType != EventCommentEvent.ReactionType.None -> EventCommentEvent.ContentType.Reaction
                    eventActivity.hasAttachmentImages() -> EventCommentEvent.ContentType.Image
                    else -> EventCommentEvent.ContentType.Text
                }
                eventLogger.logEvent(
                    EventCommentEvent(
                        contentType,
                        reactionType,
                        params.refererValue
                    )
                )
            }
            .doOnNext {
                // This runs after the logging step for the same item, so if logEvent throws, the
                // error ends the stream and no refresh is requested.
                appWidgetManager.postRefresh()
            }
    }

    /**
     * Each subtype overrides instance and refererValue in its own constructor, so the data class
     * equals, hashCode and copy include them; the when in getUseCaseObservable covers all three
     * subtypes without an else branch.
     */
    sealed class Params(
        open val instance: OvenInstance,
        open val refererValue: EventCommentEvent.Referer,
    ) {
        data class CommentParams(
            override val instance: OvenInstance,
            val comment: String,
            val isReaction: Boolean,
            override val refererValue: EventCommentEvent.Referer,
        ) : Params(instance, refererValue)

        data class AttachmentsParams(
            override val instance: OvenInstance,
            val filePathList: List<String>,
            override val refererValue: EventCommentEvent.Referer,
        ) : Params(instance, refererValue)

        data class ResendAttachmentParams(
            override val instance: OvenInstance,
            val eventActivity: OvenEventActivity,
            override val refererValue: EventCommentEvent.Referer,
        ) : Params(instance, refererValue)
    }

    /**
     * Destructured as (instance, eventActivity) in the logging step, where only the activity is
     * read.
     */
    data class Result(val instance: OvenInstance, val eventActivity: OvenEventActivity)
}
