/*
 * Resolves a Hilt entry point interface from the application-level component of any context.
 */
package app.entrypoint

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

object EntryPointResolver {
    inline fun <reified T> resolve(context: Context): T {
        // Throws IllegalStateException if the context has no application context.
        return EntryPointAccessors.fromApplication(context.applicationContext ?: throw IllegalStateException(), T::class.java)
    }
}
