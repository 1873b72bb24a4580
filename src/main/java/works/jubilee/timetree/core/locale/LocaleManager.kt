/*
 * Tracks the app's current locale in one shared state flow and derives language, region and
 * country values from it. The flow is built lazily from the first per-app locale in
 * AppCompatDelegate, falling back to the first adjusted default locale, and is refreshed each time
 * the process lifecycle starts. setLocale and resetDefault first write the per-app locale list,
 * then publish the matching locale to the flow. Most getters read the flow through currentLocale,
 * which maps Chinese script locales to a region and drops the script.
 */
package works.jubilee.timetree.core.locale

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.core.baseLanguageTag
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocaleManager @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    /**
     * The single MutableStateFlow shared by currentLocaleFlow, the start-up refresh and both
     * setters, created on first access by createLocaleFlow.
     */
    private val currentLocaleLazy = lazy { createLocaleFlow(this) }

    /**
     * Returns the device default Locale.
     *
     * @return The device default Locale
     */
    private fun getDefaultLocale(): Locale {
        // Throws if the adjusted default list has no first entry.
        return requireNotNull(getAppLocaleList()[0])
    }

    private fun getAppLocaleList(): LocaleListCompat {
        return LocaleListCompat.getAdjustedDefault()
    }

    private fun getLocaleFlowState(): MutableStateFlow<Locale> {
        return currentLocaleLazy.value
    }

    val currentLocaleFlow: StateFlow<Locale> = getLocaleFlowState().asStateFlow()

    init {
        // On each process start, rereads the first per-app locale on the disk dispatcher and
        // publishes it, using the device default when none is set.
        ProcessLifecycleOwner.get().repeatOnStarted {
            val localeFlow = getLocaleFlowState()
            val newLocale = withContext(appCoroutineDispatchers.disk) {
                AppCompatDelegate.getApplicationLocales()[0] ?: getDefaultLocale()
            }
            localeFlow.value = newLocale
        }
    }

    val currentLocale: Locale
        get() {
            // A locale whose baseLanguageTag matches zh-Hans becomes zh_CN and one matching
            // zh-Hant becomes zh_TW, so region checks below can compare by equality.
            val currentLocale = currentLocaleFlow.value.mapChineseToRegion()
            // Strip the script so that the locale only carries language and country
            return if (currentLocale.script.isNotEmpty()) {
                // Rebuilding from language and country also discards any variant.
                Locale(currentLocale.language, currentLocale.country)
            } else {
                currentLocale
            }
        }

    val notificationLanguage: String
        get() {
            // Uses the language getter, so Chinese and English may give a baseLanguageTag; any
            // value not listed falls back to "en".
            return when (language) {
                in AVAILABLE_NOTIFICATION_LANGUAGES -> language
                else -> Locale.ENGLISH.language
            }
        }

    val isFollowingSystemLocale: Boolean
        get() {
            // True when no per-app locale is set, whatever the flow currently holds.
            return AppCompatDelegate.getApplicationLocales().isEmpty
        }

    val iso3CountryCode: String
        get() {
            // isO3Country throws when no three-letter code exists, which yields an empty string
            // here.
            return runCatching { currentLocale.isO3Country }.getOrDefault("")
        }

    val country: String
        get() {
            // Reads the device's adjusted default list, not the app locale.
            return getDefaultLocale().country
        }

    val language: String
        get() {
            val locale = currentLocale
            // Chinese and English keep their baseLanguageTag; other languages reduce to the bare
            // language code.
            return if (locale.hasVariantSupport) {
                locale.baseLanguageTag
            } else {
                locale.language
            }
        }

    // Expands the language with the country code for some languages
    val currentLanguage: String
        get() {
            val locale = currentLocale
            // For example pt_BR gives "pt-BR", zh_HK gives "zh-TW" and zh_CN gives "zh-CN".
            return when (locale.language) {
                "in" -> "id" // Map Indonesian 'in' to 'id'
                "pt" -> "pt-${locale.country}"
                "zh" -> {
                    if (locale.country == "HK") {
                        "zh-TW" // Map Hong Kong to 'zh-TW'
                    } else {
                        "zh-${locale.country}"
                    }
                }
                else -> {
                    locale.language
                }
            }
        }

    val isLanguageEn: Boolean
        get() = isSameLanguage(Locale.ENGLISH, currentLocale)

    val isLanguageKr: Boolean
        get() = isSameLanguage(Locale.KOREA, currentLocale)

    val isLanguageJp: Boolean
        get() = isLanguageJp(currentLocale)

    val isLanguageChinese: Boolean
        get() = currentLocale.language == Locale.CHINESE.language

    val isLanguageAsia: Boolean
        get() = isLanguageJp || isLanguageKr || isLanguageChinese

    val isLanguageDe: Boolean
        get() = isSameLanguage(Locale.GERMANY, currentLocale)

    private val isIso3CountryCode: (Locale) -> Boolean = {
        runCatching {
            // An empty current code never matches, and any exception counts as false.
            iso3CountryCode.isNotEmpty() && iso3CountryCode == it.isO3Country
        }.getOrDefault(false)
    }

    val isIso3CountryCodeJp: Boolean
        get() = isIso3CountryCode(Locale.JAPAN)

    val isIso3CountryCodeKr: Boolean
        get() = isIso3CountryCode(Locale.KOREA)

    val isRegionTw: Boolean
        get() = currentLocale == Locale.TAIWAN

    val isRegionHk: Boolean
        get() = currentLocale == hongKongLocale

    val isRegionCn: Boolean
        get() = currentLocale == Locale.CHINA

    /**
     * Reset to device default locale.
     */
    suspend fun resetDefault() {
        // Like setLocale(null), this also updates currentLocaleFlow to the device default.
        withContext(appCoroutineDispatchers.main) {
            val appLocales = LocaleListCompat.getEmptyLocaleList()
            AppCompatDelegate.setApplicationLocales(appLocales)
            // Publishes immediately instead of waiting for the next lifecycle start.
            getLocaleFlowState().value = getDefaultLocale()
        }
    }

    /**
     * Set default locale, or set null for follow system.
     */
    fun setLocale(locale: Locale?) {
        // A null locale becomes an empty list, which clears the per-app locale.
        val newAppLocales = locale?.let { LocaleListCompat.create(locale) }
            ?: LocaleListCompat.getEmptyLocaleList()
        AppCompatDelegate.setApplicationLocales(newAppLocales)
        val adjustedLocales = getAppLocaleList()
        // With a null locale the list read just after the change picks the locale to publish.
        val newLocale = locale ?: adjustedLocales.calculateNewLocale()
        getLocaleFlowState().value = newLocale
    }

    fun isLanguageJp(locale: Locale): Boolean = isSameLanguage(Locale.JAPAN, locale)

    private fun isSameLanguage(locale1: Locale, locale2: Locale): Boolean {
        return locale1.language == locale2.language
    }

    // Picks the locale to follow when the app locale is reset to the system one
    private fun LocaleListCompat.calculateNewLocale(): Locale {
        // currentLocale still reflects the old flow value here; for the list [ja_JP, en_US] it
        // stays ja_JP if already current, otherwise en_US is chosen, and a one-entry list falls
        // back to Locale.getDefault().
        if (size() > 1 && requireNotNull(this[0]) == currentLocale) {
            return currentLocale
        }
        return if (size() > 1) {
            requireNotNull(this[1])
        } else {
            Locale.getDefault()
        }
    }

    companion object {
        /**
         * Script-only Chinese locales, compared by baseLanguageTag in mapChineseToRegion.
         */
        private val traditionalChinese = Locale.forLanguageTag("zh-Hant")
        private val simplifiedChinese = Locale.forLanguageTag("zh-Hans")
        private val hongKongLocale = Locale(Locale.CHINESE.language, "HK")

        /**
         * Exposed as a static field so Java callers read it without the companion.
         */
        @JvmField
        val AVAILABLE_LOCALES = arrayOf(
            Locale.JAPAN,
            traditionalChinese,
            simplifiedChinese,
            Locale.US,
            Locale.UK,
            Locale("en", "AU"),
            Locale.KOREA,
            Locale.GERMANY,
            Locale.FRANCE,
            Locale.ITALY,
            Locale("pt", "BR"),
            Locale("es", "ES"),
            Locale("ms", "MY"),
            Locale("in", "ID"),
            Locale("th", "TH"),
        )

        /**
         * Taiwan contributes its baseLanguageTag, matching what the language getter returns for
         * Chinese.
         */
        val AVAILABLE_NOTIFICATION_LANGUAGES = listOf(
            Locale.ENGLISH.language,
            Locale.KOREA.language,
            Locale.JAPAN.language,
            Locale.TAIWAN.baseLanguageTag,
            Locale.GERMANY.language,
        )

        private fun createLocaleFlow(localeManager: LocaleManager): MutableStateFlow<Locale> {
            val newLocale = AppCompatDelegate.getApplicationLocales()[0]
            // Called once through the lazy delegate, so this is the initial value before any
            // lifecycle refresh.
            return MutableStateFlow(newLocale ?: localeManager.getDefaultLocale())
        }

        /**
         * Languages whose display name and language getter keep more than the bare language code.
         */
        private val languagesWithVariantSupport = listOf(Locale.CHINESE.language, Locale.ENGLISH.language)

        val Locale.hasVariantSupport: Boolean get() = languagesWithVariantSupport.contains(language)

        private fun Locale.mapChineseToRegion(): Locale {
            return when (baseLanguageTag) {
                simplifiedChinese.baseLanguageTag -> Locale.CHINA
                traditionalChinese.baseLanguageTag -> Locale.TAIWAN
                else -> this
            }
        }
    }
}
