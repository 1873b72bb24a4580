/*
 * Sets up Mavericks when the first screen launches and then marks the AppUILibs init stage as
 * done. The environment's debuggable flag goes both to Mavericks and to its view model config
 * factory. The coroutine context given to view models comes from viewModelExceptionHandler, which
 * is chosen by the same flag.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModelConfigFactory
import com.airbnb.mvrx.asContextElement
import works.jubilee.timetree.application.initializers.DebugLogInitializer
import works.jubilee.timetree.application.initializers.InitStatusHolder
import works.jubilee.timetree.core.core.lazy

/**
 * Initializes UI libraries on the first screen launch. In debuggable builds they run with
 * the StrictMode thread policy of [DebugLogInitializer] as coroutine context.
 */
@Singleton
class DebugSetupObserver
    @Inject
    constructor(
        environmentConfigProvider: Provider<AppEnvironment>,
    ) : AppLifecycleListener {
        private val environmentConfig by lazy(environmentConfigProvider)

        override fun onAppFirstScreenLaunch(activity: Activity) {
            Mavericks.initialize(
                environmentConfig.isDebuggable,
                MavericksViewModelConfigFactory(
                    environmentConfig.isDebuggable,
                    contextOverride = viewModelExceptionHandler,
                ),
            )
            // Reported only after Mavericks.initialize has returned, so the stage reflects setup
            // that has already finished.
            InitStatusHolder.InitStage.AppUILibs.initialized()
        }

        // A getter, so the context is rebuilt on every read. In debuggable builds it builds a new
        // StrictMode thread policy and turns it into a context element. Otherwise it returns
        // EmptyCoroutineContext, which adds nothing to the view models' context.
        private val viewModelExceptionHandler: CoroutineContext
            get() =
                if (environmentConfig.isDebuggable) {
                    DebugLogInitializer.getStrictModeThreadPolicy()
                        .build()
                        .asContextElement()
                } else {
                    EmptyCoroutineContext
                }
    }
