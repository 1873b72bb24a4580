/*
 * Resolves a string resource id, formatting it with the stored arguments when there are any.
 */
package works.jubilee.timetree.stringresource

import android.content.Context

@Deprecated("This cannot be serialized nor Parcelized.")
internal class ResIdStringResource internal constructor(
    private val resId: Int,
    private vararg val args: Any,
) : StringResource {
    override fun getString(context: Context): String {
        return if (args.isEmpty()) {
            context.getString(resId)
        } else {
            val processedArgs = ArrayList<Any>(args.size)
            for (arg in args) {
                // Nested StringResource arguments are resolved with the same context first, so (5,
                // res) becomes (5, res's text).
                processedArgs.add(if (arg is StringResource) arg.getString(context) else arg)
            }
            context.getString(resId, *processedArgs.toTypedArray())
        }
    }
}
