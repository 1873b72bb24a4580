/*
 * Looks up a Hilt entry point of type T through the application context, throwing
 * IllegalStateException when none exists.
 */
package di.locator

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

object ServiceLocator {
    inline fun <reified T> resolve(context: Context): T {
        val applicationContext = context.applicationContext ?: throw IllegalStateException()

        return EntryPointAccessors.fromApplication(applicationContext, T::class.java)
    }
}
