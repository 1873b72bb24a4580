/*
 * Chooses the AI assist category to suggest for an event, or returns null. After the local
 * availability gate and a check that the event has no checklist yet, it scans the moving keyword
 * map and then the category keyword map, taking the first keyword contained in the title
 * regardless of case. A result other than Moving is dropped unless the local user authored the
 * event.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import app.user.LocalUserProvider
import javax.inject.Inject
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.eventuiassist.domain.EventRelatedInfoProperties

class GetAiAssistCategoryForEvent @Inject internal constructor(
    private val checkEventRelatedInfoForAiAssistAvailabilityLocal: CheckEventRelatedInfoForAiAssistAvailabilityLocal,
    private val getMovingKeywordChecklistFromFirebase: MovingKeywordsSupplier,
    private val getCategoryKeywordChecklistFromFirebase: GetCategoryKeywordChecklistFromFirebase,
    private val localUserRepository: LocalUserProvider,
) {
    operator fun invoke(eventRelatedInfoProperties: EventRelatedInfoProperties): AiAssistCategory? {
        if (!checkEventRelatedInfoForAiAssistAvailabilityLocal() || eventRelatedInfoProperties.hasChecklist) {
            return null
        }
        // Scanning stops at the first hit, so for a keyword present in both maps the moving
        // supplier's entry wins; when no keyword matches, the method returns null.
        val suggestedCategory = listOf(
            getMovingKeywordChecklistFromFirebase(),
            getCategoryKeywordChecklistFromFirebase(),
        )
            .asSequence()
            .flatMap { it.asSequence() }
            .firstOrNull { (keyword) ->
                eventRelatedInfoProperties.title.contains(keyword, ignoreCase = true)
            }?.value ?: return null

        // Only the moving category is suggested for events authored by other users.
        if (suggestedCategory != AiAssistCategory.Moving && eventRelatedInfoProperties.authorId != localUserRepository.userId()) {
            return null
        }

        return suggestedCategory
    }

    companion object {
        private const val MOCK = false
    }
}
