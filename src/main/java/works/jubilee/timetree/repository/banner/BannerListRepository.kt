/*
 * Publishes the banners to show, recomputed from scratch each time the current locale emits. Each
 * pick chooses a locale-dependent candidate list, shuffles it, caps it at four, then keeps only
 * banners whose enabled check passes for the local user. Because the shuffle runs per emission,
 * the order is random and can differ between emissions.
 */
package works.jubilee.timetree.repository.banner

import app.experiment.ExperimentRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTiaFlowFactory as ObserveRecommendedPublicCalendars
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

@Singleton
class BannerListRepository @Inject constructor(
    private val localUserRepository: LocalUserRepositoryImpl,
    private val localeManager: LocaleManager,
    reviewStateManager: ReviewState,
    premiumManager: PremiumPreferences,
    observeRecommendedPublicCalendars: ObserveRecommendedPublicCalendars,
    experiments: ExperimentRegistry,
) {
    /**
     * Built once and shared by every banner's enabled check, so all banners read locale, review,
     * premium, recommendation and experiment state through the same instances.
     */
    private val injections = Banner.BannerInjections(
        localeManager,
        reviewStateManager,
        premiumManager,
        observeRecommendedPublicCalendars,
        experiments,
    )

    private fun pickEnabledBanners(locale: Locale): List<Banner> {
        // For Japanese, four of the five candidates are shuffled in and NorroTiaUsages
        // always leads, so at most five banners remain.
        val banners = if (localeManager.isLanguageJp(locale)) {
            listOf(
                Banner.NorroTia,
                Banner.Review,
                Banner.Premium,
                Banner.OnboardingCalendar,
                Banner.Usages,
            ).shuffled().take(SHUFFLED_BANNER_LIST_MAX_SIZE).let { listOf(Banner.NorroTiaUsages) + it }
        } else {
            // Only three candidates here, so the cap of four never trims anything and only the
            // order changes.
            listOf(
                Banner.Review,
                Banner.Premium,
                Banner.QuickStart,
            ).shuffled().take(SHUFFLED_BANNER_LIST_MAX_SIZE)
        }
        // With no local user the let yields null, which fails the comparison with true, so every
        // banner is dropped and the list is empty.
        return banners.filter { banner ->
            localUserRepository.getUser()?.let {
                banner.isEnabled(it, injections)
            } == true
        }
    }

    /**
     * The getter builds a new flow on each access.
     */
    val bannerListFlow: Flow<List<Banner>>
        get() = localeManager.currentLocaleFlow.mapLatest {
            pickEnabledBanners(it)
        }

    companion object {
        private const val SHUFFLED_BANNER_LIST_MAX_SIZE = 4
    }
}
