/*
 * Initializes the Facebook SDK through androidx.startup. Any exception is swallowed, so a failure
 * yields false rather than breaking startup.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.startup.Initializer
import com.facebook.FacebookSdk

class FacebookInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean = runCatching {
        FacebookSdk.sdkInitialize(context)
        true
    }.getOrElse { false }

    /**
     * Startup orders this after FirebaseInitializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // requires firebase
        return listOf(FirebaseInitializer::class.java)
    }
}
