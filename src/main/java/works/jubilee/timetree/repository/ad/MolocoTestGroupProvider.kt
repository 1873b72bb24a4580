/*
 * Supplies an AdUnitGroup chosen by the remote config string "moloco_dsp_test_group".
 */
package works.jubilee.timetree.repository.ad

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class MolocoTestGroupProvider @Inject constructor(
    private val firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfig>
) : () -> AdUnitGroup {
    /**
     * The config instance is fetched from the provider on every call rather than stored.
     */
    override fun invoke(): AdUnitGroup =
        AdUnitGroup.get(firebaseRemoteConfigProvider.get().getString("moloco_dsp_test_group"))
}
