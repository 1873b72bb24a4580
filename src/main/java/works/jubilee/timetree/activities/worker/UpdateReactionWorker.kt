/*
 * Background work that adds or removes the current user's emoji reaction on an activity, keeping
 * the local reaction store in step with the server. Callers build the input with createParam, and
 * doWork decodes the parceled activity, emoji alias, referer and selected flag, throwing
 * IllegalArgumentException when any is missing. Adding writes a placeholder reaction locally
 * before posting, then stores the server's copy, or deletes the placeholder if the post fails.
 * Removing deletes each matching local reaction and then its remote copy, restoring it locally if
 * the remote delete fails. The work runs inside tryCoWork with neverRetryWork as its retry
 * predicate.
 */
package works.jubilee.timetree.activities.worker

import androidx.core.os.ParcelCompat
import app.analytics.AnalyticsEvent.ReactionPaletteSubmit
import app.analytics.AnalyticsEvent.ReactionPaletteSubmit.ReactionEmoji
import app.analytics.AnalyticsEvent.ReactionPaletteSubmit.ReactionReferer
import app.analytics.EventLogger
import android.content.Context
import android.os.Parcel
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import mediapreview.mapping.ReactionDomainMapper
import app.activities.ReactionEmoji as ReactionContent
import works.jubilee.timetree.activities.data.ReactionRemoteDataSource
import timber.log.Timber
import app.user.LocalUserProvider
import works.jubilee.timetree.activities.data.ReactionLocalDataSource
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.putParcelable
import works.jubilee.timetree.core.worker.tryCoWork

/**
 * Add or delete reaction.
 */
