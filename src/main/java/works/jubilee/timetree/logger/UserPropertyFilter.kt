/*
 * Answers the Statsig logger's questions about which user-property keys to forward and which
 * locale to report, with the locale coming from a LocaleManager obtained through the injected
 * Provider.
 */
package works.jubilee.timetree.logger

import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger

class UserPropertyFilter @Inject constructor(
    localeManagerProvider: Provider<LocaleManager>
) : StatsigEventLogger.StatsigProperties {

    private val localeManager by lazy(localeManagerProvider)

    override fun contains(key: String) = loggedProperties.contains(key)

    override fun getLocale(): Locale = localeManager.currentLocale

    companion object {
        /**
         * Keys such as profile_name, font_size or timezone are absent, so contains returns false
         * for them.
         */
        private val loggedProperties = setOf(
            "gender",
            "age",
            "relationship",
            "children",
            "calendar_count",
            "profile_birthday",
            "app_notification",
            "account",
            "widget",
            "calendar_purposes",
            "subscription_status",
            "user_created_at"
        )
    }
}
