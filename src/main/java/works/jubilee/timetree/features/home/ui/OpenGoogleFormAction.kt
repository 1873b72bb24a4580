/*
 * Parses a fixed Google Forms address on each call and hands the resulting Uri to the
 * HomeNavigator's launchChromeCustomTabs method.
 */
package works.jubilee.timetree.features.home.ui

import android.net.Uri
import works.jubilee.timetree.features.home.presentation.HomeNavigator

private class OpenGoogleFormAction(
    private val viewCallback: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        val uri = Uri.parse("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform")
        viewCallback.launchChromeCustomTabs(uri)
    }
}
