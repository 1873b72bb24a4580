/*
 * Runs launch-time set-up after Firebase core and the ThreeTen time-zone initializer have
 * finished. The delegate is field-injected from the Hilt singleton component and is then handed
 * the context that App Startup passed in.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import works.jubilee.timetree.core.datetime.initializer.ThreeTenTimezoneInitializer

/**
 * アプリ起動時の初期化を担う Initializer。
 *
 * 依存関係:
 * - FirebaseCoreInitializer: Firebase の初期化
 * - ThreeTenTimezoneInitializer: タイムゾーン初期化
 */
class AppLaunchInitializer : Initializer<Boolean> {

    @Inject internal lateinit var appLaunchInitializerDelegate: AppLaunchInitializerDelegate

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        FirebaseCoreInitializer::class.java,
        ThreeTenTimezoneInitializer::class.java,
    )

    override fun create(context: Context): Boolean {
        // A missing application context ends start-up with a bare IllegalStateException, before
        // any injection happens.
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(applicationContext, AppLaunchInjector::class.java).inject(this)

        // The delegate gets the original context rather than applicationContext, and it is safe to
        // use here only because the injection on the line above has already set the field.
        appLaunchInitializerDelegate.initialize(context)

        return true
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppLaunchInjector {
        fun inject(initializer: AppLaunchInitializer)
    }
}
