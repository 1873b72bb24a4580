/*
 * Starts the app's WorkManager setup through androidx App Startup, after
 * ThreeTenTimezoneInitializer has run. It gets the Hilt entry point from the application context
 * and injects its WorkManagerInitializer delegate, then lets the delegate initialize with the
 * context. The inject call must come first, because the lateinit delegate stays unset until then.
 */
package works.jubilee.timetree.core.worker

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import androidx.startup.Initializer
import works.jubilee.timetree.core.datetime.initializer.ThreeTenTimezoneInitializer

class OvenWorkerManagerInitializer : Initializer<Boolean> {

    interface OvenInjector {
        fun inject(initializer: OvenWorkerManagerInitializer)
    }

    @Inject
    lateinit var ovenWorkerManagerInitializerDelegate: WorkManagerInitializer

    /**
     * App Startup runs the listed initializer before this one, so timezone data is ready before
     * WorkManager setup.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(ThreeTenTimezoneInitializer::class.java)
    }

    override fun create(context: Context): Boolean {
        // Any failure in injection or initialization is rethrown; on success create returns true.
        runCatching {
            // The entry point is looked up on the application context, so a null application
            // context fails here before injection.
            val appContext = context.applicationContext ?: throw IllegalStateException()
            EntryPointAccessors.fromApplication(appContext, OvenInjector::class.java).inject(this@OvenWorkerManagerInitializer)
            ovenWorkerManagerInitializerDelegate.initialize(context)
        }.getOrThrow()
        return true
    }
}
