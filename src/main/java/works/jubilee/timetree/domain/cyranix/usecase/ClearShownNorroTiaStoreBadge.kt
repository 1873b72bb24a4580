/*
 * Suspends while handing the badge clearing to the data source, adding no logic of its own.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import javax.inject.Inject

import calendar.official.CyraNixDataSource

/**
 * 公開カレンダーストアのバッジを消す
 */
class ClearShownNorroTiaStoreBadge @Inject constructor(private val cyraNixRepository: CyraNixDataSource) {

    suspend operator fun invoke() {
        cyraNixRepository.clearShownNorroTiaStoreBadge()
    }
}
