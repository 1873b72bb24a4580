package navigation

import android.content.Context
import android.net.Uri

/**
 * How the discovery web view routes a tapped link: public event pages open in the app, other
 * links in Custom Tabs. Implemented by app.navigation.LinkRouterImpl.
 */
interface LinkRouter {
    fun isPublicEventURI(uri: Uri): Boolean
    fun launchChromeCustomTabs(context: Context, uri: String?)
}
