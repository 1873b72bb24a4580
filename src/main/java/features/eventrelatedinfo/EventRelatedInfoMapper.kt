/*
 * Turns an AI-assist related-info response into a one-element list: a single checklist item built
 * from the titles of the response's checklist entries, kept in order, even when there are none.
 */
package features.eventrelatedinfo

import javax.inject.Inject
import works.jubilee.timetree.eventuiassist.domain.RelatedInfoItem
import works.jubilee.timetree.features.eventuiassist.net.model.GetEventRelatedInfoForAiAssistResponse

class EventRelatedInfoMapper @Inject constructor() {
    operator fun invoke(response: GetEventRelatedInfoForAiAssistResponse): List<RelatedInfoItem> =
        listOf(
            RelatedInfoItem.Checklist.createFrom(
                response.checklist.map { item ->
                    item.title
                },
            ),
        )
}
