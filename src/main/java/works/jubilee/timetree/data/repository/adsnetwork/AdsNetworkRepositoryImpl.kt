/*
 * Implements AdsSource with two separate jobs: screening headline text against a remote-config
 * list of NG words, and requesting the monthly banner ad. That request uses the main-street-top
 * unit and the monthly slot ID from build config. The word list is read once and cached.
 */
package works.jubilee.timetree.data.repository.adsnetwork

import adformat.AdBannerSize
import ads.repository.AdsSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.config3.BuildConfigValues
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.data.adsnetworkapi.AdsNetworkRequest
import works.jubilee.timetree.data.adsnetworkapi.AdsNetworkSource

class AdsNetworkRepositoryImpl @Inject constructor(
    private val adsNetworkApi: AdsNetworkSource,
    private val buildConfigFields: BuildConfigValues,
    private val firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfig>
) : AdsSource {

    /**
     * Lazy, so the first includeNgWord call reads remote config. Later config changes are not seen
     * by this instance.
     */
    private val ngWords by lazy { fetchNgWords() }

    // Comma-separated NG words for ad headlines, read from remote config
    private fun fetchNgWords(): List<String> {
        return firebaseRemoteConfigProvider.get().getString("nta_headline_ng_words").split(",")
    }

    override fun includeNgWord(text: String): Boolean {
        // Plain substring match: text that contains a listed word anywhere, even inside a longer
        // word, returns true.
        return ngWords.any { text.contains(it) }
    }

    override suspend fun loadMonthlyAd() {
        adsNetworkApi.getAd(
            AdsNetworkRequest(
                adUnit = buildConfigFields.unitIdMainstreetTop,
                slotId = buildConfigFields.amazonMonthlySlotId,
                includeHighlight = true,
                adViewType = AdBannerSize.BANNER,
                nativeViewType = AdBannerSize.BANNER,
                duration = 0
            )
        )
    }
}
