/*
 * A serializable value that yields text only once a Context is supplied, built from a resource id
 * with arguments or from a function.
 */
package works.jubilee.timetree.stringresource

import android.content.Context
import java.io.Serializable

interface StringResource : Serializable {
    fun getString(context: Context): String

    companion object {
        @Deprecated(message = "This cannot be serialized nor Parcelized.")
        fun create(
            resId: Int,
            vararg args: Any
        ): StringResource {
            // The spread operator passes each argument separately rather than as one array
            // argument.
            return ResIdStringResource(resId, *args)
        }

        @Deprecated(message = "This cannot be serialized nor Parcelized.")
        fun create(getString: (Context) -> String): StringResource {
            return LambdaStringResource { getString(it) }
        }
    }
}
