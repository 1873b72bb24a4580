/*
 * Runs as an App Startup initializer that, after FirebaseCoreInitializer, fetches the
 * shared-preferences helper from the Hilt singleton graph and calls its onCreate.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.prefs.SharedPreferencesHelper
import javax.inject.Inject
import javax.inject.Provider

class SharedPreferencesHelperInitializer : Initializer<Boolean> {

    /**
     * Filled by inject inside create, and because it is lateinit, reading it before create runs
     * throws.
     */
    @Inject
    internal lateinit var sharedPreferencesHelper: Provider<SharedPreferencesHelper>

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // App Startup runs the listed initializer before this one.
        return listOf(FirebaseCoreInitializer::class.java)
    }

    override fun create(context: Context): Boolean {
        // A null application context ends start-up with an exception instead of injecting.
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        // App Startup creates this class itself, so its fields are filled through the entry point
        // rather than by constructor injection.
        EntryPointAccessors
            .fromApplication(applicationContext, SharedPreferencesHelperComponent::class.java)
            .inject(this)

        sharedPreferencesHelper.get().onCreate()

        // The return value only marks completion.
        return true
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface SharedPreferencesHelperComponent {
        fun inject(sharedPreferencesHelperInitializer: SharedPreferencesHelperInitializer)
    }
}
