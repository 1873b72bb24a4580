/*
 * Exposes a set of injected app-wide services through static companion accessors, so code that
 * cannot take injection can still reach them. The injection graph builds this singleton, and its
 * init block stores the instance in a static field that every accessor reads through. Most
 * accessors are lazy delegates that call their provider once and keep the result for the life of
 * the process. applicationContext and commonRequestClient instead read through on each access.
 * Touching any accessor before the graph has built this class throws, because the static field is
 * still unset.
 */
package works.jubilee.timetree.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.locale.LocaleNumberFormatter
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.model.EventActivityModel
import works.jubilee.timetree.model.ImportCalendarLabelRepository
import works.jubilee.timetree.model.ImportableCalendarRepository
import works.jubilee.timetree.model.LabelModel
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.model.OvenEventManager
import works.jubilee.timetree.net.apiclient.ApiClient
import works.jubilee.timetree.net.apiclient.ApiSessionInterceptor
import works.jubilee.timetree.repository.calendar.EventColorResolver
import works.jubilee.timetree.repository.localuser.LocalUserRepository

/**
 * Singleton scope keeps one instance. A second construction would overwrite the static field, but
 * lazy values already cached would keep objects obtained from the first instance.
 */
@Singleton
@SuppressLint("DiscouragedApi")
class AppDependencies @Inject constructor(
    private val application: Application,
    internal val authInterceptorProvider: Provider<ApiSessionInterceptor>,
    internal val calendarUserModelProvider: Provider<CalendarUserModel>,
    private val commonRequestClientProvider: Provider<ApiClient>,
    internal val deviceModelProvider: Provider<DeviceSyncManager>,
    internal val environmentConfigProvider: Provider<EnvironmentConfig>,
    internal val eventColorTransformerProvider: Provider<EventColorResolver>,
    internal val importableCalendarModelProvider: Provider<ImportableCalendarRepository>,
    internal val importCalendarLabelModelProvider: Provider<ImportCalendarLabelRepository>,
    internal val labelModelProvider: Provider<LabelModel>,
    internal val localeManagerProvider: Provider<LocaleManager>,
    internal val localUserRepositoryProvider: Provider<LocalUserRepository>,
    internal val mergedCalendarModelProvider: Provider<MergedCalendarModel>,
    internal val ovenEventModelProvider: Provider<OvenEventManager>,
    internal val ovenCalendarModelProvider: Provider<OvenCalendarModel>,
    internal val ovenEventActivityModelProvider: Provider<EventActivityModel>,
    internal val sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    internal val numberHelperProvider: Provider<LocaleNumberFormatter>
) {
    // Static access to the injected dependencies; instance is set once the graph creates this class.
    companion object {
        /**
         * Being lateinit, reading this before init runs throws
         * UninitializedPropertyAccessException. A lazy delegate whose initializer throws this way
         * caches nothing and tries again on the next access.
         */
        private lateinit var instance: AppDependencies

        val applicationContext: Context get() = instance.application
        @JvmStatic
        val environmentConfig: EnvironmentConfig by lazy { instance.environmentConfigProvider.get() }

        val eventColorTransformer: EventColorResolver by lazy { instance.eventColorTransformerProvider.get() }
        val authInterceptor: ApiSessionInterceptor by lazy { instance.authInterceptorProvider.get() }
        @JvmStatic
        val ovenEventModel: OvenEventManager by lazy { instance.ovenEventModelProvider.get() }
        @JvmStatic
        val ovenCalendarModel: OvenCalendarModel by lazy { instance.ovenCalendarModelProvider.get() }
        @JvmStatic
        val calendarUserModel: CalendarUserModel by lazy { instance.calendarUserModelProvider.get() }
        @JvmStatic
        val labelmodel: LabelModel by lazy { instance.labelModelProvider.get() }
        @JvmStatic
        val ovenEventActivityModel: EventActivityModel by lazy { instance.ovenEventActivityModelProvider.get() }
        @JvmStatic
        val importableCalendarModel: ImportableCalendarRepository by lazy { instance.importableCalendarModelProvider.get() }
        @JvmStatic
        val deviceModel: DeviceSyncManager by lazy { instance.deviceModelProvider.get() }
        @JvmStatic
        val importCalendarLabelModel: ImportCalendarLabelRepository by lazy {
            instance.importCalendarLabelModelProvider.get()
        }
        @JvmStatic
        val mergedCalendarModel: MergedCalendarModel by lazy { instance.mergedCalendarModelProvider.get() }
        @JvmStatic
        val sharedPreferencesHelper: SharedPreferencesHelper by lazy { instance.sharedPreferencesHelperProvider.get() }
        @JvmStatic
        val localeManager: LocaleManager by lazy { instance.localeManagerProvider.get() }
        @JvmStatic
        val localUserRepository: LocalUserRepository by lazy { instance.localUserRepositoryProvider.get() }
        /**
         * A plain getter rather than lazy, so each read calls the provider again. Whether callers
         * share one ApiClient therefore depends on how the binding is scoped, not on this
         * accessor.
         */
        val commonRequestClient: ApiClient get() = instance.commonRequestClientProvider.get()

        @JvmStatic
        val numberLocaleFormatter: LocaleNumberFormatter by lazy { instance.numberHelperProvider.get() }
    }

    /**
     * Runs after the constructor parameters are stored, so every provider is available to the
     * accessors from the moment instance is assigned.
     */
    init {
        instance = this
    }
}
