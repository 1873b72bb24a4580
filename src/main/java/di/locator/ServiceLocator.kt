package di.locator

import android.content.Context
import pd.b_2

object ServiceLocator {
    inline fun <reified T> resolve(context: Context): T {
        // Always resolves from the application context and throws IllegalStateException when there
        // is none.
        val applicationContext = context.applicationContext ?: throw IllegalStateException()

        return b_2.fromApplication(applicationContext, T::class.java)
    }
}
