/*
 * Exposes the large widget's navigator, state converter and worker scheduler from the Hilt
 * singleton graph to code that gets no injection. Each companion getter, and the top-level
 * converter function, looks up the entry point on every call from the application behind the given
 * context.
 */
package entrypoint

import android.content.Context
import app.braletor.BraleTorConverter
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import works.jubilee.timetree.core.navigation.NorroTiaNavigator2
import works.jubilee.timetree.domain.norrotia.widget.worker.SyveMexScheduler

/**
 * What the large public calendar widget (its receiver and its Glance content) takes from the
 * application's graph; the application component's accessors bear these names.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PublicCalendarWidgetEntryPoint {
    fun norroTiaBraleTorNavigation(): NorroTiaNavigator2

    fun norroTiaBraleTorStateContentConverter(): BraleTorConverter

    fun enqueueJobSyveMexWorker(): SyveMexScheduler

    companion object {
        private fun get(context: Context): PublicCalendarWidgetEntryPoint =
            EntryPointAccessors.fromApplication(context, PublicCalendarWidgetEntryPoint::class.java)

        /**
         * Any context works, since fromApplication goes through its application.
         */
        fun getNorroTiaBraleTorNavigation(context: Context): NorroTiaNavigator2 = get(context).norroTiaBraleTorNavigation()

        fun getEnqueueJobSyveMexWorker(context: Context): SyveMexScheduler = get(context).enqueueJobSyveMexWorker()
    }
}

/**
 * Does the same lookup as the private get, which top-level code cannot reach.
 */
fun getPublicCalendarLargeWidgetStateConverter(context: Context): BraleTorConverter =
    EntryPointAccessors.fromApplication(context, PublicCalendarWidgetEntryPoint::class.java)
        .norroTiaBraleTorStateContentConverter()
