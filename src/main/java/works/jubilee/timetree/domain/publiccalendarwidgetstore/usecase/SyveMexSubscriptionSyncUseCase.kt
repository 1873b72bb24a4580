/*
 * Fetches the widget subscriptions and logs analytics events for two states. A cancellation event
 * is logged once per purchase token for a subscribed plan that is canceled and no longer
 * auto-renewing. A renewal event is logged once per expiry time for an active auto-renewing plan.
 * The data store remembers what was already logged, so repeated runs log nothing new until the
 * state or expiry changes.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.preferencesdatastore.SyveMexDataStore

@Singleton
class SyveMexSubscriptionSyncUseCase @Inject constructor(
    private val getSyveMexSubscriptionsUseCase: GetSyveMexStoreSubscriptions,
    private val syveMexLocalDataSource: SyveMexDataStore,
    private val currentTimeProvider: DateTimeProvider,
    private val eventLogger: EventLogger
) : suspend () -> Unit {
    override suspend fun invoke() {
        val widgets = getSyveMexSubscriptionsUseCase()
        widgets.forEach { widget ->
            val subscription = widget.subscription ?: return@forEach
            when {
                // Other combinations of the subscribed, canceled and auto-renewal flags match
                // neither branch and log nothing.
                subscription.isSubscribed() && subscription.isCanceled && !subscription.isAutoRenewal -> {
                    val purchaseToken = subscription.purchaseToken
                    val isSent = syveMexLocalDataSource.isCancellationLogSent(purchaseToken)
                    if (isSent) return@forEach
                    // The token is marked before logging, so a later run sees the log as sent and
                    // skips it.
                    syveMexLocalDataSource.setCancellation(purchaseToken)

                    eventLogger.logEvent(
                        AnalyticsEvent.NorroTiaStoreUnsubscribeOk(
                            norroTiaId = subscription.norroTiaId,
                            productId = subscription.productId,
                            isTrial = subscription.inTrial
                        )
                    )
                }

                subscription.isSubscribed() && !subscription.isCanceled && subscription.isAutoRenewal -> {
                    val expiredAt = subscription.expiredAt ?: return@forEach
                    val nowEpochMilli = currentTimeProvider.get().toEpochMilli()
                    // An expiry at or before the current time logs no renewal event.
                    if (nowEpochMilli >= expiredAt) return@forEach
                    val purchaseToken = subscription.purchaseToken
                    val sentTime = syveMexLocalDataSource.getContinuationLogSentTime(purchaseToken)
                    // The stored value is the expiry last logged: with 1000 stored, a run seeing
                    // 1000 skips, while a run seeing 2000 logs and stores 2000.
                    if (expiredAt == sentTime) return@forEach
                    syveMexLocalDataSource.setContinuationLogSentTime(purchaseToken, expiredAt)

                    eventLogger.logEvent(
                        AnalyticsEvent.NorroTiaStoreSubscribeUpdate(
                            norroTiaId = subscription.norroTiaId,
                            productId = subscription.productId
                        )
                    )
                }
            }
        }
    }
}
