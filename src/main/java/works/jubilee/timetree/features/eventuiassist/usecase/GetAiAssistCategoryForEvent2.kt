/*
 * Resolves the AI assist category for an event by mapping it to related info, picking a category
 * from that info, and then asking a remote availability check for the event's calendar, yielding
 * null when either step rejects.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import javax.inject.Inject
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory

class GetAiAssistCategoryForEvent2 @Inject constructor(
    private val eventToRelatedInfoPropertiesMapper: EventRelatedInfoMapper,
    private val getEventRelatedInfoForAiAssistTargetCategory: GetAiAssistCategoryForEvent,
    private val checkEventRelatedInfoForAiAssistAvailabilityRemote: GetEventUiAssistAvailability,
) {
    suspend operator fun invoke(
        event: OvenEvent,
    ): AiAssistCategory? {
        val eventRelatedInfo = eventToRelatedInfoPropertiesMapper(event)
        // The availability check runs only when a category was found, and the return null inside
        // also exits invoke itself, so an unavailable calendar discards the category instead of
        // returning it.
        return getEventRelatedInfoForAiAssistTargetCategory(eventRelatedInfo)?.also {
            if (!checkEventRelatedInfoForAiAssistAvailabilityRemote(listOf(eventRelatedInfo.calendarId))) {
                return null
            }
        }
    }
}
