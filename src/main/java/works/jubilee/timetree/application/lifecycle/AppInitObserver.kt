/*
 * Sets up UI libraries when the app's first screen launches. Mavericks is initialized with the
 * debuggable flag, and in debuggable builds its view-model coroutines also carry a strict-mode
 * thread-policy element. Coil then gets a global image loader with a disk cache, and finally the
 * AppUILibs module is marked as initialized. The environment config is read from its provider only
 * when first used.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.content.Context
import app.buildconfig.EnvironmentConfig
import app.lifecycle.asContextElement
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModelConfigFactory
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
        val imageLoader = coil.ImageLoader.Builder(context)
            .diskCache {
                coil.disk.DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .maxSizeBytes(500L * 1024 * 1024)
                    .build()
            }
            .build()
        coil.Coil.setImageLoader(imageLoader)
    }

    private fun initializeDebugTools() {
        Mavericks.initialize(
            environmentConfig.isDebuggable,
            MavericksViewModelConfigFactory(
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
        initializeDebugTools()
        setupImageLoader(activity)
        // This is recorded only after both setup calls return without throwing.
        InitializationTracker.setInitialized(InitializationTracker.InitializerModule.AppUILibs)
    }
}
