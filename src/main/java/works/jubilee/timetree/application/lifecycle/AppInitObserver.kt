package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.content.Context
import app.buildconfig.EnvironmentConfig
import app.lifecycle.asContextElement
import app.lifecycle.q_2
import app.lifecycle.t0_2
import works.jubilee.timetree.application.initializers.DebugLogInitializer
import works.jubilee.timetree.application.initializers.InitializationTracker
import works.jubilee.timetree.core.core.lazy
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.coroutines.EmptyCoroutineContext

@Singleton
class AppInitObserver @Inject constructor(
    environmentConfigProvider: Provider<EnvironmentConfig>,
) : AppLifecycleObserver {

    private val environmentConfig by lazy(environmentConfigProvider)

    private fun setupImageLoader(context: Context) {
        val imageLoader = d8.f_2.a_2(context)
            .diskCache {
                h8.a_2.a_3()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .maxSizeBytes(500L * 1024 * 1024)
                    .build()
            }
            .build()
        d8.a_2.setImageLoader(imageLoader)
    }

    private fun initializeDebugTools() {
        q_2.initialize(
            environmentConfig.isDebuggable,
            t0_2(
                environmentConfig.isDebuggable,
                context = if (environmentConfig.isDebuggable) {
                    DebugLogInitializer.getStrictModeThreadPolicy().build().asContextElement()
                } else {
                    EmptyCoroutineContext
                }
            )
        )
    }

    override fun onAppFirstScreenLaunch(activity: Activity) {
        // AppUILibs is marked initialized only after both setup steps return. If either throws, it
        // is never marked.
        initializeDebugTools()
        setupImageLoader(activity)
        InitializationTracker.setInitialized(InitializationTracker.InitializerModule.AppUILibs)
    }
}
