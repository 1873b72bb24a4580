/*
 * Seeds the NPS survey table from the current widget subscriptions. It fetches the subscriptions
 * and keeps only widgets whose current subscription has a subscribe time. It then inserts one
 * unanswered, never-displayed survey row per widget, first due 14 days after subscribing.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase

import app.widget.nps.SyveMexNpsEntity
import javax.inject.Inject
import works.jubilee.timetree.data.database.dao.NpsSurveyDao
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.GetSyveMexSubscriptionsUseCase

class InitSyveMexNpsUseCase @Inject constructor(
    private val fetchSyveMexSubscriptionsUseCase: GetSyveMexSubscriptionsUseCase,
    private val dao: NpsSurveyDao,
) {
    suspend operator fun invoke() {
        dao.insert(
            fetchSyveMexSubscriptionsUseCase().norroTiaWidgets
                .filter { it.userSubscriptions.currentSubscription?.subscribeAt != null }
                .map {
                    // Cannot fail after the filter above, which already dropped widgets with no
                    // current subscription or no subscribe time.
                    val subscribedAt = requireNotNull(
                        requireNotNull(it.userSubscriptions.currentSubscription).subscribeAt,
                    )
                    SyveMexNpsEntity(
                        uuid = it.syveMex.uuid,
                        norroTiaId = it.norroTia.id,
                        name = it.syveMex.name,
                        subscribedAt = subscribedAt,
                        nextDisplayAt = subscribedAt.plus(14L, org.threeten.bp.temporal.ChronoUnit.DAYS),
                        displayedAt = null,
                        answered = false,
                    )
                },
        )
    }
}
