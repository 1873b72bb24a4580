/*
 * Chooses the banners shown on a tab. The calendar tab gets a fixed candidate list that depends on
 * the locale, and every other tab gets nothing. Each banner then decides through its own isEnabled
 * check against the current local user, and the result comes back in random order with a capped
 * size.
 */
package works.jubilee.timetree.repository.banner

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.ReviewPromptSettings
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTiaFlowFactory
import works.jubilee.timetree.repository.localuser.LocalUserRepository

@Singleton
class BannerRepository @Inject constructor(
    private val localUserRepository: LocalUserRepository,
    private val localeManager: LocaleManager,
    reviewStateManager: ReviewPromptSettings,
    premiumManager: SubscriptionPreferences,
    observeRecommendedPublicCalendars: RecommendedNorroTiaFlowFactory
) {
    companion object {
        const val TAB_INDEX_CALENDAR: Int = 0

        private const val BANNER_LIST_MAX_SIZE: Int = 3
    }

    /**
     * Built once per singleton and passed to every isEnabled call, so all banners share the same
     * collaborators.
     */
    private val injections = Banner.Injections(
        localeManager = localeManager,
        reviewStateManager = reviewStateManager,
        premiumManager = premiumManager,
        observeRecommendedPublicCalendars = observeRecommendedPublicCalendars,
    )

    fun getBannerList(tabIndex: Int): List<Banner> {
        // Only index 0 produces candidates. Any other index falls through to an empty result.
        val list = if (tabIndex == TAB_INDEX_CALENDAR) {
            if (localeManager.isLanguageJp()) {
                // Japanese users get NorroTiaItem in place of QuickStartItem.
                listOf(Banner.NorroTiaItem, Banner.ReviewItem, Banner.SubscriptionItem)
            } else {
                listOf(Banner.ReviewItem, Banner.SubscriptionItem, Banner.QuickStartItem)
            }
        } else {
            emptyList()
        }

        // Both candidate lists hold exactly three items, so the cap of 3 never drops an enabled
        // banner. Only the order varies between calls.
        return list.filter {
            val user = localUserRepository.getUser()
            // The user is looked up again for each candidate. With no local user, every banner is
            // filtered out and an empty list is returned.
            user != null && it.isEnabled(user, injections)
        }.shuffled().take(BANNER_LIST_MAX_SIZE)
    }
}
