/*
 * Flow that re-reads the cached subscription from PremiumPreferences whenever upstream emits.
 * collect wraps the downstream collector in a private collector. Each upstream emission, whatever
 * its value, triggers exactly one emission of preferences.currentUserSubscription.
 */
package works.jubilee.timetree.premium.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * upstream が emit するたびに [PremiumPreferences.currentUserSubscription] を出力する Flow
 *
 * @param upstream 購読状況の Flow、emitされたら [PremiumPreferences.currentUserSubscription] を元に今購読中のサブスクリプションデータを出力している
 * @param preferences 購読中のサブスクリプションデータを保存するところ
 */
class CurrentSubscriptionFlow(
    private val upstream: Flow<PremiumStatus?>,
    private val preferences: PremiumPreferences,
) : Flow<PremiumStatus?> {
    override suspend fun collect(collector: FlowCollector<PremiumStatus?>) {
        upstream.collect(
            CurrentSubscriptionCollector(
                collector,
                preferences,
            ),
        )
    }

    private class CurrentSubscriptionCollector(
        private val downstream: FlowCollector<PremiumStatus?>,
        private val preferences: PremiumPreferences,
    ) : FlowCollector<PremiumStatus?> {
        override suspend fun emit(value: PremiumStatus?) {
            // The received value is ignored and upstream only acts as a trigger, so a null or
            // stale upstream value still yields the cached status as it stands at emission time.
            downstream.emit(preferences.currentUserSubscription)
        }
    }
}
