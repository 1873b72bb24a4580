package works.jubilee.timetree.experimentalfeatures

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * On/off experiment flags, each read from its Firebase Remote Config parameter (as the
 * BooleanRemoteConfigExperiments read theirs).
 */
class ExperimentalFeatures @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) {
    fun isTrue(flag: ExperimentFlag): Boolean = firebaseRemoteConfig.getBoolean(flag.parameterName)

    enum class ExperimentFlag(val parameterName: String) {
        EventCreationSuggestion("event_creation_suggestion"),
    }
}
