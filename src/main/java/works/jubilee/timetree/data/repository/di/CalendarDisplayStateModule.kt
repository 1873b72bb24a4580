/*
 * Provides two singleton CalendarEnabledStore instances, one for calendars on the device and one
 * for TimeTree calendars, told apart by the Named qualifiers in the companion. Both come from the
 * same factory, each given a key pattern, a preference key, a boolean flag and a lambda that lists
 * the ids of every calendar of its kind. The lambdas fetch their sources through Providers, so
 * nothing is resolved until a store runs its lambda.
 */
package works.jubilee.timetree.data.repository.di

import android.content.Context
import app.calendar2.CalendarRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore

@Module
class CalendarDisplayStateModule {

    companion object {
        /**
         * LocalImportableCalendarDataSource injects the local store by this name, so both sides
         * must keep the same constant.
         */
        const val LOCAL_CALENDAR_DISPLAY_STATE = "local_merged_calendar_display_state"
        const val TIMETREE_CALENDAR_DISPLAY_STATE = "time_tree_merged_calendar_display_state"
    }

    @Singleton
    @Named(LOCAL_CALENDAR_DISPLAY_STATE)
    @Provides
    fun provideLocalCalendarDisplayState(
        factory: CalendarEnabledStore.Factory,
        context: Context,
        importableCalendarLocalDataSourceProvider: Provider<LocalImportableCalendarDataSource>
    ): CalendarEnabledStore {
        // The data source comes through a Provider and is fetched only inside the lambda because
        // LocalImportableCalendarDataSource itself depends on this store; taking it as a plain
        // parameter would make a dependency cycle.
        return factory.create("local_merged_calendar_display_id:%s", "pkey_merged_local_display_calendar_ids", false) {
            // Without calendar read permission the lambda yields no ids and skips the query
            // entirely.
            if (PermissionGroup.ReadCalendarGroup.isGranted(context)) {
                importableCalendarLocalDataSourceProvider.get().loadAllAsync().map { it.id }
            } else {
                emptyList()
            }
        }
    }

    @Singleton
    @Named(TIMETREE_CALENDAR_DISPLAY_STATE)
    @Provides
    fun provideTimeTreeCalendarDisplayState(
        factory: CalendarEnabledStore.Factory,
        calendarRepositoryProvider: Provider<CalendarRepository>
    ): CalendarEnabledStore {
        // No permission check here: ids come from the app's CalendarRepository, resolved through
        // its Provider each time the lambda runs.
        return factory.create("timetree_merged_calendar_display_id:%s", "pkey_merged_oven_display_calendar_ids", true) {
            calendarRepositoryProvider.get().loadAllAsync().map { it.id }
        }
    }
}
