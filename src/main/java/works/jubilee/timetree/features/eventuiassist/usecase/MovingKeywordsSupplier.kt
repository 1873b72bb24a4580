/*
 * Supplies a keyword-to-category map built from a comma-separated Remote Config string, with every
 * keyword tagged as Moving; as a singleton function object it can be injected wherever a keyword
 * supplier is expected.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.core.splitIgnoreEmpty
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory

@Singleton
internal class MovingKeywordsSupplier @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : () -> Map<String, AiAssistCategory> {
    override operator fun invoke(): Map<String, AiAssistCategory> {
        // Any exception while reading or splitting the config value gives an empty map rather than
        // propagating, so callers never see a failure here; repeated keywords collapse into one
        // key with the same Moving value.
        return runCatching {
            firebaseRemoteConfig.getString(FIREBASE_REMOTE_CONFIG_KEY).splitIgnoreEmpty(",")
                .associateWith { AiAssistCategory.Moving }
        }.getOrElse { emptyMap() }
    }

    companion object {
        internal const val FIREBASE_REMOTE_CONFIG_KEY =
            "event_checklist_ai_assist_moving_keywords_android"

        /**
         * Four fixed keywords, each mapped to Moving, held separately from the remotely supplied
         * list.
         */
        internal val defaultRelatedKeywords = mapOf(
            "ひっこし" to AiAssistCategory.Moving,
            "引っ越し" to AiAssistCategory.Moving,
            "引越し" to AiAssistCategory.Moving,
            "引越" to AiAssistCategory.Moving,
        )
    }
}
