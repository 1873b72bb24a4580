package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Firebase SDK の基本初期化を担う Initializer。
 * Crashlyticsなどの他の初期化処理はここで実行される。
 */
class FirebaseCoreInitializer : Initializer<Boolean> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): Boolean {
        // This initializes the default FirebaseApp before getInstance(). getInstance() creates the
        // Crashlytics instance now and its result is discarded.
        FirebaseApp.initializeApp(context)
        FirebaseCrashlytics.getInstance()

        return true
    }
}
