/*
 * Appends each provider pair as a query parameter, keeping repeated keys. With a null provider or
 * a null list, the URI is rebuilt unchanged.
 */
package works.jubilee.timetree.core.net

import android.net.Uri

internal object UriParameters {
    fun appendParameters(parametersProvider: ParametersProvider?, endpoint: Uri): Uri {
        val uriBuilder = endpoint.buildUpon()
        parametersProvider?.invoke()?.forEach {
            uriBuilder.appendQueryParameter(it.first, it.second)
        }
        return uriBuilder.build()
    }
}
