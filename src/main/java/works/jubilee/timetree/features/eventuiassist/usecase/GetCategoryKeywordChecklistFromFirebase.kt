/*
 * Reads a JSON keyword table from Firebase Remote Config and flattens it into a
 * keyword-to-category map used for title matching. The config holds a "keywords" object whose keys
 * are category values and whose values are arrays of keyword strings. An empty config, malformed
 * JSON or a non-array value yields an empty map instead of an exception.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import app.json.toMap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory

@Singleton
class GetCategoryKeywordChecklistFromFirebase @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : () -> Map<String, AiAssistCategory> {

    /**
     * The config is re-read and re-parsed on every call, and nothing is cached despite the
     * singleton scope.
     */
    override fun invoke(): Map<String, AiAssistCategory> {
        val config = firebaseRemoteConfig.getString(FIREBASE_REMOTE_CONFIG_KEY)
        return runCatching {
            if (config.isNotEmpty()) {
                // For {"keywords":{"travel":["trip","vacation"]}}, the result maps trip to travel
                // and vacation to travel. If the same keyword is listed under two categories,
                // toMap keeps only one of them.
                JSONObject(config).getJSONObject("keywords").toMap()
                    .mapKeys { (category) ->
                        AiAssistCategory(category)
                    }
                    .mapValues { (_, value) ->
                        val keywords = value as JSONArray
                        (0 until keywords.length()).map { index -> keywords.getString(index) }
                    }
                    .flatMap { (category, keywords) -> keywords.map { it to category } }
                    .toMap()
            } else {
                emptyMap()
            }
        }.getOrElse {
            emptyMap()
        }
    }

    companion object {
        const val FIREBASE_REMOTE_CONFIG_KEY = "event_checklist_ai_assist_keywords_android"

        internal val defaultRelatedKeywords: Map<String, AiAssistCategory> = mapOf(
            "面接" to AiAssistCategory("interview"),
            "出張" to AiAssistCategory("business_trip"),
            "旅行" to AiAssistCategory("travel"),
            "健康診断" to AiAssistCategory("health_check"),
            "BBQ" to AiAssistCategory("bbq"),
            "結婚" to AiAssistCategory("wedding"),
            "ディズニー" to AiAssistCategory("theme_park"),
            "車検" to AiAssistCategory("car_inspection"),
            "保険" to AiAssistCategory("insurance"),
            "キャンプ" to AiAssistCategory("camping"),
            "出産" to AiAssistCategory("childbirth"),
            "大掃除" to AiAssistCategory("cleaning"),
        )
    }
}
