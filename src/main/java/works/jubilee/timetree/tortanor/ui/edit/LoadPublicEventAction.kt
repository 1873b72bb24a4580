/*
 * Fills the edit form either with default dates for a new event or with an existing public event
 * fetched again. With no publicEventId only setDefaultDates runs; otherwise getPublicEvent is
 * executed with forceRefresh set, and its result is copied field by field into State.
 */
package works.jubilee.timetree.tortanor.ui.edit

import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.tortanor.ui.edit.PublicEventCreateViewModel.State

internal class LoadPublicEventAction(
    private val state: State,
    private val viewModel: PublicEventCreateViewModel
) {
    suspend operator fun invoke() {
        // Null and empty ids are both treated as a new event.
        if (state.publicEventId.isNullOrEmpty()) {
            viewModel.setDefaultDates(state.isAllDay, state.startAt, state.endAt)
        } else {
            // A null result leaves the state untouched, so the form keeps whatever it already had.
            viewModel.getPublicEvent.execute(
                norroTiaId = state.norroTiaId,
                publicEventId = state.publicEventId.toString(),
                forceRefresh = true
            )?.let { publicEvent ->
                viewModel.setState {
                    // endAt is computed by the helper from start, end, the all-day flag and
                    // recurrences rather than copied, and startAt is converted to UTC.
                    copy(
                        editablePublicEvent = publicEvent,
                        startAt = viewModel.publicEventHelper.convertToUTCTime(
                            publicEvent.startAt,
                            publicEvent.isAllDay
                        ),
                        endAt = viewModel.publicEventHelper.getEventEndAt(
                            publicEvent.startAt,
                            publicEvent.endAt,
                            publicEvent.isAllDay,
                            publicEvent.recurrences
                        ),
                        isAllDay = publicEvent.isAllDay,
                        title = publicEvent.title,
                        description = publicEvent.note,
                        imageUris = publicEvent.imageUrls,
                        linkUrl = publicEvent.linkUrl,
                        location = publicEvent.locationName?.takeIf { it.isNotEmpty() }?.let {
                            // A location is built only when locationName is non-empty; otherwise
                            // it is null even if latitude and longitude are set.
                            LocationPredictionDomainModel(
                                locationLat = publicEvent.locationLat,
                                locationLon = publicEvent.locationLon,
                                locationName = it
                            )
                        },
                        color = publicEvent.color
                    )
                }
            }
        }
    }
}
