/*
 * Exposes the small widget's navigator, state converter and worker scheduler from the Hilt
 * singleton graph to code that gets no injection. Each companion getter resolves the entry point
 * afresh through the application of the given context.
 */
package entrypoints

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import smallwidgetpreview.PreviewConverter
import works.jubilee.timetree.core.navigation.NorroTiaNavigator2
import works.jubilee.timetree.domain.norrotia.widget.worker.SyveMexScheduler

/**
 * What the small public calendar widget (its receiver and its Glance content) takes from the
 * application's graph; the application component's accessors bear these names.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetEntryPoints {
    fun syveMexNavigation(): NorroTiaNavigator2

    fun norroTiaSmallWidgetStateConverter(): PreviewConverter

    fun enqueueJobSyveMexWorker(): SyveMexScheduler

    companion object {
        /**
         * Nothing is cached: each call repeats the lookup, and the bindings' scopes decide whether
         * the instances repeat.
         */
        private fun get(context: Context): WidgetEntryPoints =
            EntryPointAccessors.fromApplication(context, WidgetEntryPoints::class.java)

        fun getSyveMexNavigation(context: Context): NorroTiaNavigator2 = get(context).syveMexNavigation()

        fun getNorroTiaSmallWidgetStateConverter(context: Context): PreviewConverter =
            get(context).norroTiaSmallWidgetStateConverter()

        fun getEnqueueJobSyveMexWorker(context: Context): SyveMexScheduler = get(context).enqueueJobSyveMexWorker()
    }
}
