/*
 * Exposes the remote-config switch for the daily recommendation embed, asking the remote config
 * again on every property read.
 */
package works.jubilee.timetree.components.recommend

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecommendFlags @Inject constructor(private val remoteConfig: FirebaseRemoteConfig) {
    val isRecommendDailyEmbedEnabled: Boolean get() = remoteConfig.getBoolean("recommend_daily_embed_enable")
}
