/*
 * Reads a stored locale choice and a follow-system flag from a private shared-preferences file,
 * and lets callers detect and remove those entries. The language entry holds a JSON object with
 * language, country and variant strings; a missing or blank entry yields the locale captured at
 * construction. setMigrated deletes both keys, so any reading of locale or isFollowingSystemLocale
 * must happen before it.
 */
package works.jubilee.timetree.core.locale

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class LegacyPreferenceLocaleStore
    @Inject
    constructor(
        context: Context,
    ) {
        private val preferenceName: String = "works.jubilee.timetree"

        // Captured once when the store is built, so later changes to the system default are not
        // reflected.
        private val defaultLocale: Locale = Locale.getDefault()

        private val prefs: SharedPreferences =
            context.getSharedPreferences(
                preferenceName,
                Context.MODE_PRIVATE,
            )

        public val locale: Locale
            get() {
                val localeString = prefs.getString(LANGUAGE_KEY, null)
                if (localeString.isNullOrBlank()) {
                    return defaultLocale
                }
                val localeJson = requireNotNull(prefs.getString(LANGUAGE_KEY, null))
                // Throws JSONException if the stored text is not a JSON object or lacks any of the
                // three fields.
                val json = JSONObject(localeJson)
                return Locale(
                    json.getString(LANGUAGE_JSON_KEY),
                    json.getString(COUNTRY_JSON_KEY),
                    json.getString(VARIANT_JSON_KEY),
                )
            }

        // Reads false when the key is absent.
        public val isFollowingSystemLocale: Boolean
            get() =
                prefs.getBoolean(
                    FOLLOW_SYSTEM_LOCALE_KEY,
                    false,
                )

        // True when either key is present, even if only one of them is.
        public fun needsMigration(): Boolean =
            prefs.contains(LANGUAGE_KEY) or
                prefs.contains(FOLLOW_SYSTEM_LOCALE_KEY)

        public fun setMigrated() {
            prefs
                .edit {
                    remove(LANGUAGE_KEY)
                    remove(FOLLOW_SYSTEM_LOCALE_KEY)
                }
        }

        public companion object {
            public const val LANGUAGE_KEY: String = "language_key"
            public const val FOLLOW_SYSTEM_LOCALE_KEY: String = "follow_system_locale_key"
            private const val LANGUAGE_JSON_KEY = "language"
            private const val COUNTRY_JSON_KEY = "country"
            private const val VARIANT_JSON_KEY = "variant"
        }
    }
