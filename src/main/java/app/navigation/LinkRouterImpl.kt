/*
 * Adapts LinkRouter to TimeTreeUrls and IntentUtils, passing the public-event URI check and the
 * custom tab launch through unchanged. The URI string may be null.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import javax.inject.Inject
import navigation.LinkRouter
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.util.IntentUtils

class LinkRouterImpl @Inject constructor() : LinkRouter {
    override fun isPublicEventURI(uri: Uri): Boolean = TimeTreeUrls.isPublicEventURI(uri)

    override fun launchChromeCustomTabs(context: Context, uri: String?) {
        IntentUtils.launchChromeCustomTabs(
            context,
            uri
        )
    }
}
