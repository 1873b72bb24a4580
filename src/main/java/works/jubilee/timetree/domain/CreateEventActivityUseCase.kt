/*
 * Posts a comment, a batch of attachments or a resend of an existing attachment on a calendar
 * event instance, then logs an analytics event and refreshes app widgets. The instance first goes
 * through CreateInstanceEventUseCase. CreateEventActivityFunction then uses the emitted instance
 * and picks a repository call by the Params subtype. Each activity it emits is wrapped in a
 * Result, logged by LogEventAction and followed by a widget refresh. The helper classes keep the
 * params and the use case so they can reach its private dependencies.
 */
package works.jubilee.timetree.domain

import android.app.Application
import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher as AppWidgetUpdater
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository

class CreateEventActivityUseCase @Inject constructor(
    private val application: Application,
    private val createChildEventIfNeeded: CreateInstanceEventUseCase,
    private val eventActivityRepository: EventActivityRepository,
    private val eventLogger: EventLogger,
    private val appWidgetManager: AppWidgetUpdater
) : DisposableUseCase<CreateEventActivityUseCase.Result, CreateEventActivityUseCase.Params>() {

    /**
     * Being sealed makes the `when` in CreateEventActivityFunction exhaustive without an else
     * branch, so a new subtype will not compile until it gets its own repository branch there.
     */
    sealed class Params(
        open val instance: OvenInstance,
        open val refererValue: AnalyticsEvent.EventComment.CommentReferer
    ) {
        data class ResendAttachmentParams(
            override val instance: OvenInstance,
            val eventActivity: OvenEventActivity,
            override val refererValue: AnalyticsEvent.EventComment.CommentReferer
        ) : Params(instance, refererValue)

        /**
         * isReaction does not change what is sent to the repository; only LogEventAction reads it,
         * to classify the analytics event.
         */
        data class CommentParams(
            override val instance: OvenInstance,
            val comment: String,
            val isReaction: Boolean,
            override val refererValue: AnalyticsEvent.EventComment.CommentReferer
        ) : Params(instance, refererValue)

        /**
         * The repository returns a list for these paths, which is flattened downstream, so each
         * created activity becomes its own Result.
         */
        data class AttachmentsParams(
            override val instance: OvenInstance,
            val filePathList: List<String>,
            override val refererValue: AnalyticsEvent.EventComment.CommentReferer
        ) : Params(instance, refererValue)
    }

    data class Result(
        val instance: OvenInstance,
        val eventActivity: OvenEventActivity
    )

    /**
     * The doOnNext steps run once per emitted activity, so three file paths in AttachmentsParams
     * give three analytics events and three widget refreshes.
     */
    override fun getUseCaseObservable(params: Params): Observable<Result> {
        /**
         * flatMap runs CreateEventActivityFunction for every instance this upstream observable
         * emits.
         */
        return createChildEventIfNeeded.getUseCaseObservable(CreateInstanceEventUseCase.Params(params.instance))
            .flatMap(
                CreateEventActivityFunction(params, this)
            ).map(
                ToResult(params)
            ).doOnNext(
                LogEventAction(params, this)
            ).doOnNext {
                // This runs after LogEventAction, so the widget refresh is requested only once the
                // event for that result has been logged.
                appWidgetManager.postRefresh()
            }
    }

    /**
     * Takes the use case as a field because it is a separate class, not an inner one, and reaches
     * the repository and application through that reference.
     */
    private class CreateEventActivityFunction(
        private val params: Params,
        private val useCase: CreateEventActivityUseCase
    ) : (OvenInstance) -> ObservableSource<out OvenEventActivity> {
        override operator fun invoke(instance: OvenInstance): ObservableSource<out OvenEventActivity> {
            return when (params) {
                is Params.CommentParams -> {
                    // The repository result is turned into an observable with toObservable, so
                    // this branch returns the same ObservableSource type as the others.
                    useCase.eventActivityRepository.createCommentEventActivity(
                        useCase.application,
                        instance.calendarId,
                        instance.eventId,
                        params.comment
                    ).toObservable()
                }
                is Params.AttachmentsParams -> {
                    // flatMapIterable splits the returned list, so each attachment activity is
                    // emitted separately rather than as one list.
                    useCase.eventActivityRepository.createAttachmentEventActivities(
                        useCase.application,
                        instance.calendarId,
                        instance.eventId,
                        params.filePathList
                    ).toObservable().flatMapIterable(ListToIterable)
                }
                is Params.ResendAttachmentParams -> {
                    useCase.eventActivityRepository.resendAttachment(
                        instance.calendarId,
                        params.eventActivity,
                        true
                    )
                }
            }
        }

        /**
         * flatMapIterable needs a function that returns an Iterable; the list already is one, so
         * it is returned unchanged.
         */
        object ListToIterable : (List<OvenEventActivity>) -> Iterable<OvenEventActivity> {
            override operator fun invoke(list: List<OvenEventActivity>): Iterable<OvenEventActivity> {
                return list
            }
        }
    }

    private class ToResult(private val params: Params) : (OvenEventActivity) -> Result {
        override fun invoke(eventActivity: OvenEventActivity): Result {
            // The Result takes the instance from the params that were passed in, not the instance
            // emitted upstream.
            return Result(params.instance, eventActivity)
        }
    }

    private class LogEventAction(
        private val params: Params,
        private val useCase: CreateEventActivityUseCase
    ) : (Result) -> Unit {
        override operator fun invoke(result: Result) {
            // The smart cast to CommentParams lets this line read comment; comments not flagged as
            // reactions and all attachment params count as None.
            val reactionType = if (params is Params.CommentParams && params.isReaction) {
                useCase.reactionFor(params.comment)
            } else {
                AnalyticsEvent.EventComment.ReactionType.None
            }

            // Checks run in order, so a reaction wins over images. "👍" with isReaction gives
            // Reaction. An attachment activity with images gives Image. A flagged comment that
            // reactionFor does not match gives None and then Text, if it has no images.
            val commentType = when {
                reactionType != AnalyticsEvent.EventComment.ReactionType.None -> AnalyticsEvent.EventComment.CommentType.Reaction
                result.eventActivity.hasAttachmentImages() -> AnalyticsEvent.EventComment.CommentType.Image
                else -> AnalyticsEvent.EventComment.CommentType.Text
            }
            useCase.eventLogger.logEvent(
                AnalyticsEvent.EventComment(
                    commentType,
                    reactionType,
                    params.refererValue
                )
            )
        }
    }

    /**
     * Compares the whole comment string exactly, so any extra text or a different code point
     * sequence falls through to None.
     */
    private fun reactionFor(comment: String): AnalyticsEvent.EventComment.ReactionType {
        return when (comment) {
            "👍" -> AnalyticsEvent.EventComment.ReactionType.ThumbsUp
            "\u2764\ufe0f" -> AnalyticsEvent.EventComment.ReactionType.Heart
            "🙏" -> AnalyticsEvent.EventComment.ReactionType.Pray
            "👌" -> AnalyticsEvent.EventComment.ReactionType.OkHand
            "👀" -> AnalyticsEvent.EventComment.ReactionType.Eyes
            "💪" -> AnalyticsEvent.EventComment.ReactionType.Muscle
            "😆" -> AnalyticsEvent.EventComment.ReactionType.Laughing
            "😘" -> AnalyticsEvent.EventComment.ReactionType.KissingHeart
            "😫" -> AnalyticsEvent.EventComment.ReactionType.TiredFace
            "😠" -> AnalyticsEvent.EventComment.ReactionType.Angry
            else -> AnalyticsEvent.EventComment.ReactionType.None
        }

    }
}
