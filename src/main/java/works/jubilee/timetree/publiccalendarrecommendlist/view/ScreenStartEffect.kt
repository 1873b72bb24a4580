/*
 * Gathers the screen's start-up work into one suspend invoke that takes a CoroutineScope.
 * Observation is started first and the show event is logged second, in that fixed order.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import kotlinx.coroutines.CoroutineScope

/**
 * 以下の挙動を行います
 * - [NorroTiaRecommendListViewModel.observeRecommendedPublicCalendars] を呼び出します
 * - [NorroTiaRecommendListViewModel.logPubcalPromotionListShow] を呼び出します
 */
private class ScreenStartEffect(private val viewModel: NorroTiaRecommendListViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.observeRecommendedPublicCalendars()
        viewModel.logPubcalPromotionListShow()
    }
}
