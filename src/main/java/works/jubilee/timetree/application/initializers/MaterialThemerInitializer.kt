/*
 * Once Firebase core has run, this initializer field-injects a provider for DayNightManager from
 * the Hilt singleton component. It then calls initialize() on the instance that the provider
 * returns.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Provider
import app.theme2.DayNightManager

/**
 * Material Design テーマ（DayNightManager）の初期化を担う Initializer。
 * Firebase の初期化に依存する。
 */
class MaterialThemerInitializer : Initializer<Boolean> {

    /**
     * Using a Provider delays building DayNightManager until get() is called in create(), after
     * injection has finished.
     */
    @Inject lateinit var materialThemerProvider: Provider<DayNightManager>

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        FirebaseCoreInitializer::class.java
    )

    override fun create(context: Context): Boolean {
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(applicationContext, MaterialThemerInjector::class.java).inject(this)

        // The call happens during App Startup, so the day/night set-up finishes before create()
        // returns true.
        materialThemerProvider.get().initialize()
        return true
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MaterialThemerInjector {
        fun inject(initializer: MaterialThemerInitializer)
    }
}
