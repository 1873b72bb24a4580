/*
 * Runs at app start-up through Jetpack App Startup, after the Lifecycle, Firebase core and
 * worker-manager initializers. It fills its own delegate field from the Hilt singleton component
 * and then passes the delegate the context and the process-wide lifecycle owner. The field stays
 * unset until inject(this) returns, so injection has to come before the delegate call.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import works.jubilee.timetree.core.worker.OvenWorkerManagerInitializer

/**
 * アプリケーションコンポーネントを初期化する Initializer。
 *
 * 依存関係:
 * - ProcessLifecycleInitializer: Lifecycle の初期化（ProcessLifecycleOwner 取得に必要）
 * - FirebaseCoreInitializer: Firebase の初期化
 * - OvenWorkerManagerInitializer: Oven WorkManager の初期化
 */
class AppComponentsInitializer : Initializer<Boolean> {

    @Inject internal lateinit var appComponentsInitializerDelegate: ApplicationInitializer

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        ProcessLifecycleInitializer::class.java,
        FirebaseCoreInitializer::class.java,
        OvenWorkerManagerInitializer::class.java,
    )

    override fun create(context: Context): Boolean {
        // If the application context is null, start-up stops with an IllegalStateException that
        // has no message.
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(applicationContext, AppComponentsInjector::class.java).inject(this)

        appComponentsInitializerDelegate.initialize(context, ProcessLifecycleOwner.get())

        // The Boolean result is a constant true and carries no state for the initializers that
        // depend on this one.
        return true
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppComponentsInjector {
        fun inject(initializer: AppComponentsInitializer)
    }
}
