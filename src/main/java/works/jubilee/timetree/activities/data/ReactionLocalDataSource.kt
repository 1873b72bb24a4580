/*
 * Keeps reactions in memory, grouped by calendar id in one MutableStateFlow, and stores two
 * shown-flags in SharedPreferences. Every write runs on the computation dispatcher and replaces
 * the state through state.update, and the core update helper passes a mutable map to applyUpsert
 * or applyDelete. Readers either collect getReactionsFlow, which sees every later write, or take a
 * one-off snapshot with loadByEventId. deleteAllAndInsert swaps the whole state for a fresh
 * grouping, while upsert and delete change one calendar's list at a time.
 */
package works.jubilee.timetree.activities.data

import app.activities.ReactionEmoji as ReactionContent
import app.prefs.SharedPreferencesHelper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import timber.log.Timber
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.update

@Singleton
internal class ReactionLocalDataSource @Inject constructor(
    private val dispatchers: AppCoroutineDispatchers,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    private val logger = Timber.tag("ReactionLocalDataSource")

    /**
     * Maps each calendar id to its reactions and starts empty, so a new collector first gets an
     * empty list.
     */
    private val state = MutableStateFlow<Map<Long, List<ReactionDomainModel>>>(emptyMap())

    /**
     * Emits again on every state change, joining the lists in calendarIds order. Example: ids [2,
     * 1] with state {1: [a], 2: [b, c]} emit [b, c, a]. Unknown ids add nothing, and a repeated id
     * repeats its reactions.
     */
    fun getReactionsFlow(
        calendarIds: List<Long>,
    ): Flow<List<ReactionDomainModel>> = ReactionsFlow(state.asStateFlow(), calendarIds)

    /**
     * Each collect subscribes to the source again and maps every emitted map through
     * ReactionsFlowCollector.
     */
    private class ReactionsFlow(
        private val source: Flow<Map<Long, List<ReactionDomainModel>>>,
        private val calendarIds: List<Long>,
    ) : Flow<List<ReactionDomainModel>> {
        override suspend fun collect(collector: FlowCollector<List<ReactionDomainModel>>) {
            source.collect(ReactionsFlowCollector(collector, calendarIds))
        }

        private class ReactionsFlowCollector(
            private val collector: FlowCollector<List<ReactionDomainModel>>,
            private val calendarIds: List<Long>,
        ) : FlowCollector<Map<Long, List<ReactionDomainModel>>> {
            override suspend fun emit(value: Map<Long, List<ReactionDomainModel>>) {
                val flatten = buildList {
                    calendarIds.forEach { calendarId ->
                        val reactions = value[calendarId] ?: emptyList()
                        addAll(reactions)
                    }
                }

                collector.emit(flatten)
            }
        }
    }

    /**
     * first() on the StateFlow returns the current snapshot right away. content is compared by
     * reference (===). The result is empty when the calendar is missing or nothing matches.
     */
    suspend fun loadByEventId(calendarId: Long, eventId: String, userId: Long, reactionContent: ReactionContent): List<ReactionDomainModel> =
        withContext(dispatchers.computation) {
            state.first()[calendarId]?.filter { it.eventId == eventId && it.userId == userId && it.content === reactionContent } ?: emptyList()
        }

    /**
     * Drops every entry for which isSameReaction(item) is true, then appends item, so a replaced
     * reaction moves to the end. A missing calendar gets a new list.
     */
    private fun applyUpsert(item: ReactionDomainModel, map: MutableMap<Long, List<ReactionDomainModel>>) {
        map[item.calendarId] = map[item.calendarId]
            .orEmpty()
            .filterNot { it.isSameReaction(item) }
            .plus(item)

        logger.d("newState: ${map[item.calendarId]}")
    }

    /**
     * MutableStateFlow.update may run its lambda more than once when writes race, so the log line
     * can repeat.
     */
    suspend fun upsert(reaction: ReactionDomainModel) = withContext(dispatchers.computation) {
        state.update { current ->
            current.update { map -> applyUpsert(reaction, map) }
        }
    }

    /**
     * Removes only reactions that match all five values. If the calendar is absent, it now maps to
     * an empty list.
     */
    private fun applyDelete(
        calendarId: Long,
        eventId: String,
        activityId: String,
        userId: Long,
        reactionContent: ReactionContent,
        map: MutableMap<Long, List<ReactionDomainModel>>,
    ) {
        map[calendarId] = map[calendarId].orEmpty()
            .filterNot { it.eventId == eventId && it.activityId == activityId && it.userId == userId && it.content === reactionContent }

        logger.d("newState: ${map[calendarId]}")
    }

    suspend fun delete(calendarId: Long, eventId: String, activityId: String, userId: Long, reactionContent: ReactionContent) = withContext(dispatchers.computation) {
        state.update { current ->
            current.update { map -> applyDelete(calendarId, eventId, activityId, userId, reactionContent, map) }
        }
    }

    /**
     * Reads only these five fields from the reaction to choose what to remove.
     */
    suspend fun delete(reaction: ReactionDomainModel) {
        delete(
            calendarId = reaction.calendarId,
            eventId = reaction.eventId,
            activityId = reaction.activityId,
            userId = reaction.userId,
            reactionContent = reaction.content,
        )
    }

    /**
     * Ignores the current state. It groups the reactions by calendar id and keeps their input
     * order. Calendars missing from the input disappear, and an empty list clears everything.
     */
    suspend fun deleteAllAndInsert(reactions: List<ReactionDomainModel>) = withContext(dispatchers.computation) {
        state.update {
            buildMap<Long, MutableList<ReactionDomainModel>> {
                reactions.forEach { reaction ->
                    getOrPut(reaction.calendarId) { mutableListOf() }.add(reaction)
                }
            }.also { newState ->
                logger.d("newState: $newState")
            }
        }
    }

    fun setReactionSurveyShown(value: Boolean) {
        sharedPreferencesHelper.apply(KEY_SURVEY_SHOWN, value)
    }

    /**
     * Returns false until setReactionSurveyShown has stored a value.
     */
    fun getReactionSurveyShown(): Boolean =
        sharedPreferencesHelper.getBoolean(KEY_SURVEY_SHOWN, false)

    fun setReactionPopupShown(value: Boolean) {
        sharedPreferencesHelper.apply(KEY_POPUP_SHOWN, value)
    }

    /**
     * Returns false until setReactionPopupShown has stored a value.
     */
    fun getReactionPopupShown(): Boolean =
        sharedPreferencesHelper.getBoolean(KEY_POPUP_SHOWN, false)

    private companion object {
        const val KEY_SURVEY_SHOWN = "reaction_survey_shown"
        const val KEY_POPUP_SHOWN = "reaction_popup_shown"
    }
}
