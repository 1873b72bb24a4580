/*
 * Adapts a function from Context to String into a StringResource by calling it on every request.
 */
package works.jubilee.timetree.stringresource

import android.content.Context

internal class LambdaStringResource(
    private val getString: (Context) -> String,
) : StringResource {
    override fun getString(context: Context): String = getString.invoke(context)
}
