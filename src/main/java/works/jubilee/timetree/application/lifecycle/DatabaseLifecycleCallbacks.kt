package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.db.TimeTreeOpenHelper

/**
 * Callbacks that create the database open helper on the first screen launch.
 */
@Singleton
class DatabaseLifecycleCallbacks @Inject constructor(
    databaseOpenHelperProvider: Provider<TimeTreeOpenHelper>,
) : AppLifecycleObserver {
    private val databaseOpenHelper by lazy(databaseOpenHelperProvider)

    /**
     * Reading the property resolves the provider once, so the helper exists before the first
     * query; later launches reuse that instance.
     */
    override fun onAppFirstScreenLaunch(activity: Activity) {
        // Accessing the lazy delegate creates the helper
        databaseOpenHelper
    }
}
