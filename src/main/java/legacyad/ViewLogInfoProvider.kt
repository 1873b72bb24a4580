package legacyad

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import domain.ads.model.AdsLogModel
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.ad.AdLogRepository

/**
 * The own-ad repository's view, placement and request logs on the ad manager's log store: they go
 * into the same table under the same types (1 request, 2 view, 3 placement) and in the same JSON
 * as the ad manager's logs, which TimeTreeAdManager.flushLog sends to /v1/tta/logs.
 */
class ViewLogInfoProvider @Inject constructor(
    private val context: Context,
    private val adLogRepository: AdLogRepository,
    private val subscriptionPreferences: SubscriptionPreferences,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    // Defaults (id, visit_at, send_time ...) are written; null fields are left out, as the ad
    // manager's logs leave them out.
    private val json = Json {
        encodeDefaults = true
        explicitNulls = false
    }

    fun recordRequestLog(log: AdsLogModel.Request) {
        adLogRepository.insertAdLog(1, json.encodeToString(AdsLogModel.Request.serializer(), log)).subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    fun recordViewLog(log: AdsLogModel.View) {
        adLogRepository.insertAdLog(2, json.encodeToString(AdsLogModel.View.serializer(), log)).subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    fun recordPlacementLog(log: AdsLogModel.Placement) {
        adLogRepository.insertAdLog(3, json.encodeToString(AdsLogModel.Placement.serializer(), log)).subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    /**
     * The view log's ad_showable, as the ad manager sets it: an ad-showable user who is not
     * premium and for whom the consent platform asks for consent or holds it.
     */
    suspend fun getViewLogInfo(isUserAdShowable: Boolean): Boolean {
        if (!isUserAdShowable || subscriptionPreferences.isPremiumEnabled) return false
        return withContext(appCoroutineDispatchers.disk) {
            UserMessagingPlatform.getConsentInformation(context).consentStatus.let {
                it == ConsentInformation.ConsentStatus.REQUIRED || it == ConsentInformation.ConsentStatus.OBTAINED
            }
        }
    }
}
