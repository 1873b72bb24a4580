/*
 * Fetches the AI assist related-info items for an event and bundles them with the event properties
 * and the category. The Moving category is requested through the EventRelatedInfoRequester with
 * the calendar and event IDs. Every other category goes to the RelatedInfoRepository, which also
 * receives the category's value.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import javax.inject.Inject
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.eventuiassist.domain.EventRelatedInfoItems
import works.jubilee.timetree.eventuiassist.domain.EventRelatedInfoProperties
import works.jubilee.timetree.features.eventuiassist.net.request.EventRelatedInfoRequester
import works.jubilee.timetree.features.eventuiassist.net.request.RelatedInfoRepository

class GetAiAssistEventRelatedInfoItems @Inject constructor(
    private val getMovingEventChecklistsAiAssistRequest: EventRelatedInfoRequester,
    private val getCategoryEventRelatedInfoAiAssistRequest: RelatedInfoRepository,
) {

    suspend operator fun invoke(eventRelatedInfoProperties: EventRelatedInfoProperties, aiAssistCategory: AiAssistCategory): EventRelatedInfoItems {
        // There is no error handling here, so an exception from either request propagates out of
        // this suspend call.
        val items =
            if (aiAssistCategory == AiAssistCategory.Moving) getMovingEventChecklistsAiAssistRequest(
                eventRelatedInfoProperties.calendarId,
                eventRelatedInfoProperties.id,
            ) else getCategoryEventRelatedInfoAiAssistRequest(
                eventRelatedInfoProperties.calendarId,
                eventRelatedInfoProperties.id,
                aiAssistCategory.value,
            )

        // The result echoes both inputs unchanged, so consumers know which event and category the
        // items belong to.
        return EventRelatedInfoItems(
            eventRelatedInfoProperties,
            aiAssistCategory,
            items,
        )
    }
}
