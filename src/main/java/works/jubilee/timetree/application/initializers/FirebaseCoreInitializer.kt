/*
 * Sets up Firebase and has no dependencies itself, so every initializer that lists it can expect
 * Firebase to be ready first. It initializes the default FirebaseApp, makes sure a Crashlytics
 * instance exists, injects the delegate and Crashlytics from Hilt, and then passes that instance
 * to the delegate.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject

/**
 * Firebase SDK の基本初期化を担う Initializer。
 * Crashlyticsなどの他の初期化処理はここで実行される。
 */
class FirebaseCoreInitializer : Initializer<Boolean> {

    @Inject internal lateinit var firebaseCoreInitializerDelegate: CrashlyticsInitializer

    @Inject internal lateinit var firebaseCrashlytics: FirebaseCrashlytics

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): Boolean {
        // This must come before the injection, because FirebaseCrashlytics.getInstance() needs the
        // default FirebaseApp to exist already.
        FirebaseApp.initializeApp(context)
        // The returned instance is thrown away. The call has to come after initializeApp.
        FirebaseCrashlytics.getInstance()
        // The Crashlytics keys (language, model, user and calendar ids) come from the delegate.
        EntryPointAccessors.fromApplication(context.applicationContext, FirebaseCoreInjector::class.java).inject(this)
        // The delegate receives the Crashlytics instance injected by Hilt, not the one fetched
        // from getInstance() above.
        firebaseCoreInitializerDelegate.initialize(firebaseCrashlytics)

        return true
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FirebaseCoreInjector {
        fun inject(initializer: FirebaseCoreInitializer)
    }
}
