/*
 * Builds a home web view, given a handler that opens a URI in Chrome Custom Tabs.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Context
import android.net.Uri
import android.view.View

interface HomeWebViewFactory {
    fun getView(context: Context, launchChromeCustomTabs: (uri: Uri) -> Unit): View
}
