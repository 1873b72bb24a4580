/*
 * Exposes injected services through static accessors so code outside the injection graph can reach
 * them. The injection framework builds the singleton, and its init block publishes it to the
 * companion. Each companion property then resolves its service through that instance's Provider.
 * Most accessors are lazy and cache the first object they resolve, while applicationContext and
 * commonRequestClient go back to the instance on every read, so none of them may be read before
 * the singleton is constructed.
 */
package works.jubilee.timetree.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import works.jubilee.timetree.repository.calendar.EventColorResolver
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.locale.LocaleNumberFormatter
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.model.EventActivityRepository
import works.jubilee.timetree.model.ImportCalendarLabelStore
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.model.OvenEventRepository
import works.jubilee.timetree.net.apiclient.ApiClient
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

/**
 * Holding Providers rather than the services themselves means no service is obtained from the
 * graph until a static accessor first asks for it.
 */
@SuppressLint("DiscouragedApi")
@Singleton
class AppServices @Inject constructor(
    private val application: Application,
    private val authInterceptorProvider: Provider<SessionRefreshInterceptor>,
    private val calendarUserModelProvider: Provider<CalendarUserRepository>,
    private val commonRequestClientProvider: Provider<ApiClient>,
    private val deviceModelProvider: Provider<DeviceIdentity>,
    private val environmentConfigProvider: Provider<AppEnvironment>,
    private val eventColorTransformerProvider: Provider<EventColorResolver>,
    private val importableCalendarModelProvider: Provider<ImportableCalendarModel>,
    private val importCalendarLabelModelProvider: Provider<ImportCalendarLabelStore>,
    private val labelRepository: Provider<LabelRepository>,
    private val localeManagerProvider: Provider<LocaleManager>,
    private val localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
    private val mergedCalendarModelProvider: Provider<MergedCalendarModel>,
    private val ovenEventModelProvider: Provider<OvenEventRepository>,
    private val ovenCalendarModelProvider: Provider<OvenCalendarRepository>,
    private val ovenEventActivityModelProvider: Provider<EventActivityRepository>,
    private val sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    private val numberHelperProvider: Provider<LocaleNumberFormatter>,
) {
    init {
        // Static accessors below resolve their dependencies through the last injected instance
        instance = this
    }

    companion object {
        /**
         * lateinit has no default value, so reading any accessor before the constructor has run
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: AppServices

        /**
         * This is a plain getter rather than lazy, so every read goes through whatever instance
         * currently holds and follows any later reassignment.
         */
        @JvmStatic
        val applicationContext: Context
            get() = instance.application

        val authInterceptor: SessionRefreshInterceptor by lazy { instance.authInterceptorProvider.get() }
        @JvmStatic
        val calendarUserModel: CalendarUserRepository by lazy { instance.calendarUserModelProvider.get() }
        /**
         * This getter calls get() on every read. Whether that yields a fresh ApiClient each time
         * depends on how the binding is scoped in the graph.
         */
        val commonRequestClient: ApiClient
            get() = instance.commonRequestClientProvider.get()
        @JvmStatic
        val deviceModel: DeviceIdentity by lazy { instance.deviceModelProvider.get() }
        @JvmStatic
        val environmentConfig: AppEnvironment by lazy { instance.environmentConfigProvider.get() }
        val eventColorTransformer: EventColorResolver by lazy { instance.eventColorTransformerProvider.get() }
        @JvmStatic
        val importableCalendarModel: ImportableCalendarModel by lazy { instance.importableCalendarModelProvider.get() }
        @JvmStatic
        val importCalendarLabelModel: ImportCalendarLabelStore by lazy { instance.importCalendarLabelModelProvider.get() }
        /**
         * The lambda reads the constructor's Provider field named labelRepository on instance, not
         * this companion property of the same name.
         */
        @JvmStatic
        val labelRepository: LabelRepository by lazy { instance.labelRepository.get() }
        @JvmStatic
        val localeManager: LocaleManager by lazy { instance.localeManagerProvider.get() }
        @JvmStatic
        val localUserRepository: LocalUserRepositoryImpl by lazy { instance.localUserRepositoryProvider.get() }
        @JvmStatic
        val mergedCalendarModel: MergedCalendarModel by lazy { instance.mergedCalendarModelProvider.get() }
        @JvmStatic
        val ovenEventModel: OvenEventRepository by lazy { instance.ovenEventModelProvider.get() }
        @JvmStatic
        val ovenCalendarModel: OvenCalendarRepository by lazy { instance.ovenCalendarModelProvider.get() }
        @JvmStatic
        val ovenEventActivityModel: EventActivityRepository by lazy { instance.ovenEventActivityModelProvider.get() }
        @JvmStatic
        val sharedPreferencesHelper: SharedPreferencesHelper by lazy { instance.sharedPreferencesHelperProvider.get() }
        /**
         * This property is backed by numberHelperProvider, whose name differs from the property's.
         */
        @JvmStatic
        val numberLocaleFormatter: LocaleNumberFormatter by lazy { instance.numberHelperProvider.get() }
    }
}
