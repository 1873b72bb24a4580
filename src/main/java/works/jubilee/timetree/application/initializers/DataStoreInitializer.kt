/*
 * Once Firebase core has run, this initializer injects lazy providers for a set of versioned
 * DataStores, the application coroutine scope, the build configuration and Crashlytics. It then
 * starts one coroutine per store on that scope to run its migration. create() returns without
 * waiting for these coroutines. A failed migration is handled in one of two ways. In the release
 * phase the store's data is cleared and the error is recorded. Otherwise the error is rethrown
 * inside the coroutine.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config3.BuildConfigValues
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.datastore.VersionedDataStore

/**
 * アプリケーションの DataStore を初期化する Initializer。
 * DataStore のマイグレーションを実行する。
 */
class DataStoreInitializer : Initializer<Boolean> {

    @Inject internal lateinit var dataStores: Provider<@JvmSuppressWildcards Set<VersionedDataStore>>
    @Inject internal lateinit var applicationScope: Provider<CoroutineScope>
    @Inject internal lateinit var buildConfigFields: Provider<BuildConfigValues>
    @Inject internal lateinit var crashlytics: Provider<FirebaseCrashlytics>

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        FirebaseCoreInitializer::class.java
    )

    override fun create(context: Context): Boolean {
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(applicationContext, DataStoreInjector::class.java).inject(this)

        // With an empty set no coroutine is launched. Each store gets its own coroutine, so this
        // loop does no migration work itself.
        dataStores.get().forEach { dataStore ->
            applicationScope.get().launch {
                dataStore.migrationIfNeeded().onFailure { throwable ->
                    if (buildConfigFields.get().isReleasePhase) {
                        dataStore.clearAllData()
                        crashlytics.get().recordException(throwable)
                    } else {
                        // The throwable leaves the launched coroutine, so how the failure surfaces
                        // depends on the application scope's exception handling.
                        throw throwable
                    }
                }
            }
        }

        return true
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataStoreInjector {
        fun inject(initializer: DataStoreInitializer)
    }
}
