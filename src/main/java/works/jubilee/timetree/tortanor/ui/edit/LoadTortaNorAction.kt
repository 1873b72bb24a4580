/*
 * Fills the edit state for a new event or from an existing one. An absent or empty event id means
 * a new event, so default all-day times are set and the first label is selected. Otherwise the
 * event is fetched by calendar id and event id. If it is found, its fields are copied into the
 * state in a single update.
 */
package works.jubilee.timetree.tortanor.ui.edit

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel

internal class LoadTortaNorAction(
    private val state: PublicEventEditViewModel.PublicEventEditState,
    private val viewModel: PublicEventEditViewModel,
    private val labels: List<NorroTiaLabel>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val publicEventId = state.publicEventId
        if (publicEventId == null || publicEventId.isEmpty()) {
            viewModel.setDefaultAllDayTimes(state.isAllDay, state.startAt, state.endAt)
            // Needs at least one label, because the first label is taken as the default.
            viewModel.updateState { copy(label = labels[0]) }
        } else {
            val tortaNor = viewModel.getPublicEvent.execute(
                state.norroTiaId,
                state.publicEventId.toString(),
                true
            )
            // If no event is found, the state stays as it was.
            if (tortaNor != null) {
                viewModel.updateState {
                    // sameStartAndEnd is true only for a timed event whose end equals its start.
                    // The location is set only when a non-empty name exists. The label is the one
                    // matching the event's color, or null if none matches.
                    copy(
                        tortaNor = tortaNor,
                        startAt = viewModel.publicEventHelper.convertToUTCTime(tortaNor.startAt, tortaNor.isAllDay),
                        endAt = viewModel.publicEventHelper.getEventEndAt(
                            tortaNor.startAt,
                            tortaNor.endAt,
                            tortaNor.isAllDay,
                            tortaNor.recurrences,
                        ),
                        imageUris = viewModel.toImageUris(tortaNor),
                        title = tortaNor.title,
                        isAllDay = tortaNor.isAllDay,
                        sameStartAndEnd = tortaNor.endAt == tortaNor.startAt && !tortaNor.isAllDay,
                        note = tortaNor.note,
                        location = tortaNor.locationName
                            ?.takeIf { it.isNotEmpty() }
                            ?.let {
                                LocationPredictionDomainModel(
                                    title = it,
                                    latitude = tortaNor.locationLat,
                                    longitude = tortaNor.locationLon
                                )
                            },
                        label = labels.find { it.color == tortaNor.color },
                        url = tortaNor.linkUrl,
                    )
                }
            }
        }
    }
}
