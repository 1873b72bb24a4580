/*
 * App Startup initializer that gets its delegate by field injection through a Hilt entry point and
 * hands WorkManager creation to that delegate. create has to inject before it reads the lateinit
 * field, or reading the field throws.
 */
package works.jubilee.timetree.worker

import works.jubilee.timetree.core.worker.OvenWorkerManagerInitializerDelegate
import android.content.Context
import androidx.startup.Initializer
import androidx.work.WorkManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import works.jubilee.timetree.di.DiModule
import javax.inject.Inject

class OvenWorkerManagerInitializer : Initializer<WorkManager> {
    /**
     * Oven WorkManager 初期化デリゲート。
     */
    @Inject
    lateinit var ovenWorkerManagerInitializerDelegate: OvenWorkerManagerInitializerDelegate

    override fun create(context: Context): WorkManager {
        // Dagger Setup
        DiModule

        // A null application context ends startup with an IllegalStateException, because the entry
        // point needs the application.
        val application = context.applicationContext ?: throw IllegalStateException()
        // App Startup, not Hilt, creates this initializer, so the delegate is filled in by hand
        // through the Injector entry point on the singleton component.
        EntryPointAccessors
            .fromApplication(application, Injector::class.java)
            .inject(this)

        return ovenWorkerManagerInitializerDelegate
            .initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No other initializer is declared as a prerequisite, so App Startup may run this one
        // without ordering it after any other.
        return emptyList()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Injector {
        fun inject(initializer: OvenWorkerManagerInitializer)
    }
}