internal class UpdateReactionWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val reactionLocalDataSource: ReactionLocalDataSource,
    private val reactionRemoteDataSource: ReactionRemoteDataSource,
    private val reactionMapper: ReactionDomainMapper,
    private val eventLogger: EventLogger,
    private val currentTimeProvider: DateTimeProvider,
    private val localUserRepository: LocalUserProvider,
) : CoroutineWorker(appContext, workerParams) {
    private val logger = Timber.tag("UpdateReactionWorker")

    /**
     * Add the [REACTION_ID_REQUESTING] to request adding reaction.
     */
    override suspend fun doWork(): Result = tryCoWork(canRetryPredicate = neverRetryWork) {

        val reactionContent = inputData.getString(KEY_REACTION_CONTENT)?.let { ReactionContent.fromAlias(it) }
            ?: throw IllegalArgumentException("reactionContent is not specified")

        // The pooled Parcel is recycled in the finally block, so it is returned even when
        // unmarshalling or reading throws.
        val parcel = Parcel.obtain()
        val targetActivity: LatestActivity =
            (try {
                inputData.getByteArray(KEY_ACTIVITY)?.let { bytes ->
                    parcel.unmarshall(bytes, 0, bytes.size)
                    // unmarshall leaves the read position at the end of the data, so it must be
                    // rewound before readParcelable can read the activity.
                    parcel.setDataPosition(0)
                    ParcelCompat.readParcelable(
                        parcel,
                        LatestActivity::class.java.classLoader,
                        LatestActivity::class.java
                    )
                }
            } finally {
                parcel.recycle()
            }) ?: throw IllegalArgumentException("targetActivity is not specified")
        val referer = inputData.getString(KEY_REFERER)?.let { ReactionReferer.get(it) }
            ?: throw IllegalArgumentException("referer is not specified")
        // getBoolean falls back to its default when the key is absent, so presence is checked
        // first; otherwise a missing flag would silently be treated as a removal.
        if (inputData.hasKeyWithValueOfType(KEY_SELECTED, Boolean::class.javaObjectType).not()) {
            throw IllegalArgumentException("selected is not specified")
        }
        val selected = inputData.getBoolean(KEY_SELECTED, false)

        logger.d("selected: $selected, reaction: ${reactionContent}")
        if (selected) {
            addReaction(targetActivity, reactionContent)
            // This runs only after addReaction returns, because addReaction rethrows on failure;
            // removals are never logged.
            eventLogger.logEvent(ReactionPaletteSubmit(ReactionEmoji.get(reactionContent.alias), referer))
        } else {
            removeReaction(targetActivity, reactionContent)
        }
    }

    private suspend fun addReaction(
        targetActivity: LatestActivity,
        reactionContent: ReactionContent,
    ) {
        val calendarId = targetActivity.calendarId
        val eventId = targetActivity.eventId
        val activityId = targetActivity.activityId

        // A reaction built with the placeholder id and a timestamp two seconds past the current
        // time.
        val reaction = ReactionDomainModel(
            REACTION_ID_REQUESTING,
            calendarId,
            eventId,
            activityId,
            localUserRepository.requireUserDomainModel().id,
            true,
            reactionContent,
            // latest
            currentTimeProvider.get().plusSeconds(2)
        )
        // The reaction is stored locally before the network call, so the local store shows it
        // while the post is in flight.
        reactionLocalDataSource.upsert(reaction)

        try {
            reactionRemoteDataSource.postReaction(reaction.calendarId, reaction.eventId, reaction.activityId, reaction.content).also {
                // If the mapper returns null for the server's reaction, nothing more is written
                // and the placeholder stays as it is.
                reactionMapper.toDomainModel(it.reaction)?.let {
                    reactionLocalDataSource.upsert(it)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic handler, so a cancelled job propagates
            // cancellation and keeps the placeholder.
            throw e
        } catch (e: Exception) {
            // remove temporary added reaction
            reactionLocalDataSource.delete(reaction)
            logger.e(e)
            throw e
        }
    }

    private suspend fun removeReaction(
        targetActivity: LatestActivity,
        reactionContent: ReactionContent,
    ) {
        val calendarId = targetActivity.calendarId
        val eventId = targetActivity.eventId

        // Matches by calendar, event, current user and emoji, not by activity, so several
        // reactions can be returned.
        val reactions = reactionLocalDataSource.loadByEventId(calendarId, eventId, localUserRepository.requireUserDomainModel().id, reactionContent)
        if (reactions.isEmpty()) {
            logger.w("reaction already deleted")
            // An empty result ends the work normally instead of failing it.
            return // skip
        }
        // Reactions are handled one at a time: the first failure restores only that reaction and
        // rethrows, and the ones already deleted stay deleted.
        reactions.forEach {
            try {
                reactionLocalDataSource.delete(it)
                reactionRemoteDataSource.deleteReaction(it.calendarId, it.eventId, it.activityId, it.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Since the reaction failed to delete, restores to the previous state
                reactionLocalDataSource.upsert(it)
                logger.e(e)
                throw e
            }
        }
    }

    companion object {
        private const val KEY_ACTIVITY: String = "event"
        private const val KEY_REACTION_CONTENT: String = "reaction_content"
        private const val KEY_SELECTED: String = "selected"
        private const val KEY_REFERER: String = "referer"

        /**
         * The id given to a locally created reaction before the server has returned its own copy.
         */
        private const val REACTION_ID_REQUESTING: Long = 0L

        /**
         * Builds a name from the activity id and emoji alias, for example activityId "a1" with
         * alias "smile" gives ":update:reaction:a1:smile".
         */
        fun workerName(activityId: String, reactionContent: ReactionContent): String = ":update:reaction:%s:%s".format(activityId, reactionContent.alias)

        /**
         * Create input data to request add reaction.
         *
         * If you want to remove the reaction, Specify selected false.
         */
        fun createParam(activity: LatestActivity, reactionContent: ReactionContent, selected: Boolean, referer: ReactionReferer): Data {
            // These keys must match the ones doWork reads; the activity is written with
            // putParcelable and read back in doWork as a byte array that is unmarshalled into a
            // Parcel.
            return Data.Builder()
                .putParcelable(
                    KEY_ACTIVITY,
                    activity
                )
                .putString(
                    KEY_REACTION_CONTENT,
                    reactionContent.alias
                )
                .putBoolean(
                    KEY_SELECTED,
                    selected
                )
                .putString(
                    KEY_REFERER,
                    referer.value
                )
                .build()
        }
    }
}
